/*
 * Calls the SOAP services in process. A single CXFServlet is created and initialised with the root
 * context's servlet context; call() posts a hand-built SOAP 1.1 envelope to it and returns the
 * text of the first return element. The tests cover terminal login, online state and password
 * changes for admin, the card checks of clientVerify, the approval notice, and department and
 * person sync. The password test sets the admin password back in a finally block, because the
 * login tests depend on it.
 */
package com.ralvalor.pams.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralvalor.pams.WebAppTest;
import com.ralvalor.pams.bims.service.UserManageService;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.cxf.transport.servlet.CXFServlet;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.web.util.HtmlUtils;

/** The SOAP services published under /services by the CXFServlet of web.xml with spring/cxf.xml. */
public class WebServiceTest extends WebAppTest {

	/**
	 * Namespace of the pams services; call() also binds it to the prefix p, which parameters can
	 * use, as the approval notice does.
	 */
	public static final String PAMS = "http://service.webservice.pams.ralvalor.com/";

	private static CXFServlet cxf;

	@BeforeClass
	public static synchronized void startCxf() throws Exception {
		// The servlet is created only if it is not already started, under the init name cxf.
		if (cxf == null) {
			cxf = new CXFServlet();
			cxf.init(new MockServletConfig(rootContext.getServletContext(), "cxf"));
		}
	}

	@Test
	public void terminalLoginAnswersThePersonOrWhyNot() throws Exception {
		// The login document is sent HTML-escaped as the text of loginXml; an empty ErrMsg
		// followed by PoliceID marks a success.
		String answer = requestPower("validateUser", "<loginXml>" + HtmlUtils.htmlEscape(login("admin", "123456")) + "</loginXml>");
		assertTrue(answer, answer.contains("<ErrMsg/><PoliceID>") && answer.contains("<PoliceNum>admin</PoliceNum>"));
		assertTrue(requestPower("validateUser", "<loginXml>" + HtmlUtils.htmlEscape(login("admin", "wrong")) + "</loginXml>")
				.contains("<ErrMsg>登录验证失败密码错误，登录失败</ErrMsg>"));
		assertTrue(requestPower("validateUser", "<loginXml>" + HtmlUtils.htmlEscape(login("nobody", "1")) + "</loginXml>")
				.contains("用户不存在"));
		// A Root with no child nodes is refused with the missing-node message.
		assertTrue(requestPower("validateUser", "<loginXml>&lt;Root/&gt;</loginXml>").contains("请求参数缺少节点"));
		// the metering login takes no password
		answer = requestPower("useBillValidateUser", "<loginXml>" + HtmlUtils.htmlEscape(login("admin", "")) + "</loginXml>");
		assertTrue(answer, answer.contains("<PoliceNum>admin</PoliceNum>") && answer.contains("<Password/>"));
	}

	@Test
	public void onlineStateAndPasswordOfTerminalUsers() throws Exception {
		UserManageService users = rootContext.getBean(UserManageService.class);
		assertEquals("00", requestPower("onlineadd", "<jh>admin</jh>"));
		assertNotNull(users.getUserByCode("admin").getClientLoginTime());
		assertEquals("00", requestPower("onlineremove", "<jh>admin</jh>"));
		assertNull(users.getUserByCode("admin").getClientLoginTime());
		assertEquals("记录在线信息失败", requestPower("onlineadd", "<jh>nobody</jh>"));

		// strType 1 is refused, and so is type 0 with a wrong old password.
		assertEquals("只能修改警员的密码", requestPower("pwdUpdate", pwd("new-pass", "1") + "<oldPwd>123456</oldPwd>"));
		assertEquals("原密码错误", requestPower("pwdUpdate", pwd("new-pass", "0") + "<oldPwd>bad</oldPwd>"));
		try {
			// pwdUpdate answers "11" on success, and the new password then logs in;
			// changeUserPassword in the finally block sets it back without the old one.
			assertEquals("11", requestPower("pwdUpdate", pwd("new-pass", "0") + "<oldPwd>123456</oldPwd>"));
			assertTrue(requestPower("validateUser", "<loginXml>" + HtmlUtils.htmlEscape(login("admin", "new-pass")) + "</loginXml>")
					.contains("<ErrMsg/>"));
		} finally {
			assertEquals("11", requestPower("changeUserPassword", pwd("123456", "0")));
		}
	}

