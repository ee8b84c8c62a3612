/*
 * Handles the web requests for a tree of BLLC records, where each record points to its parent
 * through pid and "0" is the root. It forwards to the menu page and the form views, and returns
 * paged lists and tree nodes as JSON. It saves, updates and deletes records through BllcService.
 * getChildTree loads the tree one level per request and passes a level type (lx, then bt, then nr)
 * down in each node's attributes, so the next request knows which level the children are. The
 * list, save, update and delete handlers write their JSON first and then record an operation log
 * entry, using the person, operator and menu fields inherited from BaseControler. Session scope
 * gives each HTTP session its own instance of those fields.
 */
package com.ralvalor.pams.jwzs.control;

import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.bean.ReturnResult;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.jwzs.bean.BLLCBean;
import com.ralvalor.pams.jwzs.entity.BLLC;
import com.ralvalor.pams.jwzs.service.BllcService;
import com.ralvalor.pams.logms.service.SystemLogService;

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
 * 
 * @Title: BllcControler.java
 * @Description: 办理流程管理
 */
@Controller
@Scope("session")
public class BllcControler extends BaseControler {
    @Autowired
    private SystemLogService systemLogService;
    @Autowired
    private BllcService bllcService;
    @Autowired
    private ResourceBundleMessageSource message;

    private static final Logger log = LoggerFactory
            .getLogger(BllcControler.class);

    private static final String STR_PID = "pid";
    /**
     * This is the model key under which index stores the current person's id.
     */
    private static final String STR_PARENT_ID = "person_id";
    private static final String STR_ID = "id";
    private static final String STR_TITLE = "title";

    /**
     * This key in a tree node's attributes map carries the level type of that node.
     */
    private static final String STR_TYPE = "type";

    // 咨询子级Type(判断是标题还是内容)
    private static final String TYPE_BT = "bt";
    /**
     * getChildTree uses these levels in order: children of the root get lx, children of an lx node
     * get bt, and children of a bt node get nr.
     */
    private static final String TYPE_NR = "nr";
    private static final String TYPE_LX = "lx";

    // 树的根ID
    private static final String ROOTID = "0";

    /**
     * 
     * @Description: 办理流程菜单跳转
     * @param request
     * @param response
     * @param map
     * @param page
     * @return String
     */
    @RequestMapping(value = "/jwzs/BllcControler/index.do")
    public String index(HttpServletRequest request,
            HttpServletResponse response, ModelMap map, PageParam page) {
         // The error view is returned unless setMenuInfo completes without an exception.
         String sendUrl = "error/error";
         try {
         setMenuInfo(request, page.getMenuId(), page.getParentId());
         // The view switches to the menu page before the model values are added, so an exception
         // in the next two lines still returns the menu page, with errMsg also set.
         sendUrl = menuLinkPage;
         map.put(STR_PARENT_ID, person.getId());
         // The root id 0 is passed as the starting parent.
         map.put(STR_PID, 0);
         } catch (Exception e) {
         log.error(e.getMessage(), e);
         map.put("errMsg", MessageManager.getProMessage(
         message, "common.error.exception"));
         }
        return sendUrl;
    }

    /**
     * 
     * @Description: 获得列表
     * @param request
     * @param response
     * @param page
     * @param bean
     * @return void
     */
    @RequestMapping(value = "/jwzs/BllcControler/list.do")
    public void list(HttpServletRequest request,
            HttpServletResponse response, PageParam page, BLLCBean bean) {
        int operateResult = 1;
        try {
            // The page number and size come from the request, and p.getTotal() is read only after
            // queryList has run with this same Page.
            Page p = new Page(page.getPage(), page.getRows());
            List<BLLC> list = bllcService.queryList(bean, p);

            Map<String, Object> map = new HashMap<String, Object>();
            map.put("total", p.getTotal());
            map.put("rows", list);

            // The reply has the shape {"total": n, "rows": [...]} and is written as plain text.
            Util.writeUtf8Text(response, Util.toJsonStr(map));
        } catch (Exception e) {
            operateResult = 0;
            log.error(MessageManager.getProMessage(message,
                    "common.error.exception"), e);
        }
        // This runs whether or not the query failed. operateResult 1 or 0 records the outcome, and
        // 1 is the operation code for this list handler.
        systemLogService.saveOperateLog(person.getCode(), person.getName(),
                person.getDepartment().getCode(), person.getDepartment()
                        .getName(), operator.getLoginIp(),
                1, operateResult, StringUtils.EMPTY,
                StringUtils.EMPTY, StringUtils.EMPTY, menuCode, menuName);
    }

