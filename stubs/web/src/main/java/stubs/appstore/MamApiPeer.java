// Stand-in for the app platform's JSON-RPC interface that PAMS's sso and portals packages call (sso_appplateformurl,
// and MDP_SERVER_URL + "/mamApi"): a person's app limits, the app ranking, an app's detail and the usage statistics,
// answered from the apps published in the app store stand-in, the formal grants of the grant service stand-in and
// the downloads the store recorded.
package stubs.appstore;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.appstore.AppStorePeers.Req;
import stubs.sso.Json;

/** Serves /mdp/appApi and /mdp/mamApi (JSON-RPC 2.0): queryUserAppInfo, getAppRanking, applicationDetail, getAppUsageStatistics. */
class MamApiPeer implements HttpHandler {
	private final MdpAppStorePeer store;
	private final UasPeer uas;

	MamApiPeer(MdpAppStorePeer store, UasPeer uas) {
		this.store = store;
		this.uas = uas;
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		Map<String, Object> req;
		try {
			req = Json.parseObject(new Req(ex, "/mdp").body);
		} catch (RuntimeException e) {
			AppStorePeers.send(ex, Json.map("jsonrpc", "2.0", "id", null, "error", Json.map("code", -32700, "message", e.getMessage())));
			return;
		}
		Object params = req.get("params");
		@SuppressWarnings("unchecked")
		Map<String, Object> p = params instanceof Map ? (Map<String, Object>) params : new LinkedHashMap<String, Object>();
		Object result;
		try {
			synchronized (store) {
				result = call(AppStorePeers.str(req.get("method")), p);
			}
		} catch (IllegalArgumentException e) {
			AppStorePeers.send(ex, Json.map("jsonrpc", "2.0", "id", req.get("id"), "error", Json.map("code", -32602, "message", e.getMessage())));
			return;
		}
		AppStorePeers.send(ex, Json.map("jsonrpc", "2.0", "id", req.get("id"), "result", result));
	}

	private Object call(String method, Map<String, Object> p) {
		List<Map<String, Object>> apps = uas.published(null);
		if ("queryUserAppInfo".equals(method)) {
			List<Object> content = new ArrayList<Object>();
			for (String appId : uas.limits(need(p, "userId"), true)) {
				Map<String, Object> a = store.apps.get(appId);
				if (apps.contains(a)) content.add(Json.map("appName", a.get("appPackage"), "typeId", "4", "appVersion", a.get("appVersion")));
			}
			return Json.map("resultStatus", "0", "content", content);
		}
		if ("getAppRanking".equals(method)) {
			int count = Integer.parseInt(need(p, "count"));
			if ("2".equals(AppStorePeers.str(p.get("type")))) {
				apps.sort((a, b) -> uses(b) - uses(a));
			} else {
				Collections.reverse(apps);
			}
			List<Object> ranking = new ArrayList<Object>();
			for (Map<String, Object> a : apps.subList(0, Math.min(count, apps.size()))) {
				ranking.add(brief(a));
			}
			return Json.map("resultStatus", "0", "rankingList", ranking);
		}
		if ("applicationDetail".equals(method)) {
			Map<String, Object> a = store.apps.get(need(p, "appId"));
			if (!apps.contains(a)) throw new IllegalArgumentException("no such app: " + p.get("appId"));
			Map<String, Object> c = brief(a);
			c.put("appVersion", a.get("appVersion"));
			c.put("appTypeName", a.get("appTypeName"));
			c.put("appDescription", a.get("appDescription"));
			return Json.map("resultStatus", "0", "content", c);
		}
		if ("getAppUsageStatistics".equals(method)) {
			// the downloads by the persons of the unit and of the units just below it, one row per unit
			String deptId = need(p, "deptId");
			Map<Object, Object[]> units = new LinkedHashMap<Object, Object[]>();
			Map<Object, Map<Object, Integer>> counts = new HashMap<Object, Map<Object, Integer>>();
			for (Object[] d : store.downloads) {
				Object[] unit = (Object[]) d[2];
				if (unit == null || !deptId.equals(unit[0]) && !deptId.equals(unit[2])) continue;
				units.put(unit[0], unit);
				counts.computeIfAbsent(unit[0], k -> new HashMap<Object, Integer>()).merge(d[0], 1, Integer::sum);
			}
			List<Object> appList = new ArrayList<Object>();
			for (Map<String, Object> a : apps) appList.add(Json.map("appId", a.get("appId"), "name", a.get("appName")));
			List<Object> countList = new ArrayList<Object>();
			for (Object[] unit : units.values()) {
				List<Object> row = new ArrayList<Object>();
				for (Map<String, Object> a : apps) row.add(String.valueOf(counts.get(unit[0]).getOrDefault(a.get("appId"), 0)));
				countList.add(Json.map("name", unit[1], "countList", row));
			}
			return Json.map("resultStatus", "0", "appList", appList, "countList", countList);
		}
		throw new IllegalArgumentException("no such method: " + method);
	}

	private static Map<String, Object> brief(Map<String, Object> a) {
		return Json.map("appId", a.get("appId"), "appName", a.get("appName"), "appPackage", a.get("appPackage"),
				"appLogoFilePath", a.get("appLogoFilePath"), "useCount", String.valueOf(uses(a)));
	}

	/** The app's downloads. */
	private static int uses(Map<String, Object> a) {
		return ((Number) a.get("downloadCount")).intValue();
	}

	private static String need(Map<String, Object> p, String key) {
		String v = AppStorePeers.str(p.get(key));
		if (v == null || v.trim().isEmpty()) throw new IllegalArgumentException(key + " is required");
		return v;
	}
}
