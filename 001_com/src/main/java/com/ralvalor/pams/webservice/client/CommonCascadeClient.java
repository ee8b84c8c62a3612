/*
 * Builds one SOAP request that carries every terminal record in a list, posts it to a cascade web
 * service and returns the text of each return element in the reply. terminalReport writes the
 * envelope and generateSoapInfo adds one bean fragment per record, with each field value escaped
 * by xmlText. parseTerminalReportSoapInfo then walks the response. HTTP posting, reading the
 * response body, the SAX builder saxb and the SOAP namespace NS_SOAP all come from the inherited
 * WebserviceClient.
 */
package com.ralvalor.pams.webservice.client;

import com.ralvalor.pams.webservice.meta.TerminalBean;

import java.io.StringReader;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpPost;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p><b>通用级联接口</b></p>
 *
 */
public class CommonCascadeClient extends WebserviceClient {

	// 日志对象
	private static final Logger log = LoggerFactory.getLogger(CommonCascadeClient.class);

	// soap报文命名空间
	private static Namespace NS_NS = Namespace.getNamespace("ns", "http://www.ralvalor.com/xsd");

	/**
	 * 终端数据信息上报
	 * @param url 终端数据信息上报webservice地址
	 * @param terminalBeanList 上报的数据信息
	 * @return 返回多条数据信息
	 * @throws Exception
	 */
	public static List<String> terminalReport(String url, List<TerminalBean> terminalBeanList) throws Exception {
		// A null or empty list sends nothing and returns null rather than an empty list, so
		// callers must check for null.
		if(null == terminalBeanList || terminalBeanList.size() <= 0) {
			log.debug("The number of terminal info is 0.");
			return null;
		}
		log.debug("Start report terminal info, the number of terminal info is " + terminalBeanList.size() + ".");
		// The operation name serves twice: as the wrapper element inside the request body, and,
		// with "Response" appended, to find the reply element when parsing.
		String method = "terminalReport";
		try {
			// 构造soap请求
			HttpPost httpPost = getHttpPost(url);

			String soapRequestData = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:xsd=\"http://www.ralvalor.com/xsd\" xmlns:xsd1=\"http://bean.services.ralvalor.com/xsd\">" +
					"<soapenv:Header/>" +
					"<soapenv:Body>" +
					"<xsd:" + method + ">";
			// Records are appended in list order, so two records give two consecutive xsd:bean
			// elements inside one xsd:terminalReport element.
			for (TerminalBean terminal : terminalBeanList) {
				soapRequestData += generateSoapInfo(terminal);
			}
			soapRequestData += "</xsd:" + method + ">" +
					"</soapenv:Body>" +
					"</soapenv:Envelope>";
			log.debug("soapRequestData:" + soapRequestData);

			// 调用webservice并解析返回结果
			return parseTerminalReportSoapInfo(getResponseBody(httpPost, soapRequestData), method);
		} catch (ConnectException e) {
			// 远程地址无法连接（异常信息：Connection refused）
			log.error("Invoke cascade monitor webservice report terminal info error!");
			// Each catch logs and then rethrows the same exception, so callers still see its
			// original type, for example ConnectException when the connection is refused.
			log.error(e.getMessage(), e);
			throw e;
		} catch (HttpResponseException e) {
			// 远程连接错误
			log.error("Invoke cascade monitor webservice report terminal info error!");
			log.error(e.getMessage(), e);
			throw e;
		} catch (Exception e) {
			// 其他异常...
			log.error("Invoke cascade monitor webservice report terminal info error!");
			log.error(e.getMessage(), e);
			throw e;
		}
	}

