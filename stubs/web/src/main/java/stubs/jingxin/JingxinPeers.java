// Stand-in for the outside servers that PAMS's pams.function.jingxin packages (jxgl, moments) call:
// the 警信 (Jingxin) message server JXMS (JSON-RPC, JXMS_SERVER_URL), its service-number server
// (REST, JXMS_SERVICE_NO_URL), the subscription-centre RSS image upload (RSS_SERVER_URL) and the
// FileAgent file server (FILE_AGENT_URL, FA_SERVER_URL + FA_DOWNLOAD). One small HTTP server on this
// machine serves them under /jxms, /jxsp, /rss and /fileagent, keeping what it is sent in memory;
// 001_com/src/main/resources/sql/80_jingxin.sql points those settings here.
package stubs.jingxin;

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
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Starts the stand-ins on 127.0.0.1, port {@code pams.jingxin.port} (18087 unless set, or the first argument).
 * {@link #start()} is idempotent; {@link #main} keeps them running.
 */
public final class JingxinPeers {
	private static HttpServer server;
	/** Files of the FileAgent and images of the RSS upload, by file id / image UUID. */
	static final Map<String, byte[]> FILES = new ConcurrentHashMap<String, byte[]>();

	private JingxinPeers() {
	}

	public static synchronized void start(int port) throws IOException {
		if (server != null) return;
		HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		s.createContext("/jxms", new JxmsPeer()::handle);
		s.createContext("/jxsp", new ServiceNoPeer()::handle);
		s.createContext("/rss", JingxinPeers::rss);
		s.createContext("/fileagent", JingxinPeers::fileAgent);
		s.setExecutor(Executors.newCachedThreadPool());
		s.start();
		server = s;
	}

	public static void start() throws IOException {
		start(Integer.getInteger("pams.jingxin.port", 18087));
	}

	public static synchronized void stop() {
		if (server != null) server.stop(0);
		server = null;
	}

	public static void main(String[] args) throws Exception {
		start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("pams.jingxin.port", 18087));
		System.out.println("Jingxin stand-ins on http://127.0.0.1:" + server.getAddress().getPort() + "/{jxms,jxsp,rss,fileagent}");
		Thread.currentThread().join();
	}

	/** FileAgent: .../FileUpload (xmlData header names the FileID, body is the file), .../FileBreakDownload, .../download (form fileId). */
	private static void fileAgent(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String xml = ex.getRequestHeaders().getFirst("xmlData");
		byte[] body = read(ex.getRequestBody());
		if (path.endsWith("/FileUpload")) {
			String id = tag(xml, "FileID");
			if (id != null) FILES.put(id, body);
			ex.getResponseHeaders().set("xmlData", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Root><Code>" + (id == null ? "01" : "00")
					+ "</Code><FileID>" + (id == null ? "" : id) + "</FileID></Root>");
			send(ex, 200, "text/plain", new byte[0]);
			return;
		}
		String id = path.endsWith("/download") ? form(ex, body).get("fileId") : tag(xml, "FileID");
		if (id == null) id = tag(xml, "FileID");
		byte[] file = id == null ? null : FILES.get(id);
		if (file == null) send(ex, 404, "text/plain", ("no file " + id).getBytes(StandardCharsets.UTF_8));
		else send(ex, 200, "application/octet-stream", file);
	}

	/** RSS: POST /rss/uploadImg.do (multipart, file part "img") stores the image; GET /rss/img/{uuid} gives it back. */
	private static void rss(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		if (path.startsWith("/rss/img/")) {
			byte[] img = FILES.get(path.substring("/rss/img/".length()));
			if (img == null) send(ex, 404, "text/plain", new byte[0]);
			else send(ex, 200, "image/png", img);
			return;
		}
		byte[] img = multipartFile(ex, read(ex.getRequestBody()), "img");
		Map<String, Object> r = new HashMap<String, Object>();
		if (img == null || img.length == 0) {
			r.put("imgUrl", "");
			r.put("imgUUID", "");
			r.put("message", "没有上传图片(img)");
			r.put("success", false);
		} else {
			String uuid = UUID.randomUUID().toString().replace("-", "");
			FILES.put(uuid, img);
			r.put("imgUrl", "http://" + ex.getRequestHeaders().getFirst("Host") + "/rss/img/" + uuid);
			r.put("imgUUID", uuid);
			r.put("message", "上传成功");
			r.put("success", true);
		}
		send(ex, 200, "application/json;charset=UTF-8", stubs.sso.Json.write(r).getBytes(StandardCharsets.UTF_8));
	}

	/** The bytes of the named file part of a multipart/form-data body, or null. */
	static byte[] multipartFile(HttpExchange ex, byte[] body, String name) {
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		int b = type == null ? -1 : type.indexOf("boundary=");
		if (b < 0) return null;
		String boundary = "--" + type.substring(b + 9).replace("\"", "").trim();
		String all = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : all.split(Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			if (head > 0 && part.substring(0, head).contains("name=\"" + name + "\"")) {
				String data = part.substring(head + 4);
				if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
				return data.getBytes(StandardCharsets.ISO_8859_1);
			}
		}
		return null;
	}

	static String tag(String xml, String tag) {
		if (xml == null) return null;
		Matcher m = Pattern.compile("<" + tag + ">([^<]*)</" + tag + ">").matcher(xml);
		return m.find() && !m.group(1).isEmpty() ? m.group(1) : null;
	}

	/** The query-string parameters and those of a form body. */
	static Map<String, String> form(HttpExchange ex, byte[] body) throws IOException {
		Map<String, String> m = new HashMap<String, String>();
		String q = ex.getRequestURI().getRawQuery();
		for (String part : ((q == null ? "" : q) + "&" + new String(body, StandardCharsets.UTF_8)).split("&")) {
			int eq = part.indexOf('=');
			if (eq > 0) m.put(URLDecoder.decode(part.substring(0, eq), "UTF-8"), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
		}
		return m;
	}

	static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
		return out.toByteArray();
	}

	static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
		OutputStream out = ex.getResponseBody();
		out.write(b);
		out.close();
	}
}
