/*
 * Session-scoped Spring MVC controller for a tree of terminal menu entries (GprsMenu rows linked
 * to a parent through c_fjcd), serving an index page, a paged JSON grid, a lazily expanded JSON
 * tree, add and edit forms, add, update, status and delete actions, and a lookup by request
 * category. Data calls go to TerminalPowerService, and results go back either as view names or as
 * text and JSON written straight to the response. The list, save, update, updateStatus and del
 * actions also write an operate log through SystemLogService. That log uses the inherited person,
 * operator, menuCode and menuName fields, with operation type 1 for a query, 2 for an add, 3 for a
 * change and 4 for a delete.
 */
package com.ralvalor.pams.upms.control;

import com.ralvalor.pams.bims.service.UserManageService;
import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.bean.ReturnResult;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.logms.service.SystemLogService;
import com.ralvalor.pams.upms.bean.QueryGprsConfigBean;
import com.ralvalor.pams.upms.bean.QueryTerminalPowerBean;
import com.ralvalor.pams.upms.entity.GprsMenu;
import com.ralvalor.pams.upms.service.TerminalPowerService;

import java.io.IOException;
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

/** 
 * 终端管理
 */ 
@Controller
@Scope("session")

public class TerminalPowerController extends BaseControler {
	
    /**
     * 终端管理 服务接口
     */
    @Autowired
    private TerminalPowerService terminalPowerService;
    /**
     * Records one operate log entry per list, save, update, updateStatus and del request, whether
     * the action succeeded or failed.
     */
    @Autowired
    private SystemLogService systemLogService;
    /**
     * 国际化消息源
     */
    @Autowired
    private ResourceBundleMessageSource message;
	@Autowired
	private UserManageService userManageService;
    /** 
     * 日志对象
     */
    private static final Logger log = LoggerFactory.getLogger(TerminalPowerController.class);
    /**
     * 菜单首页展示
     * @param request HttpServletRequest
     * @param response HttpServletResponse
     * @param map ModelMap
     * @param page PageParam
     * @return 页面路径
     */
    @RequestMapping("/upms/terminalPowerController/index.do")
    public String index(HttpServletRequest request, HttpServletResponse response, ModelMap map,PageParam page) {
    	log.debug("##########终端模块管理首页展示<开始>##########");
    	 // Default view returned when menu setup fails; it is replaced only after setMenuInfo
    	 // returns normally.
    	 String sendUrl = "error/error";
    	 try {
             // menuLinkPage is read only after setMenuInfo has run, so these two steps must stay
             // in this order.
             setMenuInfo(request,page.getMenuId(),page.getParentId());
             sendUrl = this.menuLinkPage;
         } catch (Exception e) {
         	log.error("#终端模块管理首页展示异常",e);
             // The error page gets a localized generic message rather than the exception text.
             map.put("errMsg", MessageManager.getProMessage(message, "common.error.exception"));
         }
       
        
        log.debug("##########终端模块管理首页展示<结束>##########");
        return sendUrl;
    }
    
    /**
     * 分页查询终端模块
     */
    @RequestMapping("/upms/terminalPowerController/list.do")
    public void list(HttpServletRequest request, HttpServletResponse response,PageParam page,QueryTerminalPowerBean queryTerminalPowerBean) {
    	log.debug("##########终端模块查询<开始>##########");
    	// Starts at 1 (success) and is set to 0 by the catch block, then passed to the operate log
    	// as the result flag.
    	int operateResult = 1;
    	String json = "";
    	 try {
             // The Page carries the page number and row count into the query, and p.getTotal() is
             // read from the same object after the query has run.
             Page p = new Page(page.getPage(), page.getRows());
             List<GprsMenu> list = terminalPowerService.queryTerminalPowerList(queryTerminalPowerBean, p);
             Map<String,Object> map = new HashMap<String,Object>();
             // The JSON has the shape {"total":n,"rows":[...]}, for example {"total":35,"rows":[20
             // entries]} when page 1 of 20 rows is requested.
             map.put("total", p.getTotal()); 
             map.put("rows", list); 
             json = Util.toJsonStr(map);
         } catch (Exception e) { 
        	 operateResult = 0;
        	 log.error("#终端模块查询异常", e);
             // On failure the response body is an empty string, not a JSON object.
             json = "";
         }
        // Logged as operation type 1 before the response is written, even when the query failed.
        systemLogService.saveOperateLog(person.getCode(),
				person.getName(), person.getDepartment().getCode(), person.getDepartment().getName(), operator.getLoginIp(),
				1, operateResult, "", "", "", menuCode, menuName);
    	Util.writeUtf8Text(response, json);
     	 log.debug("##########终端模块查询<结束>##########");
	}
    
