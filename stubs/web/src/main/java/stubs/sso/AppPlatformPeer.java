// Stand-in for the app platform (MDP) that PAMS calls: the JSON-RPC interface (sso_appplateformurl and
// MDP_SERVER_URL + "/mamApi") and the user-management calls the syn package makes (MDP_SERVER_URL + ...).
// It keeps its apps, grants, usage and the refused or deleted users and departments in memory.
package stubs.sso;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Serves /mdp/appApi and /mdp/mamApi (JSON-RPC 2.0) and the /mdp/...delPerson, refusePerson, delDepartment calls. */
class AppPlatformPeer implements HttpHandler {
	/** appId -> app (appId, appName, appPackage, appVersion, appTypeName, appDescription, appLogoFilePath) */
	private final Map<String, Map<String, Object>> apps = Collections.synchronizedMap(new LinkedHashMap<String, Map<String, Object>>());
	/** userId -> appId -> typeId */
	private final Map<String, Map<String, String>> grants = new ConcurrentHashMap<String, Map<String, String>>();
	/** deptId -> [deptName, parentDeptId, appId -> count] */
	private final Map<String, Object[]> usage = Collections.synchronizedMap(new LinkedHashMap<String, Object[]>());
	/** what the user-management calls did: "refused:id", "deletedPerson:id", "deletedDep:id" */
	private final List<String> done = Collections.synchronizedList(new ArrayList<String>());

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().substring("/mdp".length());
		String body = Peers.body(ex);
		if (path.equals("/appApi") || path.equals("/mamApi")) {
			rpc(ex, body);
			return;
		}
		Map<String, String> p = Peers.params(ex, body);
		String id = path.endsWith("/delDepartment.do") ? p.get("depId") : p.get("id");
		String what = path.endsWith("/delDepartment.do") ? "deletedDep" : path.endsWith("/refusePerson.do") ? "refused"
				: path.endsWith("/delPerson.do") ? "deletedPerson" : null;
		if (what == null) {
			Peers.send(ex, 404, Json.map("state", "0", "message", "no such interface: " + path));
		} else if (Peers.blank(id)) {
			Peers.send(ex, 200, Json.map("state", "0", "message", "id is required"));
		} else {
			done.add(what + ":" + id);
			Peers.send(ex, 200, Json.map("state", "1", "message", what + " " + id));
		}
	}

	private void rpc(HttpExchange ex, String body) throws IOException {
		Map<String, Object> req;
		try {
			req = Json.parseObject(body);
		} catch (RuntimeException e) {
			Peers.send(ex, 200, Json.map("jsonrpc", "2.0", "id", null, "error", Json.map("code", -32700, "message", e.getMessage())));
			return;
		}
		Object params = req.get("params");
		@SuppressWarnings("unchecked")
		Map<String, Object> p = params instanceof Map ? (Map<String, Object>) params : new LinkedHashMap<String, Object>();
		Object result;
		try {
			result = call(Peers.str(req.get("method")), p);
		} catch (IllegalArgumentException e) {
			Peers.send(ex, 200, Json.map("jsonrpc", "2.0", "id", req.get("id"), "error", Json.map("code", -32602, "message", e.getMessage())));
			return;
		}
		Peers.send(ex, 200, Json.map("jsonrpc", "2.0", "id", req.get("id"), "result", result));
	}

	private Object call(String method, Map<String, Object> p) {
		if ("addApp".equals(method)) {
			String appId = need(p, "appId");
			Map<String, Object> app = Json.map("appId", appId);
			for (String k : new String[] {"appName", "appPackage", "appVersion", "appTypeName", "appDescription", "appLogoFilePath"}) {
				app.put(k, Peers.str(p.get(k)));
			}
			apps.put(appId, app);
			return Json.map("resultStatus", "0");
		}
		if ("grantApp".equals(method)) {
			String appId = app(need(p, "appId")).get("appId").toString();
			Map<String, String> g = grants.computeIfAbsent(need(p, "userId"), k -> new ConcurrentHashMap<String, String>());
			g.put(appId, p.get("typeId") == null ? "4" : p.get("typeId").toString());
			return Json.map("resultStatus", "0");
		}
		if ("recordUsage".equals(method)) {
			String appId = app(need(p, "appId")).get("appId").toString();
			int count = p.get("count") == null ? 1 : Integer.parseInt(p.get("count").toString());
			synchronized (usage) {
				Object[] d = usage.computeIfAbsent(need(p, "deptId"),
						k -> new Object[] {Peers.str(p.get("deptName")), Peers.str(p.get("parentDeptId")), new LinkedHashMap<String, Integer>()});
				@SuppressWarnings("unchecked")
				Map<String, Integer> c = (Map<String, Integer>) d[2];
				c.merge(appId, count, Integer::sum);
			}
			return Json.map("resultStatus", "0");
		}
		if ("queryUserAppInfo".equals(method)) {
			List<Object> content = new ArrayList<Object>();
			Map<String, String> g = grants.get(need(p, "userId"));
			if (g != null) {
				for (Map.Entry<String, String> e : g.entrySet()) {
					Map<String, Object> a = apps.get(e.getKey());
					content.add(Json.map("appName", a.get("appPackage"), "typeId", e.getValue(), "appVersion", a.get("appVersion")));
				}
			}
			return Json.map("resultStatus", "0", "content", content);
		}
		if ("getAppRanking".equals(method)) {
			int count = Integer.parseInt(need(p, "count"));
			List<Map<String, Object>> list;
			synchronized (apps) {
				list = new ArrayList<Map<String, Object>>(apps.values());
			}
			List<Object> ranking = new ArrayList<Object>();
			if ("2".equals(Peers.str(p.get("type")))) {
				list.sort((a, b) -> uses(b.get("appId")) - uses(a.get("appId")));
			} else {
				Collections.reverse(list);
			}
			for (Map<String, Object> a : list.subList(0, Math.min(count, list.size()))) {
				ranking.add(brief(a));
			}
			return Json.map("resultStatus", "0", "rankingList", ranking);
		}
		if ("applicationDetail".equals(method)) {
			Map<String, Object> a = app(need(p, "appId"));
			Map<String, Object> c = brief(a);
			c.put("appVersion", a.get("appVersion"));
			c.put("appTypeName", a.get("appTypeName"));
			c.put("appDescription", a.get("appDescription"));
			return Json.map("resultStatus", "0", "content", c);
		}
		if ("getAppUsageStatistics".equals(method)) {
			String deptId = need(p, "deptId");
			List<Object> appList = new ArrayList<Object>();
			List<String> ids = new ArrayList<String>();
			synchronized (apps) {
				for (Map<String, Object> a : apps.values()) {
					ids.add(a.get("appId").toString());
					appList.add(Json.map("appId", a.get("appId"), "name", a.get("appName")));
				}
			}
			List<Object> countList = new ArrayList<Object>();
			synchronized (usage) {
				for (Map.Entry<String, Object[]> e : usage.entrySet()) {
					Object[] d = e.getValue();
					if (!deptId.equals(e.getKey()) && !deptId.equals(d[1])) continue;
					@SuppressWarnings("unchecked")
					Map<String, Integer> c = (Map<String, Integer>) d[2];
					List<Object> counts = new ArrayList<Object>();
					for (String id : ids) counts.add(String.valueOf(c.getOrDefault(id, 0)));
					countList.add(Json.map("name", d[0], "countList", counts));
				}
			}
			return Json.map("resultStatus", "0", "appList", appList, "countList", countList);
		}
		throw new IllegalArgumentException("no such method: " + method);
	}

	private Map<String, Object> brief(Map<String, Object> a) {
		return Json.map("appId", a.get("appId"), "appName", a.get("appName"), "appPackage", a.get("appPackage"),
				"appLogoFilePath", a.get("appLogoFilePath"), "useCount", String.valueOf(uses(a.get("appId"))));
	}

	private int uses(Object appId) {
		int n = 0;
		synchronized (usage) {
			for (Object[] d : usage.values()) {
				@SuppressWarnings("unchecked")
				Integer c = ((Map<String, Integer>) d[2]).get(appId);
				n += c == null ? 0 : c;
			}
		}
		return n;
	}

	private Map<String, Object> app(String appId) {
		Map<String, Object> a = apps.get(appId);
		if (a == null) throw new IllegalArgumentException("no such app: " + appId);
		return a;
	}

	private static String need(Map<String, Object> p, String key) {
		String v = Peers.str(p.get(key));
		if (Peers.blank(v)) throw new IllegalArgumentException(key + " is required");
		return v;
	}
}
