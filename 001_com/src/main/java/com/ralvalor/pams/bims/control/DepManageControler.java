/*
 * Spring MVC controller that serves the department maintenance screens: a tree and a paged list as
 * JSON, add, edit, enable and disable, single and batch delete, Excel export and import with a
 * progress poll, and a flat list of departments. Most handlers call DepManageService, build a
 * ReturnResult or a map, and write it to the response as UTF-8 JSON; index, toEditOrAdd and
 * toImportExcel return view names instead. After a successful local write, add, edit, delete and
 * deleteBatch push the change to SmcsService. queryDepList, add, edit, delete and deleteBatch
 * record an operate log through SystemLogService, using person, operator and menu fields inherited
 * from BaseControler. Per-session state is held in the depJsonCache field, and importProgress
 * polls the uploadDeptCount session attribute.
 */
package com.ralvalor.pams.bims.control;

import com.ralvalor.pams.bims.bean.DepartmentBean;
import com.ralvalor.pams.bims.bean.ImpDepExcelBean;
import com.ralvalor.pams.bims.bean.QueryDepBean;
import com.ralvalor.pams.bims.entity.Department;
import com.ralvalor.pams.bims.service.DepManageService;
import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.bean.ReturnResult;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.common.util.excel.ExcelUtil;
import com.ralvalor.pams.logms.service.SystemLogService;
import com.ralvalor.pams.smcs.service.SmcsService;
import com.ralvalor.pams.sso.bean.SynRst;
import com.ralvalor.pams.syms.service.SystemConfigPbService;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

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

/**
 * Session scope makes Spring create one controller instance per HTTP session, so instance fields
 * such as depJsonCache are kept per session and not shared across sessions.
 */
@Controller
@Scope(value = "session")
public class DepManageControler extends BaseControler {

	@Autowired
	private DepManageService depService;
	@Autowired
	private SystemLogService systemLogService;
	@Autowired
	private SystemConfigPbService scps;
	@Autowired
	private ResourceBundleMessageSource message;
	@Autowired
	private SmcsService smcsService;

	// 导入进度保留2位小数
	private static final DecimalFormat df = new DecimalFormat("######0.00");
	// JSON数据缓存
	private String depJsonCache = "";

	private static final Logger log = LoggerFactory.getLogger(DepManageControler.class);

	/**
	 * 生成首页
	 * 
	 * @param request
	 * @param page
	 *            表单对应的bean
	 * @return
	 */
	@RequestMapping("/bims/DepManageControler/index.do")
	public String index(HttpServletRequest request, PageParam page, HttpServletResponse response, ModelMap map) {
		// This view is kept if setMenuInfo throws, because menuLinkPage is read only after
		// setMenuInfo returns normally.
		String sendUrl = "error/error";
		try {
			setMenuInfo(request, page.getMenuId(), page.getParentId());
			sendUrl = menuLinkPage;
		} catch (Exception e) {
			log.error(MessageManager.getProMessage(message, "common.error.exception"), e);
			map.put("errMsg", MessageManager.getProMessage(message, "common.error.exception"));
		}
		// rootDep is put on the model on both the success path and the error path.
		map.put("rootDep", getRootId(request));
		return sendUrl;
	}

	/**
	 * 创建组织机构树
	 * 
	 * @param request
	 * @param response
	 * @param map
	 */
	@RequestMapping("/bims/DepManageControler/getAllDepJson.do")
	public void getAllDepJson(HttpServletRequest request, HttpServletResponse response, ModelMap map) {
		// One top-level tree node is built for each controlled department id, in the order the ids
		// appear in the list.
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		// 当前用户管控机构id(逗号分割)
		String controlDeps = getControlDeps(request);
		// controlDeps is a comma-separated id list, and each piece is looked up on its own, so
		// "A,B" yields two root nodes.
		String[] contrlDepsArray = controlDeps.split(",");
		for (String ocntrlDepId : contrlDepsArray) {
			Department dep = depService.queryDepById(ocntrlDepId);
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("id", dep.getId());
			item.put("text", dep.getName());
			// A leaf node carries only id and text; "state":"closed" and children are added only
			// when the child list is non-null and non-empty.
			if ((dep.getChildDeps() != null) && (dep.getChildDeps().size() > 0)) {
				item.put("state", "closed");
				// 设置子节点
				item.put("children", getChildrenMap(dep));
			}
			items.add(item);
		}
		// The cached JSON is overwritten on every call and lives in this session's controller
		// instance.
		depJsonCache = Util.toJsonStr(items);
		log.info(depJsonCache);
		Util.writeUtf8Text(response, depJsonCache);
	}