    /**
     * 
     * @Description: 根据ID 查询数据
     * @param id
     * @param response
     * @return void
     */
    @RequestMapping(value = "/jwzs/BllcControler/getById.do")
    public void getById(int id, HttpServletResponse response) {
        // This local person hides the inherited person field within this method. The record is
        // serialized as it is returned, and nothing catches a failure here.
        BLLC person = bllcService.queryById(id);
        Util.writeUtf8JSON(response, Util.toJsonStr(person));
    }

    /**
     * 
     * @Description: 数据修改页面跳转
     * @param id
     * @param map
     * @return String
     */
    @RequestMapping(value = "/jwzs/BllcControler/forwardUpdatePage.do")
    public String forwardUpdatePage(String id, ModelMap map) {
        // The id is handed to the update view unchanged, as a string.
        map.put("id", id);
        return "jwzs/bllc/default/update";
    }

    /**
     * 
     * @Description: 办理流程子级修改页面跳转
     * @param id
     * @param pid
     * @param map
     * @return String
     */
    @RequestMapping(value = "/jwzs/BllcControler/forwardUpdateLCPage.do")
    public String forwardUpdateLCPage(String id, String pid, ModelMap map) {
        map.put("id", id);
        map.put("pid", pid);
        return "jwzs/bllc/default/updatelc";
    }

    /**
     * 
     * @Description: 添加页面跳转
     * @param pid
     * @param map
     * @return String
     */
    @RequestMapping(value = "/jwzs/BllcControler/forwardAddPage.do")
    public String forwardAddPage(String pid, ModelMap map) {
        map.put("pid", pid);
        return "jwzs/bllc/default/add";
    }

    /**
     * 
     * @Description: 子级-二级办理流程添加页面跳转
     * @param pid
     * @param map
     * @return String
     */
    @RequestMapping(value = "/jwzs/BllcControler/forwardAddLCPage.do")
    public String forwardAddLCPage(String pid, ModelMap map) {
        map.put("pid", pid);
        return "jwzs/bllc/default/addlc";
    }

    /**
     * 
     * @Description: 保存数据
     * @param bean
     * @param response
     * @param request
     * @throws IOException
     */
    @RequestMapping(value = "/jwzs/BllcControler/save.do")
    public void save(BLLC bean, HttpServletResponse response,
            HttpServletRequest request) throws IOException {
        ReturnResult rtnResult = new ReturnResult();
        int operateResult = 1;
        try {
        	// pid大于12时，同一父级下只能保存一条数据
        	int pid = Integer.parseInt(bean.getPid());
        	// The pid is parsed as an int first, so a missing or non-numeric pid throws
        	// NumberFormatException and ends in the generic failure reply. The existing children
        	// of that parent are fetched before the branch, although only the pid > 12 case uses
        	// them.
        	List<BLLC> list = bllcService.queryByPid(bean.getPid());
        	// Any pid of 12 or less, including 0 and negative values, accepts any number of
        	// children.
        	if(pid<=12){
        		  bllcService.save(bean);
                  rtnResult.setRtnCode("0");
                  rtnResult.setRtnMsg(MessageManager.getProMessage(message,
                          "common.message.operate.success"));
        	}else if(pid > 12 && list.size() < 1){
        		 
                  // A pid above 12 allows only one child: for example, pid 13 with one existing
                  // child skips this branch and falls to the rejection below.
                  bllcService.save(bean);
                  rtnResult.setRtnCode("0");
                  rtnResult.setRtnMsg(MessageManager.getProMessage(message,
                          "common.message.operate.success"));
        	}else{
        		 // The rejection reply is code 1 with a fixed message, and it is logged as a
        		 // failed operation even though no exception occurred.
        		 rtnResult.setRtnCode("1");
                 rtnResult.setRtnMsg("只能添加一条数据");
                 operateResult = 0;
        	}
         
        } catch (Exception e) {
            rtnResult.setRtnCode("1");
            rtnResult.setRtnMsg(MessageManager.getProMessage(message,
                    "common.message.operate.fail"));
            operateResult = 0;
            // Only the localized message is logged here, not the exception itself.
            log.error(MessageManager.getProMessage(message,
                    "common.error.exception"));
        }
        // The client's JSON is already written when saveOperateLog runs, so a failure while
        // logging cannot change the reply body.
        Util.writeUtf8JSON(response, Util.toJsonStr(rtnResult));
        // Operation code 2 is used for save, and the outcome comes from operateResult.
        systemLogService.saveOperateLog(person.getCode(), person.getName(),
                person.getDepartment().getCode(), person.getDepartment()
                        .getName(), operator.getLoginIp(),
                2, operateResult, StringUtils.EMPTY,
                StringUtils.EMPTY, StringUtils.EMPTY, menuCode, menuName);
    }

