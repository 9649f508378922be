/*
 * Runs one search and one cityCnts request for the query in args[0] against the SEARCH worker
 * group, with one shared QueryParams. It then waits on each gather and prints its response and
 * cost time.
 */
import com.evrovan.map.rpc.CityCntsGather;
import com.evrovan.map.rpc.Initializer;
import com.evrovan.map.rpc.QueryParams;
import com.evrovan.map.rpc.SearchGather;
import com.evrovan.map.rpc.address.ServerType;
import com.evrovan.map.task.CityCntsTask;
import com.evrovan.map.task.SearchTask;
import com.evrovan.map.thrift.search.rpc.CityCntsRequest;
import com.evrovan.map.thrift.search.rpc.SearchRequest;

/**
 * The caller's part, as the search front end does it: one search and one cityCnts call to the
 * search workers for the query given as argument.
 */
public class SearchExample {
	public static void main(String[] args) throws Exception {
		Initializer.exec();
		String group = ServerType.SEARCH.name();
		QueryParams qp = new QueryParams();
		// With no argument, args[0] throws ArrayIndexOutOfBoundsException here, before any request
		// is built.
		qp.setQueryStr(args[0]);

		SearchRequest searchReq = new SearchRequest();
		searchReq.setReqid("req-1");
		searchReq.setQuery(args[0]);
		SearchGather searchGather = new SearchGather();
		new SearchTask(searchReq, searchGather, qp, group).execute();

		CityCntsRequest cntsReq = new CityCntsRequest();
		cntsReq.setUvid("uv-1");
		cntsReq.setQuery(args[0]);
		CityCntsGather cntsGather = new CityCntsGather();
		new CityCntsTask(cntsReq, cntsGather, qp, group).execute();

		// Both tasks are executed before either gather is waited on, and the waits follow the
		// order in which the tasks were started.
		searchGather.waitComplete();
		cntsGather.waitComplete();
		System.out.println("search: " + searchGather.getResponse() + ", " + searchGather.getCostTime("search") + " ms");
		System.out.println("cityCnts: " + cntsGather.getResponse() + ", " + cntsGather.getCostTime("cityCnts") + " ms");
	}
}
