// Stand-in for the cascade monitoring platform's terminalReport SOAP service (namespace http://www.ralvalor.com/xsd)
// that PAMS reports card issuing and revoking to through webservice/client/CommonCascadeClient: it checks and keeps
// each reported terminal record in memory.
package stubs.cascade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

import stubs.soap.SoapServer;

/**
 * Answers one return per reported record: "1" accepted, "0" refused (no card id, serial number, person code or
 * department code, or an operation other than 0 issue, 1 revoke, 2 change).
 */
public class CascadeServer extends SoapServer {

	private final List<Map<String, String>> records = new ArrayList<Map<String, String>>();

	public CascadeServer(int port) {
		super(port);
	}

	public static void main(String[] args) throws Exception {
		new CascadeServer(args.length > 0 ? Integer.parseInt(args[0]) : 18083).start();
	}

	/** The records accepted so far. */
	public synchronized List<Map<String, String>> getRecords() {
		return new ArrayList<Map<String, String>>(records);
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
			if (ok) {
				records.add(r);
			}
			out.append("<ns:return>").append(ok ? "1" : "0").append("</ns:return>");
		}
		return out.append("</ns:terminalReportResponse>").toString();
	}

	private static boolean blank(String s) {
		return s == null || s.isEmpty() || "null".equals(s);
	}
}
