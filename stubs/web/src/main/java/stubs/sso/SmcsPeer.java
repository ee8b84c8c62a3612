// Stand-in for the centralised control server (集中管控, SMCS_URL) that smcs/service/impl/SmcsServiceImpl reports to:
// login for a token, then save and delete of apps, app status, units, persons, cards and app grants, kept in memory.
package stubs.sso;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * POST /smcs/api/public/login {username, password} answers {code:"1", result: token} for the account set by
 * {@code smcs.username} / {@code smcs.password} (smcs / smcs123 unless set), code "0" otherwise.
 * POST /smcs/api/public/{kind}/save|delete|saveStatus with header token and a JSON array stores or removes the
 * items by their id (appId, orgId, userId, deviceId or authId); a missing or unknown token gets HTTP 401.
 * GET /smcs/api/public/{kind}/list shows what is stored.
 */
class SmcsPeer implements HttpHandler {
	private static final String[] ID_KEYS = {"authId", "deviceId", "userId", "orgId", "appId"};
	private final Set<String> tokens = ConcurrentHashMap.newKeySet();
	private final Map<String, Map<String, Object>> stored = new ConcurrentHashMap<String, Map<String, Object>>();

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String full = ex.getRequestURI().getPath();
		String path = full.startsWith("/smcs/api/public/") ? full.substring("/smcs/api/public".length()) : "";
		String body = Peers.body(ex);
		if (path.equals("/login")) {
			Map<String, Object> p;
			try {
				p = Json.parseObject(body);
			} catch (RuntimeException e) {
				p = new LinkedHashMap<String, Object>();
			}
			if (System.getProperty("smcs.username", "smcs").equals(p.get("username"))
					&& System.getProperty("smcs.password", "smcs123").equals(p.get("password"))) {
				String token = UUID.randomUUID().toString();
				tokens.add(token);
				Peers.send(ex, 200, Json.map("code", "1", "message", "登录成功", "result", token));
			} else {
				Peers.send(ex, 200, Json.map("code", "0", "message", "用户名或密码错误"));
			}
			return;
		}
		int slash = path.lastIndexOf('/');
		String kind = slash < 1 ? "" : path.substring(1, slash);
		String op = path.substring(slash + 1);
		if (slash < 1) {
			Peers.send(ex, 404, Json.map("code", "0", "message", "no such interface: " + full));
		} else if ("list".equals(op)) {
			Map<String, Object> m = stored.get(kind);
			Peers.send(ex, 200, Json.map("code", "1", "result", m == null ? new ArrayList<Object>() : new ArrayList<Object>(m.values())));
		} else if (!tokens.contains(String.valueOf(ex.getRequestHeaders().getFirst("token")))) {
			Peers.send(ex, 401, Json.map("code", "0", "message", "token无效"));
		} else {
			Object in;
			try {
				in = Json.parse(body);
			} catch (RuntimeException e) {
				Peers.send(ex, 200, Json.map("code", "0", "message", "数据格式错误:" + e.getMessage()));
				return;
			}
			if (!(in instanceof List)) {
				Peers.send(ex, 200, Json.map("code", "0", "message", "数据应为数组"));
				return;
			}
			Map<String, Object> m = stored.computeIfAbsent(kind, k -> new ConcurrentHashMap<String, Object>());
			List<String> ids = new ArrayList<String>();
			for (Object item : (List<?>) in) {
				String id = null;
				for (String k : ID_KEYS) {
					if (id == null && item instanceof Map) id = Peers.str(((Map<?, ?>) item).get(k));
				}
				if (id == null) {
					Peers.send(ex, 200, Json.map("code", "0", "message", "缺少数据ID"));
					return;
				}
				ids.add(id);
			}
			for (int i = 0; i < ids.size(); i++) {
				if ("delete".equals(op)) m.remove(ids.get(i));
				else m.put(ids.get(i), new LinkedHashMap<Object, Object>((Map<?, ?>) ((List<?>) in).get(i)));
			}
			Peers.send(ex, 200, Json.map("code", "1", "message", "成功", "result", String.valueOf(ids.size())));
		}
	}
}
