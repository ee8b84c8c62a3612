/*
 * Exposes one session-scoped endpoint that looks up person IMEI records for given users and
 * departments. The request body is URL-decoded, parsed into a string map, and its users and depts
 * values go to DeviceService; the returned list is wrapped under a data key and written back as
 * UTF-8 JSON text.
 */
package pams.function.jingxin.jxgl.control;

import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.scms.bean.PersonImei;
import com.ralvalor.pams.scms.service.DeviceService;

import java.net.URLDecoder;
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
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * Session scope gives each HTTP session its own controller instance.
 */
@Controller
@Scope("session")
public class JxApiController extends BaseControler {

    private static final Logger log = LoggerFactory.getLogger(JxApiController.class);

    @Autowired
    private DeviceService deviceService;

    /**
     * 按用户和部门查询人员IMEI信息，结果以JSON写回
     */
    @RequestMapping(value = "/jxgl/JxApiController/queryPersonImei.do")
    public void queryUseList(HttpServletRequest request, HttpServletResponse response, ModelMap map,
                              @RequestBody String reqBody) {
        int operateResult = 1;
        // Stays empty if any step throws, so failures send an empty body.
        String returnStr = "";
        try {
            // Decoding happens before JSON parsing, so a literal plus sign in the body becomes a
            // space.
            reqBody = URLDecoder.decode(reqBody, "utf-8");
            Map<String,String> params = (Map) Util.readValue(reqBody, Map.class,String.class,String.class);
            // Absent keys yield null, which is passed to the service unchanged.
            String users = params.get("users");
            String depts = params.get("depts");
            List<PersonImei> list = deviceService.queryPersonImei(users, depts);
            Map<String,Object> rest = new HashMap<>();
            rest.put("data", list);

            returnStr = Util.toJsonStr(rest);
        } catch (Exception e) {
            operateResult = 0;
            log.error("获取警信分类列表出现异常", e);
        }
        Util.writeUtf8Text(response, returnStr);
    }

}
