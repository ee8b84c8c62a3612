/*
 * Lists and edits the entries of the messageInfo_zh_CN.properties resource on the context class
 * loader by reading and rewriting that file directly. query loads it through SafeProperties, walks
 * the comments and entries in the order SafeProperties holds them, and returns the key/value
 * pairs, optionally filtered by a substring, as a total/rows payload. update loads the same file,
 * applies each submitted name/value pair, writes the whole file back and calls clearCache on the
 * message source. Both depend on getMessageInfoFile, which needs the resource to resolve to a
 * plain file URI.
 */
package com.ralvalor.pams.syms.control;

import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.resource.ResourceBundleMessageSource;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.syms.bean.MessageBean;
import com.ralvalor.pams.syms.bean.MessageBeans;
import com.ralvalor.pams.syms.util.SafeProperties;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URISyntaxException;
import java.net.URL;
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
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * Session-scoped like the other controllers, so inherited menu fields are per session.
 */
@Controller
@Scope("session")
public class ResourceController extends BaseControler {

    private static final long serialVersionUID = 1L;

    private static final Logger log = LoggerFactory.getLogger(ResourceController.class);

    @Autowired
    private ResourceBundleMessageSource message;

    @RequestMapping("/syms/ResourceController/index.do")
    public String index(HttpServletRequest request, PageParam page, HttpServletResponse response, ModelMap map) {
        // The error view is kept unless setMenuInfo completes; the exception is logged under the
        // localized common error text.
        String sendUrl = "error/error";
        try {
            setMenuInfo(request, page.getMenuId(), page.getParentId());
            sendUrl = menuLinkPage;
        } catch (Exception e) {
            log.error(MessageManager.getProMessage(message, "common.error.exception"), e);
            map.put("errMsg", MessageManager.getProMessage(message, "common.error.exception"));
        }
        return sendUrl;
    }

    @RequestMapping("/syms/ResourceController/query.do")
    public void query(String query, HttpServletResponse response, HttpServletRequest request) {
        List<Map<String, String>> list = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        try {
            File messageInfoFile = getMessageInfoFile();
            SafeProperties properties = new SafeProperties();
            // The input stream is closed right after load, before entries are read, so the file is
            // not held open during filtering.
            FileInputStream fis = new FileInputStream(messageInfoFile);
            properties.load(fis);
            fis.close();
            // getCommentOrEntrys mixes comment lines and entries; only PropertyEntry objects are
            // turned into rows and comments are skipped.
            List<?> entrys = properties.getContext().getCommentOrEntrys();
            // trimToNull turns a missing, empty or whitespace-only query into null, meaning no
            // filter; "  " lists every entry, while "save" keeps entries whose key or value
            // contains "save", case-sensitively.
            query = StringUtils.trimToNull(query);
            for (Object object : entrys) {
                if (object instanceof SafeProperties.PropertiesContext.PropertyEntry) {
                    SafeProperties.PropertiesContext.PropertyEntry entry = (SafeProperties.PropertiesContext.PropertyEntry) object;
                    // 快速查询
                    if (query != null) {
                        if (!entry.getKey().contains(query) && !entry.getValue().contains(query)) {
                            continue;
                        }
                    }
                    // Each row is a flat map of name, value and a fixed editor of "text".
                    Map<String, String> codeMap = new HashMap<>();
                    codeMap.put("name", entry.getKey());
                    codeMap.put("value", entry.getValue());
                    codeMap.put("editor", "text");
                    list.add(codeMap);
                }
            }
        } catch (Exception e) {
            // Failures are only logged; the reply still goes out, with total 0 and empty rows or
            // whatever rows were gathered before the error.
            log.error("获取资源文件失败", e);
        }
        map.put("total", list.size());
        map.put("rows", list);
        String json = Util.toJsonStr(map);
        Util.writeUtf8Text(response, json);
    }

    @RequestMapping("/syms/ResourceController/update.do")
    @SuppressWarnings("resource")
    public void update(MessageBeans code, HttpServletResponse response, HttpServletRequest request) {
        Map<String, Object> map = new HashMap<>();
        try {
            File messageInfoFile = getMessageInfoFile();
            SafeProperties properties = new SafeProperties();
            FileInputStream fis = new FileInputStream(messageInfoFile);
            properties.load(fis);
            fis.close();
            FileOutputStream ops;
            // A null or empty codes list is allowed: the file is then rewritten with the content
            // just loaded.
            List<MessageBean> codes = code.getCodes();
            if (codes != null && !codes.isEmpty()) {
                for (MessageBean msgBean : codes) {
                    // Each name is used as a property key; if the same name appears twice in
                    // codes, the later value is the one kept.
                    properties.setProperty(msgBean.getName(), msgBean.getValue());
                }
            }
            // Opening the output stream truncates the file, so the load must be complete and its
            // stream closed first; store is called with a null header comment.
            ops = new FileOutputStream(messageInfoFile);
            properties.store(ops, null);
            ops.close();
            log.info("更新资源文件：" + messageInfoFile);
            // clearCache runs only after the file is written, so the message source can drop what
            // it has cached and the new texts can be read on later lookups.
            this.message.clearCache();
            map.put("flag", "1");
            map.put("message", MessageManager.getProMessage(message, "common.message.operate.success"));
        } catch (Exception e) {
            log.error("更新资源文件失败", e);
            map.put("flag", "0");
            map.put("message", MessageManager.getProMessage(message, "common.message.operate.fail") + e.getMessage());
        }
        String json = Util.toJsonStr(map);
        Util.writeUtf8JSON(response, json);
    }

    /**
     * A missing resource makes resource null and toURI throws a NullPointerException; a resource
     * inside a jar gives a non-file URI and the File constructor throws IllegalArgumentException.
     * Callers catch both.
     */
    private File getMessageInfoFile() throws URISyntaxException {
        URL resource = Thread.currentThread().getContextClassLoader().getResource("messageInfo_zh_CN.properties");
        log.info(String.valueOf(resource));
        File file = new File(resource.toURI());
        return file;
    }

}
