// Stand-in for the security gateway's online-flow service that 001_com's getwayapi/HttpServer listens to
// (setting SYSCONF_GATEWAY_ONLINE_FLOW_SERVICE_URL): JSON-RPC 2.0 over HTTP POST. users.getupdate holds the request
// until security clients log in or out (or answers an empty list after a while), users.getall lists the clients
// online now. The clients' logins and logouts at this gateway are put in with POST /client (see handleClient).
// POST /forward stands in for the other system that PAMS forwards the online records to (SYSCONF_GATEWAY_ONLINE_FORWARD_URL).
package stubs.gateway;

import stubs.sso.Json;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/** The gateway on 127.0.0.1:port: /online (JSON-RPC), /client (logins and logouts) and /forward (records forwarded). */
public class GatewayPeer {
	private final int port;
	private final long holdMillis;
	private HttpServer server;
	/** "ip,port,sn" -> [ip, port, sn, login time ms] of the clients online now */
	private final Map<String, Object[]> online = new LinkedHashMap<String, Object[]>();
	/** events not yet fetched by users.getupdate */
	private final List<Object> events = new ArrayList<Object>();
	/** the online records forwarded to /forward, oldest first */
	private final List<Object> forwarded = new ArrayList<Object>();

	public GatewayPeer(int port) {
		this(port, 20000);
	}

	public GatewayPeer(int port, long holdMillis) {
		this.port = port;
		this.holdMillis = holdMillis;
	}

	public void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/online", this::handleRpc);
		server.createContext("/client", this::handleClient);
		server.createContext("/forward", this::handleForward);
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "gateway-stand-in");
			t.setDaemon(true);
			return t;
		}));
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private void handleRpc(HttpExchange ex) throws IOException {
		Object id = null;
		Object result;
		try {
			Map<String, Object> req = Json.parseObject(body(ex));
			id = req.get("id");
			String method = String.valueOf(req.get("method"));
			if ("users.getupdate".equals(method)) {
				result = takeEvents();
			} else if ("users.getall".equals(method)) {
				result = onlineNow();
			} else {
				send(ex, Json.map("jsonrpc", "2.0", "id", id, "error", Json.map("code", -32601, "message", "Method not found: " + method)));
				return;
			}
		} catch (IllegalArgumentException | IndexOutOfBoundsException e) {
			send(ex, Json.map("jsonrpc", "2.0", "id", id, "error", Json.map("code", -32700, "message", "Parse error: " + e.getMessage())));
			return;
		}
		send(ex, Json.map("jsonrpc", "2.0", "id", id, "result", result));
	}

	/** The events that came since the last call, waiting up to holdMillis for the first one. */
	private synchronized List<Object> takeEvents() {
		long end = System.currentTimeMillis() + holdMillis;
		for (long left = holdMillis; events.isEmpty() && left > 0; left = end - System.currentTimeMillis()) {
			try {
				wait(left);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				break;
			}
		}
		List<Object> taken = new ArrayList<Object>(events);
		events.clear();
		return taken;
	}

	private synchronized List<Object> onlineNow() {
		List<Object> list = new ArrayList<Object>();
		for (Object[] c : online.values()) {
			list.add(Json.map("ip", c[0], "port", c[1], "sn", c[2], "online-time", seconds(c), "uploaded", 0, "downloaded", 0));
		}
		return list;
	}

	/**
	 * POST /client with form fields event (login or logout), sn, ip, port and, for a logout, uploaded and downloaded
	 * (bytes): a security client logs in at the gateway or out of it. A logout of a client not online is refused (409).
	 */
	private void handleClient(HttpExchange ex) throws IOException {
		Map<String, String> p = params(body(ex));
		String event = p.get("event");
		String ip = p.get("ip");
		String sn = p.get("sn");
		int clientPort;
		try {
			clientPort = Integer.parseInt(p.get("port"));
		} catch (NumberFormatException e) {
			send(ex, 400, Json.map("message", "port must be a number"));
			return;
		}
		if (sn == null || sn.isEmpty() || ip == null || ip.isEmpty() || !("login".equals(event) || "logout".equals(event))) {
			send(ex, 400, Json.map("message", "event (login|logout), sn, ip and port are required"));
			return;
		}
		String key = ip + "," + clientPort + "," + sn;
		synchronized (this) {
			if ("login".equals(event)) {
				online.put(key, new Object[] {ip, clientPort, sn, System.currentTimeMillis()});
				events.add(Json.map("event", "user.login", "type", 1, "message", Json.map("ip", ip, "sn", sn, "port", clientPort)));
			} else {
				Object[] c = online.remove(key);
				if (c == null) {
					send(ex, 409, Json.map("message", "not online: " + key));
					return;
				}
				events.add(Json.map("event", "user.logout", "type", 1, "message", Json.map("ip", ip, "sn", sn,
						"online-time", seconds(c), "uploaded", number(p.get("uploaded")), "downloaded", number(p.get("downloaded")),
						"port", clientPort)));
			}
			notifyAll();
		}
		send(ex, 200, Json.map("message", "ok", "online", online.size()));
	}

	/**
	 * POST /forward with a JSON record or list of records (empty when PAMS only asks for the online state): the other
	 * system keeps them and answers how many it holds. A body that is not JSON is refused (400).
	 */
	private void handleForward(HttpExchange ex) throws IOException {
		String body = body(ex).trim();
		Object records;
		try {
			records = body.isEmpty() ? new ArrayList<Object>() : Json.parse(body);
		} catch (IllegalArgumentException | IndexOutOfBoundsException e) {
			send(ex, 400, Json.map("message", "not JSON: " + e.getMessage()));
			return;
		}
		int held;
		synchronized (this) {
			if (records instanceof List) {
				forwarded.addAll((List<?>) records);
			} else {
				forwarded.add(records);
			}
			held = forwarded.size();
		}
		send(ex, 200, Json.map("message", "ok", "received", held));
	}

	private static int seconds(Object[] client) {
		return (int) ((System.currentTimeMillis() - (Long) client[3]) / 1000);
	}

	private static int number(String s) {
		try {
			return s == null ? 0 : Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String body(HttpExchange ex) throws IOException {
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	private static Map<String, String> params(String form) throws IOException {
		Map<String, String> m = new HashMap<String, String>();
		for (String part : form.split("&")) {
			int eq = part.indexOf('=');
			if (eq > 0) m.put(URLDecoder.decode(part.substring(0, eq), "UTF-8"), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
		}
		return m;
	}

	private static void send(HttpExchange ex, Object json) throws IOException {
		send(ex, 200, json);
	}

	private static void send(HttpExchange ex, int status, Object json) throws IOException {
		byte[] b = Json.write(json).getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		ex.sendResponseHeaders(status, b.length);
		OutputStream out = ex.getResponseBody();
		out.write(b);
		out.close();
	}
}
