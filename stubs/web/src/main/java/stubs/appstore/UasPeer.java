// Stand-in for the unified app grant service (UAS_SERVER_URL) that accredit/service/impl/AccreditServiceImpl calls:
// the tree and list of the published apps of the app store stand-in, and who may use which app (granted by app to
// persons, or by person to apps; formal or trial grants), kept in memory; the formal ones are also written to the table
// T_APP_USE_AREA of the shared database (the web app's jdbc.properties, or -Djdbc.url), where PAMS reads them;
// the app platform's JSON-RPC stand-in (MamApiPeer) answers a person's app limits from them.
package stubs.appstore;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubs.appstore.AppStorePeers.Req;
import stubs.sso.Json;

/**
 * /uas/app/appcontroller/queryAppTree.do and queryAppList.do; /uas/empower/empowercontroller/queryAppEmpower[Tmp].do
 * (appId), saveAppEmpower[Tmp].do (appId, personId, type; by app: areaIds, areaCodes, areaNames, areaTypes as
 * comma lists; by person (type=person): appIds), getPersonLimits.do and getPersonUnEditLimits.do (id).
 */
class UasPeer implements HttpHandler {
	private final MdpAppStorePeer store;
	/** formal ("") and trial ("tmp") grants by app: appId -> areaId -> {id, code, name, type} */
	private final Map<String, Map<String, Map<String, Map<String, Object>>>> byApp = new HashMap<String, Map<String, Map<String, Map<String, Object>>>>();
	/** formal and trial grants by person: personId -> appIds */
	private final Map<String, Map<String, Set<String>>> byPerson = new HashMap<String, Map<String, Set<String>>>();

	UasPeer(MdpAppStorePeer store) {
		this.store = store;
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		Req r = new Req(ex, "/uas");
		Object answer;
		synchronized (store) {
			answer = answer(r);
		}
		AppStorePeers.send(ex, answer == null ? Json.map("flag", "1", "msg", "no such interface: /uas" + r.path) : answer);
	}

	@SuppressWarnings("unchecked")
	private Object answer(Req r) {
		String op = r.path.substring(r.path.lastIndexOf('/') + 1);
		String kind = op.contains("Tmp") ? "tmp" : "";
		if ("queryAppTree.do".equals(op)) {
			Map<String, Map<String, Object>> nodes = new LinkedHashMap<String, Map<String, Object>>();
			for (Map<String, Object> app : published(null)) {
				String typeId = app.get("appTypeId") == null ? "none" : (String) app.get("appTypeId");
				Map<String, Object> node = nodes.computeIfAbsent(typeId, k -> Json.map("id", k,
						"text", app.get("appTypeName") == null ? "未分类" : app.get("appTypeName"), "children", new ArrayList<Object>()));
				((List<Object>) node.get("children")).add(Json.map("id", app.get("appId"), "text", app.get("appName")));
			}
			return new ArrayList<Object>(nodes.values());
		}
		if ("queryAppList.do".equals(op)) {
			List<Object> rows = new ArrayList<Object>();
			for (Map<String, Object> app : published(r.get("name"))) {
				rows.add(Json.map("appId", app.get("appId"), "appName", app.get("appName"), "appVersion", app.get("appVersion"),
						"appTypeName", app.get("appTypeName"), "appLogoFilePath", app.get("appLogoFilePath")));
			}
			Map<String, Object> m = AppStorePeers.page(rows, r);
			return Json.map("total", rows.size(), "rows", m.get("data"));
		}
		if (op.startsWith("queryAppEmpower")) {
			Map<String, Map<String, Object>> areas = areas(kind, r.get("appId"));
			return Json.map("appUseArea", new ArrayList<Object>(areas.values()));
		}
		if (op.startsWith("saveAppEmpower")) {
			if ("person".equals(r.get("type"))) {
				if (r.get("personId") == null) return Json.map("flag", "1", "msg", "人员不能为空");
				Set<String> apps = new LinkedHashSet<String>(list(r.get("appIds")));
				byPerson.computeIfAbsent(r.get("personId"), k -> new HashMap<String, Set<String>>()).put(kind, apps);
				List<String[]> rows = new ArrayList<String[]>();
				for (String app : apps) rows.add(new String[] {app, r.get("personId"), "person"});
				return record(kind, "area_id = ? AND type = 'person'", r.get("personId"), rows);
			}
			if (r.get("appId") == null || !store.apps.containsKey(r.get("appId"))) return Json.map("flag", "1", "msg", "应用不存在");
			List<String> ids = list(r.get("areaIds"));
			List<String> codes = list(r.get("areaCodes"));
			List<String> names = list(r.get("areaNames"));
			List<String> types = list(r.get("areaTypes"));
			Map<String, Map<String, Object>> areas = areas(kind, r.get("appId"));
			areas.clear();
			List<String[]> rows = new ArrayList<String[]>();
			for (int i = 0; i < ids.size(); i++) {
				areas.put(ids.get(i), Json.map("id", ids.get(i), "code", at(codes, i), "name", at(names, i), "type", at(types, i)));
				rows.add(new String[] {r.get("appId"), ids.get(i), at(types, i)});
			}
			return record(kind, "app_id = ?", r.get("appId"), rows);
		}
		if ("getPersonLimits.do".equals(op) || "getPersonUnEditLimits.do".equals(op)) {
			return Json.map("limits", new ArrayList<String>(limits(r.get("id"), "getPersonLimits.do".equals(op))));
		}
		return null;
	}

