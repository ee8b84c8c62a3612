// Stand-in for the system configuration of the development platform (MDP_SERVER_URL + /syms/sysconfig/) that
// syms/service/impl/MdpSystemConfigServiceImpl calls (the syms page for the platform's settings, and accredit, which
// reads APP_LOGO_FILE_PATH from it). Settings hang under types (settings without a parent); kept in memory, starting
// with the type of the app store and the folder where the app store stand-in keeps the app logos.
package stubs.appstore;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.appstore.AppStorePeers.Req;
import stubs.sso.Json;

/**
 * /mdp/syms/sysconfig/getType.do, query.do (name), getByCode.do (code), getById.do (id), save.do and update.do
 * (config_id, code, config_name, value, note, pSystemConfig.config_id) and updateValue.do (id, value). Answers
 * {state: "1", data} or {state: "0", data: reason}; a setting that is not there is data null.
 */
class MdpSysConfigPeer implements HttpHandler {
	private final Map<String, Map<String, Object>> configs = new LinkedHashMap<String, Map<String, Object>>();

	MdpSysConfigPeer() {
		put(Json.map("config_id", "APP_STORE", "code", "APP_STORE", "config_name", "应用商店", "value", ""));
		put(Json.map("config_id", "APP_LOGO_FILE_PATH", "code", "APP_LOGO_FILE_PATH", "config_name", "应用图标目录",
				"value", "/files/logo/", "type", "APP_STORE"));
	}

	private void put(Map<String, Object> c) {
		configs.put((String) c.get("config_id"), c);
	}

	@Override
	public synchronized void handle(HttpExchange ex) throws IOException {
		Req r = new Req(ex, "/mdp/syms/sysconfig/");
		Object answer = answer(r);
		AppStorePeers.send(ex, answer == null ? AppStorePeers.fail("no such interface: " + r.path) : answer);
	}

	private Object answer(Req r) {
		List<Object> rows = new ArrayList<Object>();
		switch (r.path) {
		case "getType.do":
			for (Map<String, Object> c : configs.values()) {
				if (c.get("type") == null) rows.add(Json.map("id", c.get("config_id"), "name", c.get("config_name")));
			}
			return AppStorePeers.ok(rows);
		case "query.do": // the rows of the syms page's grid, which MdpSysConfigController passes on as they come
			for (Map<String, Object> c : configs.values()) {
				if (c.get("type") == null || !AppStorePeers.like(c.get("config_name"), r.get("name"))) continue;
				Map<String, Object> g = configs.get(c.get("type"));
				rows.add(Json.map("id", c.get("config_id"), "name", c.get("config_name"), "code", c.get("code"), "value",
						c.get("value"), "note", c.get("note"), "group", g == null ? null : g.get("config_name"), "type", c.get("type")));
			}
			return AppStorePeers.ok(Json.map("total", rows.size(), "rows", rows));
		case "getByCode.do":
			for (Map<String, Object> c : configs.values()) {
				if (c.get("code").equals(r.get("code"))) return AppStorePeers.ok(c);
			}
			return AppStorePeers.ok(null);
		case "getById.do":
			return AppStorePeers.ok(configs.get(r.get("id")));
		case "save.do":
		case "update.do":
			Map<String, Object> c = configs.get(r.get("config_id"));
			if ("update.do".equals(r.path) && c == null) return AppStorePeers.fail("配置不存在");
			if (r.get("code") == null || r.get("config_name") == null) return AppStorePeers.fail("编码和名称不能为空");
			for (Map<String, Object> o : configs.values()) {
				if (o != c && r.get("code").equals(o.get("code"))) return AppStorePeers.fail("编码已存在");
			}
			if (c == null) {
				c = Json.map("config_id", r.get("config_id") == null ? AppStorePeers.id() : r.get("config_id"));
				put(c);
			}
			c.put("code", r.get("code"));
			c.put("config_name", r.get("config_name"));
			c.put("value", r.get("value") == null ? "" : r.get("value"));
			c.put("note", r.get("note"));
			if (r.get("pSystemConfig.config_id") != null) c.put("type", r.get("pSystemConfig.config_id"));
			return AppStorePeers.ok("保存成功");
		case "updateValue.do":
			c = configs.get(r.get("id"));
			if (c == null) return AppStorePeers.fail("配置不存在");
			c.put("value", r.get("value") == null ? "" : r.get("value"));
			return AppStorePeers.ok("保存成功");
		default:
			return null;
		}
	}
}
