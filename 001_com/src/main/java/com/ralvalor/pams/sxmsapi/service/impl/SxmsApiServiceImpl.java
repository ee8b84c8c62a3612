/*
 * Authenticates a PC client against stored users and lists a user's terminal permissions. pcLogin
 * checks its inputs in a fixed order, looks the person up by code, compares the MD5-encoded
 * password and rejects locked accounts. Only after that does it record the PC id and login time,
 * write a login log and return a profile map with a '#'-joined permission string. getUserPower
 * reads the same permission map from UserPowerService and returns the entries as RoleBean objects.
 * Both methods set flag "0" on success.
 */
package com.ralvalor.pams.sxmsapi.service.impl;

import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.bims.service.UserManageService;
import com.ralvalor.pams.common.util.Md5PwdEncoder;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.login.service.LoginService;
import com.ralvalor.pams.logms.service.SystemLogService;
import com.ralvalor.pams.sxmsapi.bean.PCLoginReq;
import com.ralvalor.pams.sxmsapi.bean.RoleBean;
import com.ralvalor.pams.sxmsapi.bean.SxmsResult;
import com.ralvalor.pams.sxmsapi.service.SxmsApiService;
import com.ralvalor.pams.upms.entity.GprsMenu;
import com.ralvalor.pams.upms.service.UserPowerService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.stereotype.Service;

@Service
public class SxmsApiServiceImpl implements SxmsApiService{
	private static final Logger log = LoggerFactory.getLogger(SxmsApiServiceImpl.class);
	@Autowired
	private UserManageService userManage;
	@Autowired
	private LoginService loginService;
	@Autowired
    private ResourceBundleMessageSource message;
	@Autowired
	private SystemLogService systemLogService;
	@Autowired
	private UserPowerService userPowerService;
	
	/*
	 * (non-Javadoc)
	 * <p>Title: pcLogin</p>
	 * <p>Description: PC端登录</p>
	 * @param pcLoginReq
	 * @return
	 * @throws Exception
	 * @see com.ralvalor.pams.sxmsapi.service.SxmsApiService#pcLogin(com.ralvalor.pams.sxmsapi.bean.PCLoginReq)
	 */
	@Override
	public SxmsResult pcLogin(PCLoginReq pcLoginReq) throws Exception {
		SxmsResult rst = new SxmsResult();
		// Starting at "1" means each early return below only needs to set a message to report
		// failure.
		rst.setFlag("1");
		//判断用户名是否为空
		if(StringUtils.isBlank(pcLoginReq.getUsername())){
			rst.setMessage("用户名为空！");
			return rst;
		}
		if(StringUtils.isBlank(pcLoginReq.getPassword())){
			rst.setMessage("密码为空！");
			return rst;
		}
		if(StringUtils.isBlank(pcLoginReq.getPcId())){
			rst.setMessage("PC端唯一标识为空！");
			return rst;
		}
		Person person = userManage.getUserByCode(pcLoginReq.getUsername());
		if(null == person){
			// An unknown user and a wrong password get the same message, so the response does not
			// say which check failed.
			rst.setMessage("用户名或密码错误！");
			return rst;
		}
		// The plain password is encoded with Md5PwdEncoder before the comparison, so the stored
		// person password must already be in that encoded form.
		if(!Md5PwdEncoder.getInstance().encodePassword(pcLoginReq.getPassword()).equals(person.getPassword())){
			rst.setMessage("用户名或密码错误！");
			return rst;
		}
		if(loginService.judgeIslock(person)){
        	rst.setMessage(MessageManager.getProMessage(message, "login.error.msg.lock"));
        	return rst;
        }
        
        if(loginService.judgeIslock(person)){
            rst.setMessage(MessageManager.getProMessage(message, "login.error.msg.lock"));
            return rst;
        }
        // A second lock condition with its own message key, checked only after the judgeIslock
        // checks pass.
        if (loginService.judgeIslock2(person)) {
            rst.setMessage(MessageManager.getProMessage(message, "login.error.msg.lock2"));
            return rst;
        }
        
        // The PC id is set on the person before updateClientLoginTime is called, and only once
        // every check above has passed.
        person.setPcId(pcLoginReq.getPcId());
        userManage.updateClientLoginTime(person);
        // 记录系统登录日志
        systemLogService.saveLoginLog(person.getCode(), person.getName(),
                person.getDepartment().getCode(), person.getDepartment()
                        .getName(), "", 1, "", "", "");
        // The flag is switched to success before the profile map is built, so an exception after
        // this line still reaches the controller as an error.
        rst.setFlag("0");
        Map<String,Object> personBean = new HashMap<String,Object>();
        personBean.put("id", person.getId());
        personBean.put("code", person.getCode());
        personBean.put("name", person.getName());
        personBean.put("depName", person.getDepartment().getName());
        personBean.put("depId", person.getDepartment().getId());
        personBean.put("depCode", person.getDepartment().getCode());
        personBean.put("positionInput", person.getPositionInput());
        personBean.put("orderField", person.getOrderField());
        personBean.put("mobile", person.getMobile());
        personBean.put("sex", person.getSex());
        personBean.put("identifier", person.getIdentifier());
        Map<String, GprsMenu> gprspower =userPowerService.queryPersonTerminalPowerList(person.getId());
        StringBuffer powerStr = new StringBuffer();
        for (GprsMenu code : gprspower.values()) {
            // Only entries with a non-blank C_qx and a C_zt equal to "1" count, and each is
            // followed by '#'. For example, qualifying entries "A" and "B" give "A#B#" in the
            // map's iteration order, and no qualifying entries give "".
            if(StringUtils.isNotBlank(code.getC_qx()) && "1".equals(code.getC_zt())){
                powerStr.append(code.getC_qx()).append("#");
            }
        }
        personBean.put("menupower", powerStr.toString());
        rst.setData(personBean);
        rst.setMessage("操作成功！");
		return rst;
	}
	
	/*
	 * (non-Javadoc)
	 * <p>Title: getUserPower</p>
	 * <p>Description: 获取用户终端权限</p>
	 * @param id
	 * @return
	 * @see com.ralvalor.pams.sxmsapi.service.SxmsApiService#getUserPower(java.lang.String)
	 */
	@Override
	public SxmsResult getUserPower(String id) {
		SxmsResult rst = new SxmsResult();
		List<RoleBean> list = new ArrayList<RoleBean>();
		// Unlike pcLogin, no C_zt filter applies here, so entries whose C_zt is not "1" are still
		// returned.
		Map<String, GprsMenu> gprspower =  userPowerService.queryPersonTerminalPowerList(id);
        for (GprsMenu code : gprspower.values()) {
        	// Entries with a blank C_qx are skipped, but C_ljdz is copied as pcurl even when it is
        	// blank.
        	if(StringUtils.isNotBlank(code.getC_qx())){
        		RoleBean roleBean = new RoleBean();
        		roleBean.setQx(code.getC_qx());
        		roleBean.setPcurl(code.getC_ljdz());
        		list.add(roleBean);
        	}
        }
        rst.setMessage("操作成功！");
        rst.setData(list);
        // This method has no failure path of its own; flag "1" only comes from the controller when
        // an exception is caught.
        rst.setFlag("0");
		return rst;
	}

}
