/*
 * Spring MVC endpoints under /jxmsapi/JxmsApiController/ that look up persons and departments,
 * list a person's department ancestry, resolve the members of a service number, and set a person's
 * jx flag. Each handler catches any exception, logs it, and still writes a response body through
 * Util.writeUtf8Text. Most handlers reply with a JSON map whose "flag" is "1" on success or "0" on
 * failure. Some reply with bare JSON or plain text instead. Both service-number handlers build
 * comma-joined id strings from the bean's department and person lists and adjust them by order
 * type before calling JxmsApiService.
 */
package pams.function.jingxin.jxmsapi.control;

import com.ralvalor.pams.bims.entity.Department;
import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.bims.service.UserManageService;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

import pams.function.jingxin.jxgl.bean.JxServiceNoBean;
import pams.function.jingxin.jxgl.bean.JxServiceNoDepBean;
import pams.function.jingxin.jxgl.bean.JxServiceNoPersonBean;
import pams.function.jingxin.jxgl.service.JxServiceNoService;
import pams.function.jingxin.jxmsapi.bean.JxQueryBean;
import pams.function.jingxin.jxmsapi.entity.JxDepartment;
import pams.function.jingxin.jxmsapi.entity.JxPerson;
import pams.function.jingxin.jxmsapi.service.JxmsApiService;

@Controller
public class JxmsApiController {
    private static final Logger log = LoggerFactory.getLogger(JxmsApiController.class);
    @Autowired
    JxmsApiService service;

    @Autowired
    UserManageService userManageService;

    @Autowired
    JxServiceNoService jxServiceNoService;


    /**
     * Builds a Page from the raw page and count request strings and passes it to the service.
     * "total" is read from pg after the query, so it reports whatever the query path stored there,
     * not the size of the returned page.
     */
    @RequestMapping("/jxmsapi/JxmsApiController/queryperson.do")
    public void queryPerson(HttpServletResponse response, String page, String count, JxQueryBean queryBean){
        Map<String, Object> result = new HashMap<>();
        try{

            Page pg = new Page(page, count);
            List<JxPerson> queryPerson = service.queryPerson(queryBean, pg);

            result.put("flag", "1");
            result.put("total", pg.getTotal());
            result.put("data", queryPerson);
        }catch (Exception e){
            log.error("警信查询人员接口异常",e);
            result.put("flag", "0");
        }
        Util.writeUtf8Text(response, Util.toJsonStr(result));
    }

    /**
     * 查询人员 不带分页的信息
     * @param response
     * @param queryBean
     */
    @RequestMapping("/jxmsapi/JxmsApiController/queryperson2.do")
    public void queryPerson2(HttpServletResponse response, JxQueryBean queryBean){
        Map<String, Object> result = new HashMap<>();
        List<JxPerson> queryPerson = null;
        try{
            queryPerson = service.queryPerson(queryBean, null);
        }catch (Exception e){
            log.error("警信查询人员接口异常",e);
            result.put("flag", "0");
        }
        // On an exception queryPerson is still null here, so the serialised value is whatever
        // Util.toJsonStr gives for null.
        Util.writeUtf8Text(response, Util.toJsonStr(queryPerson));
    }


    @RequestMapping("/jxmsapi/JxmsApiController/queryPersonByCodeOrIdentifier.do")
    public void queryPersonByCodeOrIdentifier(HttpServletResponse response, String codeOrIdentifier){
        Map<String, Object> result = new HashMap<>();
        JxPerson jxPerson = null;
        String rst = "";
        try{
            jxPerson = service.queryPersonByCodeOrIdentifier(codeOrIdentifier);
            if(jxPerson != null){
                rst = Util.toJsonStr(jxPerson);
            }
        }catch (Exception e){
            log.error("警信查询人员接口异常",e);
            result.put("flag", "0");
        }
        Util.writeUtf8Text(response, rst);
    }


    @RequestMapping("/jxmsapi/JxmsApiController/queryPersonById.do")
    public void queryPerson2(HttpServletResponse response,  String id){
        Map<String, Object> result = new HashMap<>();
        JxPerson jxPerson = null;
        String rst = "";
        try{
            jxPerson = service.queryPersonById(id);
            if(jxPerson != null){
                rst = Util.toJsonStr(jxPerson);
            }
        }catch (Exception e){
            log.error("警信查询人员接口异常",e);
            result.put("flag", "0");
        }
        Util.writeUtf8Text(response, rst);
    }


    @RequestMapping("/jxmsapi/JxmsApiController/querydep.do")
    public void queryDep(HttpServletResponse response, String page, String count, JxQueryBean queryBean){
        Map<String, Object> result = new HashMap<>();
        try{

            // Page stays null, so departments are never paged, and "total" is the size of the full
            // list.
            Page pg = null;
            List<JxDepartment> queryDepartment = service.queryDepartment(queryBean, pg);

            result.put("flag", "1");
            result.put("total", queryDepartment.size());
            result.put("data", queryDepartment);
        }catch (Exception e){
            log.error("警信查询人员接口异常",e);
            result.put("flag", "0");
        }
        Util.writeUtf8Text(response, Util.toJsonStr(result));
    }


    @RequestMapping("/jxmsapi/JxmsApiController/queryPersonParentDepId.do")
    public void queryPersonParentDepId(HttpServletResponse response , String id){
        Map<String, Object> result = new HashMap<>();
        try{
            List<String> depIds = new ArrayList<>();
            // A missing person or department makes the next dereference throw. The catch then
            // turns that into flag "0".
            Person person = userManageService.queryPersonById(id);
            Department dep = person.getDepartment();
            depIds.add(dep.getId());
            // The loop ends only when a department has no parent, so the parent chain must end.
            while (true){
                dep = dep.getParentDep();
                if(dep == null){
                    break;
                }
                depIds.add(dep.getId());
            }
            result.put("flag", "1");
            result.put("data", depIds);
        }catch (Exception e){
            log.error("警信查询人员接口异常",e);
            result.put("flag", "0");
        }
        Util.writeUtf8Text(response, Util.toJsonStr(result));
    }


