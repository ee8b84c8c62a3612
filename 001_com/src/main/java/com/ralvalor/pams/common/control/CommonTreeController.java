/*
 * Serves department, group, person, person-type, role and report data to a web front end, mostly
 * as JSON written straight to the response. Nearly every handler follows one path: build the scope
 * filters (a department-control string from getControlDeps, a security-level string from
 * getControlPolices, or an operator id read from the inherited person field after setOperator),
 * pass them with the request parameters to CommonTreeService, turn the returned list of maps into
 * text with Util.toJsonStr, and write it with Util.writeUtf8Text. If the service call or
 * serialization throws, the error is logged and an empty string is written instead. The session
 * scope gives each HTTP session its own instance, so inherited instance state such as person is
 * shared by that session's requests. showWorkflowUserPage instead returns a view name and puts its
 * JSON in the model.
 */
package com.ralvalor.pams.common.control;

import com.ralvalor.pams.bims.bean.QueryGroupBean;
import com.ralvalor.pams.bims.entity.Department;
import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.bims.service.UserManageService;
import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.service.CommonTreeService;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.scms.bean.FlowUser;
import com.ralvalor.pams.syms.entity.CommonCode;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 用于获取部门以及群组、人员的树
 */
@Controller
@Scope("session")
public class CommonTreeController extends BaseControler {

    /**
     * Builds every tree and list returned here; the controller only picks the filters and
     * serializes what this service returns.
     */
    @Autowired
    private CommonTreeService commonTreeService;

    /**
     * Injected but not called by any handler in this class.
     */
    @Autowired
    private UserManageService userManageService;

    /**
     * Shared by all instances; each handler logs its failures here with the request input that
     * caused them.
     */
    private static final Logger log = LoggerFactory.getLogger(CommonTreeController.class);

    /**
     * 获取子子类型的树形结构
     */
    @SuppressWarnings("unchecked")
    @RequestMapping(value = "/common/CommonTreeController/getChild.do")
    public void getChild(String type, HttpServletResponse response) throws IOException {
        // Starts empty so that a failure in the try block still leads to a write below, sending an
        // empty body rather than an error response.
        String jsonlist = "";
        try {
            List<Map<String, Object>> listmap = commonTreeService.getChild(type);
            jsonlist = Util.toJsonStr(listmap);
        } catch (Exception e) {
            log.error("#获取代码异常【" + type + "】：" + e.getMessage(), e);
        }
        // Runs outside the try block, so the response is written on both success and failure; an
        // IOException from writing is declared and leaves the method.
        Util.writeUtf8Text(response, jsonlist);
    }

    /**
     * 获取子子类型的树形结构
     */
    @SuppressWarnings("unchecked")
    @RequestMapping(value = "/common/CommonTreeController/getChild2.do")
    public void getChild2(String type, HttpServletResponse response) throws IOException {
        String jsonlist = "";
        try {
            // Same flow as getChild; only the service method called differs, so the two endpoints
            // differ only in how the service builds the tree for the type.
            List<Map<String, Object>> listmap = commonTreeService.getChild2(type);
            jsonlist = Util.toJsonStr(listmap);
        } catch (Exception e) {
            log.error("#获取代码异常【" + type + "】：" + e.getMessage(), e);
        }
        Util.writeUtf8Text(response, jsonlist);
    }

    /**
     * 获取该部门所有子部门
     */

    @SuppressWarnings("unchecked")
    @RequestMapping(value = "/common/CommonTreeController/getDepJson.do")
    public void getDepJson(String id, HttpServletRequest request, HttpServletResponse response, ModelMap map) {
        String jsonlist = "";
        try {
            // The department-control string comes from the request and limits which departments
            // the service may return under the given parent id.
            String controlDeps = getControlDeps(request);
            List<Map<String, Object>> listmap = commonTreeService.getDepJson(id, controlDeps);
            jsonlist = Util.toJsonStr(listmap);
        } catch (Exception e) {
            log.error("#获取代码异常【" + id + "】：" + e.getMessage(), e);
        }
        Util.writeUtf8Text(response, jsonlist);
    }


