/*
 * Handles a self-service application for a person and a device, keyed on the client certificate
 * that arrives with HTTPS requests. The entry pages redirect plain HTTP to HTTPS and read a name
 * and identity number from the certificate's subject DN. save stores a new person and device
 * through UserManageService. The list, detail and form-download handlers look up a person by id,
 * or through a device's personId, and refuse the request unless isCertHolder matches that person's
 * identifier to the certificate. Forms are built by filling fixed cells of an Excel template with
 * person, device and code-table names, then streaming the workbook back.
 */
package com.ralvalor.pams.jwtapply.control;

import com.ralvalor.pams.bims.bean.PersonBean;
import com.ralvalor.pams.bims.bean.QueryDeviceBean;
import com.ralvalor.pams.bims.bean.QueryPersonBean;
import com.ralvalor.pams.bims.entity.Department;
import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.bims.service.UserManageService;
import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.bean.ReturnResult;
import com.ralvalor.pams.common.commonException.WorkflowException;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.scms.bean.TaskListBean;
import com.ralvalor.pams.scms.entity.Device;
import com.ralvalor.pams.scms.entity.Terminal;
import com.ralvalor.pams.scms.service.DevicePbService;
import com.ralvalor.pams.scms.service.DeviceService;
import com.ralvalor.pams.scms.service.DeviceWorkflowService;
import com.ralvalor.pams.syms.entity.CommonCode;
import com.ralvalor.pams.syms.service.CommonCodePbService;
import com.ralvalor.pams.syms.service.CommonCodeService;
import com.ralvalor.pams.upms.entity.SysPower;
import com.ralvalor.pams.upms.service.UserPowerService;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.activiti.engine.TaskService;
import org.activiti.engine.task.Task;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * Session scope makes Spring create one instance of this controller per HTTP session. The instance
 * holds only injected services, so no request data is kept between calls.
 */
@Controller
@Scope("session")
public class JwtApplyController extends BaseControler {
	private static final Logger log = LoggerFactory.getLogger(JwtApplyController.class);//日志类
	/** 资源管理器  */
	@Autowired
	private ResourceBundleMessageSource message;//国际化
	/**警员服务*/
	@Autowired
	private UserManageService  userManageService;
	/**公共代码服务*/
	@Autowired
	private CommonCodePbService commonCodePbService;
	/**
	 * Returns whole CommonCode entries by code and type. The handlers below take getName() from
	 * each entry and use an empty string when none is found, while commonCodePbService is used
	 * where a name goes straight into a spreadsheet cell.
	 */
	@Autowired
    private CommonCodeService commonCodeService;
	
	/**设备服务*/
	@Autowired
	private DevicePbService devicePbService;
	
	/**
	 * Loads a single device by its own id, for requests that carry a device id rather than a
	 * person id.
	 */
	@Autowired
	private DeviceService deviceService;
	
	/**
	 * Supplies the pending workflow tasks of a device; these are read only when the device's state
	 * is "0".
	 */
	@Autowired
	private DeviceWorkflowService deviceWorkflowService;
	
	/**
	 * Activiti task service, queried by process instance id to get the current task's name.
	 */
	@Autowired
	private TaskService taskService;
    
	/**
	 * Gives a person's roles as a map keyed by role code.
	 */
	@Autowired
	private UserPowerService userPowerService;
	
