// The calls the search workers serve, on framed transport with the binary protocol.
namespace java com.evrovan.map.thrift.search.rpc

struct SearchRequest {
  1: string reqid,
  2: string query,
  3: map<string, string> extras
}

struct Poi {
  1: string name,
  2: string city
}

struct SearchResponse {
  1: string reqid,
  2: list<Poi> pois
}

struct CityCntsRequest {
  1: string uvid,
  2: string query
}

struct CityCntsResponse {
  // number of matching POIs per city
  1: map<string, i32> cityCnts
}

service SearchService {
  SearchResponse search(1: SearchRequest req),
  CityCntsResponse cityCnts(1: CityCntsRequest req)
}
