// Base of the stand-ins for the outside SOAP servers PAMS calls (the -D certificate gateway, enaas, the cascade
// monitor): a small HTTP server on this machine (JDK com.sun.net.httpserver) that reads a SOAP 1.1 request, hands
// the operation element to the subclass and writes the answer back in an envelope.
package stubs.soap;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public abstract class SoapServer {

	public static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";

	private final int port;

	private HttpServer server;

	protected SoapServer(int port) {
		this.port = port;
	}

	/** Starts listening on localhost:port (every path answers). */
	public synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	public int getPort() {
		return server != null ? server.getAddress().getPort() : port;
	}

	/**
	 * Answers one operation.
	 * @param op the operation element (first child of the SOAP body)
	 * @return the XML of the answer element, placed in the SOAP body
	 */
	protected abstract String answer(Element op) throws Exception;

	private void handle(HttpExchange ex) throws IOException {
		int status = 200;
		String body;
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			Element env = f.newDocumentBuilder().parse(new ByteArrayInputStream(readAll(ex))).getDocumentElement();
			Element soapBody = children(env).stream().filter(e -> "Body".equals(e.getLocalName())).findFirst()
					.orElseThrow(() -> new IllegalArgumentException("no SOAP body"));
			body = answer(children(soapBody).get(0));
		} catch (Exception e) {
			status = 500;
			body = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + xml(String.valueOf(e.getMessage()))
					+ "</faultstring></soap:Fault>";
		}
		byte[] out = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><soap:Envelope xmlns:soap=\"" + SOAP_NS + "\"><soap:Body>"
				+ body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
		ex.sendResponseHeaders(status, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	private static byte[] readAll(HttpExchange ex) throws IOException {
		java.io.ByteArrayOutputStream b = new java.io.ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = ex.getRequestBody().read(buf)) > 0;) {
			b.write(buf, 0, n);
		}
		return b.toByteArray();
	}

	/** The element children of an element, in order. */
	protected static List<Element> children(Element e) {
		List<Element> list = new ArrayList<Element>();
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				list.add((Element) n);
			}
		}
		return list;
	}

	/** The texts of the operation's parameters (in0, in1, ... in order), blank as null-free "". */
	protected static List<String> params(Element op) {
		List<String> list = new ArrayList<String>();
		for (Element p : children(op)) {
			list.add(p.getTextContent().trim());
		}
		return list;
	}

	protected static String xml(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