    /**
     * 获取该部门所有子部门,不需要登陆
     *
     */

    @SuppressWarnings("unchecked")
    @RequestMapping(value = "/common/CommonTreeController/getDepJson2.do")
    public void getDepJsonNoLogin(String id, HttpServletRequest request, HttpServletResponse response, ModelMap map) {
        String jsonlist = "";
        try {
            // Instead of a value read from the request, a fixed control string is handed to the
            // service, so this endpoint's result depends only on id and not on who is calling.
            String controlDeps = "8888888888";
            List<Map<String, Object>> listmap = commonTreeService.getDepJson(id, controlDeps);
            jsonlist = Util.toJsonStr(listmap);
        } catch (Exception e) {
            log.error("#获取代码异常【" + id + "】：" + e.getMessage(), e);
        }
        Util.writeUtf8Text(response, jsonlist);
    }
    
    
    /**
     * 获取该部门所有子部门,不需要登陆,用于组件树
     *
     */

    @SuppressWarnings("unchecked")
    @RequestMapping(value = "/common/CommonTreeController/getDepJsonZT.do")
    public void getDepJsonNoLoginZT(String id, HttpServletRequest request, HttpServletResponse response, ModelMap map) {
        String jsonlist = "";
        try {
        	String controlDeps = "8888888888";
            // Uses the same fixed control string as getDepJsonNoLogin but calls the service's ZT
            // variant, which builds the component-tree form of the result.
            List<Map<String, Object>> listmap = commonTreeService.getDepJsonZT(id, controlDeps);
            jsonlist = Util.toJsonStr(listmap);
        } catch (Exception e) {
            log.error("#获取代码异常【" + id + "】：" + e.getMessage(), e);
        }
        Util.writeUtf8Text(response, jsonlist);
        
    }


	/**
     * 获取数组中父节点部门
     *
     */

    @SuppressWarnings({"unchecked", "rawtypes"})
    @RequestMapping(value = "/common/CommonTreeController/getParentDepJson.do")
    public void getParentDepJson(String[] ids, HttpServletRequest request, HttpServletResponse response, ModelMap map) {
        String jsonlist = "";
        try {
            String controlDeps = getControlDeps(request);
            // Takes an array of department ids in one request and lets the service resolve their
            // parent departments, filtered by the caller's control string.
            List<Map<String, Object>> listmap = commonTreeService.getParentDepJson(ids, controlDeps);
            jsonlist = Util.toJsonStr(listmap);
        } catch (Exception e) {
            log.error("#获取代码异常【" + ids + "】：" + e.getMessage(), e);
        }
        Util.writeUtf8Text(response, jsonlist);
    }
    
    
    /**
     * 获取数组中父节点部门(包括人员)
     *
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    @RequestMapping(value = "/common/CommonTreeController/getParentDepPersonJson.do")
    public void getParentDepPersonJson(String id, HttpServletRequest request, HttpServletResponse response, ModelMap map) {
        String jsonlist = "";
        try {
            String controlDeps = getControlDeps(request);
            // Unlike getParentDepJson this takes a single id, and the service's result also
            // includes persons, not only departments.
            List<Map<String, Object>> listmap = commonTreeService.getParentDepPersonJson(id, controlDeps);
            jsonlist = Util.toJsonStr(listmap);
        } catch (Exception e) {
            log.error("#获取代码异常【" + id + "】：" + e.getMessage(), e);
        }
        Util.writeUtf8Text(response, jsonlist);
    }


    /**
     * Not mapped to a URL; a helper that other server code can call directly, so it returns the
     * list instead of writing a response.
     */
    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> getChileDep(Map<String, Object> map, Map<String, Department> mapdep){
        List<Map<String, Object>> listmap = new ArrayList<Map<String, Object>>();
        try {
            // Whatever the service returns replaces the empty list; if the service throws, the
            // empty list created above is returned, so callers get a list rather than an
            // exception.
            listmap = commonTreeService.getChildDep(map, mapdep);
        } catch (Exception e) {
            log.error("#获取代码异常【" + map + "】：" +  e.getMessage(), e);
        }
        return listmap;
    }

