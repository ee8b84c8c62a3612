/*
 * Lists online users and forces a user offline. The listing delegates to UserManageService after
 * setting the current time as the client login time on the query bean. Forcing a user offline
 * calls a remote SOAP operation through Apache Axis at the address configured under gprsServerUrl.
 * It then maps the integer result to a ServiceResultOut, clearing the person's stored login time
 * when the remote side reports success or reports no session.
 */
package com.ralvalor.pams.bims.service.impl;

import com.ralvalor.pams.bims.bean.QueryPersonBean;
import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.bims.service.OnlineUserService;
import com.ralvalor.pams.bims.service.UserManageService;
import com.ralvalor.pams.common.ServiceResultOut;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.syms.service.SystemConfigPbService;

import java.net.URL;
import java.util.Date;
import java.util.List;

import javax.xml.rpc.ParameterMode;

import org.apache.axis.Constants;
import org.apache.axis.client.Call;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 在线用户服务实现
 */
@Service
public class OnlineUserServiceImpl implements OnlineUserService {
	@Autowired
	private UserManageService userManageService;
	@Autowired
	private SystemConfigPbService systemConfigPbService;

	@Override
	public List<Person> queryOnlineUser(QueryPersonBean queryBean,
			String controlDepIds, String controlPolices,Page page) {
		// The only thing added to a plain queryPersonList call is this current time on the bean;
		// how it filters is decided inside queryPersonList.
		queryBean.setClientLoginTime(new Date());
		return userManageService.queryPersonList(queryBean, controlDepIds,
				controlPolices,page);
	}
	
	/**
	 * 强制离线在线用户
	 * @param code 用户警号
	 * @param reason 强制离线的原因
	 */
	@Override
	public ServiceResultOut forceOffline(String code, String reason) throws Exception{
		ServiceResultOut serviceResult = new ServiceResultOut();
		String url = systemConfigPbService.getValueByCode("gprsServerUrl");
		// Without a configured address the remote call is never attempted, and an error result is
		// returned instead.
		if(url == null){
			serviceResult.setRtnFlag("error");
			serviceResult.setRtnMsg("断开失败,未配置gprsServer的地址");
			return serviceResult;
		}
		String funcName = "forceDisconnect";
		
		int flag = 1;
		org.apache.axis.client.Service service = new org.apache.axis.client.Service();

        Call call = (Call) service.createCall();

        // Three-second timeout. Failures of the remote call, like a malformed URL, propagate
        // through the throws clause rather than becoming an error result.
        call.setTimeout(3000);
        call.setTargetEndpointAddress(new URL(url));
        call.setOperationName(funcName);
        call.addParameter("policeNumber", Constants.XSD_STRING, ParameterMode.IN);
        call.addParameter("offLine", Constants.XSD_STRING, ParameterMode.IN);
        call.addParameter("reason", Constants.XSD_STRING, ParameterMode.IN);
        call.setReturnType(Constants.XSD_INT);
        // The arguments follow the order of the three addParameter calls above.
        Object[] params = new Object[] { code, false, reason };
        flag = (Integer) call.invoke(params);
        // A result of 0 means the user was disconnected: the login time is cleared and saved, and
        // the result flag is "succ".
        if (flag == 0) {
			Person person = userManageService.getUserByCode(code);
			person.setClientLoginTime(null);
			userManageService.updateUser(person);
			serviceResult.setRtnFlag("succ");
		} else if (flag == 101) {
			serviceResult.setRtnFlag("error");
			serviceResult.setRtnMsg("gprsserver返回代码：" + flag + ",断开用户失败，参数错误！");		
		} else if (flag == 102) {
			serviceResult.setRtnFlag("error");
			serviceResult.setRtnMsg("gprsserver返回代码：" + flag + ",断开用户失败，不存在该警号相关的会话信息！");
			Person person = userManageService.getUserByCode(code);
			person.setClientLoginTime(null);
			userManageService.updateUser(person);
		} else if (flag == 103) {
			serviceResult.setRtnFlag("error");
			serviceResult.setRtnMsg("gprsserver返回代码：" + flag + ",断开用户失败，其它错误！");
		} else {
			serviceResult.setRtnFlag("error");
			serviceResult.setRtnMsg("断开失败,代码：" + flag );
		}
		return serviceResult;
	}

	
}