	/**
	 * 构造单条终端信息的soap片段
	 * @param terminal 上报的数据信息
	 * @return 返回构造的soap信息
	 */
	private static String generateSoapInfo(TerminalBean terminal) {
		// Fields are written in a fixed order under the xsd1 namespace. Each getter value goes
		// through xmlText, so a null field is sent as the text "null" rather than as an empty
		// element.
		String soapInfo = "<xsd:bean>" +
				"<xsd1:areaCode>" + xmlText(terminal.getAreaCode()) + "</xsd1:areaCode>" +
				"<xsd1:cardId>" + xmlText(terminal.getCardId()) + "</xsd1:cardId>" +
				"<xsd1:cardName>" + xmlText(terminal.getCardName()) + "</xsd1:cardName>" +
				"<xsd1:cardType>" + xmlText(terminal.getCardType()) + "</xsd1:cardType>" +
				"<xsd1:cardVersion>" + xmlText(terminal.getCardVersion()) + "</xsd1:cardVersion>" +
				"<xsd1:code>" + xmlText(terminal.getCode()) + "</xsd1:code>" +
				"<xsd1:deptCode>" + xmlText(terminal.getDeptCode()) + "</xsd1:deptCode>" +
				"<xsd1:grade>" + xmlText(terminal.getGrade()) + "</xsd1:grade>" +
				"<xsd1:id>" + xmlText(terminal.getId()) + "</xsd1:id>" +
				"<xsd1:identifier>" + xmlText(terminal.getIdentifier()) + "</xsd1:identifier>" +
				"<xsd1:mmpCode>" + xmlText(terminal.getMmpCode()) + "</xsd1:mmpCode>" +
				"<xsd1:mobile>" + xmlText(terminal.getMobile()) + "</xsd1:mobile>" +
				"<xsd1:name>" + xmlText(terminal.getName()) + "</xsd1:name>" +
				"<xsd1:operation>" + xmlText(terminal.getOperation()) + "</xsd1:operation>" +
				"<xsd1:police>" + xmlText(terminal.getPolice()) + "</xsd1:police>" +
				"<xsd1:sn>" + xmlText(terminal.getSn()) + "</xsd1:sn>" +
				"<xsd1:terminalBand>" + xmlText(terminal.getTerminalBand()) + "</xsd1:terminalBand>" +
				"<xsd1:terminalName>" + xmlText(terminal.getTerminalName()) + "</xsd1:terminalName>" +
				"<xsd1:terminalOs>" + xmlText(terminal.getTerminalOs()) + "</xsd1:terminalOs>" +
				"<xsd1:terminalOutLink>" + xmlText(terminal.getTerminalOutLink()) + "</xsd1:terminalOutLink>" +
				"<xsd1:terminalType>" + xmlText(terminal.getTerminalType()) + "</xsd1:terminalType>" +
				"</xsd:bean>";
		return soapInfo;
	}

	/**
	 * Escapes the three characters that would break element text, so a value a<b&c becomes
	 * a&lt;b&amp;c. String.valueOf turns a null value into "null".
	 */
	private static String xmlText(Object value) {
		String text = String.valueOf(value);
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * 解析返回结果
	 * @param soapInfo 返回信息
	 * @param method 接口名称
	 * @return 返回信息
	 * @throws Exception
	 */
	private static List<String> parseTerminalReportSoapInfo(String soapInfo, String method) throws Exception {
		List<String> list = new ArrayList<String>();
		Document doc = saxb.build(new StringReader(soapInfo));
		Element element;
		log.debug("response soap info:" + soapInfo);
		// The path read is Envelope/Body/terminalReportResponse/return. JDOM getChild returns null
		// for a missing element, so a reply without this path raises NullPointerException, which
		// terminalReport logs and rethrows.
		element = doc.getRootElement().getChild("Body", NS_SOAP);
		element = element.getChild(method + "Response", NS_NS);
		// Results keep document order. A response with no return children yields an empty list.
		List<Element> elementList = element.getChildren("return", NS_NS);
		for (Element e : elementList) {
			String result = new String();
			result = e.getText();
			list.add(result);
		}
		return list;
	}

	/**
	 * Manual run that sends one default TerminalBean to a fixed endpoint and prints each returned
	 * string, each followed by a separator line.
	 */
	public static void main(String[] args) throws Exception {
		String url1 = "http://192.168.12.128:6688/mmp/services/IBasicInfoWs?wsdl";
		List<TerminalBean> terminalBeanList = getTerminalBeanList();
		List<String> objectList1 = terminalReport(url1, terminalBeanList);
		if (objectList1 == null) {
			System.out.println("Invoke cascade monitor webservice report terminal info error!");

		} else {
			for (String string : objectList1) {
				System.out.println(string);
				System.out.println("*************************");

			}
		}
	}

	/**
	 * Holds a single bean built by the no-argument constructor, so every field in the request is
	 * whatever that constructor leaves.
	 */
	private static List<TerminalBean> getTerminalBeanList() {
		List<TerminalBean> list = new ArrayList<TerminalBean>();
		TerminalBean terminalBean = new TerminalBean();
		list.add(terminalBean);
		return list;
	}
}