    /**
     * 获取群组的树形结构
     * 
     */
    @SuppressWarnings("unchecked")
    @RequestMapping(value = "/common/CommonTreeController/queryGroupListForSelect.do")
    public void queryGroupListForSelect(HttpServletRequest request, HttpServletResponse response, ModelMap map,
            String personId) {
        String jsonlist = "";
        try {
        	QueryGroupBean groupBean = new QueryGroupBean();
        	// The control string is read before setOperator runs; the two calls are independent,
        	// and both results go to the service.
        	String controlDeps = getControlDeps(request);// 管控权
        	setOperator(request);
        	// person is the inherited field read right after setOperator(request), so the creator
        	// id set on the bean is the current operator's; the service uses it alongside personId
        	// and controlDeps.
        	groupBean.setCreatorID(person.getId());
            List<Map<String, Object>> listmap = commonTreeService.queryGroupListForSelect(personId,groupBean,controlDeps);
            jsonlist = Util.toJsonStr(listmap);
        } catch (Exception e) {
            log.error("#获取代码异常【" + personId + "】：" + e.getMessage(), e);
        }
        Util.writeUtf8Text(response, jsonlist);
    }


    /**
     * 获取群组的树形结构
     * 
     */

    @SuppressWarnings({"unchecked", "rawtypes"})
    @RequestMapping(value = "/common/CommonTreeController/queryGroupListForTree.do")
    public void getGroupList(HttpServletRequest request, HttpServletResponse response, String id) {
        String jsonlist = "";
        try {
        	QueryGroupBean groupBean = new QueryGroupBean();
        	String controlDeps = getControlDeps(request);// 管控权
        	setOperator(request);
        	groupBean.setCreatorID(person.getId());
            // Same setup as queryGroupListForSelect, but the tree is rooted at the given id
            // instead of being built for a person.
            List<Map<String, Object>> listmap = commonTreeService.getGroupList(id, groupBean,controlDeps);// 用于获取群组的方法
            jsonlist = Util.toJsonStr(listmap);
        } catch (Exception e) {
            log.error("#获取代码异常【" + id + "】：" + e.getMessage(), e);
        }
        Util.writeUtf8Text(response, jsonlist);
    }

    /**
     * 获取群组的树形结构
     *
     */

    @SuppressWarnings({"unchecked", "rawtypes"})
    @RequestMapping(value = "/common/CommonTreeController/queryGroupListForTreeZT.do")
    public void getGroupListZT(HttpServletRequest request, HttpServletResponse response, String id) {
        String jsonlist = "";
        try {
        	QueryGroupBean groupBean = new QueryGroupBean();
        	String controlDeps = getControlDeps(request);// 管控权
        	setOperator(request);
        	groupBean.setCreatorID(person.getId());
            // Identical inputs to getGroupList; only the ZT service variant is called, giving the
            // component-tree shape.
            List<Map<String, Object>> listmap = commonTreeService.getGroupListZT(id, groupBean,controlDeps);// 用于获取群组的方法
            jsonlist = Util.toJsonStr(listmap);
        } catch (Exception e) {
            log.error("#获取代码异常【" + id + "】：" + e.getMessage(), e);
        }
        Util.writeUtf8Text(response, jsonlist);
    }
    
    /**
     * 人员类型树(安全虚拟桌面登录准入控制规则)
     *
     */
    @SuppressWarnings("unchecked")
    @RequestMapping(value = "/common/CommonTreeController/getPersonTypeList.do")
    public void getPersonTypeList(HttpServletRequest request, HttpServletResponse response, String id, String appId) {
        String jsonlist = "";
        try {
            // No session or control filter is read; the result depends only on id and appId.
            List<Map<String, Object>> listmap = commonTreeService.getPersonTypeList(id, appId);
            jsonlist = Util.toJsonStr(listmap);
        } catch (Exception e) {
            log.error("#获取代码异常【" + id + "】：" + e.getMessage(), e);
        }
        Util.writeUtf8Text(response, jsonlist);
    }
    
