package com.ralvalor.pams.syn.control;

import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.logms.service.SystemLogService;
import com.ralvalor.pams.sso.bean.Result;
import com.ralvalor.pams.sso.util.HttpRequestUtil;
import com.ralvalor.pams.syms.entity.CommonCode;
import com.ralvalor.pams.syms.service.CommonCodeService;
import com.ralvalor.pams.syms.service.SystemConfigPbService;
import com.ralvalor.pams.syn.bean.QueryParamPoliceAndMDP;
import com.ralvalor.pams.syn.entity.MDPPerson;
import com.ralvalor.pams.syn.service.PersonMDPService;
import com.ralvalor.pams.upms.entity.Role;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@Scope("session")
public class MdpUserManagerController extends BaseControler {

	@Autowired
	private SystemConfigPbService systemConfigPbService;



	@Autowired
	private PersonMDPService personMDPService;



	@Autowired
	private CommonCodeService  commonCodeService;

    @Autowired
    private SystemConfigPbService systemConfigService;


	@Autowired
	private SystemLogService systemLogService;
    
	@Autowired
	private  ResourceBundleMessageSource message;


	private static final Logger log = LoggerFactory.getLogger(MdpUserManagerController.class);

	@RequestMapping(value = { "sso/mdpusermanagercontroller/index.do" })
	public String index(HttpServletRequest request,PageParam page,
						HttpServletResponse response, ModelMap map) {
		int operateResult=1;
		String sendUrl = "error/error";

		try {
			this.setMenuInfo(request, page.getMenuId(), page.getParentId());

			sendUrl = this.menuLinkPage;

		} catch (Exception e) {
			operateResult=0;
			log.error(MessageManager.getProMessage(message,
					"common.error.exception"), e);
			map.put("errMsg",
					MessageManager.getProMessage(message,
							"common.error.exception"));
		}
		systemLogService.saveOperateLog(person.getCode(), person.getName(), person.getDepartment().getCode(),
				person.getDepartment().getName(), operator.getLoginIp(),
				1, operateResult,"", "", "", menuCode, menuName);
		return sendUrl;
	}

	 /*
		 * 查询开发者信息，并根据查询条件进行过滤
		 */
		@RequestMapping(value = { "sso/mdpusermanagercontroller/query.do" })
		public void query(HttpServletRequest request,PageParam pageParam,
				HttpServletResponse response,QueryParamPoliceAndMDP param) {

			Page page = new Page();
			page.setRp(Integer.parseInt(pageParam.getRows()));
			page.setPage(Integer.parseInt(pageParam.getPage()));

			List<MDPPerson> list =null;
			try{
				param.setIfDelete("0");
				param.setControlDep(this.getControlDeps(request));

				log.info("查询参数"+Util.toJsonStr(param));

				list = personMDPService.queryMDP(param, page);

			}catch(Exception e){
				log.error("查询开发平台用户和警员信息失败", e);
			}
			Map<String,Object> map = new HashMap<String,Object>();
			map.put("total", page.getTotal());
			map.put("rows", list);
			String json = Util.toJsonStr(map);
			log.debug("查询成功"+json);
			Util.writeUtf8Text(response, json);
		}
		/**
		 * 跳转到查看页
		 */
		@RequestMapping(value = {"sso/mdpusermanagercontroller/toMDPUserInfoPage.do"})
		public String toMDPUserInfoPage(HttpServletRequest request, HttpServletResponse response, ModelMap map, String id) {
			try {
				String mdpServerUrl=systemConfigService.getValueByCode("MDP_SERVER_URL");
				MDPPerson mdpperson=personMDPService.getMDPPersonById(id);
				map.put("mdpperson",mdpperson);
				map.put("person",person);
				map.put("mdpServerUrl",mdpServerUrl);
								
			} catch (Exception e) {
				log.error("查询开发者信息失败："+e.getMessage(), e);
			}
			return "mdp/userManager/default/userInfo";
		}

	 /*
	 * 更新开发者审批状态
	 */
	@RequestMapping(value = {"sso/mdpusermanagercontroller/verifyUser.do"})
	public void verifyUser(HttpServletRequest request, PageParam pageParam,
						   HttpServletResponse response, String id, String verifyState) {

		Result result = new Result();
		try {

			personMDPService.updateMDPPersonVerifyState(id, verifyState);
			result.setFlag("0");
			result.setMessage(MessageManager.getProMessage(message, "common.message.operate.success"));
		} catch (Exception e) {
			log.error("更新审批状态失败：" + e.getMessage(), e);
			result.setFlag("1");
			result.setMessage(MessageManager.getProMessage(message, "common.message.operate.fail")
					+ ":" + e.getMessage());
		}
		String resultJson = Util.toJsonStr(result);
		Util.writeUtf8Text(response, resultJson);
	}