    /**
     * 
     * @Description: 保存修改
     * @param bean
     * @param response
     * @param request
     * @throws IOException
     */
    @RequestMapping(value = "/jwzs/BllcControler/update.do")
    public void update(BLLC bean, HttpServletResponse response,
            HttpServletRequest request) throws IOException {
        int operateResult = 1;
        ReturnResult rtnResult = new ReturnResult();
        try {
            // The bound bean is passed straight to the service, with no check on its id or pid.
            bllcService.update(bean);
            rtnResult.setRtnCode("0");
            rtnResult.setRtnMsg(MessageManager.getProMessage(message,
                    "common.message.operate.success"));
        } catch (Exception e) {
            rtnResult.setRtnCode("1");
            rtnResult.setRtnMsg(MessageManager.getProMessage(message,
                    "common.message.operate.fail"));
            operateResult = 0;
            log.error(e.getMessage(), e);
        }
        Util.writeUtf8JSON(response, Util.toJsonStr(rtnResult));
        // Operation code 3 is used for update.
        systemLogService.saveOperateLog(person.getCode(), person.getName(),
                person.getDepartment().getCode(), person.getDepartment()
                        .getName(), operator.getLoginIp(),
                3, operateResult, StringUtils.EMPTY,
                StringUtils.EMPTY, StringUtils.EMPTY, menuCode, menuName);
    }

    /**
     * 
     * @Description: 数据删除
     * @param id
     * @param response
     * @param request
     */
    @RequestMapping(value = "/jwzs/BllcControler/del.do")
    public void del(int id, HttpServletResponse response,
            HttpServletRequest request) {
        ReturnResult rtnResult = new ReturnResult();
        int operateResult = 1;
        try {
            // deleteAndChild takes the id as a string, so the bound int is converted back.
            bllcService.deleteAndChild(Integer.toString(id));
            rtnResult.setRtnCode("0");
            rtnResult.setRtnMsg(MessageManager.getProMessage(message,
                    "common.message.operate.success"));
        } catch (Exception e) {
            rtnResult.setRtnCode("1");
            rtnResult.setRtnMsg(MessageManager.getProMessage(message,
                    "common.message.operate.fail"));
            operateResult = 0;
            log.error(e.getMessage(), e);
        }
        Util.writeUtf8JSON(response, Util.toJsonStr(rtnResult));
        // Operation code 4 is used for delete.
        systemLogService.saveOperateLog(person.getCode(), person.getName(),
                person.getDepartment().getCode(), person.getDepartment()
                        .getName(), operator.getLoginIp(),
                4, operateResult, StringUtils.EMPTY,
                StringUtils.EMPTY, StringUtils.EMPTY, menuCode, menuName);
    }