    /**
     * 人员类型树(终端登录准入控制规则)
     *
     */
    @SuppressWarnings("unchecked")
    @RequestMapping(value = "/common/CommonTreeController/getPersonTypeListZT.do")
    public void getPersonTypeListZT(HttpServletRequest request, HttpServletResponse response, String id, String appId) {
        String jsonlist = "";
        try {
            // Same inputs as getPersonTypeList; the ZT service variant builds the tree for the
            // other access-control rule set.
            List<Map<String, Object>> listmap = commonTreeService.getPersonTypeListZT(id, appId);
            jsonlist = Util.toJsonStr(listmap);
        } catch (Exception e) {
            log.error("#获取代码异常【" + id + "】：" + e.getMessage(), e);
        }
        Util.writeUtf8Text(response, jsonlist);
    }

    /**
     * 根据部门名称查询组织机构树(用于组件显示)
     *
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    @RequestMapping(value = "/common/CommonTreeController/getDepsJsonByName.do")
    public void getDepsJsonByName(HttpServletRequest request, HttpServletResponse response, ModelMap map, String q,
                                  String limit) {
        // A missing query returns at once without writing anything, so the client gets an empty
        // body and the service is never called.
        if (q == null) {
            return;
        }
        String jsonlist = "";
        try {
            // The search text arrives URL-encoded and is decoded as UTF-8 before searching, so a
            // name sent as percent-escapes matches its real characters.
            String depName = URLDecoder.decode(q, "Utf-8");
            String controlDepsIds = getControlDeps(request);
            // limit is passed on as a string; the service decides how to read it and caps the
            // number of matches.
            List<Map<String, Object>> listmap = commonTreeService.getDepsJsonByName(depName, limit, controlDepsIds);
            jsonlist = Util.toJsonStr(listmap);
        } catch (Exception e) {
            log.error("#获取代码异常【" + q + "," + limit + "】：" + e.getMessage(), e);
        }
        Util.writeUtf8Text(response, jsonlist);
    }

    /**
     * 获取该部门所有子部门和该部门下所有人员
     *
     */

    @SuppressWarnings("unchecked")
    @RequestMapping(value = "/common/CommonTreeController/getDepAndPersonJson.do")
    public void getDepAndPersonJson(HttpServletRequest request, HttpServletResponse response, ModelMap map, String id,
                                    String rootId) {
        String jsonlist = "";
        try {
            // Two filters are collected: the security-level list and the department-control list;
            // the service uses both to decide which departments and persons appear under id.
            String controlPolices = getControlPolices(request);// 安全等级控制
            String controlDeps = getControlDeps(request);
            // rootId is passed through alongside id so the service can tell the starting node from
            // the requested root.
            List<Map<String, Object>> listmap = commonTreeService.getDepAndPersonJson(id, rootId, controlDeps,
                    controlPolices);
            jsonlist = Util.toJsonStr(listmap);
        } catch (Exception e) {
            log.error("#获取代码异常【" + id + "】：" + e.getMessage(), e);
        }
        Util.writeUtf8Text(response, jsonlist);
    }
    
    
    /**
     * 获取该部门所有子部门和该部门下所有人员 
     *
     */

    @SuppressWarnings("unchecked")
    @RequestMapping(value = "/common/CommonTreeController/getDepAndPersonJsonZT.do")
    public void getDepAndPersonJsonZT(HttpServletRequest request, HttpServletResponse response, ModelMap map, String id,
                                    String rootId) {
        String jsonlist = "";
        try {
            String controlPolices = getControlPolices(request);// 安全等级控制
            String controlDeps = getControlDeps(request);
            // Same filters and arguments as getDepAndPersonJson, but the ZT variant builds the
            // component-tree form.
            List<Map<String, Object>> listmap = commonTreeService.getDepAndPersonJsonZT(id, rootId, controlDeps,
                    controlPolices);
            jsonlist = Util.toJsonStr(listmap);
        } catch (Exception e) {
            log.error("#获取代码异常【" + id + "】：" + e.getMessage(), e);
        }
        Util.writeUtf8Text(response, jsonlist);
    }