	/** The apps formally granted to the person by app and, when own, by person (the caller holds the store's lock). */
	Set<String> limits(String personId, boolean own) {
		Set<String> limits = new LinkedHashSet<String>();
		Map<String, Set<String>> mine = byPerson.get(personId);
		if (own && mine != null && mine.get("") != null) limits.addAll(mine.get(""));
		for (Map.Entry<String, Map<String, Map<String, Map<String, Object>>>> e : byApp.entrySet()) {
			Map<String, Map<String, Object>> formal = e.getValue().get("");
			if (formal != null && personId != null && formal.containsKey(personId)) limits.add(e.getKey());
		}
		return limits;
	}

	/**
	 * Formal grants also go where PAMS reads them (its jobs that push to or report the users of an app): the table
	 * T_APP_USE_AREA (app_id, area_id, type) of the database the grant service shares with PAMS. The rows the grant
	 * replaces (where = key) go first.
	 */
	private static Object record(String kind, String where, String key, List<String[]> rows) {
		if (!kind.isEmpty()) return Json.map("flag", "0", "msg", "授权成功");
		try {
			AppStorePeers.sql("DELETE FROM T_APP_USE_AREA WHERE " + where, key);
			for (String[] row : rows) {
				AppStorePeers.sql("INSERT INTO T_APP_USE_AREA (id, app_id, area_id, type) VALUES (?, ?, ?, ?)", AppStorePeers.id(), row[0], row[1], row[2]);
			}
		} catch (IllegalStateException e) {
			return Json.map("flag", "1", "msg", "授权保存失败:" + e.getMessage());
		}
		return Json.map("flag", "0", "msg", "授权成功");
	}

	List<Map<String, Object>> published(String name) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> app : store.apps.values()) {
			if ("1".equals(app.get("appStatus")) && AppStorePeers.like(app.get("appName"), name)) rows.add(app);
		}
		return rows;
	}

	private Map<String, Map<String, Object>> areas(String kind, String appId) {
		return byApp.computeIfAbsent(String.valueOf(appId), k -> new HashMap<String, Map<String, Map<String, Object>>>())
				.computeIfAbsent(kind, k -> new LinkedHashMap<String, Map<String, Object>>());
	}

	private static List<String> list(String s) {
		return s == null ? new ArrayList<String>() : Arrays.asList(s.split(","));
	}

	private static String at(List<String> l, int i) {
		return i < l.size() ? l.get(i) : null;
	}
}
