/*
 * Session-scoped Spring MVC controller for managing columns: it lists, creates, edits, enables and
 * disables them, edits their grab configuration, and uploads cover images. Each handler stamps the
 * current session person's id onto the incoming bean and passes it to JxColumnService. Most write
 * handlers turn the service's ResBean status into a ReturnResult, write that as JSON, and record
 * an operate log. Page handlers instead fill the ModelMap and return a view name. Image upload
 * first validates size and pixel dimensions locally, then forwards the file as multipart to the
 * upload endpoint under the configured RSS_SERVER_URL.
 */
package pams.function.jingxin.jxgl.control;

import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.bean.ReturnResult;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.logms.service.SystemLogService;
import com.ralvalor.pams.syms.service.SystemConfigPbService;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.multipart.MultipartFile;

import pams.function.jingxin.jxgl.bean.ColumnBean;
import pams.function.jingxin.jxgl.bean.ColumnGrabConfigBean;
import pams.function.jingxin.jxgl.bean.ColumnListBean;
import pams.function.jingxin.jxgl.bean.ResBean;
import pams.function.jingxin.jxgl.service.JxColumnService;
import pams.function.jingxin.jxgl.service.impl.JxFileUploadServiceImpl;

/**
 * @Description: 警信栏目管理
 */
@Controller
@Scope("session")
public class JxColumnControl extends BaseControler {
	/**
	 * Records one operate-log row per handled request, carrying the person, department, login IP,
	 * menu and success flag.
	 */
	@Autowired
	private SystemLogService systemLogService;
	/**
	 * Config lookup by code; both index and uploadImg read RSS_SERVER_URL from it to build the
	 * upload endpoint.
	 */
	@Autowired
    private SystemConfigPbService scps;
	@Autowired
	private JxColumnService jxColumnService;
	/**
	 * Bundle that MessageManager resolves the shared success, fail and exception message keys
	 * from.
	 */
	@Autowired
	private ResourceBundleMessageSource message;
    private static final Logger log = LoggerFactory.getLogger(JxColumnControl.class);

	@RequestMapping("/jxgl/JxColumnControl/index.do")
	public String index(HttpServletRequest request, HttpServletResponse response, ModelMap map,PageParam page) {
		// Stays error/error unless setMenuInfo returns normally, so any exception while loading
		// menu info renders the error view.
		String sendUrl = "error/error";
		 String url = "";
		try{
			setMenuInfo(request,page.getMenuId(),page.getParentId());
			sendUrl = this.menuLinkPage;
			String rssUrl = this.scps.getValueByCode("RSS_SERVER_URL");
			// The page receives RSS_SERVER_URL plus "/uploadImg.do"; if the config lookup throws,
			// uploadImage is put as an empty string.
			url = rssUrl + "/uploadImg.do";
		}catch(Exception e){
			log.error(e.getMessage(), e);
			map.put("errMsg",MessageManager.getProMessage(message, "common.error.exception"));
		}
		map.put("uploadImage", url);
		map.put("person", person);
		return sendUrl;
	}
	
	
	/**
	 * 描述:获取订阅中心栏目列表[查询]
	 *
	 * @see RequestMapping

	 */
	@RequestMapping(value = "/jxgl/JxColumnControl/queryList.do")
	public void queryUseList(HttpServletRequest request, HttpServletResponse response, ModelMap map,
							 PageParam page, ColumnListBean columnListBean) {
		int operateResult = 1;
		ResBean resBean = null;
		Object returnJson = null;
		String returnStr ="";
        // Scopes the query to the logged-in person, overriding any personId the client sent.
        columnListBean.setPersonId(this.person.getId());
        try {
        	
        	resBean = jxColumnService.queryList(columnListBean, page);
        	if (null != resBean) {
				returnJson = resBean.getResult().getInfo();
				// Status "0", or an info whose string form contains "total=0" after position 0
				// (for example a map printed as {total=0, rows=[]}), yields an empty grid. A null
				// resBean leaves returnStr as "" and that is what gets written.
				if (resBean.getResult().getResultStatus().equals("0") || returnJson.toString().indexOf("total=0")>0) {
					returnStr = "{\"rows\":[],\"total\":\"0\"}";// 空数据 返回
								
				} else {
					returnStr = Util.toJsonStr(returnJson);
				}
			}
            
		} catch (Exception e) {
			returnStr = "{\"rows\":[],\"total\":\"0\"}";// 异常时也要返回
			// Only an exception marks the log entry failed; a service status of "0" still logs
			// success.
			operateResult = 0;
			log.error("获取警信分类列表出现异常", e);
		}
        //日志记录
        systemLogService.saveOperateLog(this.person.getCode(), this.person.getName(), this.person.getDepartment().getCode(), this.person.getDepartment().getName(),
        		this.operator.getLoginIp(),1, operateResult, "", "", "", this.menuCode, this.menuName);
		// The log is saved before the body is written, and uses 1 where the change handlers below
		// pass 2.
		Util.writeUtf8Text(response, returnStr);
	}
	
	
	/**
	 * 添加栏目页面跳转
	 */
	@RequestMapping(value = "/jxgl/JxColumnControl/addColumn.do")
	public String addColumn(String appId,ModelMap map,HttpServletRequest request,
			HttpServletResponse response,String id,String personId) {
		// Only personId is passed to the add page; the other parameters are ignored.
		map.put("personId", personId);
		return "jxgl/jxColumn/default/addCoulumn";
	}
	