    /**
     * Builds both filters from the session's person field itself instead of calling getControlDeps
     * or getControlPolices; setOperator is not called here, so person must already have been set
     * earlier in this session. If it is null the dereference below throws and an empty body is
     * written.
     */
    @SuppressWarnings("unchecked")
    @RequestMapping(value = "/common/CommonTreeController/getDepAndPersonJsonNoLoginZT.do")
    public void getDepAndPersonJsonNoLoginZT(HttpServletRequest request, HttpServletResponse response, ModelMap map, String id,
                                    String personId,String key) {
        String jsonlist = "";
        try {
        	Person person = this.person;
        	String controlPolices = "";// 安全等级控制
        	String controlDeps = "";
        	// Control departments come from the person's control list; when that list is absent or
        	// empty the person's own department id becomes the only control entry.
        	List<Department> list = person.getControlDepdList(); 
        	if(null==list||list.size()==0){
        		controlDeps = person.getDepartment().getId();
        	}else{
        		// The first department is included whatever its flag is; later ones are appended
        		// with commas only when their flag is not "1". Example: [A flag "1", B flag "0", C
        		// flag "1"] gives "A,B".
        		controlDeps = list.get(0).getId();
        		if(list.size()>1){
        			for(int i=1;i<list.size();i++){
        				Department dep = list.get(i);
        				if(!"1".equals(dep.getFlag())){
        					controlDeps +=","+list.get(i).getId();
        				}
        			}
        		}
        	}
        	List<CommonCode> list2 = person.getControlPolicedList(); 
        	if(null==list2||list2.size()==0){
        		// An empty or missing policy list becomes the literal "all", which the service
        		// gets in place of a code list.
        		controlPolices = "all";
        	}else{
        		// Otherwise the codes are joined with commas in list order, with no flag check;
        		// codes P1 and P2 give "P1,P2".
        		controlPolices = list2.get(0).getCode();
        		if(list2.size()>1){
        			for(int i=1;i<list2.size();i++){
        				controlPolices +=","+list2.get(i).getCode();
        			}
        		}
        	}
        	// isReturnDep turns false when key has any non-whitespace text, so a search key
        	// switches the service's output away from returning departments; null, empty or blank
        	// key keeps it true.
        	boolean isReturnDep = true;
        	if(StringUtils.isNotBlank(key)){
        		isReturnDep = false;
        	}
            // rootId is passed as null because this endpoint takes personId and key instead, and
            // personId is not used.
            List<Map<String, Object>> listmap = commonTreeService.getDepAndPersonJsonZT(id, null, controlDeps, controlPolices,key,isReturnDep);
            jsonlist = Util.toJsonStr(listmap);
        } catch (Exception e) {
            log.error("#获取代码异常【" + id + "】：" + e.getMessage(), e);
        }
        Util.writeUtf8Text(response, jsonlist);
    }

    /**
     * 获取待流转的人员树,用于工作流转单
     *
     */
    @SuppressWarnings("unchecked")
    @RequestMapping(value = "/common/CommonTreeController/showWorkflowUserPage.do")
    public String showWorkflowUserPage(HttpServletResponse response, HttpServletRequest request, FlowUser fu,
                                       ModelMap map) {
        // Default view for the flow-user selection page; replaced by the error view if the lookup
        // throws.
        String sendUrl = "scms/apply/default/selectFlowUser";
        try {
            List<Map<String, Object>> listmap = commonTreeService.showWorkflowUserPage(fu);
            // mapsList is put in the model only when the list has entries, so a null or empty
            // result renders the page without that attribute.
            if (null != listmap && listmap.size() > 0) {
                map.put("mapsList", Util.toJsonStr(listmap));
            }
        } catch (Exception e) {
            // The log message concatenates the group, person and power ids of the FlowUser with no
            // separator.
            log.error("#获取待流转的人员树出现位置异常【" + fu.getGroupId() + fu.getPersonId() + fu.getPowerId() + "】：" + e.getMessage(), e);
            sendUrl = "error/error";
        }
        return sendUrl;
    }

