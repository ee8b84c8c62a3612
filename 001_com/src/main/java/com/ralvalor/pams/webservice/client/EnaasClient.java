/*
 * Sends person and card notifications to an Enaas web service as hand-built SOAP requests and
 * turns each reply into an EnaasResponse. Each public method builds the envelope for one operation
 * with escaped in0..inN arguments and posts it through the inherited getHttpPost and
 * getResponseBody. It passes the reply and the operation name to parseSoapInfo, which reads
 * version, flag and description from the response. Any exception in building, sending or parsing
 * is logged and turned into a null return, so callers must test for null rather than catch.
 */
package com.ralvalor.pams.webservice.client;

import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.enaas.bean.EnaasResponse;

import java.io.StringReader;
import java.util.List;

import org.apache.http.client.methods.HttpPost;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>enaas接口</p>
 *
 */
public class EnaasClient extends WebserviceClient {

	// 日志对象
	private static final Logger log = LoggerFactory.getLogger(EnaasClient.class);

	// soap报文命名空间
	private static Namespace NS_NS1 = Namespace.getNamespace("ns1", "http://enaas.ralvalor.com/EnaasService");

	/**
	 * 上报人员信息
	 * @param url webservice地址
	 * @param version 版本号
	 * @param sysId 系统编号
	 * @param deviceId 硬件终端唯一标识
	 * @param name 姓名
	 * @param code
	 * @param mobile 业务办理人手机号码
	 * @param identifier 业务办理人身份证号码
	 * @param cardType 证件类型
	 * @return 返回操作对象，异常时返回null
	 */
	public static EnaasResponse approvePersonInfo(String url, String version, String sysId, String deviceId, String name, String code, String mobile, 
			String identifier, String cardType) {
		try {
			// 构造soap请求
			HttpPost httpPost = getHttpPost(url);

			// Argument positions do not follow the Java parameter order. version, deviceId, name,
			// code, mobile, identifier and cardType fill in0 to in6, while sysId, the second value
			// parameter, is sent last as in7.
			String soapRequestData = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:ena=\"http://enaas.ralvalor.com/EnaasService\">" +
				   "<soapenv:Header/>" +
				   "<soapenv:Body>" +
				   "<ena:approvePersonInfo>" +
				   "<ena:in0>" + xmlText(version) + "</ena:in0>" +
				   "<ena:in1>" + xmlText(deviceId) + "</ena:in1>" +
				   "<ena:in2>" + xmlText(name) + "</ena:in2>" +
				   "<ena:in3>" + xmlText(code) + "</ena:in3>" +
				   "<ena:in4>" + xmlText(mobile) + "</ena:in4>" +
				   "<ena:in5>" + xmlText(identifier) + "</ena:in5>" +
				   "<ena:in6>" + xmlText(cardType) + "</ena:in6>" +
				   "<ena:in7>" + xmlText(sysId) + "</ena:in7>" +
				   "</ena:approvePersonInfo>" +
				   "</soapenv:Body>" +
				   "</soapenv:Envelope>";
			log.debug("soapRequestData:" + soapRequestData); 

			// 调用webservice并解析返回结果
			return parseSoapInfo(getResponseBody(httpPost, soapRequestData), "approvePersonInfo");
		} catch (Exception e) {
			// 其他异常...
			log.error("Invoke new sqy42-d webservice query gateway device cert error!");
			log.error(e.getMessage(), e);
			return null;
		}
	}
	
	/**
	 * Sends the same request as approvePersonInfo under the operation approvePersonInfoV2, with
	 * raId appended as in8. All other positions are unchanged.
	 */
	public static EnaasResponse approvePersonInfoV2(String url, String version, String sysId, String deviceId, String name, 
			String code, String mobile, String identifier, String cardType, String raId) {
		try {
			// 构造soap请求
			HttpPost httpPost = getHttpPost(url);
			
			String soapRequestData = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:ena=\"http://enaas.ralvalor.com/EnaasService\">" +
					   "<soapenv:Header/>" +
					   "<soapenv:Body>" +
					   "<ena:approvePersonInfoV2>" +
					   "<ena:in0>" + xmlText(version) + "</ena:in0>" +
					   "<ena:in1>" + xmlText(deviceId) + "</ena:in1>" +
					   "<ena:in2>" + xmlText(name) + "</ena:in2>" +
					   "<ena:in3>" + xmlText(code) + "</ena:in3>" +
					   "<ena:in4>" + xmlText(mobile) + "</ena:in4>" +
					   "<ena:in5>" + xmlText(identifier) + "</ena:in5>" +
					   "<ena:in6>" + xmlText(cardType) + "</ena:in6>" +
					   "<ena:in7>" + xmlText(sysId) + "</ena:in7>" +
					   "<ena:in8>" + xmlText(raId) + "</ena:in8>" +
					   "</ena:approvePersonInfoV2>" +
					   "</soapenv:Body>" +
					   "</soapenv:Envelope>";
			log.debug("soapRequestData:" + soapRequestData); 
			
			// 调用webservice并解析返回结果
			return parseSoapInfo(getResponseBody(httpPost, soapRequestData), "approvePersonInfoV2");
		} catch (Exception e) {
			// 其他异常...
			log.error("Invoke new sqy42-d webservice query gateway device cert error!");
			log.error(e.getMessage(), e);
			return null;
		}
	}
	