	/**
	 * 递归取子机构，拼接成JSON串
	 * 
	 * @param dep
	 * @return
	 */
	private List<Map<String, Object>> getChildrenMap(Department dep) {
		// Recurses depth-first through getChildDeps and stops at nodes with no children, so the
		// nesting depth equals the depth of the tree. For example, a child with no children of its
		// own becomes just {"id":..,"text":..}.
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		for (Department depNode : dep.getChildDeps()) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("id", depNode.getId());
			item.put("text", depNode.getName());
			if ((depNode.getChildDeps() != null) && (depNode.getChildDeps().size() > 0)) {
				item.put("state", "closed");
				// 设置子节点
				item.put("children", getChildrenMap(depNode));
			}
			items.add(item);
		}
		return items;
	}

	/**
	 * 得到对应的单位列表
	 * 
	 * @param request
	 * @param response
	 * @param map
	 * @param queryDepBean
	 */
	@RequestMapping("/bims/DepManageControler/queryDepList.do")
	public void queryDepList(HttpServletRequest request, HttpServletResponse response, ModelMap map,
			QueryDepBean queryDepBean) {

		// Only the catch block sets operateResult to 0, and the operate log after the try runs in
		// both cases.
		int operateResult = 1;// 结果
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			// page and rows arrive as strings, so a non-numeric or null value throws
			// NumberFormatException. The catch below then leads to writing whatever the map holds
			// so far, possibly just {}.
			Page page = new Page(Integer.parseInt(queryDepBean.getPage()), Integer.parseInt(queryDepBean.getRows()));
			// 当前用户管控机构id(逗号分割)
			String controlDeps = getControlDeps(request);
			List<Department> depList = depService.queryDepList(queryDepBean, controlDeps, page);
			// total is read from page after the query, so it is the count the query stored on
			// page, not the size of depList.
			result.put("total", page.getTotal());
			ArrayList<QueryDepBean> list = new ArrayList<QueryDepBean>();
			// Only the list columns are copied into a fresh QueryDepBean for each row.
			for (int i = 0; i < depList.size(); i++) {
				QueryDepBean depBean = new QueryDepBean();
				Department dep = depList.get(i);
				depBean.setId(dep.getId());
				depBean.setName(dep.getName());
				depBean.setCode(dep.getCode());
				depBean.setNameAbbr(dep.getNameAbbr());
				depBean.setNote(dep.getNote());
				depBean.setOrderField(dep.getOrderField());
				depBean.setLinkman(dep.getLinkman());
				depBean.setPhone(dep.getPhone());
				depBean.setDisplayState(dep.getDisplayState());
				list.add(depBean);
			}
			result.put("rows", list);
			log.info(Util.toJsonStr(result));
		} catch (Exception e) {
			operateResult = 0;
			log.error("获取单位信息列表出现异常", e);
		}

		// The log call sits after the try/catch, so a failed query is still recorded, with 0 as
		// its result.
		systemLogService.saveOperateLog(person.getCode(), person.getName(), person.getDepartment().getCode(), person
				.getDepartment().getName(), operator.getLoginIp(), 1,
				operateResult, "", "", "", menuCode, menuName);
		Util.writeUtf8Text(response, Util.toJsonStr(result));
	}

	/**
	 * 进入编辑添加页面(跳转)
	 * 
	 * @param request
	 * @param response
	 * @param map
	 * @param id
	 * @return
	 */
	@RequestMapping("/bims/DepManageControler/toEditOrAdd.do")
	public String toEditOrAdd(HttpServletRequest request, HttpServletResponse response, ModelMap map, String id) {
		Department dep;
		// The literal "noID" selects add mode; any other id loads the existing department for
		// editing.
		if (!"noID".equals(id)) {
			// 编辑状态
			dep = depService.queryDepById(id);
			// 根机构特殊处理
			if ("8888888888".equals(id)) {
				// For this fixed id, the loaded department's parent is replaced by an empty
				// Department, so the form gets a parent object with no fields set.
				dep.setParentDep(new Department());
			}
		} else {
			// 添加状态
			dep = new Department();
			// Add mode also gets an empty parent, so the page always receives a non-null
			// parentDep.
			dep.setParentDep(new Department());
		}
		map.put("dep", dep);
		return "bims/depManage/default/addOrEdit";
	}

	/**
	 * 添加方法
	 * 
	 * @param request
	 * @param response
	 * @param map
	 * @param dep
	 */
	@RequestMapping("/bims/DepManageControler/add.do")
	public void add(HttpServletRequest request, HttpServletResponse response, ModelMap map, Department dep) {
		ReturnResult rtnResult = new ReturnResult();
		int operateResult = 1;// 结果
		try {
			// 单位代码重复检查
			if (depService.checkDepCode(dep.getCode())) {
				// A true result from checkDepCode is treated as a duplicate code. This rejection
				// returns rtnCode "1" without throwing, so operateResult stays 1 in the log.
				rtnResult.setRtnCode("1");
				rtnResult.setRtnMsg(MessageManager.getProMessage(message, "bims.dep.error.add.dep1"));
			} else {
				// 转换上级机构数据类型
				Department parentDep = depService.queryDepById(dep.getParentID());
				// The level is the parent's numeric level plus one, stored as a string: a parent
				// at "2" gives "3". A non-numeric parent level throws, and the catch returns the
				// fail message.
				dep.setParentDep(parentDep);
				// 设置层级
				dep.setLevel(Integer.parseInt(parentDep.getLevel()) + 1 + "");
				// 设置机构类型
				dep.setDepType("dept");
				// depSaveAsyn runs only after addDep returns, so if addDep throws, no sync is
				// sent.
				depService.addDep(dep);
				// 同步信息给已经发布的应用系统
				smcsService.depSaveAsyn(dep);
				rtnResult.setRtnCode("0");
				rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
			}
		} catch (Exception e) {
			log.error("添加单位出现未知异常", e);
			operateResult = 0;
			rtnResult.setRtnCode("1");
			rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail"));
		}

		// Each handler passes its own operation number: 1 in queryDepList, 2 here, 3 in edit, and
		// 4 in both delete and deleteBatch.
		systemLogService
				.saveOperateLog(person.getCode(), person.getName(), person.getDepartment().getCode(), person
						.getDepartment().getName(), operator.getLoginIp(), 2,
						operateResult, "", "", "", menuCode, menuName);
		log.info(Util.toJsonStr(rtnResult));
		Util.writeUtf8Text(response, Util.toJsonStr(rtnResult));
	}

	/**
	 * 修改
	 * 
	 * @param request
	 * @param response
	 * @param map
	 * @param dep
	 */
	@RequestMapping("/bims/DepManageControler/edit.do")
	public void edit(HttpServletRequest request, HttpServletResponse response, ModelMap map, Department dep) {
		ReturnResult rtnResult = new ReturnResult();
		int operateResult = 1;// 结果
		// This lookup is outside the try block, so an exception here propagates out of the handler
		// and no JSON result is written.
		Department updatedDep = depService.queryDepById(dep.getId());
		try {
			// 上层机构不能选择自己
			if (dep.getId().equals(dep.getParentID())) {
				// The checks run in order: the department as its own parent, then a descendant as
				// parent, then a duplicate code. The first match returns "1" and nothing is saved.
				rtnResult.setRtnCode("1");
				rtnResult.setRtnMsg(MessageManager.getProMessage(message, "bims.dep.error.edit.dep1"));
			} else if (dep.getParentID() != null && depService.judgeDepIsChildDep(dep.getId(), dep.getParentID())) {
				// 上层机构不能选择自己的子机构
				rtnResult.setRtnCode("1");
				// judgeDepIsChildDep is called only when parentID is non-null.
				rtnResult.setRtnMsg(MessageManager.getProMessage(message, "bims.dep.error.edit.dep2"));
			} else if (!updatedDep.getCode().equals(dep.getCode()) && depService.checkDepCode(dep.getCode())) {
				// 单位代码重复检查
				rtnResult.setRtnCode("1");
				// The duplicate check runs only when the code changed, so resubmitting the
				// department's own unchanged code is not rejected.
				rtnResult.setRtnMsg(MessageManager.getProMessage(message, "bims.dep.error.add.dep1"));
			} else {
				// The flag becomes true only when both the new parentID and the stored parent
				// exist and their ids differ. With stored parent P1 and form parent P2 it is true;
				// with a null form parentID it is false.
				boolean parentDepEditFlag = false;
				// 判断是否修改了上级机构
				if (dep.getParentID() != null  && updatedDep.getParentDep() != null &&!dep.getParentID().equals(updatedDep.getParentDep().getId())) {
					// 修改了上级机构
					parentDepEditFlag = true;
				}
				// Form values are copied onto the loaded entity rather than saving the bound dep,
				// so fields outside this list, such as level and depType, keep their stored
				// values.
				updatedDep.setName(dep.getName());
				updatedDep.setCode(dep.getCode());
				updatedDep.setNameAbbr(dep.getNameAbbr());
				updatedDep.setLinkman(dep.getLinkman());
				updatedDep.setPhone(dep.getPhone());
				updatedDep.setNote(dep.getNote());
				updatedDep.setOrderField(dep.getOrderField());
				updatedDep.setDisplayState(dep.getDisplayState());
				// 转换上级机构数据类型
				if (dep.getParentID() != null && !"".equals(dep.getParentID())) {
					// Parent and level are reset whenever parentID is non-empty, even if it is
					// unchanged; a null or empty parentID keeps the stored parent and level.
					Department parentDep = depService.queryDepById(dep.getParentID());
					updatedDep.setParentDep(parentDep);
					// 设置层级
					updatedDep.setLevel(Integer.parseInt(parentDep.getLevel()) + 1 + "");
				}
				// updateDep is told whether the parent changed through parentDepEditFlag.
				depService.updateDep(updatedDep, parentDepEditFlag);
				// 同步信息给已经发布的应用系统
				smcsService.depSaveAsyn(updatedDep);
				rtnResult.setRtnCode("0");
				rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
			}

		} catch (Exception e) {
			log.error("修改单位信息出现未知异常", e);
			operateResult = 0;
			rtnResult.setRtnCode("1");
			rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail"));
		}

		systemLogService.saveOperateLog(person.getCode(), person.getName(), person.getDepartment().getCode(), person
				.getDepartment().getName(), operator.getLoginIp(), 3,
				operateResult, "", "", "", menuCode, menuName);
		log.info(Util.toJsonStr(rtnResult));
		Util.writeUtf8Text(response, Util.toJsonStr(rtnResult));
	}

	/**
	 * 单位生效/失效
	 * 
	 * @param request
	 * @param response
	 * @param map
	 */
	@RequestMapping("/bims/DepManageControler/depDisplay.do")
	public void depDisplay(HttpServletRequest request, HttpServletResponse response, ModelMap map, String id,
			String displayState) {

		// Only displayState changes, passed with the parent-change flag false. There is no operate
		// log and no SmcsService sync.
		ReturnResult rtnResult = new ReturnResult();
		try {
			// Any exception, including one from a failed lookup, returns code "1" and is not
			// logged.
			Department updatedDep = depService.queryDepById(id);
			updatedDep.setDisplayState(displayState);
			depService.updateDep(updatedDep, false);
			rtnResult.setRtnCode("0");
			rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
		} catch (Exception e) {
			rtnResult.setRtnCode("1");
			rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail"));
		}
		Util.writeUtf8Text(response, Util.toJsonStr(rtnResult));
	}

	/**
	 * 删除
	 * 
	 * @param request
	 * @param response
	 * @param map
	 * @param id
	 */
	@RequestMapping("/bims/DepManageControler/delete.do")
	public void delete(HttpServletRequest request, HttpServletResponse response, ModelMap map, String id) {
		ReturnResult rtnResult = new ReturnResult();
		int operateResult = 1;// 结果
		try {
			// 判断是否为根机构
			if ("8888888888".equals(id)) {
				// The fixed id is refused before isCanDelete is consulted.
				rtnResult.setRtnCode("1");
				rtnResult.setRtnMsg(MessageManager.getProMessage(message, "bims.dep.error.delete.dep1"));
			} else if (depService.isCanDelete(id)) {
				// 可以删除
				depService.deleteDepById(id);
				// 同步信息给已经发布的应用系统
				smcsService.depDelAsyn(id);
				// Success is reported only after both deleteDepById and depDelAsyn return; when
				// isCanDelete is false, the dep2 message is returned instead.
				rtnResult.setRtnCode("0");
				rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
			} else {
				rtnResult.setRtnCode("1");
				rtnResult.setRtnMsg(MessageManager.getProMessage(message, "bims.dep.error.delete.dep2"));
			}
		} catch (Exception e) {
			log.error("删除单位信息出现未知异常", e);
			operateResult = 0;
			rtnResult.setRtnCode("1");
			rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail"));
		}

		systemLogService.saveOperateLog(person.getCode(), person.getName(), person.getDepartment().getCode(), person
				.getDepartment().getName(), operator.getLoginIp(), 4,
				operateResult, "", "", "", menuCode, menuName);
		log.info(Util.toJsonStr(rtnResult));
		Util.writeUtf8Text(response, Util.toJsonStr(rtnResult));
	}

	/**
	 * 批量删除
	 * 
	 * @param request
	 * @param response
	 * @param map
	 * @param ids
	 */
	@RequestMapping("/bims/DepManageControler/deleteBatch.do")
	public void deleteBatch(HttpServletRequest request, HttpServletResponse response, ModelMap map, String ids) {
		ReturnResult rtnResult = new ReturnResult();
		int operateResult = 1;// 结果
		try {
			// The batch is all-or-nothing at the check stage: every id is checked first, and
			// deletion starts only if none is blocked.
			String canNotDeleteDeps = "";
			// 判断是否所有单位都可以删除
			String[] idArray = ids.split(",");
			// For example, with "a,b,c" where b is blocked, nothing is deleted and the message is
			// the dep2 text followed by "NameOfB;".
			for (int i = 0; i < idArray.length; i++) {
				if (!depService.isCanDelete(idArray[i])) {
					Department dep = depService.queryDepById(idArray[i]);
					// Each blocked department's name is appended followed by ";".
					canNotDeleteDeps = canNotDeleteDeps + dep.getName() + ";";
				}
			}
			// An empty string here means no id was blocked.
			if ("".equals(canNotDeleteDeps)) {
				// 可以删除
				for (int i = 0; i < idArray.length; i++) {
					// If a delete throws partway through, the earlier ids in this loop have
					// already gone through deleteDepById and depDelAsyn, while the response
					// reports failure.
					depService.deleteDepById(idArray[i]);
					// 同步信息给已经发布的应用系统
					smcsService.depDelAsyn(idArray[i]);
				}

				rtnResult.setRtnCode("0");
				rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
			} else {
				rtnResult.setRtnCode("1");
				rtnResult.setRtnMsg(MessageManager.getProMessage(message, "bims.dep.error.delete.dep2")
						+ canNotDeleteDeps);
			}
		} catch (Exception e) {
			log.error("批量删除单位信息出现未知异常", e);
			operateResult = 0;
			rtnResult.setRtnCode("1");
			rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail"));
		}

		// Uses the same operation number, 4, as the single delete.
		systemLogService.saveOperateLog(person.getCode(), person.getName(), person.getDepartment().getCode(), person
				.getDepartment().getName(), operator.getLoginIp(), 4,
				operateResult, "", "", "", menuCode, menuName);
		log.info(Util.toJsonStr(rtnResult));
		Util.writeUtf8Text(response, Util.toJsonStr(rtnResult));
	}

	/**
	 * 导出Excel
	 * 
	 * @param request
	 * @param response
	 * @param map
	 */
	@RequestMapping("/bims/DepManageControler/exportExcel.do")
	public void exportExcel(HttpServletRequest request, HttpServletResponse response, ModelMap map,
			QueryDepBean queryDepBean) {
		// 获取设置的导出相关设置
		try {
			// The file name is read from config, passed through Util.toUtf8String, given ".xls",
			// and placed in the Content-Disposition header.
			String fileName = Util.toUtf8String(scps.getValueByCode("expBimsDepFileName"))
					+ ".xls";
			String fileTitle = scps.getValueByCode("expBimsDepFileTitle");
			response.setContentType("application/vnd.ms-excel");
			response.setHeader("Content-Disposition", "attachment;filename=" + fileName);
			// A single page sized by maxExcelCount caps the exported rows. A non-numeric config
			// value throws into the catch.
			Page page = new Page(1, Integer.parseInt(scps.getValueByCode("maxExcelCount")));
			// controlDeps is passed as null here, whereas queryDepList passes the user's
			// controlled ids.
			List<Department> depList = depService.queryDepList(queryDepBean, null, page);
			// The five header columns follow this order, and ExcelUtil receives fileTitle for both
			// of its title arguments.
			List<String> titleList = new ArrayList<String>();
			// 设置标题栏
			titleList.add(MessageManager.getProMessage(message, "bims.dep.page.info.depcode"));
			titleList.add(MessageManager.getProMessage(message, "bims.dep.page.info.depname"));
			titleList.add(MessageManager.getProMessage(message, "bims.dep.page.info.depnameabbr"));
			titleList.add(MessageManager.getProMessage(message, "bims.dep.page.info.linkman"));
			titleList.add(MessageManager.getProMessage(message, "bims.dep.page.info.phone"));
			ExcelUtil.getExcelAsTitle(response.getOutputStream(), fileTitle, fileTitle, depList, titleList);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			// On failure, a text message is written to the same response, whose content type may
			// already have been set to Excel.
			Util.writeUtf8Text(response, MessageManager.getProMessage(message, "exp.error.msg"));
		}
	}

	/**
	 * 创建导入单位Excel的Div
	 * 
	 * @return
	 */
	@RequestMapping("/bims/DepManageControler/toImportExcel.do")
	public String toImportExcel() {
		return "bims/depManage/default/import";
	}

	/**
	 * 导入Excel
	 * 
	 * @param file
	 * @param response
	 * @param request
	 */
	@RequestMapping("/bims/DepManageControler/importExcel.do")
	public void importExcel(@RequestParam MultipartFile file, HttpServletResponse response, HttpServletRequest request) {

		log.info("importExcel start.....................");
		// 存正确的信息
		Set<ImpDepExcelBean> wellList = new HashSet<ImpDepExcelBean>();
		// importDep fills these collections and totalCount in place. wellList is a HashSet, so
		// beans that are equal by equals are counted once.
		List<ImpDepExcelBean> errorList = new ArrayList<ImpDepExcelBean>();
		List<ImpDepExcelBean> codeExitList = new ArrayList<ImpDepExcelBean>();
		// 没有父节点的数据
		List<ImpDepExcelBean> noParentList = new ArrayList<ImpDepExcelBean>();
		// The raw map is shared with importDep. The counts and lists below are put after it
		// returns, so any service entry under the same key is overwritten.
		Map totalCount = new HashMap();
		try {
			depService.importDep(file, wellList, noParentList, errorList, codeExitList, totalCount,
					operator.getPerson().getDepId(),request);

			// The counts are taken from the collections after the service has filled them.
			totalCount.put("wellCount", wellList.size());
			totalCount.put("noParentList", noParentList);
			totalCount.put("noParentCount", noParentList.size());
			totalCount.put("errorList", errorList);
			totalCount.put("errorCount", errorList.size());
			totalCount.put("codeExitList", codeExitList);
			totalCount.put("codeExitCount", codeExitList.size());
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			// Because indexOf must be greater than 0, "ORA" has to appear after the first
			// character; a message that starts with "ORA" falls to the next branch and is returned
			// as is.
			if ((e.getMessage() != null) && (e.getMessage().indexOf("ORA") > 0)) {
				totalCount.put("error", MessageManager.getProMessage(message, "exp.error.msg"));
			} else if (e.getMessage() != null) {
				totalCount.put("error", e.getMessage());
			} else {
				// This fallback is used when the exception carries no message.
				totalCount.put("error", "导入失败！");
			}
		}
		log.info(Util.toJsonStr(totalCount));
		log.info(".....................importExcel end.");
		// The import and importProgress write with writeUtf8Text1, while the other handlers use
		// writeUtf8Text.
		Util.writeUtf8Text1(response, Util.toJsonStr(totalCount));
	}

	/**
	 * 查询导入进度
	 * 
	 * @param response
	 * @param request
	 */
	@RequestMapping("/bims/DepManageControler/importProgress.do")
	public void importProgress(HttpServletResponse response, HttpServletRequest request) {
		// The value under uploadDeptCount is turned to a string and parsed as a double, so any
		// attribute whose string form is numeric works; a missing attribute gives 0.0.
		HttpSession session = request.getSession();
		// 获取导入进度
		Double result = (session.getAttribute("uploadDeptCount") == null ? 0.0 : Double.valueOf(session
				.getAttribute("uploadDeptCount") + "").doubleValue());
		// 百分比显示
		result *= 100;
		// The fraction is scaled by 100 and formatted with two decimals by the shared df: 0.4567
		// gives "45.67", 1 gives "100.00", and a missing value gives "0.00".
		Util.writeUtf8Text1(response, df.format(result));
	}
	
	/**
	 * 获取所有部门
	 * @param request
	 * @param response
	 * @param map
	 * @param deptId
	 */
	@RequestMapping("/bims/DepManageControler/getAllDepartments.do")
	public void getAllDepartments(HttpServletRequest request,
			HttpServletResponse response, ModelMap map,String deptId) {
		SynRst<DepartmentBean> synRst = new SynRst<DepartmentBean>();
		try{
			// deptId is passed to the service unchanged.
			List<Department> deptList= depService.getAllDepartments(deptId);
			List<DepartmentBean> deptBeanList = new ArrayList<DepartmentBean>();
			// Fields are copied one by one; parentDep, childDeps, displayState and depType are not
			// copied.
			for(Department dept : deptList){
				DepartmentBean departmentBean = new DepartmentBean();
				departmentBean.setCode(dept.getCode());
				departmentBean.setCount(dept.getCount());
				departmentBean.setFlag(dept.getFlag());
				departmentBean.setId(dept.getId());
				departmentBean.setIsDirectDep(dept.getIsDirectDep());
				departmentBean.setLevel(dept.getLevel());
				departmentBean.setLinkman(dept.getLinkman());
				departmentBean.setName(dept.getName());
				departmentBean.setNameAbbr(dept.getNameAbbr());
				departmentBean.setNote(dept.getNote());
				departmentBean.setOrderField(dept.getOrderField());
				departmentBean.setParentID(dept.getParentID());
				departmentBean.setParentID2(dept.getParentID2());
				departmentBean.setPhone(dept.getPhone());
				departmentBean.setTimestamp(dept.getTimestamp());
				deptBeanList.add(departmentBean);
			}
			synRst.setList(deptBeanList);
			// The count always equals the number of beans built.
			synRst.setCount(deptBeanList.size());
			synRst.setResult("0",MessageManager.getProMessage(message,"syn.basicinfosynservice.success"));
		}catch (Exception e){
			// On failure the list is never set, and the result carries code "1".
			synRst.setResult("1",MessageManager.getProMessage(message,"syn.basicinfosynservice.error"));
			log.error("获取所有部门失败："+e.getMessage(),e);
		}
		Util.writeUtf8Text(response,Util.toJsonStr(synRst));
	}

}