    /**
     * 根据人员名称查询人员树(用于组件显示)
     *
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    @RequestMapping(value = "/common/CommonTreeController/getPersonsJsonByName.do")
    public void getPersonsJsonByName(HttpServletRequest request, HttpServletResponse response, ModelMap map, String q,
                                     String limit) {
        String jsonlist = "";
        try {
            // If q is missing, decode throws, the catch logs it, and an empty body is written.
            String personName = URLDecoder.decode(q, "Utf-8");
            String controlDepsIds = getControlDeps(request);
            String controlPolices = getControlPolices(request);
            // The service gets both filters so a name search only returns persons inside the
            // caller's departments and allowed security levels.
            List<Map<String, Object>> listmap = commonTreeService.getPersonsJsonByName(personName, limit,
                    controlDepsIds, controlPolices);
            jsonlist = Util.toJsonStr(listmap);
        } catch (Exception e) {
            log.error("#获取代码异常【" + q + "," + limit + "】：" + e.getMessage(), e);
        }
        Util.writeUtf8Text(response, jsonlist);
    }

    /**
     * 根据人员号码查询人员树(用于组件显示)
     *
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    @RequestMapping(value = "/common/CommonTreeController/getPersonsJsonByCode.do")
    public void getPersonsJsonByCode(HttpServletRequest request, HttpServletResponse response, ModelMap map, String q,
                                     String limit) {
        String jsonlist = "";
        try {
            String code = URLDecoder.decode(q, "Utf-8");
            String controlDepsIds = getControlDeps(request);
            String controlPolices = getControlPolices(request);
            // Same filters as the name search; only the matched field differs, here the person's
            // number.
            List<Map<String, Object>> listmap = commonTreeService.getPersonsJsonByCode(code, limit, controlDepsIds,
                    controlPolices);
            jsonlist = Util.toJsonStr(listmap);
        } catch (Exception e) {
            log.error("#获取代码异常【" + q + "," + limit + "】：" + e.getMessage(), e);
        }
        Util.writeUtf8Text(response, jsonlist);
    }

    /**
     * 根据人员号码或名称查询人员树(用于组件显示)
     *
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    @RequestMapping(value = "/common/CommonTreeController/getPersonsJsonByCodeOrName.do")
    public void getPersonsJsonByCodeOrName(HttpServletRequest request, HttpServletResponse response, ModelMap map,
                                           String q, String limit) {
        String jsonlist = "";
        try {
            String codeOrName = URLDecoder.decode(q, "Utf-8");
            String controlDepsIds = getControlDeps(request);
            String controlPolices = getControlPolices(request);
            // One query string is matched against either the number or the name, with the same two
            // filters.
            List<Map<String, Object>> listmap = commonTreeService.getPersonsJsonByCodeOrName(codeOrName, limit,
                    controlDepsIds, controlPolices);
            jsonlist = Util.toJsonStr(listmap);
        } catch (Exception e) {
            log.error("#获取代码异常【" + q + "," + limit + "】：" + e.getMessage(), e);
        }
        Util.writeUtf8Text(response, jsonlist);
    }

    /**
     * 接收人员树(用于组件显示)
     *
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    @RequestMapping(value = "/common/CommonTreeController/getPersonJson.do")
    public void getPersonJson(HttpServletRequest request, HttpServletResponse response, ModelMap map, String name,
                              String maxNum) {
        String jsonlist = "";
        try {
            // Here the search text comes in the name parameter and the cap in maxNum; a missing
            // name fails in decode and yields an empty body.
            String personName = URLDecoder.decode(name, "Utf-8");
            String controlDepsIds = getControlDeps(request);
            String controlPolices = getControlPolices(request);
            List<Map<String, Object>> listmap = commonTreeService.getPersonJson(personName, maxNum, controlDepsIds,
                    controlPolices);
            jsonlist = Util.toJsonStr(listmap);
        } catch (Exception e) {
            log.error("#获取代码异常【" + name + "," + maxNum + "】：" + e.getMessage(), e);
        }
        Util.writeUtf8Text(response, jsonlist);
    }
    
    /**
     * 接收人员树(用于组件显示) 组织树显示
     *
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    @RequestMapping(value = "/common/CommonTreeController/getPersonJsonZT.do")
    public void getPersonJsonZT(HttpServletRequest request, HttpServletResponse response, ModelMap map, String name,
                                String maxNum) {
        String jsonlist = "";
        try {
            String personName = URLDecoder.decode(name, "Utf-8");
            String controlDepsIds = getControlDeps(request);
            String controlPolices = getControlPolices(request);
            // Same decoding and filters as getPersonJson; only the ZT service variant is called,
            // for the organization-tree display.
            List<Map<String, Object>> listmap = commonTreeService.getPersonJsonZT(personName, maxNum, controlDepsIds,
                    controlPolices);
            jsonlist = Util.toJsonStr(listmap);
        } catch (Exception e) {
            log.error("#获取代码异常【" + name + "," + maxNum + "】：" + e.getMessage(), e);
        }
        Util.writeUtf8Text(response, jsonlist);
    }

    /**
     * 获取系统角色(用于获取选择系统名称列表)
     */
    @SuppressWarnings("unchecked")
    @RequestMapping(value = "/common/CommonTreeController/getSysRoleList.do")
    public void getSysRoleList(String type, HttpServletRequest request, HttpServletResponse response, String personId)
            throws IOException {
        String jsonlist = "";
        try {
            setOperator(request);
            // The operator id is read from person after setOperator(request), and is passed
            // together with personId so the service sees both who is asking and whose roles are
            // listed.
            String operatorId = person.getId();
            List<Map<String, Object>> listmap = commonTreeService.getSysRoleList(personId, operatorId);
            jsonlist = Util.toJsonStr(listmap);
        } catch (Exception e) {
            log.error("#获取代码异常【" + personId + "】：" + e.getMessage(), e);
        }
        Util.writeUtf8Text(response, jsonlist);
    }
    
