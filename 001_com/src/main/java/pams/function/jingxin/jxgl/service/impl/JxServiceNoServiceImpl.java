/*
 * Client for a provider-number REST service whose base address is read from the system setting
 * JXMS_SERVICE_NO_URL on every call. Each method builds a path under /providers, adds a query
 * string or a JSON body, and sends it through a new HttpRequestUtil. It then reads the JSON reply
 * into the JxServiceNoRspBean envelope with Util.readValue. The query methods build their
 * parameters the same way: page and count always, then each filter only when it is not blank,
 * URL-encoded as UTF-8. Request and parse exceptions are caught and logged, not rethrown, and no
 * state is kept between calls apart from the injected config service.
 */
package pams.function.jingxin.jxgl.service.impl;

import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.sso.util.HttpRequestUtil;
import com.ralvalor.pams.syms.service.SystemConfigService;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import pams.function.jingxin.jxgl.bean.JxServiceNoBean;
import pams.function.jingxin.jxgl.bean.JxServiceNoListBean;
import pams.function.jingxin.jxgl.bean.JxServiceNoReportListBean;
import pams.function.jingxin.jxgl.bean.JxServiceNoReqBean;
import pams.function.jingxin.jxgl.bean.JxServiceNoRspBean;
import pams.function.jingxin.jxgl.service.JxServiceNoService;

/**
 * 号码管理接口实现类
 * 
 *
 */
@Service
public class JxServiceNoServiceImpl implements JxServiceNoService  {
	
	private final static Logger log = LoggerFactory.getLogger(JxServiceNoServiceImpl.class);

	@Autowired
	SystemConfigService systemConfigService;
	
	/**
	 * Runs two queries from the command line, building the service with new, so Spring does no
	 * autowiring for this instance.
	 */
	public static void main(String[] args) {
		JxServiceNoService service = new JxServiceNoServiceImpl();
		System.out.println(Util.toJsonStr(service.queryJxServiceNoById("")));
		System.out.println(Util.toJsonStr(service.queryJxServiceNoReportList(null)));
	}

