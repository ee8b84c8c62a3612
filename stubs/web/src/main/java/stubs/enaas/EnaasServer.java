// Stand-in for the enaas unified identity-authentication SOAP service (namespace http://enaas.ralvalor.com/EnaasService)
// that PAMS calls through webservice/client/EnaasClient: it takes persons to authenticate, card notices and deletions,
// keeps them in memory, and (when a callback address is set) tells PAMS the result through approveResultNotify.
package stubs.enaas;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

import stubs.soap.SoapServer;

/**
 * Answers: version, flag ("1" done, "2" refused) and a description.
 */
public class EnaasServer extends SoapServer {

	private static final String NS = "http://enaas.ralvalor.com/EnaasService";

	/** Authenticated persons by enaas user id: whether their card is written. */
	private final Map<String, Boolean> persons = new HashMap<String, Boolean>();

	private final String callbackUrl;

	/**
	 * @param port port on localhost
	 * @param callbackUrl PAMS's enaas web service address for approveResultNotify, or null for none
	 */
	public EnaasServer(int port, String callbackUrl) {
		super(port);
		this.callbackUrl = callbackUrl;
	}

	@Override
	protected synchronized String answer(Element op) throws Exception {
		String name = op.getLocalName();
		List<String> p = params(op);
		String[] rst = call(name, p);
		return "<ns1:" + name + "Response xmlns:ns1=\"" + NS + "\"><ns1:out><ns1:string>" + xml(p.get(0))
				+ "</ns1:string><ns1:string>" + rst[0] + "</ns1:string><ns1:string>" + xml(rst[1])
				+ "</ns1:string></ns1:out></ns1:" + name + "Response>";
	}

	private String[] call(String op, List<String> p) {
		switch (op) {
		case "approvePersonInfo": // version, userId, name, code, mobile, identifier, cardType, sysId
		case "approvePersonInfoV2": // ..., raId
			if (p.get(7).isEmpty()) {
				return new String[] {"2", "系统编号为空"};
			}
			if (p.get(1).isEmpty() || p.get(2).isEmpty() || !p.get(5).matches("\\d{17}[\\dXx]")) {
				return new String[] {"2", "用户ID、姓名或身份证号有误"};
			}
			persons.put(p.get(1), Boolean.FALSE);
			notifyResult(p.get(0), p.get(1));
			return new String[] {"1", "提交成功"};
		case "cardNotify": // version, userId, sysId
			if (!persons.containsKey(p.get(1))) {
				return new String[] {"2", "用户不存在"};
			}
			persons.put(p.get(1), Boolean.TRUE);
			return new String[] {"1", "写卡通知成功"};
		case "personDeleteNotify": // version, userId, sysId
			return persons.remove(p.get(1)) == null ? new String[] {"2", "用户不存在"} : new String[] {"1", "删除成功"};
		default:
			throw new IllegalArgumentException("unknown operation " + op);
		}
	}

	/** Tells PAMS, after answering, that the person passed authentication. */
	private void notifyResult(final String version, final String userId) {
		if (callbackUrl == null) {
			return;
		}
		new Thread(() -> {
			try {
				Thread.sleep(500);
				String ns = "http://service.webservice.pams.ralvalor.com/";
				String body = "<soapenv:Envelope xmlns:soapenv=\"" + SOAP_NS + "\" xmlns:s=\"" + ns + "\"><soapenv:Body>"
						+ "<s:approveResultNotify><s:in0>" + xml(version) + "</s:in0><s:in1>" + xml(userId)
						+ "</s:in1><s:in2>1</s:in2><s:in3>认证通过</s:in3></s:approveResultNotify></soapenv:Body></soapenv:Envelope>";
				HttpURLConnection c = (HttpURLConnection) new URL(callbackUrl).openConnection();
				c.setDoOutput(true);
				c.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
				try (OutputStream os = c.getOutputStream()) {
					os.write(body.getBytes(StandardCharsets.UTF_8));
				}
				c.getResponseCode();
				c.disconnect();
			} catch (Exception e) {
				System.err.println("enaas stand-in: approveResultNotify to " + callbackUrl + " failed: " + e);
			}
		}, "enaas-notify").start();
	}
}
