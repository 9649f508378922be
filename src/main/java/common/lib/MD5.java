package common.lib;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest over chars, each char fed as one byte (its low eight bits), as CommonLib.md5str
 * passes them.
 */
public class MD5 {
	private MessageDigest digest;
	private byte[] result;

	public MD5() {
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	public void update(char[] data, int len) {
		for (int i = 0; i < len; i++) {
			digest.update((byte) data[i]);
		}
	}

	public void md5final() {
		result = digest.digest();
	}

	/**
	 * The digest of md5final as 32 lower-case hex digits.
	 */
	public String toHexString() {
		StringBuilder sb = new StringBuilder();
		for (byte b : result) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