	/**
	 * 描述:订阅中心--新增栏目

	 *
	 */
	@RequestMapping("/jxgl/JxColumnControl/saveColumn.do")
	public void saveColumn(ColumnBean columnBean,HttpServletResponse response,
			HttpServletRequest request) throws IOException {
		int operateResult = 1;
		ReturnResult rtnResult = new ReturnResult();
		try {
			String strChannelId = columnBean.getChannelId();
			//去掉channelId末尾的逗号
			strChannelId = strChannelId.substring(0,strChannelId.length()-1);
			columnBean.setChannelId(strChannelId);
			
			columnBean.setPersonId(this.person.getId());
			ResBean resBean = this.jxColumnService.saveColumn(columnBean);
			
			// Service status "1" means success, and it is reported to the browser as rtnCode "0";
			// any other status becomes rtnCode "1" carrying the service's info text.
			if ("1".equals(resBean.getResult().getResultStatus())) {
				rtnResult.setRtnCode("0");
				rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
				// operateResult starts at 1, so a service-reported failure is still logged as
				// success; only the catch block sets 0.
				operateResult =1;
			} else {
				rtnResult.setRtnCode("1");
				rtnResult.setRtnMsg(resBean.getResult().getInfo().toString());
			}
		} catch (Exception e) {
			rtnResult.setRtnCode("1");
			rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail"));
			operateResult = 0;
			log.error(MessageManager.getProMessage(message, "common.error.exception"));
		}
		 // The response is written before the log is saved.
		 Util.writeUtf8Text1(response, Util.toJsonStr(rtnResult));
		// 保存日志操作
		this.systemLogService.saveOperateLog(this.person.getCode(), this.person.getName(), this.person.getDepartment().getCode(), this.person.getDepartment().getName(),
   			 this.operator.getLoginIp(), 2, operateResult, "", "", "", this.menuCode, this.menuName);
		
	}
	
	
	/**
	 * 描述:订阅中心--添加栏目
	 * 验证封面图片
	 *
	 */
	private ReturnResult checkColumnImg(MultipartFile img,ColumnBean columnBean) throws IOException{
		ReturnResult rtnResult = new ReturnResult();
		//无图片或无图片UUID时直接返回
		if(img == null || columnBean == null || columnBean.getImgUUID() == null || columnBean.getImgUUID().length() == 0){
			return rtnResult;
		}
		// Integer division rounds down: 307,200 bytes gives 300 KB and passes, while 308,224 bytes
		// gives 301 KB and is rejected by the next check.
		long fileSize = img.getSize()/1024;
		BufferedImage sourceImg = ImageIO.read(img.getInputStream());
		int width = sourceImg.getWidth();
		int height= sourceImg.getHeight();
			
		// Size is tested before dimensions, so an oversized image reports only the size message.
		if(fileSize > 300){
			rtnResult.setRtnCode("1");
			rtnResult.setRtnMsg("图片大小为"+fileSize+"kb，超过系统最大值限制");
		}else if(width > 240 || width < 200 || height >240 || height<200){
			rtnResult.setRtnCode("1");
			rtnResult.setRtnMsg("请选择长、宽像素限制在200到240之间的图片");
		}
		return rtnResult;
	}
	
	
	/**
	 * 描述: 获取订阅中心栏目详情页面
	 *
	 * @see RequestMapping

	 */
	@RequestMapping(value = "/jxgl/JxColumnControl/getColumnDetail.do")
	public String  getColumnDetail(String columnId,String type,ModelMap map,HttpServletResponse response,
			HttpServletRequest request) {
		ColumnBean columnBean=new ColumnBean();
		columnBean.setId(columnId);
		columnBean.setPersonId(this.person.getId());
		ColumnBean columnBeanResult=new ColumnBean();
		try {
			// On an exception the stack trace is printed and the empty ColumnBean created above
			// goes to the view.
			columnBeanResult=this.jxColumnService.getColumnDetail(columnBean);
		} catch (Exception e) {
			e.printStackTrace();
		}
		map.put("columnBean", columnBeanResult);
		map.put("personId", this.person.getId());
		//detail:详情   其他：编辑
		if(type.equals("detail")){
			return "jxgl/jxColumn/default/detailCoulumn";
		}else{
			return "jxgl/jxColumn/default/editCoulumn";
		}
		
	}
	