    @RequestMapping("/jxmsapi/JxmsApiController/getJxServicePersonJsonZT.do")
    public void getJxServicePersonJsonZT(HttpServletResponse response , String id ){
        Map<String, Object> result = new HashMap<>();
        String rst = "[]";
        try{
            JxServiceNoBean jxs = jxServiceNoService.queryJxServiceNoById(id);
            if(jxs != null){
                List<JxServiceNoDepBean> pamsDeptQueryRetList = jxs.getPamsDeptQueryRetList();
                List<JxServiceNoPersonBean> pamsUserBeanList = jxs.getPamsUserBeanList();
                String personIds = "";
                String depIds = "";
                if(pamsDeptQueryRetList != null){
                    // Joins ids with a trailing comma and then trims it. For example, deps a and b
                    // give "a,b,", which becomes "a,b". An empty list leaves "".
                    for(JxServiceNoDepBean dep : pamsDeptQueryRetList){
                        depIds +=  dep.getId() + ",";
                    }
                    if(depIds.endsWith(",")){
                        depIds = depIds.substring(0 , depIds.length() - 1);
                    }}

                if( pamsUserBeanList != null){
                    for(JxServiceNoPersonBean person : pamsUserBeanList){
                        personIds +=  person.getId() + ",";
                    }
                    if(personIds.endsWith(",")){
                        personIds = personIds.substring(0 , personIds.length() - 1);
                    }}

                // Order type "2" drops the departments, so only the listed persons count. Order
                // type "1" with permission "1" replaces the department list with a fixed id and
                // drops the persons.
                if("2".equals(jxs.getOrderType())){
                    depIds = "";
                }else if("1".equals(jxs.getOrderType()) && "1".equals(jxs.getOrderPermission())){
                    depIds = "8888888888";
                    personIds = "";
                }
                // The person ids go first here, while getJxServiceNOPersonId below passes the
                // department ids first.
                Collection<Map<String, Object>> jxServiceNoDepPersonJson = service.getJXServiceNoDepPersonJson(personIds, depIds);

                rst = Util.toJsonStr(jxServiceNoDepPersonJson);

            }

        }catch (Exception e){
            log.error("警信查询人员接口异常",e);
            result.put("flag", "0");
        }
        Util.writeUtf8Text(response,rst );
    }


    @RequestMapping("/jxmsapi/JxmsApiController/getJxServiceNOPersonId.do")
    public void getJxServiceNOPersonId(HttpServletResponse response , String id , String sDepIds , String sPersonIds ){
        Map<String, Object> result = new HashMap<>();
        String rst = "[]";
        try{
            JxServiceNoBean jxs = jxServiceNoService.queryJxServiceNoById(id);
            // When the service number is not found, the reply is the serialised map with no "flag"
            // key at all.
            if(jxs != null) {
                List<JxServiceNoDepBean> pamsDeptQueryRetList = jxs.getPamsDeptQueryRetList();
                List<JxServiceNoPersonBean> pamsUserBeanList = jxs.getPamsUserBeanList();
                String personIds = "";
                String depIds = "";
                if (pamsDeptQueryRetList != null) {
                    for (JxServiceNoDepBean dep : pamsDeptQueryRetList) {
                        depIds += dep.getId() + ",";
                    }
                    if (depIds.endsWith(",")) {
                        depIds = depIds.substring(0, depIds.length() - 1);
                    }
                }

                if (pamsUserBeanList != null) {
                    for (JxServiceNoPersonBean person : pamsUserBeanList) {
                        personIds += person.getId() + ",";
                    }
                    if (personIds.endsWith(",")) {
                        personIds = personIds.substring(0, personIds.length() - 1);
                    }
                }

                if ("2".equals(jxs.getOrderType())) {
                    depIds = "";
                } else if ("1".equals(jxs.getOrderType()) && "1".equals(jxs.getOrderPermission())) {
                    depIds = "8888888888";
                    personIds = "";
                }

                // Argument order follows the DAO signature: service departments, service persons,
                // then the caller's departments and persons.
                List<String> jxServiceNOPersonId = service.getJxServiceNOPersonId(depIds , personIds ,  sDepIds , sPersonIds);

                result.put("flag", "1");
                result.put("data", jxServiceNOPersonId);


            }
        }catch (Exception e){
            log.error("警信查询人员接口异常",e);
            result.put("flag", "0");
        }
        Util.writeUtf8Text(response, Util.toJsonStr(result));
    }


    @RequestMapping("/jxmsapi/JxmsApiController/setJxUser.do")
    public void setJxUser(HttpServletResponse response , String personId , String status ){
        Map<String, Object> result = new HashMap<>();
        try{

            Person pamsUser = userManageService.queryPersonById(personId);
            if(pamsUser != null){
                pamsUser.setJxFlag(status);
                userManageService.updateUserNotUpdateLastupdatetime(pamsUser);
                result.put("flag", "1");
            }else{
                result.put("flag", "0");
                result.put("msg", "用户不存在");
            }

        }catch (Exception e){
            log.error("更新辅警状态失败",e);
            result.put("flag", "0");
        }
        Util.writeUtf8Text(response, Util.toJsonStr(result));
    }





}