	 /*
	 * 调用开发平台的审批拒绝接口
	 */
	@RequestMapping(value = {"sso/mdpusermanagercontroller/refusePerson.do"})
	public void refusePerson(HttpServletRequest request, HttpServletResponse response, String id, String verifyState, String refuseReason, String verifyType, String ifDepManager,String name) {
		Map<String, Object> rstMap = null;
		String rst = null;
		try {
			request.getRealPath("/");

			String reqParam = "type=json&id=" + id + "&verifyState=" + verifyState + "&verifyType=" + verifyType + "&verifyPersonId=" + person.getId()+ "&ifDepManager=" + ifDepManager+"&refuseReason="+refuseReason+"&name="+name;
			HttpRequestUtil httpclient=new HttpRequestUtil();
			String urlStr=systemConfigService.getValueByCode("MDP_SERVER_URL");			
			urlStr=urlStr+"/service/pmag/verify/refusePerson.do";

			rst = httpclient.post(urlStr, reqParam);
		} catch (Exception e) {
			log.error("调用审批拒绝接口异常：" + e.getMessage(), e);
			rstMap = new HashMap<>();
			rstMap.put("state", "0");
			rstMap.put("message", MessageManager.getProMessage(message, "common.message.operate.fail")
					+ ":" + e.getMessage());
		}

		if (rstMap != null) {
			rst = Util.toJsonStr(rstMap);
		}
		Util.writeUtf8Text(response, rst);
	}

	 /*
	 * 调用开发平台的删除用户接口
	 */
	public void deleteMDPPerson(HttpServletRequest request, PageParam pageParam,
					HttpServletResponse response, QueryParamPoliceAndMDP queryParam) {
		Map<String, Object> rstMap = null;
		String rst = null;
		try {
			String reqParam = "type=json&id=" + queryParam.getId() + "&deleteReason=" + queryParam.getDeleteReason();
			HttpRequestUtil httpclient=new HttpRequestUtil();
			String urlStr=systemConfigService.getValueByCode("MDP_SERVER_URL");			
			urlStr=urlStr+"/service/pmag/manage/delPerson.do";
			rst = httpclient.post(urlStr, reqParam);
		} catch (Exception e) {
			log.error("删除用户信息失败：" + e.getMessage(), e);
			rstMap = new HashMap<String, Object>();
			rstMap.put("state", "0");
			rstMap.put("message", MessageManager.getProMessage(message, "common.message.operate.fail")
					+ ":" + e.getMessage());
		}

		if (rstMap != null) {
			rst = Util.toJsonStr(rstMap);
		}
		Util.writeUtf8Text(response, rst);
	}

	@RequestMapping(value = {"sso/mdpusermanagercontroller/deleteUser.do"})
	public void cancelMDPPerson(HttpServletRequest request, PageParam pageParam,
						  HttpServletResponse response, QueryParamPoliceAndMDP queryParam) {
		Map<String, Object> rstMap = null;
		String rst = null;
		try {
			this.setOperator(request);

			String reqParam = "type=json&id=" + queryParam.getId() + "&operator=" + person.getId();
			HttpRequestUtil httpclient=new HttpRequestUtil();
			String urlStr=systemConfigService.getValueByCode("MDP_SERVER_URL");			
			urlStr=urlStr+"/appManagerControl/delPerson.do";
			rst = httpclient.post(urlStr, reqParam);
		} catch (Exception e) {
			log.error("删除用户信息失败：" + e.getMessage(), e);
			rstMap = new HashMap<String, Object>();
			rstMap.put("state", "0");
			rstMap.put("message", MessageManager.getProMessage(message, "common.message.operate.fail")
					+ ":" + e.getMessage());
		}

		if (rstMap != null) {
			rst = Util.toJsonStr(rstMap);
		}
		Util.writeUtf8Text(response, rst);
	}


	 /*
	 * 跳转到用户角色管理页
	 */
	@RequestMapping(value = { "sso/mdpusermanagercontroller/toRoleMgPage.do" })
	public String toRoleMgPage(ModelMap map, String personId) {
		map.addAttribute("personId",personId);
		return "mdp/userManager/default/userSysRolePowerList";
	}

