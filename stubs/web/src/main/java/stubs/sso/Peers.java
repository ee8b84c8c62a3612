// Stand-in for the outside HTTP servers that the sso, syn, synjly and smcs packages of PAMS call:
// the app platform (MDP), the JLY (金连云) directory, the centralised control (集中管控, SMCS) and the
// DRS data-request service. One small HTTP server on this machine serves them all under their own paths;
// the web app reaches them through its system-config settings (see 001_com/src/main/resources/sql/10_syms.sql).
package stubs.sso;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Starts the stand-in servers on localhost, port {@code pams.peers.port} (18085 unless set):
 * /mdp (app platform), /jly, /smcs and /drs. {@link #start()} is idempotent; {@link #main} keeps them running.
 */
public final class Peers {
	private static HttpServer server;

	private Peers() {
	}

	public static synchronized void start() throws IOException {
		if (server != null) return;
		int port = Integer.getInteger("pams.peers.port", 18085);
		HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		AppPlatformPeer mdp = new AppPlatformPeer();
		s.createContext("/mdp/", mdp);
		s.createContext("/jly/", new JlyPeer());
		s.createContext("/smcs/", new SmcsPeer());
		s.createContext("/drs/", new DrsPeer());
		stubs.appstore.AppStorePeers.register(s); // app store, app grants, resource platform, push server
		s.createContext("/mdp/appManagerControl/delPerson.do", mdp); // a user's deletion, beside the app store's paths
		s.setExecutor(Executors.newCachedThreadPool());
		s.start();
		server = s;
	}

	public static synchronized void stop() {
		if (server != null) server.stop(0);
		server = null;
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("PAMS stand-in servers on 127.0.0.1:" + server.getAddress().getPort());
		Thread.currentThread().join();
	}

	static String body(HttpExchange ex) throws IOException {
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	/** The query-string parameters and, for a form body, the form's. */
	static Map<String, String> params(HttpExchange ex, String body) throws IOException {
		Map<String, String> m = new HashMap<String, String>();
		String q = ex.getRequestURI().getRawQuery();
		for (String part : ((q == null ? "" : q) + "&" + (body.trim().startsWith("{") || body.trim().startsWith("[") ? "" : body)).split("&")) {
			int eq = part.indexOf('=');
			if (eq > 0) {
				m.put(URLDecoder.decode(part.substring(0, eq), "UTF-8"), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
			}
		}
		return m;
	}

	static void send(HttpExchange ex, int status, Object json) throws IOException {
		byte[] b = Json.write(json).getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		ex.sendResponseHeaders(status, b.length);
		OutputStream out = ex.getResponseBody();
		out.write(b);
		out.close();
	}

	static String str(Object o) {
		return o == null ? null : o.toString();
	}

	static boolean blank(String s) {
		return s == null || s.trim().isEmpty();
	}
}
