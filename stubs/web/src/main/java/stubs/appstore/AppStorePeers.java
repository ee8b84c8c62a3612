// Stand-in for the outside servers that the app, acms, adms, accredit, rsms, tims and portals packages of PAMS call:
// the app store half of the development platform (MDP_SERVER_URL), the unified app grant service (UAS_SERVER_URL),
// the resource platform (prs_url) and the message push server (msgpush_url), and the development platform's system
// configuration (MDP_SERVER_URL + /syms/sysconfig/). They are served by the stand-in
// HTTP server of stubs.sso.Peers (port 18085), which calls register; the settings are in 10_syms.sql.
package stubs.appstore;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import stubs.sso.Json;

/** Registers the stand-ins on a server and holds the request helpers they share. */
public final class AppStorePeers {

	private AppStorePeers() {
	}

	/** Adds /mdp/(app store paths), /mdp/appApi and /mdp/mamApi, /mdp/syms/sysconfig/, /uas/, /prs/ and /push to the server. */
	public static void register(HttpServer s) {
		MdpAppStorePeer mdp = new MdpAppStorePeer();
		for (String p : MdpAppStorePeer.PREFIXES) {
			s.createContext("/mdp" + p, mdp);
		}
		UasPeer uas = new UasPeer(mdp);
		MamApiPeer api = new MamApiPeer(mdp, uas);
		s.createContext("/mdp/appApi", api);
		s.createContext("/mdp/mamApi", api);
		s.createContext("/mdp/syms/sysconfig/", new MdpSysConfigPeer());
		s.createContext("/uas/", uas);
		s.createContext("/prs/", new PrsPeer());
		s.createContext("/push", new PushPeer());
	}

	/** A request: the path below the peer's prefix and the parameters of the query, a form body or a JSON body. */
	static final class Req {
		final String path;
		final String body;
		final Map<String, String> p = new LinkedHashMap<String, String>();

		Req(HttpExchange ex, String prefix) throws IOException {
			String full = ex.getRequestURI().getPath();
			path = full.startsWith(prefix) ? full.substring(prefix.length()) : full;
			InputStream in = ex.getRequestBody();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
			body = new String(out.toByteArray(), StandardCharsets.UTF_8);
			form(ex.getRequestURI().getRawQuery());
			if (body.trim().startsWith("{")) {
				try {
					for (Map.Entry<String, Object> e : Json.parseObject(body.trim()).entrySet()) {
						if (e.getValue() != null) p.put(e.getKey(), str(e.getValue()));
					}
				} catch (IllegalArgumentException e) {
					// not JSON after all: no parameters from the body
				}
			} else {
				form(body);
			}
		}

		private void form(String s) throws IOException {
			if (s == null) return;
			for (String part : s.split("&")) {
				int eq = part.indexOf('=');
				if (eq > 0) p.put(URLDecoder.decode(part.substring(0, eq), "UTF-8"), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
			}
		}

		/** The parameter, or null when it is missing, empty or the text "null". */
		String get(String k) {
			String v = p.get(k);
			return v == null || v.trim().isEmpty() || "null".equals(v) ? null : v.trim();
		}
	}

	static String str(Object o) {
		return o == null ? null : o instanceof Double && (Double) o == Math.floor((Double) o) ? String.valueOf(((Double) o).longValue()) : o.toString();
	}

	static String id() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	static void send(HttpExchange ex, Object json) throws IOException {
		byte[] b = Json.write(json).getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		ex.sendResponseHeaders(200, b.length);
		OutputStream out = ex.getResponseBody();
		out.write(b);
		out.close();
	}

	/**
	 * Runs the statement with its parameters on the database that the platform shares with PAMS (the web app's
	 * jdbc.properties, or -Djdbc.url): a query gives its first row (null when there is none), an update null.
	 */
	static Object[] sql(String sql, Object... args) {
		Properties db = new Properties();
		try (InputStream in = AppStorePeers.class.getResourceAsStream("/jdbc.properties")) {
			if (in != null) db.load(in);
			try (Connection c = DriverManager.getConnection(System.getProperty("jdbc.url", db.getProperty("jdbc.url")),
					db.getProperty("jdbc.username"), db.getProperty("jdbc.password"));
					PreparedStatement ps = c.prepareStatement(sql)) {
				for (int i = 0; i < args.length; i++) ps.setObject(i + 1, args[i]);
				if (!ps.execute()) return null;
				ResultSet rs = ps.getResultSet();
				if (!rs.next()) return null;
				Object[] row = new Object[rs.getMetaData().getColumnCount()];
				for (int i = 0; i < row.length; i++) row[i] = rs.getObject(i + 1);
				return row;
			}
		} catch (IOException | SQLException e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
	}

	/** The development platform's answer: state "1" with data, or state "0" with the reason as data. */
	static Map<String, Object> ok(Object data) {
		return Json.map("type", "json", "state", "1", "data", data);
	}

	static Map<String, Object> fail(String why) {
		return Json.map("type", "json", "state", "0", "data", why);
	}

	/** One page of the rows (page from 1; rows 10 when not given) in the development platform's list form. */
	static Map<String, Object> page(List<? extends Object> all, Req r) {
		int rows = num(r.get("rows"), 10);
		int page = Math.max(1, num(r.get("page"), 1));
		int from = Math.min(all.size(), (page - 1) * rows);
		List<Object> data = new ArrayList<Object>(all.subList(from, Math.min(all.size(), from + rows)));
		// data comes last, as the platform writes it (PAMS renames "data" to "rows" in the text it passes on)
		return Json.map("type", "json", "state", "1", "page", page, "rows", rows, "total", all.size(),
				"pageCount", (all.size() + rows - 1) / rows, "data", data);
	}

	/** The time (epoch ms) as yyyy-MM-dd HH:mm:ss. */
	static String day(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(time));
	}

	static int num(String s, int dflt) {
		try {
			return s == null ? dflt : Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return dflt;
		}
	}

	/** Whether the text holds the key word (no key word: yes). */
	static boolean like(Object text, String key) {
		return key == null || (text != null && text.toString().contains(key));
	}

	/** Whether the time (epoch ms) lies within the days from and to (yyyy-MM-dd, either may be null). */
	static boolean within(Object time, String from, String to) {
		try {
			long t = time instanceof Number ? ((Number) time).longValue() : 0;
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
			return (from == null || t >= f.parse(from.substring(0, 10)).getTime())
					&& (to == null || t < f.parse(to.substring(0, 10)).getTime() + 86400000L);
		} catch (ParseException | StringIndexOutOfBoundsException e) {
			return false;
		}
	}

	/** Copies the named parameters that are given into the map. */
	static void copy(Req r, Map<String, Object> m, String... keys) {
		for (String k : keys) {
			if (r.get(k) != null) m.put(k, r.get(k));
		}
	}
}