    /**
     * 树展示方法
     * @param id
     * @param response
     * @throws IOException
     */
    @RequestMapping("/upms/terminalPowerController/getTree.do")
    public  void getTree( String id,HttpServletResponse response ) throws IOException {
    	  	 log.debug("##########终端模块管理树展示<开始>##########");
         	 QueryTerminalPowerBean power = new QueryTerminalPowerBean();
         	 String jsonlist ="";
         	 try{
         		 
	         	 // A blank id means the top level, which is queried as parent code "0"; any other
	         	 // id loads that node's direct children.
	         	 if(StringUtils.isBlank(id))
	         		 power.setC_fjcd("0");
	         	 else power.setC_fjcd(id);
	         	 //获取菜单资源
	             List<GprsMenu> sysPowerList = terminalPowerService.queryTerminalPowerList(power,null);
	             Map<String, GprsMenu> sysPowerIdMap = new HashMap<String, GprsMenu>();
	
	             // 转换成树形列表
	             List<Map<String,Object>> treelist = buildTree(sysPowerList,sysPowerIdMap);
	             jsonlist = Util.toJsonStr(treelist);
	             String modules = MessageManager.getProMessage(message, "upms.page.info.modules");
	             // Only the first, parameterless load is wrapped in a synthetic root. For example,
	             // two top-level entries A and B give
	             // [{"text":modules,"id":"0","children":[A,B],...}], while a later request with an
	             // id gets the bare child array.
	             if(StringUtils.isBlank(id)){
	            	 jsonlist="[{\"selectAble\":\"true\",\"text\":\""+modules+"\",\"id\":\"0\",\"attributes\":{\"selectAble\":\"true\"},\"children\":"+jsonlist+"}]";
	             }
         	 }catch(Exception e){
         		 log.error("#终端模块管理树展示异常",e);
  		    }
             // If an exception occurs, jsonlist is still empty or holds the tree built before the
             // failure, and that text is written either way.
             Util.writeUtf8Text(response,jsonlist);
             log.debug("##########终端模块管理树展示<结束>##########");
    }
    /**
     * 将菜单列表递归转换成树形列表
     * @param sysPowerList
     * @param sysPowerIdMap
     * @return
     */
    private  List<Map<String,Object>> buildTree( List<GprsMenu> sysPowerList,Map<String, GprsMenu> sysPowerIdMap)  {
        // 转换成树形列表
        List<Map<String,Object>> treelist = new ArrayList<Map<String,Object>>();
        try{
        // A null list gives an empty tree list.
        if (sysPowerList != null) {
            for (GprsMenu code : sysPowerList)
            {
                Map<String,Object> maptree = new HashMap<String,Object>();
                // Each node uses n_id as its id and c_mc as its display text.
                maptree.put("id", code.getN_id());
                maptree.put("text", code.getC_mc());
                QueryTerminalPowerBean power = new QueryTerminalPowerBean();
                // A node's children are the entries whose parent code c_fjcd equals this node's
                // n_id.
                power.setC_fjcd(code.getN_id());
                // 查找是否存在子节点
	             List<GprsMenu> parentlist = terminalPowerService.queryTerminalPowerList(power,null);
                if(parentlist != null && parentlist.size()>0){
                	List<Map<String,Object>> subTreelist = buildTree(parentlist, sysPowerIdMap);
                	 // Only nodes that have children get "state":"closed" and a "children" array;
                	 // leaf nodes carry just id and text.
                	 maptree.put("state", "closed");
	                 maptree.put("children", subTreelist);
                }
                treelist.add(maptree);
            }
        }
        }catch(Exception e){
       	  // An exception partway through returns the nodes added so far at this level instead of
       	  // failing the request.
       	  log.error("#终端模块管理树封装异常",e);
        }
        return treelist;
    }
    /**
     * 跳转至编辑页面
     * @param id 菜单内码
     * @param map ModelMap
     * @return
     */
    @RequestMapping("/upms/terminalPowerController/forwardUpdatePage.do")
    public String forwardUpdatePage(String id, ModelMap map) {
        try {
            //将id放入页面
            map.put("id", id);
            // Loads the entry so its parent code can be passed to the edit page as pid; if the
            // load throws, only the message is logged and pid stays unset.
            QueryTerminalPowerBean bean = terminalPowerService.queryById(id);
            map.put("pid", bean.getC_fjcd());
        } catch (Exception e) {
            log.error(e.getMessage());
        }
        return "upms/terminalpower/default/update";
    }