	@Test
	public void clientVerifyChecksTheCardOfTheTerminal() throws Exception {
		String b = "http://service.webservices.ralvalor.com/";
		// RequestPowerB takes its parameter in its own namespace b; input without a separator
		// answers "5", and a blank second part answers "1".
		assertEquals("5", call("RequestPowerB", b, "clientVerify", "<b:in0 xmlns:b='" + b + "'>no separator</b:in0>"));
		assertEquals("1", call("RequestPowerB", b, "clientVerify", "<b:in0 xmlns:b='" + b + "'>x; ;imei</b:in0>"));
		// _B_CheckDeivce is 0: no check of the card
		assertEquals("0", call("RequestPowerB", b, "clientVerify", "<b:in0 xmlns:b='" + b + "'>x;8986000000</b:in0>"));
		String a = "http://service.webservice.ralvalor.com/";
		// clientVerifyStr puts its in0 in a different namespace, a, and an unknown card answers
		// "1" with the reason after the colon.
		assertEquals("1:安全TF卡验证失败", call("RequestPowerB", b, "clientVerifyStr", "<a:in0 xmlns:a='" + a + "'>x;unknown-card</a:in0>"));
		assertEquals("5", requestPower("clientVerify", "<in0>x</in0>"));
	}

	@Test
	public void enaasResultAndBaseInfoSynchronisation() throws Exception {
		String in = "<p:in0>1.0</p:in0><p:in1>unknown-user</p:in1><p:in2>1</p:in2><p:in3>ok</p:in3>";
		assertEquals("1.0#1#null", call("EnaasWebService", PAMS, "approveResultNotify", in));

		String answer = call("SynBaseInfoService", PAMS, "depInfoSyn", "<thirdId>t1</thirdId><lastTime>0</lastTime><pageNo>1</pageNo><pageSize>1000</pageSize>");
		assertTrue(answer, answer.contains("根机构") && answer.contains("同步成功"));
		answer = call("SynBaseInfoService", PAMS, "personInfoSyn", "<thirdId>t1</thirdId><lastTime>yesterday</lastTime><pageNo>1</pageNo><pageSize>10</pageSize>");
		// A lastTime that is not a number still gets an answer, and that answer contains the value
		// that was sent.
		assertTrue(answer, answer.contains("yesterday"));
	}

	private static String login(String code, String password) {
		return "<Root><IDType>0</IDType><IDCode>" + code + "</IDCode><Password>" + password + "</Password>"
				+ "<CurrentVersion>1.0</CurrentVersion><Iccid/><Imei/><Imsi/></Root>";
	}

	private static String pwd(String password, String type) {
		return "<strName>admin</strName><strPass>" + password + "</strPass><strType>" + type + "</strType>";
	}

	private static String requestPower(String operation, String parameters) throws Exception {
		return call("RequestPower", PAMS, operation, parameters);
	}

	/** Posts the operation as a SOAP 1.1 request to /pams/services/<service>; gives the text of the answer's "return". */
	public static String call(String service, String ns, String operation, String parameters) throws Exception {
		// Context path, servlet path and path info are set separately, as a servlet container
		// would set them, so the servlet sees /<service> as the path info.
		MockHttpServletRequest request = new MockHttpServletRequest(rootContext.getServletContext(), "POST", "/pams/services/" + service);
		request.setContextPath("/pams");
		request.setServletPath("/services");
		request.setPathInfo("/" + service);
		request.setContentType("text/xml; charset=UTF-8");
		// An empty quoted SOAPAction header is sent, because SOAP 1.1 requests carry one.
		request.addHeader("SOAPAction", "\"\"");
		request.setContent(("<s:Envelope xmlns:s='http://schemas.xmlsoap.org/soap/envelope/' xmlns:p='" + PAMS + "'><s:Body><o:"
				+ operation + " xmlns:o='" + ns + "'>" + parameters + "</o:" + operation + "></s:Body></s:Envelope>").getBytes(StandardCharsets.UTF_8));
		MockHttpServletResponse response = new MockHttpServletResponse();
		cxf.service(request, response);
		String body = response.getContentAsString(StandardCharsets.UTF_8);
		// A status other than 200 fails with the body as the message, so a SOAP fault shows its
		// text.
		assertEquals(body, 200, response.getStatus());
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// The factory is not namespace aware by default, so getElementsByTagName matches the
		// unprefixed return element; if there is no such element, item(0) is null and this line
		// throws.
		return factory.newDocumentBuilder().parse(new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8)))
				.getElementsByTagName("return").item(0).getTextContent();
	}
}
