// Stand-in for the JLY (金连云) directory that synjly/service/impl/JlySynServiceImpl reads (SYN_THIRD_JLY_URL):
// its incremental sync interface. Units and users are put in with POST and kept in memory as a change log.
package stubs.sso;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * GET /jly/sync/v1/sync/orgs|users?index=N answers the changes after N (50 at most):
 * {index, hasMoreInfo, orgList|userList}. POST /jly/sync/v1/orgs|users with a JSON object or array
 * adds or changes units (uuid, code, fullName, parentUuid, flag) or users (uuid, name, identityNo,
 * policeCode, phone, mobile, department, createTime, flag); flag D marks a deletion.
 */
class JlyPeer implements HttpHandler {
	private static final int PAGE = 50;
	/** "orgs" / "users" -> change log, each entry [seq, record]; a record's newest change only */
	private final Map<String, List<Object[]>> logs = new java.util.HashMap<String, List<Object[]>>();
	/** the last change's number; it starts from the start time (ms), so an index PAMS kept from an earlier start stays behind */
	private long seq = System.currentTimeMillis();

	JlyPeer() {
		logs.put("orgs", new ArrayList<Object[]>());
		logs.put("users", new ArrayList<Object[]>());
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String kind = path.substring(path.lastIndexOf('/') + 1);
		List<Object[]> log = logs.get(kind);
		String body = Peers.body(ex);
		if (log == null) {
			Peers.send(ex, 404, Json.map("message", "no such interface: " + path));
		} else if ("POST".equals(ex.getRequestMethod()) && path.equals("/jly/sync/v1/" + kind)) {
			Object in;
			try {
				in = Json.parse(body);
			} catch (RuntimeException e) {
				Peers.send(ex, 400, Json.map("message", e.getMessage()));
				return;
			}
			List<?> records = in instanceof List ? (List<?>) in : java.util.Collections.singletonList(in);
			synchronized (this) {
				for (Object r : records) {
					Object uuid = r instanceof Map ? ((Map<?, ?>) r).get("uuid") : null;
					if (uuid == null) {
						Peers.send(ex, 400, Json.map("message", "uuid is required"));
						return;
					}
					log.removeIf(e -> uuid.equals(((Map<?, ?>) e[1]).get("uuid")));
					log.add(new Object[] {++seq, r});
				}
			}
			Peers.send(ex, 200, Json.map("message", "ok", "count", records.size()));
		} else if (path.equals("/jly/sync/v1/sync/" + kind)) {
			String idx = Peers.params(ex, body).get("index");
			long index = Peers.blank(idx) ? 0 : Long.parseLong(idx);
			List<Object> page = new ArrayList<Object>();
			boolean more = false;
			synchronized (this) {
				for (Object[] e : log) {
					if ((Long) e[0] <= index) continue;
					if (page.size() == PAGE) {
						more = true;
						break;
					}
					page.add(e[1]);
					index = (Long) e[0];
				}
			}
			Peers.send(ex, 200, Json.map("index", index, "hasMoreInfo", more, "orgs".equals(kind) ? "orgList" : "userList", page));
		} else {
			Peers.send(ex, 404, Json.map("message", "no such interface: " + path));
		}
	}
}
