/*
 * Pushes one message to the devices of the given people. It reads the receive type from system
 * config ("0" means IMEI, "1" means ICCID, and blank becomes "0"), then collects device ids per
 * person through the DAO. Each id is hashed to lowercase MD5, and the hashes are joined with
 * commas into the "to" field of a PnRequestBean. The bean is serialised to JSON, URL-encoded, and
 * POSTed to the configured push URL, and the raw response is returned. An empty or null person
 * list returns "" before any config or DAO call.
 */
package com.ralvalor.pams.common.service.impl;

import com.ralvalor.pams.common.service.PnPushService;
import com.ralvalor.pams.common.util.MD5Util;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.sso.util.HttpRequestUtil;
import com.ralvalor.pams.syms.service.SystemConfigPbService;
import com.ralvalor.pams.tims.bean.PnRequestBean;
import com.ralvalor.pams.tims.dao.MsgPushDao;

import java.net.URLEncoder;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class PnPushServiceImpl implements PnPushService {

	@Autowired
	private SystemConfigPbService systemConfigService;
	@Autowired
	private MsgPushDao msgPushDao;
	private static final Logger log = LoggerFactory.getLogger(PnPushServiceImpl.class);
	
	
	@Override
	public String push(List<String> listtopersonid, String appId,String pnInfo) throws Exception {
		if(CollectionUtils.isEmpty(listtopersonid)){
			return "";
		}
		//1获取配置要通知给哪个终端
		String pushReceiveType = systemConfigService.getValueByCode("msgpush_receive_type");
		// The set removes duplicate device ids shared by several people.
		Set<String> sets = new HashSet<>();
		PnRequestBean pr = new PnRequestBean();
		String to = "";
		if(StringUtils.isBlank(pushReceiveType)){
			pushReceiveType = "0";
		}
		for (String toPerson : listtopersonid) {
			//获取imei号
			if("0".equals(pushReceiveType)){
				List<String> fo = msgPushDao.queryToPersonImeiByPersonId(toPerson);
				sets.addAll(fo);
			}
			//获取终端凭证号(iccid)
			if("1".equals(pushReceiveType)){
				List<String> fo = msgPushDao.queryToPersonICCIDByPersonId(toPerson);
				sets.addAll(fo);
			}
			
		}
		StringBuffer sb = new StringBuffer(); 
		for (String str : sets) {
			// Ids shorter than 15 characters are padded with zeros and cut to 15. For example, a
			// 13-character id gains two zeros. Longer ids are hashed as they are.
			if(str.length()<15){
				String strTemp = str+"00000";
				str = strTemp.substring(0, 15);
			}
			str = MD5Util.MD5(str);
			if(str!=null){
				str = str.toLowerCase();
			}
			sb.append(str).append(",");
		}
		String toto = sb.toString();
		// Removes the trailing comma. With no device ids, "to" is empty and the request is still
		// sent.
		if(toto.length()>0){
			toto= toto.substring(0, toto.length()-1);
		}
		to=toto;
		
		pr.setTo(to);
		pr.setFrom(appId);
		pr.setTitle("");
		pr.setMessage(pnInfo);
		
		String rqJson = Util.toJsonStr(pr);
		//请求数据需URL编码
		rqJson=URLEncoder.encode(rqJson,"utf-8");
		HttpRequestUtil httpclient = new HttpRequestUtil();
		String urlStr = systemConfigService.getValueByCode("msgpush_url");
		log.debug("推送url:"+urlStr+" 请求数据:"+rqJson);
		String rst = httpclient.post(urlStr, rqJson);
		return rst;
	}
	
}