    /**
     * 跳转至添加页面
     * @param pid 父级菜单内码
     * @param map ModelMap
     * @return
     */
    @RequestMapping("/upms/terminalPowerController/forwardAddPage.do")
    public String forwardAddPage(String pid,ModelMap map) {
    	try{
    		 // The add page receives the parent's id as pid, and the new entry is attached under
    		 // that parent.
    		 map.put("pid", pid);
    	}catch(Exception e){
    		log.error(e.getMessage(),e);
    	}
        return "upms/terminalpower/default/add";
    }
    /**
     * 根据id查询
     * @param id 菜单内码
     * @param response HttpServletResponse
     */
    @RequestMapping("/upms/terminalPowerController/getById.do")
    public void getById(String id, HttpServletResponse response) {
    	// Starts with an empty bean, so a failed query still writes that empty bean as JSON
    	// instead of an error.
    	QueryTerminalPowerBean bean = new QueryTerminalPowerBean();
    	try{
    		bean = terminalPowerService.queryById(id);
    	}catch(Exception e){
    		log.error(e.getMessage(),e);
    	}
    	Util.writeUtf8JSON(response, Util.toJsonStr(bean));
    }
    /**
     * 修改状态
     * @param bean QueryTerminalPowerBean
     * @param response HttpServletResponse
     * @param request HttpServletRequest
     */
    @RequestMapping("/upms/terminalPowerController/updateStatus.do")
    public void updateStatus(QueryTerminalPowerBean bean, HttpServletResponse response,HttpServletRequest request) {

    	log.debug("##########终端模块状态修改<开始>##########");
        int operateResult = 1;
        // rtnCode "0" means success; "1" means failure, and its message is the localized failure
        // text followed by ":" and the exception message.
        ReturnResult rtnResult = new ReturnResult();
        try {
            terminalPowerService.updateStatus(bean);
                rtnResult.setRtnCode("0");
            	rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
        } catch (Exception e) {
        	log.error("#终端模块状态修改异常",e);
         	operateResult = 0;
         	rtnResult.setRtnCode("1");
         	rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail")+":"+e.getMessage());
        }
        // The JSON result is written before the type-3 operate log is saved.
        Util.writeUtf8JSON(response, Util.toJsonStr(rtnResult));  
        systemLogService.saveOperateLog(person.getCode(),
        		person.getName(), person.getDepartment().getCode(), person.getDepartment().getName(), operator.getLoginIp(),
				3, operateResult, "", "", "", menuCode, menuName);
         log.debug("##########终端模块状态修改<结束>##########");
    }
    /**
     * 修改保存
     * @param bean QueryTerminalPowerBean
     * @param response HttpServletResponse
     * @param request HttpServletRequest
     */
    @RequestMapping("/upms/terminalPowerController/update.do")
    public void update(QueryTerminalPowerBean bean, HttpServletResponse response,HttpServletRequest request) {

    	log.debug("##########终端模块修改<开始>##########");
        int operateResult = 1;
        ReturnResult rtnResult = new ReturnResult();
        try {
            // Same result and logging pattern as updateStatus, also logged as operation type 3.
            terminalPowerService.update(bean);
                rtnResult.setRtnCode("0");
            	rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
        } catch (Exception e) {
        	log.error("#终端模块修改异常",e);
         	operateResult = 0;
         	rtnResult.setRtnCode("1");
         	rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail")+":"+e.getMessage());
        }
        Util.writeUtf8JSON(response, Util.toJsonStr(rtnResult));  
        systemLogService.saveOperateLog(person.getCode(),
        		person.getName(), person.getDepartment().getCode(), person.getDepartment().getName(), operator.getLoginIp(),
				3, operateResult, "", "", "", menuCode, menuName);
         log.debug("##########终端模块修改<结束>##########");
    }
    /**
     * 添加保存
     * @param bean QueryTerminalPowerBean
     * @param response HttpServletResponse
     * @param request HttpServletRequest
     * @throws IOException 
     */
    @RequestMapping("/upms/terminalPowerController/save.do")
    public void save(QueryTerminalPowerBean bean, HttpServletResponse response,HttpServletRequest request) throws IOException {

		 log.debug("##########终端模块添加<开始>##########");
		 ReturnResult rtnResult = new ReturnResult();
         int operateResult = 1;
		 try{
			 // Logged as operation type 2 once the JSON result has been written.
			 terminalPowerService.save(bean);
                rtnResult.setRtnCode("0");
            	rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
		 }catch(Exception e){
			 log.error("#终端模块添加异常",e);
			 rtnResult.setRtnCode("1");
           	rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail")+":"+e.getMessage());
			 operateResult = 0;
		 }
		 Util.writeUtf8JSON(response, Util.toJsonStr(rtnResult));  	
		 systemLogService.saveOperateLog(person.getCode(), 
				person.getName(), person.getDepartment().getCode(), person.getDepartment().getName(), operator.getLoginIp(),
						2, operateResult, "", "", "", menuCode, menuName);
       	 log.debug("##########终端模块添加<结束>##########");
	}
    /**
     * 删除菜单
     * @param id 菜单内码
     * @param response HttpServletResponse
     * @param request HttpServletRequest
     */
    @RequestMapping("/upms/terminalPowerController/del.do")
    public void del(String id,HttpServletResponse response,HttpServletRequest request) {
    	log.debug("##########终端模块删除<开始>##########");
    	ReturnResult rtnResult = new ReturnResult();
    	 int operateResult = 1;
        try {
        	QueryTerminalPowerBean bean = new QueryTerminalPowerBean();
        	// The bean passed to delete carries only n_id; its other fields are left unset.
        	bean.setN_id(id);
        	terminalPowerService.delete(bean);
            rtnResult.setRtnCode("0");
            rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
        } catch (Exception e) {
        	log.debug("#终端模块删除异常",e);
        	rtnResult.setRtnCode("1");
           	rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail")+":"+e.getMessage());
           	 operateResult = 0;
        }

        Util.writeUtf8JSON(response, Util.toJsonStr(rtnResult)); 
        // Logged as operation type 4, with result 0 if delete threw.
        systemLogService.saveOperateLog(person.getCode(),
        		person.getName(), person.getDepartment().getCode(), person.getDepartment().getName(), operator.getLoginIp(),
				4, operateResult, "", "", "", menuCode, menuName);
         log.debug("##########终端模块删除<结束>##########");
    }
    