    /**
     * 终端角色树(用于获取选择系统名称列表)
     */
    @SuppressWarnings("unchecked")
    @RequestMapping(value = "/common/CommonTreeController/getTerminalRoleList.do")
    public void getTerminalRoleList(String type, HttpServletRequest request, HttpServletResponse response, String personId)
            throws IOException {
        String jsonlist = "";
        try {
        	setOperator(request);
            // Same operator lookup as getSysRoleList, feeding the terminal-role variant of the
            // service.
            String operatorId = person.getId();
            List<Map<String, Object>> listmap = commonTreeService.getTerminalRoleList(personId, operatorId);
            jsonlist = Util.toJsonStr(listmap);
        } catch (Exception e) {
            log.error("#获取代码异常【" + personId + "】：" + e.getMessage(), e);
        }
        Util.writeUtf8Text(response, jsonlist);
    }

    /**
     * 获取业务申请单
     */
    @SuppressWarnings("unchecked")
    @RequestMapping(value = "/common/CommonTreeController/getBusinessReports.do")
    public void getBusinessReports(HttpServletRequest request, HttpServletResponse response) {
        String jsonlist = "";
        try {
            // No filter or parameter is used; every caller gets the same list from the service.
            List<Map<String, Object>> listmap = commonTreeService.getBusinessReports();
            jsonlist = Util.toJsonStr(listmap);
        } catch (Exception e) {
            log.error("#获取代码异常：" + e.getMessage(), e);
        }
        Util.writeUtf8Text(response, jsonlist);
    }

    /**
     * 获取报表文件列表
     */
    @SuppressWarnings("unchecked")
    @RequestMapping(value = "/common/CommonTreeController/getReportFiles.do")
    public void getReportFiles(HttpServletRequest request, HttpServletResponse response) {
        String jsonlist = "";
        try {
            // Like getBusinessReports, takes no input and writes the report file list as JSON.
            List<Map<String, Object>> listmap = commonTreeService.getReportFiles();
            jsonlist = Util.toJsonStr(listmap);
        } catch (Exception e) {
            log.error("#获取代码异常：" + e.getMessage(), e);
        }
        Util.writeUtf8Text(response, jsonlist);
    }
}