	/**
	 * Form-encodes a value as UTF-8 for use in a URL, so "a b&c" becomes "a+b%26c"; the checked
	 * exception is wrapped because every Java platform supports UTF-8.
	 */
	private static String encodeValue(String value) {
		try {
			return URLEncoder.encode(value, "utf-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public JxServiceNoListBean queryJxServiceNoList(JxServiceNoReqBean reqBean) {
		String url = systemConfigService.getValueByCode("JXMS_SERVICE_NO_URL");
		url = url+"/providers";
		// Page and count are concatenated without encoding. For example, page 1, count 10 and
		// providerName "x y" give "page=1&count=10&providerName=x+y".
		String param = "page="+reqBean.getPage() + "&count=" + reqBean.getCount();
		if(StringUtils.isNotBlank(reqBean.getProviderName())) {
			try {
				param +="&providerName=" + URLEncoder.encode(reqBean.getProviderName(), "utf-8");
			} catch (UnsupportedEncodingException e) {
				log.error(e.getMessage(), e);
			}
		}
		if(StringUtils.isNotBlank(reqBean.getUnitID())) {
			param +="&unitID=" + encodeValue(reqBean.getUnitID());
		}
		if(StringUtils.isNotBlank(reqBean.getStatus())) {
			param +="&status=" + encodeValue(reqBean.getStatus());
		}
		
		url = url+"?"+param;
		HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
		JxServiceNoRspBean<JxServiceNoListBean> pageBean = null;
		try {
			String result = httpRequestUtil.req(url, null,"GET");
			// The envelope is read with JxServiceNoListBean as its payload type, and getData then
			// returns that payload.
			pageBean = Util.readValue(result, JxServiceNoRspBean.class, JxServiceNoListBean.class);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		return pageBean.getData();
	}
	@Override
	public JxServiceNoBean queryJxServiceNoById(String serviceId) {
		String url = systemConfigService.getValueByCode("JXMS_SERVICE_NO_URL");
		// The id is encoded before it replaces the literal {serviceId} placeholder, so characters
		// such as '/' or '?' in an id become escapes and cannot change the path.
		url = url+"/providers/{serviceId}".replace("{serviceId}", encodeValue(serviceId));;
		String param = "";
		HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
		JxServiceNoRspBean<JxServiceNoBean> pageBean = null;
		try {
			String result = httpRequestUtil.req(url, null,"GET");
			pageBean = Util.readValue(result, JxServiceNoRspBean.class, JxServiceNoBean.class);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		return pageBean.getData();
	}
	@Override
	public JxServiceNoRspBean updateJxServiceNoState(String serviceId, String state) {
		String url = systemConfigService.getValueByCode("JXMS_SERVICE_NO_URL");
		url = url+"/providers/{serviceId}/status".replace("{serviceId}", encodeValue(serviceId));;
		// The JSON body is built by hand. A numeric state goes in as a bare number, so "1" gives
		// {"status":1}, while any other text is quoted by Util.toJsonStr, so "on" gives
		// {"status":"on"}.
		String param = "{\"status\":"+(StringUtils.isNumeric(state) ? state : Util.toJsonStr(state))+"}";
		HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
		JxServiceNoRspBean<Boolean> rspBean = null;
		try {
			String result = httpRequestUtil.req(url, param,"PUT");
			// Only the envelope class is given, so the caller receives the raw reply; it is null
			// when the request or the parsing failed.
			rspBean = Util.readValue(result, JxServiceNoRspBean.class);
		} catch (UnsupportedEncodingException e) {
			log.error(e.getMessage(), e);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		return rspBean;
		
	}
	@Override
	public JxServiceNoRspBean updateJxServiceNo(JxServiceNoReqBean reqBean) {
		String url = systemConfigService.getValueByCode("JXMS_SERVICE_NO_URL");
		url = url+"/providers/{serviceId}".replace("{serviceId}", encodeValue(reqBean.getServiceId()));;
		// The whole request bean is serialized as the PUT body, so every property it exposes is
		// sent to the service.
		String param = reqBean!= null?Util.toJsonStr(reqBean):"{}";
		HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
		JxServiceNoRspBean<Boolean> rspBean = null;
		try {
			String result = httpRequestUtil.req(url, param,"PUT");
			rspBean = Util.readValue(result, JxServiceNoRspBean.class);
		} catch (UnsupportedEncodingException e) {
			log.error(e.getMessage(), e);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		return rspBean;
	}
	@Override
	public JxServiceNoReportListBean queryJxServiceNoReportList(JxServiceNoReqBean reqBean) {
		String url = systemConfigService.getValueByCode("JXMS_SERVICE_NO_URL");
		url = url+"/providers/stats";
		// Builds the same filters as the provider list, plus an optional unitName, and sends them
		// to the stats path.
		String param = "page="+reqBean.getPage() + "&count=" + reqBean.getCount();
		if(StringUtils.isNotBlank(reqBean.getProviderName())) {
			try {
				param +="&providerName=" + URLEncoder.encode(reqBean.getProviderName(), "utf-8");
			} catch (UnsupportedEncodingException e) {
				log.error(e.getMessage(), e);
			}
		}
		if(StringUtils.isNotBlank(reqBean.getUnitName())) {
			try {
				param +="&unitName=" + URLEncoder.encode(reqBean.getUnitName(), "utf-8");
			} catch (UnsupportedEncodingException e) {
				log.error(e.getMessage(), e);
			}
		}
		if(StringUtils.isNotBlank(reqBean.getUnitID())) {
			param +="&unitID=" + encodeValue(reqBean.getUnitID());
		}
		if(StringUtils.isNotBlank(reqBean.getStatus())) {
			param +="&status=" + encodeValue(reqBean.getStatus());
		}
		
		url = url+"?"+param;
		HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
		JxServiceNoRspBean<JxServiceNoReportListBean> rspBean = null;
		try {
			String result = httpRequestUtil.req(url, null,"GET");
			rspBean = Util.readValue(result, JxServiceNoRspBean.class, JxServiceNoReportListBean.class);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		return rspBean.getData();
	}

	/**
	 * Uses the same filters as the report query but returns the raw response stream from reqIO
	 * without parsing it. The caller owns the stream and must close it, and it gets null when the
	 * request fails.
	 */
	@Override
	public InputStream expJxServiceNoReport(JxServiceNoReqBean reqBean) {
		String url = systemConfigService.getValueByCode("JXMS_SERVICE_NO_URL");
		url = url+"/providers/stats/excel";
		String param = "page="+reqBean.getPage() + "&count=" + reqBean.getCount();
		if(StringUtils.isNotBlank(reqBean.getProviderName())) {
			try {
				param +="&providerName=" + URLEncoder.encode(reqBean.getProviderName(), "utf-8");
			} catch (UnsupportedEncodingException e) {
				log.error(e.getMessage(), e);
			}
		}
		if(StringUtils.isNotBlank(reqBean.getUnitName())) {
			try {
				param +="&unitName=" + URLEncoder.encode(reqBean.getUnitName(), "utf-8");
			} catch (UnsupportedEncodingException e) {
				log.error(e.getMessage(), e);
			}
		}
		if(StringUtils.isNotBlank(reqBean.getUnitID())) {
			param +="&unitID=" + encodeValue(reqBean.getUnitID());
		}
		if(StringUtils.isNotBlank(reqBean.getStatus())) {
			param +="&status=" + encodeValue(reqBean.getStatus());
		}
		
		url = url+"?"+param;
		HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
		JxServiceNoRspBean<JxServiceNoReportListBean> rspBean = null;
		try {
			return httpRequestUtil.reqIO(url, null,"GET");
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		return null;
	}

	/**
	 * Returns the boolean payload of the service's name check. When the request or the parsing
	 * fails, the method returns true.
	 */
	@Override
	public boolean checkJxServiceNoName(String providerName) {
		String url = systemConfigService.getValueByCode("JXMS_SERVICE_NO_URL");
		try {
			url = url+"/providers/checkName/{providerName}".replace("{providerName}", URLEncoder.encode(providerName,"utf-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
		JxServiceNoRspBean<Boolean> resultBean = null;
		try {
			String result = httpRequestUtil.req(url, null,"GET");
			resultBean = Util.readValue(result, JxServiceNoRspBean.class);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		if(resultBean != null) {
			return resultBean.getData().booleanValue();
		}
		return true;
	}

	@Override
	public boolean checkJxServiceNoName(String providerName, String serviceId) {
		String url = systemConfigService.getValueByCode("JXMS_SERVICE_NO_URL");
		try {
			// URLEncoder turns braces into %7B and %7D, so an encoded name can never contain the
			// {serviceId} placeholder. Substituting the name first therefore leaves the second
			// replacement unaffected.
			url = url+"/providers/{serviceId}/checkName/{providerName}".replace("{providerName}", URLEncoder.encode(providerName,"utf-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		url = url.replace("{serviceId}", encodeValue(serviceId));
		HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
		JxServiceNoRspBean<Boolean> rspBean = null;
		try {
			String result = httpRequestUtil.req(url, null,"GET");
			rspBean = Util.readValue(result, JxServiceNoRspBean.class);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		if(rspBean != null) {
			return rspBean.getData().booleanValue();
		}
		return true;
	}
	/**
	 * Creates a provider by POSTing the serialized bean to /providers and returns the parsed
	 * envelope, or null if the call failed.
	 */
	@Override
	public JxServiceNoRspBean createJxServiceNo(JxServiceNoReqBean reqBean) {
		String url = systemConfigService.getValueByCode("JXMS_SERVICE_NO_URL");
		url = url+"/providers";
		String param=  reqBean!= null?Util.toJsonStr(reqBean):"{}";
		HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
		JxServiceNoRspBean resultBean = null;
		try {
			String result = httpRequestUtil.req(url, param,"POST");
			resultBean = Util.readValue(result, JxServiceNoRspBean.class);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			
		}
		
		return resultBean;
	}
}