    /**
     * 根据请求类别查询终端权限
     * @param q 请求类别
     * @param response HttpServletResponse
     * @param request HttpServletRequest
     */
    @RequestMapping("/upms/terminalPowerController/queryByQqlb.do")
    public void queryByQqlb(String q,HttpServletResponse response, HttpServletRequest request) {
		Map<String, Object> map = new HashMap<String, Object>();
		try{
			// A blank or whitespace-only q returns an empty result without querying, and here
			// total is the string "0" rather than a number.
			if(StringUtils.isBlank(q)){
				map.put("total", "0");
				map.put("rows", new ArrayList<Map<String,Object>>());
			}else{
				// The lookup always asks for the first page with 20 rows.
				Page page = new Page();
				page.setPage(1);
				page.setRp(20);
				// Surrounding spaces are stripped from q before the query.
				List<QueryGprsConfigBean> list = terminalPowerService.queryGprsConfigByQqlb(q.trim(),page);
				List<Map<String,Object>> listmap = new ArrayList<Map<String,Object>>();
				// Each config is reduced to its name (c_ZWMC), request category (c_QQLB) and
				// permission (c_QX).
				for(QueryGprsConfigBean qgcbean:list){
					Map<String,Object> map1 = new HashMap<String,Object>();
					map1.put("name",qgcbean.getC_ZWMC());
					map1.put("qqlb", qgcbean.getC_QQLB());
					map1.put("qx", qgcbean.getC_QX());
					listmap.add(map1);
				}
				// Total is the number of rows on this page, not a count of all matches.
				map.put("total", listmap.size());
				map.put("rows", listmap);
			}
			
		}catch(Exception e){
			// On failure the map is written as it stands, which may be empty or missing its rows
			// key.
			log.error("根据请求类别查询终端权限出现异常",e);
		}
        Util.writeUtf8Text(response, Util.toJsonStr(map));
    }
   
    
}