	/**
	 * 判断人员是否为当前证书持有人
	 */
	private boolean isCertHolder(HttpServletRequest request, Person person) {
		// Any exception here, such as a DN with no second space-separated token, makes the check
		// return false, so callers deny access.
		try {
			X509Certificate[] certs = (X509Certificate[])request.getAttribute("javax.servlet.request.X509Certificate");
			if (person == null || person.getIdentifier() == null || certs == null || certs.length == 0) {
				return false;
			}
			// The identity number is the text after the first space of the DN, up to the next
			// comma. For "CN=ABC 123X, OU=D", splitting on spaces gives "123X," and splitting that
			// on commas gives "123X".
			String dn = certs[0].getSubjectDN().toString();//证书主体名称
			String sfzh = dn.split(" ")[1].split(",")[0];
			// Case is ignored, so "123x" stored on the person matches "123X" in the certificate.
			return person.getIdentifier().equalsIgnoreCase(sfzh);
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * 捷问卡申请
	 * @param request
	 * @param response
	 * @param page
	 * @param map
	 * @return
	 */
	@RequestMapping("/jwtapply/jwtapplycontroller/index.do")
	public String index(HttpServletRequest request, HttpServletResponse response, final PageParam page, ModelMap map){
		String sendUrl = "error/error";//默认为错误页面
		Person  person=null;
		Device  device=null;
		try {
			String scheme=request.getScheme();
			// Plain HTTP requests carry no client certificate, so they are redirected to the same
			// host, path and query on port 8443. The handler returns null because sendRedirect has
			// already committed the response.
			if(!"https".equals(scheme)){//判断链接是否为https协议
				String url = "https://"+request.getServerName()+":8443"+request.getContextPath() + request.getServletPath()+"?"+request.getQueryString();
				response.sendRedirect(url);
				return null;
			}
			if(scheme.equals("https")){//如果是https协议，解析证书
				X509Certificate[] certs = (X509Certificate[])request.getAttribute("javax.servlet.request.X509Certificate");
				if (certs==null) {
					log.debug("错误！请提交证书！");
				}
				X509Certificate gaX509Cert = null;
				// Only the first certificate of the chain is read; the servlet container places
				// the client's own certificate first.
				gaX509Cert = certs[0];//默认取第一份证书
				String dn = gaX509Cert.getSubjectDN().toString();//证书主体名称
				// The DN is split on spaces. The first token is "key=name" and the second starts
				// with the identity number, so "CN=ABC 123X, OU=D" yields the name "ABC" and the
				// number "123X".
				String[] strMyList=dn.split(" ");
				String[] sfzhs=strMyList[1].split(",");
				String sfzh=sfzhs[0];
				String[] dlmTemp = strMyList[0].split("=");
				String name=dlmTemp[1];
				// The model gets the whole comma-split array under "identifier", not only the
				// number.
				map.put("identifier", sfzhs);
				// Person and Device are new, unsaved objects. Setting an empty Department and
				// Terminal makes getDepartment() and getTerminal() return objects rather than
				// null.
				person=new Person();
				person.setName(name);
				person.setIdentifier(sfzh);
				person.setDepartment(new Department());
				
				device=new Device();
				device.setTerminal(new Terminal());
			}
			sendUrl = menuLinkPage;
			//权限设置
            map.put("powerId", "SCMS02");
		} catch (Exception e) {
			// On failure the localised error text goes into the model and the same view is still
			// rendered, with person and device left null if the failure came before they were
			// built.
			log.error(MessageManager.getProMessage(message, "common.error.exception"), e);
			map.put("errMsg", MessageManager.getProMessage(message, "common.error.exception"));
		}
		// These model entries are set on both the success path and the failure path; nowdate is
		// today's date as yyyy-MM-dd.
		map.put("nowdate", Util.getDate("yyyy-MM-dd"));
		map.put("person", person);
		map.put("device", device);
		return "jwtApply/default/jwtApply";
	}
	
	/**
	 * 保存申请信息 
	 * @param personBean
	 * @param response
	 * @param map
	 */
	@RequestMapping("/jwtapply/jwtapplycontroller/save.do")
	public void save(HttpServletRequest request, HttpServletResponse response, ModelMap map, QueryPersonBean personBean,QueryDeviceBean device) {
		// The reply is ReturnResult as JSON. On success rtnCode is "0" and rtnMsg holds the new
		// person's id; otherwise rtnCode is "1" and rtnMsg holds a localised message.
		ReturnResult rtnResult = new ReturnResult();
		int operateResult = 0;
		try {
			if (personBean == null) {
				rtnResult.setRtnCode("1");
				rtnResult.setRtnMsg(MessageManager.getProMessage(message,"common.message.operate.fail"));
			} else {
				String tmp = null;
				if (null != tmp) {
					rtnResult.setRtnCode("1");
					rtnResult.setRtnMsg(MessageManager.getProMessage(message,"bims.person.error.msg.mobile", new String[]{tmp}));
				} else if (userManageService.checkCode(personBean.getCode())) {
					rtnResult.setRtnCode("1");
					rtnResult.setRtnMsg(MessageManager.getProMessage(message,"bims.person.error.msg.code"));
				} else if (userManageService.checkIdentifer(personBean.getIdentifier())) {
					rtnResult.setRtnCode("1");
					rtnResult.setRtnMsg(MessageManager.getProMessage(message,"bims.person.error.msg.identifier"));
				} else {
					// Every record made here gets the fixed creator id "0".
					personBean.setCreatorId("0");
					//保存人员
					Person p=userManageService.applyJwt(personBean,device);
					operateResult = 1;
					rtnResult.setRtnCode("0");
					rtnResult.setRtnMsg(p.getId());
				}
			}
		}catch (WorkflowException e) {
			log.error("添加人员出现异常"+e.getMessage());
			rtnResult.setRtnCode("1");
			rtnResult.setRtnMsg(MessageManager.getProMessage(message,"common.message.operate.fail") + " "+e.getMessage());
		} catch (Exception e) {
			log.error("添加人员出现异常", e);
			rtnResult.setRtnCode("1");
			rtnResult.setRtnMsg(MessageManager.getProMessage(message,"common.message.operate.fail"));
		}
		// The JSON is written on every path, including the failure paths.
		Util.writeUtf8Text(response, Util.toJsonStr(rtnResult));
	}
	
	/**
	 * 人员申请表打印
	 * @param request
	 * @param response
	 * @param map
	 * @param id
	 */
	@RequestMapping("/jwtapply/jwtapplycontroller/downloadForm.do")
	public void downloadForm(HttpServletRequest request,
	HttpServletResponse response, ModelMap map,String id) {
		try {
			// Here id is a person id. The form is produced only when the client certificate's
			// identity number matches that person; otherwise the response is a 403.
			Person person=userManageService.queryPersonById(id);
			if (!isCertHolder(request, person)) {
				response.sendError(HttpServletResponse.SC_FORBIDDEN);
				return;
			}
			// The template is read from the deployed web application's /download folder and filled
			// in memory, so the file on disk stays as it is.
			String templatePath = request.getSession().getServletContext()
			.getRealPath("/download/ApplicationForm.xls");
			InputStream inpt = new FileInputStream(templatePath);
			// The file name is URL-encoded as UTF-8 so its non-ASCII characters survive in the
			// header. reset() clears any buffered headers and content before the download headers
			// are set.
			String filename="申请表"+".xls";
			// 设置响应信息
			response.reset();
			response.setCharacterEncoding("UTF-8");
			response.setHeader("Content-Disposition", "attachment;filename="
			+ URLEncoder.encode(filename, "UTF-8"));
			OutputStream  os=null;
			os = response.getOutputStream();
			HSSFWorkbook wb=new HSSFWorkbook(inpt);
			// POI cell positions are zero-based, so getRow(4).getCell(6) is the fifth row and
			// seventh column of the first sheet. The template must already hold every row and cell
			// used here, because getRow and getCell return null for ones that are not defined.
			HSSFSheet sheet=wb.getSheetAt(0);
			//申请日期
			sheet.getRow(1).getCell(1).setCellValue(Util.getDate("yyyy-MM-dd", person.getCreateDate()));
			//部门
			sheet.getRow(3).getCell(2).setCellValue(person.getDepartment().getName());
			//警员名字
			sheet.getRow(4).getCell(2).setCellValue(person.getName());
			
			
			//性别
			sheet.getRow(4).getCell(6).setCellValue(commonCodePbService.getCodeNameByCode(person.getSex(), "sex"));
			//手机号
			sheet.getRow(4).getCell(10).setCellValue(person.getMobile());
			//警衔
			sheet.getRow(5).getCell(2).setCellValue(commonCodePbService.getCodeNameByCode(person.getPolice(), "2012"));
			//职位
			sheet.getRow(5).getCell(6).setCellValue(commonCodePbService.getCodeNameByCode(person.getPosition(), "2011"));
			//警号
			sheet.getRow(5).getCell(10).setCellValue(person.getCode());
			//公民身份证
			sheet.getRow(6).getCell(2).setCellValue(person.getIdentifier());
			//申请物，取该警员的第一个设备
			List<Device> devices = devicePbService.getByPersonId(person.getId());
			// Only the first device in the list returned for the person is printed, whatever its
			// state.
			Device device = devices.get(0);
			// Type "2" ticks the second option of the item cell; any other type, null included,
			// ticks the first.
			if("2".equals(device.getType())){//类型为2时勾选笔记本
				sheet.getRow(7).getCell(2).setCellValue("□移动手机终端   ☑笔记本无线上公安网  （在框中划√，只能选择其一）");
			}else{
				sheet.getRow(7).getCell(2).setCellValue("☑移动手机终端   □笔记本无线上公安网  （在框中划√，只能选择其一）");
			}
			//频段
			sheet.getRow(8).getCell(2).setCellValue(commonCodePbService.getCodeNameByCode(device.getTerminal().getTerminalband(), "2021"));
			// The terminal name is written as stored, with no code-table lookup.
			sheet.getRow(8).getCell(6).setCellValue(device.getTerminal().getTerminalname());
			//操作系统
			sheet.getRow(9).getCell(2).setCellValue(commonCodePbService.getCodeNameByCode(device.getTerminal().getTerminalos(), "2022"));
			//系统类型
			sheet.getRow(9).getCell(6).setCellValue(commonCodePbService.getCodeNameByCode(device.getTerminal().getTerminaltype(), "2020"));
			
			//手机号
			sheet.getRow(10).getCell(2).setCellValue(person.getMobile());
			//通讯运营商
            if("1".equals(device.getCommType())){//移动
            	// Comm type "1" ticks the second carrier box and "2" ticks the third; any other
            	// value, null included, ticks the first.
            	sheet.getRow(11).getCell(2).setCellValue("□电信  ☑移动  □联通　（在框中划√，只能选择其一）");
            }else if("2".equals(device.getCommType())){//联通
            	sheet.getRow(11).getCell(2).setCellValue("□电信  □移动  ☑联通　（在框中划√，只能选择其一）");
            }else{//电信
            	sheet.getRow(11).getCell(2).setCellValue("☑电信  □移动  □联通　（在框中划√，只能选择其一）");
            }
			
			//申请时间
			sheet.getRow(12).getCell(8).setCellValue(Util.getDate("yyyy-MM-dd", person.getCreateDate()));
			// The workbook is sent only after every cell is set. An exception before this point is
			// only printed, so no workbook body is written.
			wb.write(os);
			os.flush();
			os.close();
			} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 下载终端申请表方法
	 * @param request
	 * @param response
	 * @param map
	 * @param id
	 */
	@RequestMapping("/jwtapply/jwtapplycontroller/downloadFormByDevice.do")
	public void downloadFormByDevice(HttpServletRequest request,
	HttpServletResponse response, ModelMap map,String id) {
		try {
			//先获取device
		    Device   device=deviceService.get(id);
			Person person=userManageService.queryPersonById(device.getPersonId());//人员信息
			if (!isCertHolder(request, person)) {
				response.sendError(HttpServletResponse.SC_FORBIDDEN);
				return;
			}
			String templatePath = request.getSession().getServletContext()
			.getRealPath("/download/ApplicationForm.xls");
			InputStream inpt = new FileInputStream(templatePath);
			String filename="申请表"+".xls";
			// 设置响应信息
			response.reset();
			response.setCharacterEncoding("UTF-8");
			response.setHeader("Content-Disposition", "attachment;filename="
			+ URLEncoder.encode(filename, "UTF-8"));
			OutputStream  os=null;
			os = response.getOutputStream();
			HSSFWorkbook wb=new HSSFWorkbook(inpt);
			HSSFSheet sheet=wb.getSheetAt(0);
			//申请日期
			sheet.getRow(1).getCell(1).setCellValue(Util.getDate("yyyy-MM-dd", person.getCreateDate()));
			//部门
			sheet.getRow(3).getCell(2).setCellValue(person.getDepartment().getName());
			//警员名字
			sheet.getRow(4).getCell(2).setCellValue(person.getName());
			
			
			//性别
			sheet.getRow(4).getCell(6).setCellValue(commonCodePbService.getCodeNameByCode(person.getSex(), "sex"));
			//手机号
			sheet.getRow(4).getCell(10).setCellValue(person.getMobile());
			//警衔
			sheet.getRow(5).getCell(2).setCellValue(commonCodePbService.getCodeNameByCode(person.getPolice(), "2012"));
			//职位
			sheet.getRow(5).getCell(6).setCellValue(commonCodePbService.getCodeNameByCode(person.getPosition(), "2011"));
			//警号
			sheet.getRow(5).getCell(10).setCellValue(person.getCode());
			//公民身份证
			sheet.getRow(6).getCell(2).setCellValue(person.getIdentifier());
			
			
			//申请物
			if("2".equals(device.getType())){//类型为2时勾选笔记本
				sheet.getRow(7).getCell(2).setCellValue("□移动手机终端   ☑笔记本无线上公安网  （在框中划√，只能选择其一）");
			}else{
				sheet.getRow(7).getCell(2).setCellValue("☑移动手机终端   □笔记本无线上公安网  （在框中划√，只能选择其一）");
			}
			//频段
			sheet.getRow(8).getCell(2).setCellValue(commonCodePbService.getCodeNameByCode(device.getTerminal().getTerminalband(), "2021"));
			sheet.getRow(8).getCell(6).setCellValue(device.getTerminal().getTerminalname());
			//操作系统
			sheet.getRow(9).getCell(2).setCellValue(commonCodePbService.getCodeNameByCode(device.getTerminal().getTerminalos(), "2022"));
			//系统类型
			sheet.getRow(9).getCell(6).setCellValue(commonCodePbService.getCodeNameByCode(device.getTerminal().getTerminaltype(), "2020"));
			
			//手机号
			sheet.getRow(10).getCell(2).setCellValue(person.getMobile());
			//通讯运营商
			if("1".equals(device.getCommType())){//移动
				sheet.getRow(11).getCell(2).setCellValue("□电信  ☑移动  □联通　（在框中划√，只能选择其一）");
			}else if("2".equals(device.getCommType())){//联通
				sheet.getRow(11).getCell(2).setCellValue("□电信  □移动  ☑联通　（在框中划√，只能选择其一）");
			}else{//电信
				sheet.getRow(11).getCell(2).setCellValue("☑电信  □移动  □联通　（在框中划√，只能选择其一）");
			}

			//申请时间
			sheet.getRow(12).getCell(8).setCellValue(Util.getDate("yyyy-MM-dd", person.getCreateDate()));
			wb.write(os);
			os.flush();
			os.close();
			} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 跳转到主页面
	 * @param request
	 * @param response
	 * @param page
	 * @param map
	 * @return
	 */
	@RequestMapping("/jwtapply/jwtapplycontroller/toJwtApplyList.do")
	public String toJwtApplyList(HttpServletRequest request, HttpServletResponse response, final PageParam page, ModelMap map){
		String sendUrl = "error/error";//默认为错误页面
		Person  person=null;
		Device  device=null;
		String id=null;
		try {
			String scheme=request.getScheme();
			// Same HTTPS redirect as index, and the certificate is parsed the same way. Here the
			// identity number is used to load the stored person.
			if(!scheme.equals("https")){//判断链接是否为https协议
				String url = "https://"+request.getServerName()+":8443"+request.getContextPath() + request.getServletPath()+"?"+request.getQueryString();
				response.sendRedirect(url);
				return null;
			}
			X509Certificate[] certs = (X509Certificate[])request.getAttribute("javax.servlet.request.X509Certificate");
			if (certs==null) {
				log.debug("错误！请提交证书！");
			}
			X509Certificate gaX509Cert = null;
			gaX509Cert = certs[0];//默认取第一份证书
			String dn = gaX509Cert.getSubjectDN().toString();//证书主体名称
			String[] strMyList=dn.split(" ");
			String[] sfzhs=strMyList[1].split(",");
			String sfzh=sfzhs[0];
			String[] dlmTemp = strMyList[0].split("=");
			String name=dlmTemp[1];
			map.put("identifier", sfzhs);
			// The stored person is found by the certificate's identity number. Their id goes into
			// the model as "id", or null if any earlier step threw.
			Person p=userManageService.getUserByIdentifer(sfzh);
			id=p.getId();
			sendUrl = menuLinkPage;
			//权限设置
            map.put("powerId", "SCMS02");
		} catch (Exception e) {
			log.error(MessageManager.getProMessage(message, "common.error.exception"), e);
			map.put("errMsg", MessageManager.getProMessage(message, "common.error.exception"));
		}
		map.put("id",id);
		return "jwtApply/default/jwtApplyList";
	}
	
	/**
	 * 捷问卡申请记录
	 * @param request
	 * @param response
	 * @param pageParam
	 * @param id
	 * @param code
	 */
	@RequestMapping("/jwtapply/jwtapplycontroller/jwtApplyListQuery.do")
	public void jwtApplyListQuery(HttpServletRequest request,HttpServletResponse response, final PageParam pageParam,String id, String code) {
		// Paging values are parsed before the try block, so a missing or non-numeric rows or page
		// parameter throws out of the handler instead of being logged.
		Page page = new Page();
		page.setRp(Integer.parseInt(pageParam.getRows()));//条数
		page.setPage(Integer.parseInt(pageParam.getPage()));//页码		
		List<Map<String, Object>> listmap=new ArrayList<Map<String, Object>>();
		int operateResult = 0;
		try {
			//根据id查询警员
			Person person=userManageService.queryPersonById(id);
			// A 403 ends the request before any JSON is written.
			if (!isCertHolder(request, person)) {
				response.sendError(HttpServletResponse.SC_FORBIDDEN);
				return;
			}
			//查询该警员的角色
			Map<String, SysPower>  mapPower=userPowerService.queryPersonRoleList(person.getId());
			List<Device> devices=null;
			if(mapPower.get("JWTAPPLY")!=null){//如果包含捷问卡
				
			}
			// Each device of the person becomes one row, so an empty device list gives an empty
			// rows array.
			devices=devicePbService.getByPersonId(person.getId());
			//判断申请单的状态
			for(Device  device:devices){
				Map<String, Object> map=new HashMap<String, Object>();
				PersonBean personb=userManageService.getPersonById(device.getPersonId());//人员信息
				// For state "0", the status column shows the name of the first Activiti task in
				// the process instance of the device's first pending workflow task. Other states
				// show their code-table name under type "2001", or an empty string if the code is
				// unknown.
				if("0".equals(device.getState())){//如果是需要审核
					//首先查出待办的任务
					List<TaskListBean> tasks=deviceWorkflowService.findTodoTasksByDeviceId(device.getId());
					TaskListBean tb=tasks.get(0);
					List<Task> taskList=taskService.createTaskQuery().processInstanceId(tb.getProcessInstanceId()).list();
					Task task=taskList.get(0);
					map.put("taskName", task.getName());//状态只存名字
				}else{//非待审核的，获取名字
					CommonCode cardState= commonCodeService.getByCode(device.getState(), "2001");
					map.put("taskName", cardState!=null?cardState.getName():"");
				}
				// The key is spelled "sate", and any reader of this JSON must use that spelling.
				map.put("sate", device.getState());
				map.put("id",device.getId());
				map.put("name",personb.getNAME());
				map.put("code",personb.getCODE());
				map.put("depname",personb.getDEPNAME());
				map.put("identifier",personb.getIDENTIFIER());
				// The mobile number comes from the device's linked mobile record, and is blank
				// when there is none.
				map.put("mobile",device.getMobile()!=null?device.getMobile().getMobile():"");
				CommonCode  cardtype=commonCodeService.getByCode(device.getType(), "2000");
				map.put("cardtype",cardtype!=null?cardtype.getName():"");
				CommonCode  usetype=commonCodeService.getByCode(device.getUseType(), "useType");
				map.put("usetype",usetype!=null?usetype.getName():"");
				CommonCode  commType=commonCodeService.getByCode(device.getCommType(), "2015");
				map.put("commType",commType!=null?commType.getName():"");
				map.put("devicename",device.getName());
				listmap.add(map);
			}
			operateResult = 1;
			} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		Map<String, Object> map= new HashMap<String, Object>();
		// The reply has the shape {total, rows}. Errors are only logged, so rows holds whatever
		// was built before an exception.
		map.put("total",page.getTotal());
		map.put("rows",listmap);
		Util.writeUtf8Text(response, Util.toJsonStr(map));
	}
	
	/**
	 * 跳转到详情页
	 * @param request
	 * @param response
	 * @param id
	 * @param map
	 * @return
	 */
	@RequestMapping("/jwtapply/jwtapplycontroller/toJwtApplyInfo.do")
	public String toJwtApplyInfo(HttpServletRequest request, HttpServletResponse response,String id,ModelMap map){
		// There is no try block here, so an exception from a lookup propagates out of the handler.
		// A caller who is not the certificate holder gets the error view instead of the details.
		Device  device=deviceService.get(id);
		Person person=userManageService.queryPersonById(device.getPersonId());//人员信息
		if (!isCertHolder(request, person)) {
			return "error/error";
		}
		map.put("person",person);
		map.put("device",device);
		//性别
		CommonCode  sex= commonCodeService.getByCode(person.getSex(), "sex");
		map.put("sex",sex!=null?sex.getName():"");
		//职务
		CommonCode  position= commonCodeService.getByCode(person.getPosition(), "2011");
		map.put("position",position!=null?position.getName():"");
		//警衔
		CommonCode  police= commonCodeService.getByCode(person.getPolice(), "2012");
		map.put("police",police!=null?police.getName():"");
		//申请卡类型
		CommonCode  cardtype=commonCodeService.getByCode(device.getType(), "2000");
		map.put("cardtype",cardtype!=null?cardtype.getName():"");
		//使用类型
		CommonCode  usetype=commonCodeService.getByCode(device.getUseType(), "useType");
		map.put("usetype",usetype!=null?usetype.getName():"");
		//运营商
		CommonCode  commType=commonCodeService.getByCode(device.getCommType(), "2015");
		map.put("commType",commType!=null?commType.getName():"");
		map.put("devicename",device.getName());
		//获取终端
		Terminal terminal=device.getTerminal();
		//频段
		CommonCode  terminalband = commonCodeService.getByCode(terminal.getTerminalband(), "2021");//频段    TERMINALBAND
		map.put("terminalband",terminalband!=null?terminalband.getName():"");
		//终端名称
		map.put("terminalname",terminal.getTerminalname());
		//操作系统
		CommonCode  terminalos = commonCodeService.getByCode(terminal.getTerminalos(), "2022");//操作系统 TERMINALOS
		map.put("terminalos",terminalos!=null?terminalos.getName():"");
		//系统类型
		CommonCode  terminaltype = commonCodeService.getByCode(terminal.getTerminaltype(),"2020");//系统类型 TERMINALTYPE
		map.put("terminaltype",terminaltype!=null?terminaltype.getName():"");
		return "jwtApply/default/jwtApplyInfo";
	}
}