	/**
	 * 描述: 根据栏目ID获取栏目抓取配置信息
	 *
	 * @see RequestMapping

	 */
	@RequestMapping(value = "/jxgl/JxColumnControl/getColumnConfigInfoById.do")
	public String getColumnConfigInfo(ModelMap map,HttpServletRequest request,
						 HttpServletResponse response,String id ) {
		ColumnGrabConfigBean cgcBean = new ColumnGrabConfigBean();
		// The service is called only when Util.varCheckEmp reports id as non-empty; otherwise the
		// view gets an empty ColumnGrabConfigBean.
		if(!Util.varCheckEmp(id)){
			try{
				ColumnGrabConfigBean cgcb = new ColumnGrabConfigBean();
				// A non-numeric id throws NumberFormatException, which is caught and logged, and
				// the view still gets the empty bean.
				cgcb.setColumnId(Long.parseLong(id));
				cgcb.setPersonId(this.person.getId());
				cgcBean = this.jxColumnService.getColumnGrabConfigById(cgcb);
			}catch(Exception e){
				log.error("根据ID获取栏目抓取配置信息异常", e);
			}
		}
		map.put("cgcBean",cgcBean);
		// The same grab-config view is returned whether the lookup succeeded, was skipped or
		// failed.
		return "jxgl/jxColumn/default/grabConfig";
	}
	
	/**
	 * 描述: 栏目抓取配置编辑
	 *
	 * @see RequestMapping

	 */
	@RequestMapping(value = "/jxgl/JxColumnControl/updateColumnConfigInfo.do")
	public void  updateColumnConfigInfo(ColumnGrabConfigBean cgcBean,HttpServletResponse response,HttpServletRequest request) {
		ReturnResult rtnResult = new ReturnResult();
		int operateResult = 1;
		cgcBean.setPersonId(this.person.getId());
		try {
			ResBean resBean = this.jxColumnService.updateColumnGrabConfig(cgcBean);
			if ("1".equals(resBean.getResult().getResultStatus())) {
				rtnResult.setRtnCode("0");
				rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
				operateResult = 1;
			} else {
				rtnResult.setRtnCode("1");
				rtnResult.setRtnMsg(resBean.getResult().getInfo().toString());
			}
		} catch (Exception e) {
			rtnResult.setRtnCode("1");
			rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail"));
			operateResult = 0;
			log.error(MessageManager.getProMessage(message, "common.error.exception"));
		}
		// 返回提示信息
		Util.writeUtf8JSON(response, Util.toJsonStr(rtnResult));
		// 保存日志操作
		this.systemLogService.saveOperateLog(this.person.getCode(), this.person.getName(),
				this.person.getDepartment().getCode(), this.person.getDepartment().getName(),
				this.operator.getLoginIp(), 2, operateResult, "", "", "",
				this.menuCode, this.menuName);
	}
	
