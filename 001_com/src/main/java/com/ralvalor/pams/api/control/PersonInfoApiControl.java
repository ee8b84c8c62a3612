/*
 * Serves an HTTP endpoint that writes, as UTF-8 JSON text, the departments a person controls. The
 * person is loaded through UserManageService, and the department list is filtered and reduced to
 * small maps. The reply always holds a flag of 0 for success or 1 for failure plus a message, and
 * it is written even when the lookup fails.
 */
package com.ralvalor.pams.api.control;

import com.ralvalor.pams.bims.entity.Department;
import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.bims.service.UserManageService;
import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 人员信息服务请求控制类
 */
@Controller
@Scope("session")
public class PersonInfoApiControl extends BaseControler {

    private static final Logger log = LoggerFactory.getLogger(PersonInfoApiControl.class);
    @Autowired
    private UserManageService userManageService;

    /**
     * 查询人员的管辖单位
     */
    @RequestMapping("/api/personinfo/getpersoncontroldep.do")
    public void getPersonControlDep(HttpServletRequest request, HttpServletResponse response, String personId) {

        Map<String, Object> rst = new HashMap<String, Object>();
        try {
            Person person = userManageService.queryPersonById(personId);
            List<Map<String, Object>> depMaps = new ArrayList<Map<String, Object>>();
            List<Department> depList = new ArrayList<Department>();
            List<Department> list = person.getControlDepdList();
            // A null or empty controlled list falls back to the person's own single department.
            if (list == null || list.size() == 0) {
                depList.add(person.getDepartment());
            } else {
                depList.addAll(list);
            }
            for (Department dep : depList) {
                // Because entries with flag 1 are skipped here, the flag written into each
                // returned map is never 1.
                if ("1".equals(dep.getFlag()) || "2".equals(dep.getDisplayState())) {
                    //判断是否被删除 或被隐藏，被隐藏的或者被删除的单位，不返回对端
                    continue;
                }
                Map<String, Object> depMap = new HashMap<String, Object>();
                depMap.put("id", dep.getId());
                depMap.put("code", dep.getCode());
                depMap.put("name", dep.getName());
				depMap.put("orderField", dep.getOrderField());
                depMap.put("flag", dep.getFlag());

                depMaps.add(depMap);
            }
            rst.put("flag", "0");
            rst.put("data", depMaps);
            rst.put("msg", "");
        } catch (Exception e) {
            log.error("查询警员管辖单位异常：" + e.getMessage(), e);
            rst.put("flag", "1");
            rst.put("msg", "获取警员管辖单位失败" + e.getMessage());
        }
        String jsonlist = Util.toJsonStr(rst);
        Util.writeUtf8Text(response, jsonlist);
    }

}
