// Stand-in for the cascade monitoring platform's terminalReport SOAP service (namespace http://www.ralvalor.com/xsd)
// that PAMS reports card issuing and revoking to through webservice/client/CommonCascadeClient: it checks each
// reported terminal record.
package stubs.cascade;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;

import stubs.soap.SoapServer;

/**
 * Answers one return per reported record: "1" accepted, "0" refused (no card id, serial number, person code or
 * department code, or an operation other than 0 issue, 1 revoke, 2 change).
 */
public class CascadeServer extends SoapServer {

	public CascadeServer(int port) {
		super(port);
	}

	@Override
	protected synchronized String answer(Element op) {
		if (!"terminalReport".equals(op.getLocalName())) {
			throw new IllegalArgumentException("unknown operation " + op.getLocalName());
		}
		StringBuilder out = new StringBuilder("<ns:terminalReportResponse xmlns:ns=\"http://www.ralvalor.com/xsd\">");
		for (Element bean : children(op)) {
			Map<String, String> r = new HashMap<String, String>();
			for (Element f : children(bean)) {
				r.put(f.getLocalName(), f.getTextContent().trim());
			}
			boolean ok = !blank(r.get("cardId")) && !blank(r.get("sn")) && !blank(r.get("code"))
					&& !blank(r.get("deptCode")) && String.valueOf(r.get("operation")).matches("[012]");
			out.append("<ns:return>").append(ok ? "1" : "0").append("</ns:return>");
		}
		return out.append("</ns:terminalReportResponse>").toString();
	}

	private static boolean blank(String s) {
		return s == null || s.isEmpty() || "null".equals(s);
	}
}