	/**
	 * 卡状态通知
	 * @param url
	 * @param version
	 * @param sysId
	 * @param deviceId
	 * @return 返回操作对象，异常时返回null
	 */
	public static EnaasResponse cardNotify(String url, String version, String sysId, String deviceId) {
		log.info("enaas cardNotify.......");
		try {
			// 构造soap请求
			HttpPost httpPost = getHttpPost(url);
			
			// Sends three values: version as in0, deviceId as in1 and sysId as in2.
			String soapRequestData = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:ena=\"http://enaas.ralvalor.com/EnaasService\">" +
					   "<soapenv:Header/>" +
					   "<soapenv:Body>" +
					   "<ena:cardNotify>" +
					   "<ena:in0>" + xmlText(version) + "</ena:in0>" +
					   "<ena:in1>" + xmlText(deviceId) + "</ena:in1>" +
					   "<ena:in2>" + xmlText(sysId) + "</ena:in2>" +
					   "</ena:cardNotify>" +
					   "</soapenv:Body>" +
					   "</soapenv:Envelope>";
			log.debug("soapRequestData:" + soapRequestData); 
			
			// 调用webservice并解析返回结果
			return parseSoapInfo(getResponseBody(httpPost, soapRequestData), "cardNotify");
		} catch (Exception e) {
			// 其他异常...
			log.error("Invoke new sqy42-d webservice query gateway device cert error!");
			log.error(e.getMessage(), e);
			return null;
		}
	}
	
	/**
	 * 人员删除通知
	 * @param url
	 * @param version
	 * @param sysId
	 * @param deviceId
	 * @return 返回操作对象，异常时返回null
	 */
	public static EnaasResponse personDeleteNotify(String url, String version, String sysId, String deviceId) {
		log.info("enaas personDeleteNotify.......");
		try {
			// 构造soap请求
			HttpPost httpPost = getHttpPost(url);

			// Uses the same three-value layout as cardNotify, so only the operation name differs
			// between the two requests.
			String soapRequestData = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:ena=\"http://enaas.ralvalor.com/EnaasService\">" +
				   "<soapenv:Header/>" +
				   "<soapenv:Body>" +
				   "<ena:personDeleteNotify>" +
				   "<ena:in0>" + xmlText(version) + "</ena:in0>" +
				   "<ena:in1>" + xmlText(deviceId) + "</ena:in1>" +
				   "<ena:in2>" + xmlText(sysId) + "</ena:in2>" +
				   "</ena:personDeleteNotify>" +
				   "</soapenv:Body>" +
				   "</soapenv:Envelope>";
			log.debug("soapRequestData:" + soapRequestData);

			// 调用webservice并解析返回结果
			return parseSoapInfo(getResponseBody(httpPost, soapRequestData), "personDeleteNotify");
		} catch (Exception e) {
			// 其他异常...
			log.error("Invoke new sqy42-d webservice query gateway device cert error!");
			log.error(e.getMessage(), e);
			return null;
		}
	}

	/**
	 * 解析返回结果
	 * @param soapInfo 返回信息
	 * @param method 接口名称
	 * @return 返回信息
	 * @throws Exception 解析异常
	 */
	private static EnaasResponse parseSoapInfo(String soapInfo, String method) throws Exception {
		EnaasResponse response = new EnaasResponse();
		Document doc = saxb.build(new StringReader(soapInfo));
		Element element;
		log.debug("response soap info:" + soapInfo); 
		// The path read is Envelope/Body/{method}Response/out. JDOM getChild returns null for a
		// missing element, so a reply without this path causes NullPointerException, which the
		// public caller catches and turns into null.
		element = doc.getRootElement().getChild("Body", NS_SOAP);
		element = element.getChild(method + "Response", NS_NS1);
		element = element.getChild("out", NS_NS1);
		// 返回的字符串依次为：版本号、标志、描述
		List<Element> list = element.getChildren("string", NS_NS1);
		response.setVersion(list.get(0).getText());
		response.setFlag(list.get(1).getText());
		response.setDesc(list.get(2).getText());
		return response;
	}

	/**
	 * Escapes &, < and > so that values cannot break the element text. A null argument is sent as
	 * the text "null".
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
	 * Manual run that sends one person delete notification with sample version, system id and
	 * device id, then prints the result through Util.toJsonStr.
	 */
	public static void main(String[] args) {
		String url = "http://192.168.22.221:8050/enaas/services/EnaasService?wsdl";
		String version = "1.0";
		String sysId = "S1111";
		String name = "张三";
		String code = "123456";
		String mobile = "13312341234";
		String identifier = "111111111111111111";
		String cardType = "3";
		EnaasResponse rst = personDeleteNotify(url, version, sysId, "111111");
		System.out.println(Util.toJsonStr(rst));
	}
}
