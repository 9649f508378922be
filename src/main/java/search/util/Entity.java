/*
 * Defines a protocol buffer message type, pbentity, with six string fields: dataid is required,
 * and keywords, caption_store, phone, poi_desc and address are optional. It also holds the
 * message's builder and the descriptor state that reflection uses. Bytes come in through PARSER,
 * whose constructor reads tagged fields into per-field slots and sets one has-bit per field in
 * bitField0_. writeTo and getSerializedSize walk the same bits, emit only the set fields, and then
 * emit any unknown fields kept from parsing. Builders collect values through setters, buildPartial
 * copies the slots and bits into a new message, and build also rejects a message that has no
 * dataid.
 */
package search.util;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.ObjectStreamException;

/**
 * Only holds the message type, its read interface and the shared descriptor state; the private
 * constructor keeps it from being instantiated.
 */
public final class Entity {
  private Entity() {}
  /**
   * No extensions are declared in this file, so registration adds nothing to the registry.
   */
  public static void registerAllExtensions(
      ExtensionRegistry registry) {
  }
  /**
   * Message whose slots and has-bits are set once, by buildPartial or by the parsing constructor;
   * later reads only swap a slot between the String and ByteString forms of the same value.
   */
  public static final class pbentity extends
      GeneratedMessage implements
      pbentityOrBuilder {
    /**
     * Used by buildPartial. Only the unknown fields are taken from the builder here, because the
     * caller assigns the slots and bitField0_ right after construction.
     */
    private pbentity(GeneratedMessage.Builder<?> builder) {
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }
    /**
     * Used only for the default instance: it skips builder state and starts with an empty
     * unknown-field set, and the static block then calls initFields.
     */
    private pbentity(boolean noInit) { this.unknownFields = UnknownFieldSet.getDefaultInstance(); }
    
    /**
     * Shared message with every has-bit clear; mergeFrom compares against it by identity so that
     * merging it costs nothing.
     */
    private static final pbentity defaultInstance;
    public static pbentity getDefaultInstance() {
      return defaultInstance;
    }
    
    public pbentity getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    /**
     * Tags this type does not recognise are kept here and written back after the known fields, so
     * a parse-and-write round trip does not drop them.
     */
    private final UnknownFieldSet unknownFields;
    @java.lang.Override
    public final UnknownFieldSet
        getUnknownFields() {
      return this.unknownFields;
    }
    /**
     * Reads tags until end of input or an end-group tag, storing each known field's raw bytes and
     * setting its has-bit. If a field appears more than once, the last copy overwrites the earlier
     * ones.
     */
    private pbentity(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Fills every slot before reading, so fields absent from the input come back as empty
      // strings rather than null.
      initFields();
      int mutable_bitField0_ = 0;
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          // A tag is (field number << 3) | wire type, so field 1 with the length-delimited wire
          // type 2 gives 10, field 2 gives 18, and field 6 gives 50. A known field number that
          // arrives with a different wire type matches none of the cases and is kept as unknown.
          switch (tag) {
            case 0:
              done = true;
              break;
            // Case order does not matter to a Java switch, so this default still catches only the
            // tags not listed. parseUnknownField returns false on an end-group tag, which ends
            // this message.
            default: {
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            case 10: {
              bitField0_ |= 0x00000001;
              // The value is kept as a ByteString; decoding and the UTF-8 check are deferred until
              // getDataid is first called.
              dataid_ = input.readBytes();
              break;
            }
            case 18: {
              bitField0_ |= 0x00000002;
              keywords_ = input.readBytes();
              break;
            }
            case 26: {
              bitField0_ |= 0x00000004;
              captionStore_ = input.readBytes();
              break;
            }
            case 34: {
              bitField0_ |= 0x00000008;
              phone_ = input.readBytes();
              break;
            }
            case 42: {
              bitField0_ |= 0x00000010;
              poiDesc_ = input.readBytes();
              break;
            }
            case 50: {
              bitField0_ |= 0x00000020;
              address_ = input.readBytes();
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Attaching the partly filled message lets callers such as Builder.mergeFrom keep the
        // fields read before the error.
        throw e.setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        // Other I/O failures are rewrapped so that every parse failure reaches callers as one
        // exception type that also carries the partial message.
        throw new InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        // Runs on both success and failure, so the unfinished message handed out above still
        // carries the unknown fields read so far.
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
      // Reading this static field of Entity initializes Entity first if needed, which runs the
      // static block that assigns it.
      return Entity.internal_static_pbentity_descriptor;
    }
    
    /**
     * The table starts with field names only; ensureFieldAccessorsInitialized binds them to this
     * class's and Builder's methods on first use, and GeneratedMessage's reflective accessors go
     * through it.
     */
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return Entity.internal_static_pbentity_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              pbentity.class, Builder.class);
    }
    
    /**
     * Every static parseFrom method routes through this parser. parsePartialFrom runs the tag loop
     * without checking for dataid, while AbstractParser's parseFrom forms add that required-field
     * check and throw if it fails.
     */
    public static Parser<pbentity> PARSER =
        new AbstractParser<pbentity>() {
      public pbentity parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new pbentity(input, extensionRegistry);
      }
    };
    
    public Parser<pbentity> getParserForType() {
      return PARSER;
    }
    
    /**
     * Has-bits: 0x01 dataid, 0x02 keywords, 0x04 caption_store, 0x08 phone, 0x10 poi_desc, 0x20
     * address. For example, 0x05 means only dataid and caption_store are present; a field whose
     * bit is clear is skipped on output even if its slot holds text.
     */
    private int bitField0_;
    // required string dataid = 1;
    public static final int DATAID_FIELD_NUMBER = 1;
    /**
     * Holds either a String or a ByteString; the two getters below switch it to whichever form was
     * last asked for.
     */
    private Object dataid_;
    public boolean hasDataid() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * Decodes the bytes on first call and caches the String only when they are valid UTF-8.
     * Invalid bytes are decoded again on each call, but the original ByteString stays in place so
     * writeTo re-emits exactly what was parsed.
     */
    public String getDataid() {
      Object ref = dataid_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          dataid_ = s;
        }
        return s;
      }
    }
    /**
     * Encodes a String value to UTF-8 once and caches the ByteString, so repeated
     * getSerializedSize and writeTo calls do not re-encode it.
     */
    public ByteString
        getDataidBytes() {
      Object ref = dataid_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8((String) ref);
        dataid_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    
    // optional string keywords = 2;
    public static final int KEYWORDS_FIELD_NUMBER = 2;
    /**
     * Same String or ByteString scheme as dataid_, tied to has-bit 0x02.
     */
    private Object keywords_;
    public boolean hasKeywords() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public String getKeywords() {
      Object ref = keywords_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          keywords_ = s;
        }
        return s;
      }
    }
    public ByteString
        getKeywordsBytes() {
      Object ref = keywords_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8((String) ref);
        keywords_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    
    // optional string caption_store = 3;
    public static final int CAPTION_STORE_FIELD_NUMBER = 3;
    /**
     * Same lazy scheme, tied to has-bit 0x04.
     */
    private Object captionStore_;
    public boolean hasCaptionStore() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    public String getCaptionStore() {
      Object ref = captionStore_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          captionStore_ = s;
        }
        return s;
      }
    }
    public ByteString
        getCaptionStoreBytes() {
      Object ref = captionStore_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8((String) ref);
        captionStore_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    
    // optional string phone = 4;
    public static final int PHONE_FIELD_NUMBER = 4;
    /**
     * Same lazy scheme, tied to has-bit 0x08.
     */
    private Object phone_;
    public boolean hasPhone() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    public String getPhone() {
      Object ref = phone_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          phone_ = s;
        }
        return s;
      }
    }
    public ByteString
        getPhoneBytes() {
      Object ref = phone_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8((String) ref);
        phone_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    
    // optional string poi_desc = 5;
    public static final int POI_DESC_FIELD_NUMBER = 5;
    /**
     * Same lazy scheme, tied to has-bit 0x10.
     */
    private Object poiDesc_;
    public boolean hasPoiDesc() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    public String getPoiDesc() {
      Object ref = poiDesc_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          poiDesc_ = s;
        }
        return s;
      }
    }
    public ByteString
        getPoiDescBytes() {
      Object ref = poiDesc_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8((String) ref);
        poiDesc_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    
    // optional string address = 6;
    public static final int ADDRESS_FIELD_NUMBER = 6;
    /**
     * Same lazy scheme, tied to has-bit 0x20.
     */
    private Object address_;
    public boolean hasAddress() {
      return ((bitField0_ & 0x00000020) == 0x00000020);
    }
    public String getAddress() {
      Object ref = address_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          address_ = s;
        }
        return s;
      }
    }
    public ByteString
        getAddressBytes() {
      Object ref = address_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8((String) ref);
        address_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    
    /**
     * Called by the parsing constructor before reading and by the static block for the default
     * instance. It leaves bitField0_ alone, so the has-methods still report these fields as
     * absent.
     */
    private void initFields() {
      dataid_ = "";
      keywords_ = "";
      captionStore_ = "";
      phone_ = "";
      poiDesc_ = "";
      address_ = "";
    }
    /**
     * -1 means not yet checked, 0 means false and 1 means true. The result can be cached because a
     * message's has-bits do not change after construction.
     */
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;
      
      // dataid is the only required field, so its has-bit alone decides the result; a dataid that
      // was explicitly set to an empty string still counts as present.
      if (!hasDataid()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }
    
    /**
     * Writes the set fields in field-number order and then the unknown fields; each writeBytes
     * call emits the tag, a varint length and the UTF-8 bytes.
     */
    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      // Fills memoizedSerializedSize before any output is written; the returned value is not used
      // here.
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeBytes(1, getDataidBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeBytes(2, getKeywordsBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeBytes(3, getCaptionStoreBytes());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeBytes(4, getPhoneBytes());
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeBytes(5, getPoiDescBytes());
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        output.writeBytes(6, getAddressBytes());
      }
      getUnknownFields().writeTo(output);
    }
    
    /**
     * -1 until the size is first computed.
     */
    private int memoizedSerializedSize = -1;
    /**
     * Sums the tag, length prefix and payload of each set field, then adds the unknown fields. For
     * example, with only dataid = "ab" set, one tag byte (10), one length byte (2) and two payload
     * bytes give 4.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeBytesSize(1, getDataidBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeBytesSize(2, getKeywordsBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream
          .computeBytesSize(3, getCaptionStoreBytes());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += CodedOutputStream
          .computeBytesSize(4, getPhoneBytes());
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += CodedOutputStream
          .computeBytesSize(5, getPoiDescBytes());
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        size += CodedOutputStream
          .computeBytesSize(6, getAddressBytes());
      }
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }
    
    private static final long serialVersionUID = 0L;
    /**
     * Java serialization goes through the replacement object built by GeneratedMessage rather than
     * through this class's fields.
     */
    @java.lang.Override
    protected Object writeReplace()
        throws ObjectStreamException {
      return super.writeReplace();
    }
    
    /**
     * The parseFrom forms read the whole input as a single message and throw
     * InvalidProtocolBufferException if dataid is missing.
     */
    public static pbentity parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static pbentity parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static pbentity parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static pbentity parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static pbentity parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static pbentity parseFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first and then exactly that many bytes, so several messages can
     * share one stream. At end of stream, before any byte is read, it returns null.
     */
    public static pbentity parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static pbentity parseDelimitedFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static pbentity parseFrom(
        CodedInputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static pbentity parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    
    /**
     * A new builder starts with empty slots and every has-bit clear.
     */
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Copies only the fields that are set in prototype, plus its unknown fields.
     */
    public static Builder newBuilder(pbentity prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }
    
    /**
     * Gives the builder a parent, which GeneratedMessage.Builder notifies through onChanged after
     * each edit.
     */
    @java.lang.Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Mutable counterpart of pbentity, with its own slots and a bitField0_ that uses the same bit
     * layout; values reach a message only through buildPartial.
     */
    public static final class Builder extends
        GeneratedMessage.Builder<Builder>
       implements pbentityOrBuilder {
      public static final Descriptors.Descriptor
          getDescriptor() {
        return Entity.internal_static_pbentity_descriptor;
      }
      
      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return Entity.internal_static_pbentity_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                pbentity.class, Builder.class);
      }
      
      private Builder() {
        maybeForceBuilderInitialization();
      }
      
      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (GeneratedMessage.alwaysUseFieldBuilders) {
        }
      }
      private static Builder create() {
        return new Builder();
      }
      
      /**
       * Resets every slot and clears each has-bit; super.clear also drops any unknown fields.
       */
      public Builder clear() {
        super.clear();
        dataid_ = "";
        bitField0_ = (bitField0_ & ~0x00000001);
        keywords_ = "";
        bitField0_ = (bitField0_ & ~0x00000002);
        captionStore_ = "";
        bitField0_ = (bitField0_ & ~0x00000004);
        phone_ = "";
        bitField0_ = (bitField0_ & ~0x00000008);
        poiDesc_ = "";
        bitField0_ = (bitField0_ & ~0x00000010);
        address_ = "";
        bitField0_ = (bitField0_ & ~0x00000020);
        return this;
      }
      
      /**
       * Copies through a built message, so only fields whose bit is set carry over; unset fields
       * in the copy hold empty values anyway.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }
      
      public Descriptors.Descriptor
          getDescriptorForType() {
        return Entity.internal_static_pbentity_descriptor;
      }
      
      public pbentity getDefaultInstanceForType() {
        return pbentity.getDefaultInstance();
      }
      
      /**
       * For example, newBuilder().setKeywords("x").build() throws because dataid's bit is clear,
       * while buildPartial on the same builder returns a message.
       */
      public pbentity build() {
        pbentity result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      
      /**
       * Copies every slot whatever its bit, but carries over only the bits that are set. A field
       * whose bit was cleared therefore keeps its text in the message, yet its has-method returns
       * false and it is left out of output. Slots are shared by reference; String and ByteString
       * values cannot change, so no copy is needed.
       */
      public pbentity buildPartial() {
        pbentity result = new pbentity(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.dataid_ = dataid_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.keywords_ = keywords_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.captionStore_ = captionStore_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        result.phone_ = phone_;
        if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
          to_bitField0_ |= 0x00000010;
        }
        result.poiDesc_ = poiDesc_;
        if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
          to_bitField0_ |= 0x00000020;
        }
        result.address_ = address_;
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }
      
      /**
       * Another pbentity takes the typed path below. Any other message goes through
       * GeneratedMessage.Builder's reflective merge, which relies on the field accessor table.
       */
      public Builder mergeFrom(Message other) {
        if (other instanceof pbentity) {
          return mergeFrom((pbentity)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }
      
      /**
       * Later values win: each field set in other overwrites this builder's slot and sets its bit,
       * while fields unset in other leave this builder unchanged.
       */
      public Builder mergeFrom(pbentity other) {
        if (other == pbentity.getDefaultInstance()) return this;
        if (other.hasDataid()) {
          bitField0_ |= 0x00000001;
          dataid_ = other.dataid_;
          onChanged();
        }
        if (other.hasKeywords()) {
          bitField0_ |= 0x00000002;
          keywords_ = other.keywords_;
          onChanged();
        }
        if (other.hasCaptionStore()) {
          bitField0_ |= 0x00000004;
          captionStore_ = other.captionStore_;
          onChanged();
        }
        if (other.hasPhone()) {
          bitField0_ |= 0x00000008;
          phone_ = other.phone_;
          onChanged();
        }
        if (other.hasPoiDesc()) {
          bitField0_ |= 0x00000010;
          poiDesc_ = other.poiDesc_;
          onChanged();
        }
        if (other.hasAddress()) {
          bitField0_ |= 0x00000020;
          address_ = other.address_;
          onChanged();
        }
        // Unknown fields from both sides are combined rather than replaced.
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }
      
      /**
       * Not memoized, because a builder's has-bits change with every setter or clear call.
       */
      public final boolean isInitialized() {
        if (!hasDataid()) {
          
          return false;
        }
        return true;
      }
      
      /**
       * If parsing fails, the finally block still merges the partly read message into this builder
       * before the exception propagates, so fields read before the error are kept.
       */
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        pbentity parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (pbentity) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Same bit layout as pbentity.bitField0_; buildPartial copies the set bits across one by
       * one.
       */
      private int bitField0_;
      
      // required string dataid = 1;
      private Object dataid_ = "";
      public boolean hasDataid() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * Unlike the message getter, this caches the decoded String even when the bytes are not
       * valid UTF-8, so after this call the builder no longer holds the original bytes.
       */
      public String getDataid() {
        Object ref = dataid_;
        if (!(ref instanceof String)) {
          String s = ((ByteString) ref).toStringUtf8();
          dataid_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getDataidBytes() {
        Object ref = dataid_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8((String) ref);
          dataid_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Rejects null before touching any state, so a failed call leaves both the bit and the slot
       * unchanged.
       */
      public Builder setDataid(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
        dataid_ = value;
        onChanged();
        return this;
      }
      /**
       * Clears the bit and restores the default instance's value for the slot.
       */
      public Builder clearDataid() {
        bitField0_ = (bitField0_ & ~0x00000001);
        dataid_ = getDefaultInstance().getDataid();
        onChanged();
        return this;
      }
      /**
       * Stores the bytes without a UTF-8 check; the conversion to String happens on the next
       * getDataid call.
       */
      public Builder setDataidBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
        dataid_ = value;
        onChanged();
        return this;
      }
      
      // optional string keywords = 2;
      private Object keywords_ = "";
      public boolean hasKeywords() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public String getKeywords() {
        Object ref = keywords_;
        if (!(ref instanceof String)) {
          String s = ((ByteString) ref).toStringUtf8();
          keywords_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getKeywordsBytes() {
        Object ref = keywords_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8((String) ref);
          keywords_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Same null check and has-bit pattern as setDataid, using bit 0x02.
       */
      public Builder setKeywords(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
        keywords_ = value;
        onChanged();
        return this;
      }
      public Builder clearKeywords() {
        bitField0_ = (bitField0_ & ~0x00000002);
        keywords_ = getDefaultInstance().getKeywords();
        onChanged();
        return this;
      }
      public Builder setKeywordsBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
        keywords_ = value;
        onChanged();
        return this;
      }
      
      // optional string caption_store = 3;
      private Object captionStore_ = "";
      public boolean hasCaptionStore() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      public String getCaptionStore() {
        Object ref = captionStore_;
        if (!(ref instanceof String)) {
          String s = ((ByteString) ref).toStringUtf8();
          captionStore_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getCaptionStoreBytes() {
        Object ref = captionStore_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8((String) ref);
          captionStore_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Same pattern, using bit 0x04.
       */
      public Builder setCaptionStore(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
        captionStore_ = value;
        onChanged();
        return this;
      }
      public Builder clearCaptionStore() {
        bitField0_ = (bitField0_ & ~0x00000004);
        captionStore_ = getDefaultInstance().getCaptionStore();
        onChanged();
        return this;
      }
      public Builder setCaptionStoreBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
        captionStore_ = value;
        onChanged();
        return this;
      }
      
      // optional string phone = 4;
      private Object phone_ = "";
      public boolean hasPhone() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      public String getPhone() {
        Object ref = phone_;
        if (!(ref instanceof String)) {
          String s = ((ByteString) ref).toStringUtf8();
          phone_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getPhoneBytes() {
        Object ref = phone_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8((String) ref);
          phone_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Applies no format check on top of the null check; any non-null String is accepted.
       */
      public Builder setPhone(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000008;
        phone_ = value;
        onChanged();
        return this;
      }
      public Builder clearPhone() {
        bitField0_ = (bitField0_ & ~0x00000008);
        phone_ = getDefaultInstance().getPhone();
        onChanged();
        return this;
      }
      public Builder setPhoneBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000008;
        phone_ = value;
        onChanged();
        return this;
      }
      
      // optional string poi_desc = 5;
      private Object poiDesc_ = "";
      public boolean hasPoiDesc() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
      }
      public String getPoiDesc() {
        Object ref = poiDesc_;
        if (!(ref instanceof String)) {
          String s = ((ByteString) ref).toStringUtf8();
          poiDesc_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getPoiDescBytes() {
        Object ref = poiDesc_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8((String) ref);
          poiDesc_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Same pattern, using bit 0x10.
       */
      public Builder setPoiDesc(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000010;
        poiDesc_ = value;
        onChanged();
        return this;
      }
      public Builder clearPoiDesc() {
        bitField0_ = (bitField0_ & ~0x00000010);
        poiDesc_ = getDefaultInstance().getPoiDesc();
        onChanged();
        return this;
      }
      public Builder setPoiDescBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000010;
        poiDesc_ = value;
        onChanged();
        return this;
      }
      
      // optional string address = 6;
      private Object address_ = "";
      public boolean hasAddress() {
        return ((bitField0_ & 0x00000020) == 0x00000020);
      }
      public String getAddress() {
        Object ref = address_;
        if (!(ref instanceof String)) {
          String s = ((ByteString) ref).toStringUtf8();
          address_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getAddressBytes() {
        Object ref = address_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8((String) ref);
          address_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Setting an empty string still sets bit 0x20, so the field is written with zero length: two
       * bytes on the wire, tag 50 and length 0.
       */
      public Builder setAddress(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000020;
        address_ = value;
        onChanged();
        return this;
      }
      public Builder clearAddress() {
        bitField0_ = (bitField0_ & ~0x00000020);
        address_ = getDefaultInstance().getAddress();
        onChanged();
        return this;
      }
      public Builder setAddressBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000020;
        address_ = value;
        onChanged();
        return this;
      }
    }
    
    static {
      // Builds the shared default with the no-init constructor and then fills its slots. Its
      // bitField0_ stays 0, so every has-method on it returns false and so does isInitialized.
      defaultInstance = new pbentity(true);
      defaultInstance.initFields();
    }
  }
  
  /**
   * Read-only view that both pbentity and its Builder implement, so code can read fields from
   * either one without building first.
   */
  public interface pbentityOrBuilder
      extends MessageOrBuilder {
    
    // required string dataid = 1;
    boolean hasDataid();
    String getDataid();
    ByteString
        getDataidBytes();
    
    // optional string keywords = 2;
    boolean hasKeywords();
    String getKeywords();
    ByteString
        getKeywordsBytes();
    
    // optional string caption_store = 3;
    boolean hasCaptionStore();
    String getCaptionStore();
    ByteString
        getCaptionStoreBytes();
    
    // optional string phone = 4;
    boolean hasPhone();
    String getPhone();
    ByteString
        getPhoneBytes();
    
    // optional string poi_desc = 5;
    boolean hasPoiDesc();
    String getPoiDesc();
    ByteString
        getPoiDescBytes();
    
    // optional string address = 6;
    boolean hasAddress();
    String getAddress();
    ByteString
        getAddressBytes();
  }
  /**
   * Assigned once by the assigner in the static block below; pbentity.getDescriptor and both
   * Builder descriptor methods return it.
   */
  private static Descriptors.Descriptor
    internal_static_pbentity_descriptor;
  private static 
    GeneratedMessage.FieldAccessorTable
      internal_static_pbentity_fieldAccessorTable;
  
  /**
   * File-level descriptor, available once Entity's static block has run.
   */
  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized file descriptor split across string literals, handed as is to
    // internalBuildGeneratedFileFrom.
    String[] descriptorData = {
      "\n\014entity.proto\"u\n\010pbentity\022\016\n\006dataid\030\001 \002(" +
      "\t\022\020\n\010keywords\030\002 \001(\t\022\025\n\rcaption_store\030\003 \001" +
      "(\t\022\r\n\005phone\030\004 \001(\t\022\020\n\010poi_desc\030\005 \001(\t\022\017\n\007a" +
      "ddress\030\006 \001(\tB\r\n\013search.util"
    };
    // Callback run once the file descriptor is built; it captures the root and derives the
    // per-message state from it.
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
      new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
        public ExtensionRegistry assignDescriptors(
            Descriptors.FileDescriptor root) {
          descriptor = root;
          // Index 0 picks the first message type declared in the file.
          internal_static_pbentity_descriptor =
            getDescriptor().getMessageTypes().get(0);
          // Each name is the stem of a has, get and set method, and reflection builds method names
          // from these stems, so renaming a getter without updating this array breaks reflective
          // access.
          internal_static_pbentity_fieldAccessorTable = new
            GeneratedMessage.FieldAccessorTable(
              internal_static_pbentity_descriptor,
              new String[] { "Dataid", "Keywords", "CaptionStore", "Phone", "PoiDesc", "Address", });
          // Returning null means this file needs no extension registry to be filled.
          return null;
        }
      };
    // The empty dependency array means this file's descriptor refers to no other file.
    Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        }, assigner);
  }
}
