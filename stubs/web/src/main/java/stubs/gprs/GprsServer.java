// Stand-in for the GPRS terminal gateway's Axis SOAP service (setting gprsServerUrl) that PAMS's
// bims/service/impl/OnlineUserServiceImpl calls to force a police terminal off line: forceDisconnect(policeNumber,
// offLine, reason) answering 0 done, 101 bad parameters, 102 no session for that police number.
package stubs.gprs;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.w3c.dom.Element;

import stubs.soap.SoapServer;

/**
 * The gateway holds a session for each police number whose terminal came in through it; no terminal connects to
 * this stand-in, so every police number counts as connected until it is forced off line here once.
 */
public class GprsServer extends SoapServer {

	private final Set<String> disconnected = new HashSet<String>();

	public GprsServer(int port) {
		super(port);
	}

	@Override
	protected synchronized String answer(Element op) {
		if (!"forceDisconnect".equals(op.getLocalName())) {
			throw new IllegalArgumentException("unknown operation " + op.getLocalName());
		}
		List<String> p = new ArrayList<String>();
		for (Element e : children(op)) {
			p.add(value(op, e));
		}
		int code;
		if (p.size() < 3 || p.get(0).isEmpty() || !p.get(1).matches("true|false")) {
			code = 101;
		} else {
			code = disconnected.add(p.get(0)) ? 0 : 102;
		}
		return "<ns:forceDisconnectResponse xmlns:ns=\"urn:gprs\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
				+ " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><forceDisconnectReturn xsi:type=\"xsd:int\">" + code
				+ "</forceDisconnectReturn></ns:forceDisconnectResponse>";
	}

	/** A parameter's text; Axis sends a Boolean as href="#idN" to a multiRef element beside the operation. */
	private static String value(Element op, Element param) {
		String href = param.getAttribute("href");
		if (href.startsWith("#")) {
			for (Element e : children((Element) op.getParentNode())) {
				if (href.substring(1).equals(e.getAttribute("id"))) {
					return e.getTextContent().trim();
				}
			}
		}
		return param.getTextContent().trim();
	}
}
