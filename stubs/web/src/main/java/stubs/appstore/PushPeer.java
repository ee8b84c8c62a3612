// Stand-in for the message push server (msgpush_url) that tims (MsgPushServiceImpl, MessagePushController) and
// common/service/impl/PnPushServiceImpl post to: it takes a URL-encoded JSON request {to, from, title, message,
// cache, single}, where "to" lists the receiving terminals (MD5 of IMEI or ICCID), and keeps the messages per terminal.
package stubs.appstore;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.appstore.AppStorePeers.Req;
import stubs.sso.Json;

/**
 * POST /push answers {state: 0, msg, count} when the message went to its terminals, {state: 1, msg} when the request
 * lacks the sending app or the terminals. GET /push?to=terminal lists the messages a terminal got.
 */
class PushPeer implements HttpHandler {
	private final Map<String, List<Map<String, Object>>> inbox = new LinkedHashMap<String, List<Map<String, Object>>>();

	@Override
	public synchronized void handle(HttpExchange ex) throws IOException {
		Req r = new Req(ex, "/push");
		if ("GET".equals(ex.getRequestMethod())) {
			List<Map<String, Object>> got = inbox.get(r.get("to"));
			AppStorePeers.send(ex, got == null ? new ArrayList<Object>() : got);
			return;
		}
		Map<String, Object> msg;
		try {
			msg = Json.parseObject(URLDecoder.decode(r.body.trim(), "UTF-8"));
		} catch (RuntimeException e) {
			AppStorePeers.send(ex, Json.map("state", 1, "msg", "请求格式有误:" + e.getMessage()));
			return;
		}
		String to = AppStorePeers.str(msg.get("to"));
		if (to == null || to.trim().isEmpty() || msg.get("from") == null) {
			AppStorePeers.send(ex, Json.map("state", 1, "msg", to == null || to.trim().isEmpty() ? "没有接收终端" : "推送应用不能为空"));
			return;
		}
		msg.put("time", System.currentTimeMillis());
		String[] terminals = to.split(",");
		for (String t : terminals) {
			inbox.computeIfAbsent(t.trim(), k -> new ArrayList<Map<String, Object>>()).add(msg);
		}
		AppStorePeers.send(ex, Json.map("state", 0, "msg", "推送成功", "count", terminals.length));
	}
}
