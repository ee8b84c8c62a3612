// Stand-in for the app platform (MDP) that PAMS calls: the user-management calls the syn package makes
// (MDP_SERVER_URL + ...). The platform's apps, grants and JSON-RPC interface are the stand-ins of stubs.appstore.
package stubs.sso;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;

/** Serves the /mdp/...delPerson, refusePerson, delDepartment calls. */
class AppPlatformPeer implements HttpHandler {

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().substring("/mdp".length());
		Map<String, String> p = Peers.params(ex, Peers.body(ex));
		String id = path.endsWith("/delDepartment.do") ? p.get("depId") : p.get("id");
		String what = path.endsWith("/delDepartment.do") ? "deletedDep" : path.endsWith("/refusePerson.do") ? "refused"
				: path.endsWith("/delPerson.do") ? "deletedPerson" : null;
		if (what == null) {
			Peers.send(ex, 404, Json.map("state", "0", "message", "no such interface: " + path));
		} else if (Peers.blank(id)) {
			Peers.send(ex, 200, Json.map("state", "0", "message", "id is required"));
		} else {
			Peers.send(ex, 200, Json.map("state", "1", "message", what + " " + id));
		}
	}
}