	/**
	 * 描述:订阅中心--编辑栏目

	 */
	@RequestMapping("/jxgl/JxColumnControl/updateColumn.do")
	public void updateColumn(@RequestParam(value = "img", required = false) MultipartFile img,
			ColumnBean columnBean,HttpServletResponse response,HttpServletRequest request) throws IOException {
		int operateResult = 1;
		ReturnResult rtnResult = new ReturnResult();
		try {
			columnBean.setPersonId(this.person.getId());
			// Follows the same status mapping as saveColumn: "1" gives rtnCode "0", and only
			// exceptions mark the log as failed.
			ResBean resBean = this.jxColumnService.updateColumn(columnBean);
			
			if ("1".equals(resBean.getResult().getResultStatus())) {
				rtnResult.setRtnCode("0");
				rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
				operateResult =1;
			} else {
				rtnResult.setRtnCode("1");
				rtnResult.setRtnMsg(resBean.getResult().getInfo().toString());
			}
		} catch (Exception e) {
			rtnResult.setRtnCode("1");
			rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail"));
			operateResult = 0;
			log.error(MessageManager.getProMessage(message, "common.error.exception"));
		}
		 Util.writeUtf8Text1(response, Util.toJsonStr(rtnResult));
		// 保存日志操作
		this.systemLogService.saveOperateLog(this.person.getCode(), this.person.getName(), this.person.getDepartment().getCode(), this.person.getDepartment().getName(),
   			 this.operator.getLoginIp(), 2, operateResult, "", "", "", this.menuCode, this.menuName);
	}
	
	/**
	 * 描述:获取订阅中心栏目列表
	 *
	 * @see RequestMapping

	 */
	@RequestMapping(value = "/jxgl/JxColumnControl/queryColumnListForSelect.do")
	public void queryColumnListForSelect(HttpServletRequest request, HttpServletResponse response,
		ColumnListBean columnListBean,PageParam page,Integer newsSourceType) {
		// With no bound bean, the query falls back to channelId "0".
		if (columnListBean == null) {
			columnListBean = new ColumnListBean();
			columnListBean.setChannelId("0");
		}
		
		// A missing newsSourceType defaults to 0 before it reaches the service.
		if (newsSourceType == null) {
			newsSourceType =0;
		}	
		
		//筛选启用的
		columnListBean.setStatus("1");
		

		String jsonlist = "";
		List<Map<String, Object>> listmap = new ArrayList<Map<String, Object>>();
	
		try {
			
			listmap = jxColumnService.queryColumnListForSelect(columnListBean, page,newsSourceType);
			
		} catch (Exception e) {
			// On failure the empty list remains and "[]" is written; this handler saves no operate
			// log.
			log.error("#获取代码异常【" + this.person.getId() + "】：" + e.getMessage(), e);
		}

		jsonlist = Util.toJsonStr(listmap);
		Util.writeUtf8Text(response, jsonlist);
	}
	
	/**
	 * 
	 * 描述: 栏目启用
	 *
	 * @see RequestMapping

	 */
	@RequestMapping("/jxgl/JxColumnControl/startColumn.do")
	public void startColumn(ModelMap map, HttpServletRequest request,
			HttpServletResponse response, ColumnBean columnBean) {
		ReturnResult rtnResult = new ReturnResult();
		// Starts at 0 and is set to 1 only when the service returns status "1", so both
		// service-reported failures and exceptions are logged as failed.
		int operateResult = 0;
		try {
			columnBean.setPersonId(this.person.getId());
			ResBean resBean = this.jxColumnService.startColumn(columnBean);
			if ("1".equals(resBean.getResult().getResultStatus())) {
				rtnResult.setRtnCode("0");
				rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
				operateResult = 1;
			} else {
				rtnResult.setRtnCode("1");
				rtnResult.setRtnMsg(resBean.getResult().getInfo().toString());
			}
		} catch (Exception e) {
			log.error("启用警信栏目异常", e);
			rtnResult.setRtnCode("1");
			rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail"));
		}
		// 保存日志
		this.systemLogService.saveOperateLog(this.person.getCode(), this.person.getName(),
				this.person.getDepartment().getCode(), this.person.getDepartment().getName(),
				this.operator.getLoginIp(), 2, operateResult, "", "", "",
				this.menuCode, this.menuName);
		// The log is saved before the response is written, as in stopColumn.
		Util.writeUtf8Text(response, Util.toJsonStr(rtnResult));
	}
	