    /**
     * 
     * @Description: 获取子级 Tree形式
     * @param pid
     * @param response
     * @param page
     * @throws IOException
     */
    @RequestMapping(value = "/jwzs/BllcControler/getChild.do")
    public void getChild(String pid, HttpServletResponse response,
            PageParam page) throws IOException {
        // Paging comes from the request in the same way as in list.
        Page p = new Page(page.getPage(), page.getRows());
        BLLCBean bean = new BLLCBean();
        bean.setPid(pid);
        List<BLLC> list = bllcService.queryList(bean, p);
        List<Map<String, Object>> listmap = new ArrayList<Map<String, Object>>();

        // A placeholder entry with an empty id and the localized select label always comes first,
        // so the reply holds at least one entry even when the parent has no children.
        Map<String, Object> map0 = new HashMap<String, Object>();
        map0.put(STR_ID, "");
        map0.put(STR_TITLE, MessageManager.getProMessage(message,
                "commontree.commoncode.select"));
        listmap.add(map0);

        // Each child becomes a map of id, pid and title.
        for (BLLC code : list) {//专用于树形结构图
            Map<String, Object> map = new HashMap<String, Object>();
            map.put(STR_ID, code.getId());
            map.put(STR_PID, code.getPid());
            map.put(STR_TITLE, code.getTitle());
            listmap.add(map);
        }
        String jsonlist = Util.toJsonStr(listmap);
        
        // The reply is written as plain text, not through writeUtf8JSON.
        Util.writeUtf8Text(response, jsonlist);
    }

    /**
     * 
     * @Description: 获取子级Tree形式
     * @param id
     * @param type
     * @param response
     * @return void
     */
    @RequestMapping(value = "/jwzs/BllcControler/getChildTree.do")
    public void getChildTree(String id, String type, HttpServletResponse response)
            {
        // A blank id is the first request for the tree. The reply is a single closed root node
        // whose id is ROOTID and whose label is the localized ywlx text, and no query is made.
        if (StringUtils.isBlank(id)) {
        	String jsonlist = "[{\"text\":\""
                    + MessageManager.getProMessage(message, "jwzs.bllc.controller.ywlx")
                    + "\",\"" + STR_ID + "\":\"" + ROOTID
                    + "\",\"state\":\"closed\"}]";
        	Util.writeUtf8Text(response, jsonlist);
        	return;
        }
        BLLCBean bean = new BLLCBean();
        bean.setPid(id);
        // No Page is passed, so this level's children are requested without paging.
        List<BLLC> list = bllcService.queryList(bean, null);
        List<Map<String, Object>> listmap = new ArrayList<Map<String, Object>>();

        for (BLLC code : list) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put(STR_ID, code.getId());
            // Children of a bt node show a fixed localized label instead of their title and carry
            // no state. All other children show their title and are marked closed so they can be
            // expanded.
            if (TYPE_BT.equals(type)) {
                map.put("text", MessageManager.getProMessage(message, "jwzs.bllc.controller.nr"));
            } else {
                map.put("text", code.getTitle());
                map.put("state", "closed");
            }
            Map<String, Object> attributes = new HashMap<String, Object>();
            attributes.put(STR_PID, code.getPid());
            // This sets the type for the children. Expanding root 0 gives lx. Otherwise an lx
            // parent gives bt and a bt parent gives nr. A non-root request with any other type,
            // such as nr or none, adds no type attribute.
            if (ROOTID.equals(id)) {
                attributes.put(STR_TYPE, TYPE_LX);
            } else {
                if (TYPE_LX.equals(type)) {
                    attributes.put(STR_TYPE, TYPE_BT);
                }
                if (TYPE_BT.equals(type)) {
                    attributes.put(STR_TYPE, TYPE_NR);
                }
            }
            map.put("attributes", attributes);
            listmap.add(map);
        }
        String jsonlist = Util.toJsonStr(listmap);
        Util.writeUtf8Text(response, jsonlist);
    }

    /**
     * 
     * @Description: 获取父ID
     * @param id
     * @param response
     * @param request
     */
    @RequestMapping(value = "/jwzs/BllcControler/queryPid.do")
    public void queryPid(int id, HttpServletResponse response,
            HttpServletRequest request) {
        // The whole record is returned as data, not just its pid, and this handler writes no
        // operation log entry.
        ReturnResult rtnResult = new ReturnResult();
        int operateResult = 1;
        try {
            BLLC bllc = bllcService.queryById(id);
            rtnResult.setData(bllc);
            rtnResult.setRtnCode("0");
            rtnResult.setRtnMsg(MessageManager.getProMessage(message,
                    "common.message.operate.success"));
        } catch (Exception e) {
            rtnResult.setRtnCode("1");
            rtnResult.setRtnMsg(MessageManager.getProMessage(message,
                    "common.message.operate.fail"));
            operateResult = 0;
            log.error(e.getMessage(), e);
        }
        Util.writeUtf8JSON(response, Util.toJsonStr(rtnResult));
    }
}