	 /*
	 * 查询用户的角色树，已有的角色标为选中
	 */
	@RequestMapping(value = { "sso/mdpusermanagercontroller/getRoleTree.do" })
	public void getRoleTree(HttpServletRequest request, HttpServletResponse response, String personId){
		List<Map<String,Object>> list=new ArrayList<Map<String,Object>>();
		try{
			MDPPerson person=personMDPService.getMDPPersonById(personId);
			String psersonRoleIds="";

			if(person.getPersonRoles()!=null){
				for(Role role: person.getPersonRoles()){
					psersonRoleIds+= "," + role.getId();

				}

				List<CommonCode> codes=commonCodeService.queryByType("MDP_PTJS");
				for(CommonCode code: codes)
				{
					if ("0"  .equals(code.getCode()))
					{
						continue;
					}

					if ("3".equals(code.getCode()) && !"1".equals(person.getPersonType()))
					{
						continue;
					}
					Map<String, Object> node=new HashMap<>();
					node.put("id", code.getCode());
					node.put("text", code.getName());
					node.put("state", "close");
					node.put("checked", psersonRoleIds.indexOf(code.getCode())>=0);
					list.add(node);
				}
			}
		}catch(Exception e){
			log.error("查询MDP权限树异常："+e.getMessage(),e);
		}
		String treeJson=Util.toJsonStr(list);
		Util.writeUtf8Text(response, treeJson);
	}
	
	 /*
	 * 保存用户的角色
	 */
	@RequestMapping(value = { "sso/mdpusermanagercontroller/savePersonRole.do" })
	public void savePersonRole(HttpServletRequest request, HttpServletResponse response,String personId, String roleIds){
		Result result=new Result();
		try{
			String[] roleArr=roleIds.split(",");

			MDPPerson person=personMDPService.getMDPPersonById(personId);
			List<Role> roles=new ArrayList<Role>();
			for(String roleId:roleArr ){
				if(!StringUtils.isBlank(roleId)){
					Role role=new Role();
					role.setId(roleId);
					roles.add(role);
				}
			}
			person.setPersonRoles(roles);
			personMDPService.updateMDPPerson(person);

			result.setMessage(MessageManager.getProMessage(message, "common.message.operate.success"));
			result.setFlag("0");
		}catch(Exception e){
			log.error("保存MDP用户权限失败："+e.getMessage(),e);
			result.setFlag("1");
			result.setMessage(MessageManager.getProMessage(message, "common.message.operate.fail")
					+ ":" + e.getMessage());
		}
		String resultJson=Util.toJsonStr(result);
		Util.writeUtf8Text(response, resultJson);
	}
	
	/*
	 * 将用户密码重置为系统配置的默认密码
	 */
	@RequestMapping(value = { "sso/mdpusermanagercontroller/resetPassword.do" })
	public void resetPassword(HttpServletRequest request, HttpServletResponse response,String personId){
		Result result=new Result();
		try{
			String password=systemConfigPbService.getValueByCode("defaultPass");
			personMDPService.updateMDPPassword(password, personId);
			result.setMessage(MessageManager.getProMessage(message, "common.message.operate.success"));
			result.setFlag("0");
		}catch(Exception e){
			log.error("保存MDP用户权限失败："+e.getMessage(),e);
			result.setFlag("1");
			result.setMessage(MessageManager.getProMessage(message, "common.message.operate.fail")
					+ ":" + e.getMessage());
		}
		String resultJson=Util.toJsonStr(result);
		Util.writeUtf8Text(response, resultJson);
	}

	/*
	 * 启用或禁用开发者
	 */
	@RequestMapping(value = { "sso/mdpusermanagercontroller/setEnabled.do" })
	public void setEnabled(HttpServletRequest request, HttpServletResponse response,String personId, String enabled){
		Result result=new Result();
		try{
			personMDPService.setEnabled(personId, enabled);
			result.setMessage(MessageManager.getProMessage(message, "common.message.operate.success"));
			result.setFlag("0");
		}catch(Exception e){
			log.error("启用或禁用开发者失败："+e.getMessage(),e);
			result.setFlag("1");
			result.setMessage(MessageManager.getProMessage(message, "common.message.operate.fail")
					+ ":" + e.getMessage());
		}
		String resultJson=Util.toJsonStr(result);
		Util.writeUtf8Text(response, resultJson);
	}
}