	/**
	 * 
	 * 描述: 栏目停用
	 *
	 * @see RequestMapping

	 */
	@RequestMapping("/jxgl/JxColumnControl/stopColumn.do")
	public void stopColumn(ModelMap map, HttpServletRequest request,
			HttpServletResponse response, ColumnBean columnBean) {
		ReturnResult rtnResult = new ReturnResult();
		// Mirrors startColumn: the log succeeds only on service status "1".
		int operateResult = 0;
		try {
			columnBean.setPersonId(this.person.getId());
			ResBean resBean = this.jxColumnService.stopColumn(columnBean);
			if ("1".equals(resBean.getResult().getResultStatus())) {
				rtnResult.setRtnCode("0");
				rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
				operateResult = 1;
			} else {
				rtnResult.setRtnCode("1");
				rtnResult.setRtnMsg(resBean.getResult().getInfo().toString());
			}
		} catch (Exception e) {
			log.error("停用警信栏目异常", e);
			rtnResult.setRtnCode("1");
			rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail"));
		}
		// 保存日志
		this.systemLogService.saveOperateLog(this.person.getCode(), this.person.getName(),
				this.person.getDepartment().getCode(), this.person.getDepartment().getName(),
				this.operator.getLoginIp(), 2, operateResult, "", "", "",
				this.menuCode, this.menuName);
		// Same response shape as startColumn, with rtnCode "0" on success and "1" otherwise.
		Util.writeUtf8Text(response, Util.toJsonStr(rtnResult));
	}
	
	/**
	 * 描述:订阅中心上传图片

	 */
	@RequestMapping("/jxgl/JxColumnControl/uploadImg.do")
	public void uploadImg(@RequestParam MultipartFile img,ColumnBean columnBean,
			HttpServletResponse response,HttpServletRequest request) throws IOException {
		int operateResult = 1;

		String ret = "";
		String m = "";

		// 校验图片是否通过规则
		try {
			ReturnResult rtnResult = this.checkColumnImg(img, columnBean);
			// A non-empty message from checkColumnImg means validation failed; the reply is built
			// locally and the remote endpoint is never called.
			if (rtnResult.getRtnMsg() != null && rtnResult.getRtnMsg().length() != 0) {
				m = rtnResult.getRtnMsg();
				ret = "{\"imgUrl\" : \"\",\"message\" : \"" + m + "\", \"imgUUID\" : \"\" , \"success\" : "
						+ false + "}";
			} else {

				// The endpoint is rebuilt from config on every upload rather than taken from the
				// URL index put on the page.
				String url = this.scps.getValueByCode("RSS_SERVER_URL") + "/uploadImg.do";
				log.info("订阅中心栏目图片上传地址为：" + url);
				// Sends a multipart request with the file under "img" and the text fields type
				// "2", username set to the person's id, and secret.
				JxFileUploadServiceImpl jxFileUploadServiceImpl = new JxFileUploadServiceImpl(url);
				jxFileUploadServiceImpl.addFileParameter("img", img);
				jxFileUploadServiceImpl.addTextParameter("type", "2");
				jxFileUploadServiceImpl.addTextParameter("username", this.person.getId());
				jxFileUploadServiceImpl.addTextParameter("secret", "YOUR_SECRET");

				// The remote reply body is passed to the browser unchanged, so its JSON shape
				// comes from the remote service.
				ret = jxFileUploadServiceImpl.send();
			}

		} catch (Exception e) {
			operateResult = 0;
			// The exception message is placed in the JSON message field of the failure reply, and
			// the operate log is marked failed.
			m = e.getMessage();
			ret = "{\"imgUrl\" : \"\",\"message\" : " + m + ", \"imgUUID\" : \"\" , \"success\" : " + false
					+ "}";
			log.error(MessageManager.getProMessage(message, "common.error.exception"));
		}
		// The response is written before the log is saved; validation failures still log success
		// because operateResult stays 1.
		Util.writeUtf8Text1(response, ret);
		// 保存日志操作
		this.systemLogService.saveOperateLog(this.person.getCode(), this.person.getName(),
				this.person.getDepartment().getCode(), this.person.getDepartment().getName(),
				this.operator.getLoginIp(), 2, operateResult, "", "", "",
				this.menuCode, this.menuName);
	}

}
