/*
 * Wraps the operations of a simple certificate authority web service as static calls that each
 * return the service's answer, or "-1" on failure. The operations are DN lookup, certificate
 * application, issuing, revocation and status query. Every public method packs its arguments into
 * an array and calls linkCA. linkCA builds a SOAP envelope with positional in0..inN elements and
 * posts it through the inherited getHttpPost and getResponseBody. It then hands the reply and the
 * operation name to the inherited parseSoapInfo.
 */
package com.ralvalor.pams.webservice.client;

import org.apache.http.client.methods.HttpPost;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 简易CA接口
 */
public class CommonDClientForSimpleCA extends CommonDClient{

	// 日志对象
	private static final Logger log = LoggerFactory.getLogger(CommonDClientForSimpleCA.class);

	/**
	 * 按接口名和参数顺序（in0..inN）构造soap请求并调用简易CA接口
	 */
	private static String linkCA(String url, String interfaceName, String[] params) throws Exception{
		try{
			HttpPost httpPost = getHttpPost(url);
			StringBuilder strbuilder = new StringBuilder();
			strbuilder.append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:int=\"http://interfaces.services.ralvalor.com\">");
			strbuilder.append("<soapenv:Header/>");
			strbuilder.append("<soapenv:Body>");
			strbuilder.append("<int:" + interfaceName + ">");
			// Element names come from the array index, so the array order must match the service's
			// parameter order. For getDnByUserInfo, cardNo becomes in0, idetityId in1, name in2
			// and orgCode in3.
			for(int i = 0; i < params.length; i++){
				strbuilder.append("<int:in" + i + ">" + xmlText(params[i]) + "</int:in" + i + ">");
			}
			strbuilder.append("</int:" + interfaceName + ">");
			strbuilder.append("</soapenv:Body>");
			strbuilder.append("</soapenv:Envelope>");

			String soapRequestData = strbuilder.toString();

			log.debug("soapRequestData:" + soapRequestData);
			return parseSoapInfo(getResponseBody(httpPost, soapRequestData), interfaceName);
		} catch (Exception e) {
			log.error("[简易CA]接口异常");
			log.error(e.getMessage(), e);
			// Any failure, including a parse error, is rethrown as a plain Exception that carries
			// only the message. The full stack trace was logged on the line above.
			throw new Exception(e.getMessage());

		}
	}

	/**
	 * Same escaping of &, < and > as used for element text in the other clients. A null parameter
	 * is sent as the text "null".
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
	 * 获取DN
	 * @param url
	 * @param cardNo
	 * @param idetityId
	 * @param name
	 * @param orgCode
	 * @return 接口返回结果，失败 -1
	 */
	public static String getDnByUserInfo(String url, String cardNo, String idetityId, String name, String orgCode){
		try {
			// On any exception only a short message is logged here, since linkCA already logged
			// the details. The method then returns "-1" instead of throwing.
			return linkCA(url, "getDnByUserInfo", new String[]{cardNo, idetityId, name, orgCode});
		} catch (Exception e) {
			log.error("[简易CA] 获取DN异常");
		}
		return "-1";
	}

	/**
	 * 申请证书
	 * @param url
	 * @param dn
	 * @param userInfo
	 * @param deCardNo
	 * @param password
	 * @param other
	 * @return 接口返回结果，失败 -1
	 */
	public static String certApplyRA(String url, String dn, String userInfo, String deCardNo, String password, String other){
		try {
			// Five positional values: dn is in0, userInfo in1, deCardNo in2, password in3, other
			// in4.
			return linkCA(url, "certApplyRA", new String[]{dn, userInfo, deCardNo, password, other});
		} catch (Exception e) {
			log.error("[简易CA] 注册认证异常");
		}
		return "-1";
	}

	/**
	 * 签发证书
	 * @param url
	 * @param p10
	 * @param userId
	 * @param returnType
	 * @param deCardNo
	 * @param password
	 * @param other
	 * @return 接口返回结果，失败 -1
	 */
	public static String certDownloadRA(String url, String p10, String userId, String returnType, String deCardNo, String password, String other){
		try {
			// Six positional values, from p10 as in0 through other as in5.
			return linkCA(url, "certDownloadRA", new String[]{p10, userId, returnType, deCardNo, password, other});
		} catch (Exception e) {
			log.error("[简易CA] 签发证书异常");
		}
		return "-1";
	}

	/**
	 * 撤销证书
	 * @param url
	 * @param sn
	 * @param deCardNo
	 * @param password
	 * @return 接口返回结果，失败 -1
	 */
	public static String certRevokeRA(String url, String sn, String deCardNo, String password){
		try {
			// Three positional values: sn is in0, deCardNo in1, password in2.
			return linkCA(url, "certRevokeRA", new String[]{sn, deCardNo, password});
		} catch (Exception e) {
			log.error("[简易CA] 撤销证书异常");
		}
		return "-1";
	}

	/**
	 * 查询证书
	 * @param url
	 * @param sn
	 * @param deCardNo
	 * @param password
	 * @return 接口返回结果，失败 -1
	 */
	public static String certQuerybySn(String url, String sn, String deCardNo, String password){
		try {
			// The remote operation is certStatusQuerybySn, not the Java method name. That same
			// name is the one passed on to parseSoapInfo.
			return linkCA(url, "certStatusQuerybySn", new String[]{sn, deCardNo, password});
		} catch (Exception e) {
			log.error("[简易CA] 查询证书状态异常");
		}
		return "-1";
	}

	private static String getResponse(String url, String mothdName, String[] paramNames, String[] params){
		if(url.indexOf("?")>0){
			url=url.substring(0, url.indexOf("?"));
		}
		org.apache.axis.client.Service service = new org.apache.axis.client.Service();
		try {
			org.apache.axis.client.Call call = (org.apache.axis.client.Call) service.createCall();
			call.setTargetEndpointAddress(url);
			call.setOperationName(new javax.xml.namespace.QName("http://interfaces.services.ralvalor.com",mothdName));
			if(paramNames != null && paramNames.length > 0){
				for(String paramName : paramNames){
					call.addParameter(paramName,org.apache.axis.encoding.XMLType.XSD_STRING,javax.xml.rpc.ParameterMode.IN);
				}
			}else{
				return null;
			}
			call.setReturnType(org.apache.axis.encoding.XMLType.XSD_STRING);
			Object[] objects =null;
			if(params != null && params.length > 0){
				objects = new Object[params.length];
				for(int i = 0; i < params.length; i++){
					objects[i] = params[i];
				}
			}
			String result = (String) call.invoke(objects);
			return result;
		} catch (Exception e) {
			log.error("网络异常", e);
		}
		return null;
	}
}
