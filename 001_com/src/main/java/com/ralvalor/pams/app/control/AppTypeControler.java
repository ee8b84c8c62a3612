/*
 * Spring MVC endpoints for managing application types and their logo images: a menu entry page, a
 * JSON list query, add, update and delete actions, and a two-step logo upload then crop. Each data
 * action passes request-bound beans to AppTypeManagerService, maps the returned state to a
 * ReturnResult code, records an operate log and writes the result as UTF-8 JSON. The logo flow
 * needs a fixed order: impGra stores the upload under the configured logoPath folder, and
 * saveSubGra2 then crops that file into logoPath/logo and removes the uncropped source.
 */
package com.ralvalor.pams.app.control;

import com.ralvalor.pams.app.bean.AppTypeBean;
import com.ralvalor.pams.app.bean.PageBean;
import com.ralvalor.pams.app.service.AppTypeManagerService;
import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.bean.ReturnResult;
import com.ralvalor.pams.common.util.ImageHepler;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.logms.service.SystemLogService;
import com.ralvalor.pams.syms.service.SystemConfigService;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.RasterFormatException;
import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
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
 * Session scope makes Spring build one instance per HTTP session, so instance state inherited from
 * BaseControler (person, operator, menuCode, menuName) is not shared between sessions.
 */
@Controller
@Scope("session")
public class AppTypeControler extends BaseControler {

    @Autowired
    private SystemLogService systemLogService;
    @Autowired
    SystemConfigService systemConfigService;

    @Autowired
    private ResourceBundleMessageSource message;

    @Autowired
    AppTypeManagerService appTypeManagerService;




    /**
     * Description: 日志对象
     */
    private static final Logger log = LoggerFactory.getLogger(AppTypeControler.class);

    /**
     * sendUrl starts as the error view and only becomes menuLinkPage once setMenuInfo succeeds; if
     * setMenuInfo throws, logoUrl stays an empty string and errMsg is added.
     */
    @RequestMapping("/app/AppTypeControler/index.do")
    public String index(HttpServletRequest request, HttpServletResponse response, ModelMap map,PageParam page) {
        // 日志记录操作的菜单信息
        String sendUrl = "error/error";
        String logoUrl="";
        try {
            setMenuInfo(request,page.getMenuId(),page.getParentId());
            sendUrl = menuLinkPage;
            // If only this config lookup throws, the menu page is still returned, but with errMsg
            // set and an empty logoUrl.
            logoUrl = systemConfigService.getValueByCode("MDP_SERVER_URL");
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            map.put("errMsg", MessageManager.getProMessage(message,
                    "common.error.exception"));
        }
        map.put("logoUrl",logoUrl);
        return sendUrl;
    }

    @RequestMapping("/app/AppTypeControler/queryAppTypeList.do")
    public void queryUseList(HttpServletRequest request,HttpServletResponse response,ModelMap map,PageParam page,AppTypeBean appTypeBean){
        // The result starts as success (1) and only the catch block clears it, so the operate log
        // records 0 only when the service throws.
        int operateResult = 1;
        setOperator(request);
        String resultJson = null;
        try{
            Page bgPage = new Page(page.getPage(),page.getRows());
            resultJson=appTypeManagerService.queryList(appTypeBean,page);
        }catch (Exception e){
            operateResult = 0;
            log.error("获取应用分类列表出现异常",e);
        }
        //保存日志
        systemLogService.saveOperateLog(person.getCode(), person.getName(),
                person.getDepartment().getCode(), person.getDepartment()
                        .getName(), operator.getLoginIp(), 1,
                operateResult, "", "", "", menuCode, menuName);
        // After a failure resultJson is still null when it is written, and the log entry (type 1)
        // has already been saved.
        Util.writeUtf8Text(response, resultJson);
    }


    /**
     * One form serves both add and edit: a blank bean carrying only the given id is shown unless
     * Util.varCheckEmp flags appTypeId, in which case nothing is loaded.
     */
    @RequestMapping("/app/AppTypeControler/addTypeWeb.do")
    public String addTypeWeb(String appId,ModelMap map,HttpServletRequest request,HttpServletResponse response,String appTypeId){
        AppTypeBean appTypeBean = new AppTypeBean();
        appTypeBean.setAppTypeId(appTypeId);
        if (!Util.varCheckEmp(appTypeId)) {
            try {
                // On success the loaded bean replaces the blank one; if the lookup throws, the
                // form falls back to the bean holding only the id.
                appTypeBean = appTypeManagerService.getAppType(appTypeBean);
            } catch (Exception e) {
                log.error("根据楼宇编号获取楼宇信息异常", e);
            }
        }
        map.put("appTypeBean", appTypeBean);
        map.put("person",person);
        return "app/appType/default/addType";
    }

    /***
     * @Description: todo(保存应用分类)
     * @param :[map, request, response, appTypeBean]
     * @return :void
     */

    @RequestMapping("/app/AppTypeControler/saveAddType.do")
    public void saveAddType(ModelMap map,HttpServletRequest request,HttpServletResponse response,AppTypeBean appTypeBean){
        ReturnResult rtnResult = new ReturnResult();
        int operateResult = 0;
        try{
            // The session user is stamped on the bean before saving, so the service receives it
            // together with the request.
            appTypeBean.setCreateUserId(person.getId());
            appTypeBean.setCreateUserName(person.getName());
            PageBean pageBean = appTypeManagerService.addAppType(appTypeBean,request);
            // The service reports success as state "1", which this endpoint maps to rtnCode "0";
            // any other state maps to rtnCode "1", using the service's data text as the message.
            if("1".equals(pageBean.getState())){
                rtnResult.setRtnCode("0");
                rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
                operateResult = 1;
            }else{
                rtnResult.setRtnCode("1");
                rtnResult.setRtnMsg(pageBean.getData().toString());
            }
        }catch (Exception e){
            log.error("保存应用分类异常", e);
            rtnResult.setRtnCode("1");
            // Exceptions also map to rtnCode "1", with the localized failure text followed by the
            // exception message.
            rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail")+e.getMessage());
        }
        // 保存操作日志 新增
        systemLogService.saveOperateLog(person.getCode(), person.getName(),
                person.getDepartment().getCode(), person.getDepartment()
                        .getName(), operator.getLoginIp(), 2,
                operateResult, "", "", "", menuCode, menuName);
        Util.writeUtf8Text(response, Util.toJsonStr(rtnResult));
    }

    @RequestMapping("/app/AppTypeControler/updateAppType.do")
    public void updateAppType(ModelMap map,HttpServletRequest request,HttpServletResponse response,AppTypeBean appTypeBean){
        ReturnResult rtnResult = new ReturnResult();
        int operateResult = 0;
        try{
            // Same flow and code mapping as saveAddType, except that updateAppType is called; the
            // current user is stamped into the create-user fields here as well.
            appTypeBean.setCreateUserId(person.getId());
            appTypeBean.setCreateUserName(person.getName());
            PageBean pageBean = appTypeManagerService.updateAppType(appTypeBean,request);
            if("1".equals(pageBean.getState())){
                rtnResult.setRtnCode("0");
                rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
                operateResult = 1;
            }else{
                rtnResult.setRtnCode("1");
                rtnResult.setRtnMsg(pageBean.getData().toString());
            }
        }catch (Exception e){
            log.error("保存应用分类异常", e);
            rtnResult.setRtnCode("1");
            rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail")+e.getMessage());
        }
        // 保存操作日志
        systemLogService.saveOperateLog(person.getCode(), person.getName(),
                person.getDepartment().getCode(), person.getDepartment()
                        .getName(), operator.getLoginIp(), 2,
                operateResult, "", "", "", menuCode, menuName);
        Util.writeUtf8Text(response, Util.toJsonStr(rtnResult));
    }


    @RequestMapping("/app/AppTypeControler/deleteAddType.do")
    public void deleteAddType(ModelMap map,HttpServletRequest request,HttpServletResponse response,AppTypeBean appTypeBean,String id){
        ReturnResult rtnResult = new ReturnResult();
        System.out.println(appTypeBean.getBase64Logo());
        int operateResult = 0;
        try {
            // The separate id request parameter overwrites any appTypeId bound into the bean, so
            // the id parameter alone chooses the row to delete.
            appTypeBean.setAppTypeId(id);
            PageBean pageBean = appTypeManagerService.deleteAppType(appTypeBean);
            if ("1".equals(pageBean.getState())) {
                rtnResult.setRtnCode("0");
                rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
                operateResult = 1;
            } else {
                rtnResult.setRtnCode("1");
                rtnResult.setRtnMsg(pageBean.getData().toString());
            }
        } catch (Exception e){
            log.error("保存应用分类异常", e);
            rtnResult.setRtnCode("1");
            rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail")+e.getMessage());
        }
        // 保存操作日志
        systemLogService.saveOperateLog(person.getCode(), person.getName(),
                person.getDepartment().getCode(), person.getDepartment()
                        .getName(), operator.getLoginIp(), 2,
                operateResult, "", "", "", menuCode, menuName);
        Util.writeUtf8Text(response, Util.toJsonStr(rtnResult));
    }

    @RequestMapping("/app/AppTypeControler/toImpGra.do")
    public String toImpGra(ModelMap model, HttpServletRequest request) {
        // The upload page opens with a fixed default picture until a file is uploaded.
        model.put("picUrl", "/download/api_pressed.png");
        return "app/appType/default/uploadimage";
    }

    @RequestMapping("/app/AppTypeControler/toCutImg.do")
    public String toCutImg(ModelMap model, HttpServletRequest request) {
        return "app/appType/default/cutimg";
    }

    /**
     * imageWidth and imageHeight are passed with the crop rectangle to ImageHepler.cut; on every
     * path the response is a JSON map, and it is an empty map unless the crop completes.
     */
    @RequestMapping("/app/AppTypeControler/saveSubGra2.do")
    public void saveSubGra2(int imageWidth, int imageHeight, int cutTop, int cutLeft,
                                int dropWidth, int dropHeight, String picture, ModelMap model,
                                HttpServletRequest request, HttpServletResponse response) {
        Map<String, Object> map = new HashMap<>();
        if (StringUtils.isEmpty(picture)) {
            // This message only reaches the model, which is never rendered, so the client receives
            // an empty JSON object.
            model.put("msg", "读取图片失败，请您先上传图片");
        } else {
            String classPath = systemConfigService.getValueByCode("logoPath");
            String path=request.getSession().getServletContext().getRealPath("/")+"/"+classPath;
            // picType keeps the leading dot, for example ".png" from "/upload/a.png".
            String picType = picture.substring(picture.lastIndexOf(".")); // 判断图片类型
            String datetime = Util.getDate("yyyyMMdd",new Date());
            Random random=new Random();
            // The name is the date plus four characters of a random int's text, starting at index
            // 1 so a minus sign is skipped: for -123456789 this takes "1234", giving "202x0101"
            // style date + "1234.png"; for 987654321 it takes "8765".
            String newPictureName = datetime + String.valueOf(random.nextInt()).substring(1, 5)+picType;
            String oldPicture = request.getSession().getServletContext().getRealPath("/")+picture;
            Rectangle rec = new Rectangle(cutLeft, cutTop, dropWidth, dropHeight);
            // The logo subfolder is created before the source is checked, so it can exist even
            // when the crop is then refused.
            File dir = new File(path+"/logo");
            if(!dir.exists()){
                dir.mkdirs();
            }
            File file = new File(path+"/logo/"+newPictureName);
            try {
                File  oldFile=new File(oldPicture);
                // Comparing canonical paths with a trailing separator rejects any picture that
                // resolves outside the logoPath folder, including "../" segments and a sibling
                // folder whose name only begins with the same prefix.
                if (!oldFile.getCanonicalPath().startsWith(new File(path).getCanonicalPath() + File.separator)) {
                    throw new IOException("picture path is not in upload directory");
                }
                saveSubImage(oldFile, file, imageWidth, imageHeight, rec);
                if(oldFile.exists()){
                    // The uncropped upload is deleted only after the crop returns without
                    // throwing, so a failed crop leaves it in place.
                    oldFile.delete();
                }
                map.put("picUrl", "/"+classPath+"/logo/"+newPictureName);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (RasterFormatException e) {
            }
        }
        Util.writeUtf8Text(response, Util.toJsonStr(map));
    }

    @RequestMapping("/app/AppTypeControler/impGra.do")
    public String impGra(@RequestParam MultipartFile fuPhoto,ModelMap model, HttpServletRequest request, HttpServletResponse response) {
        // A file with no original name is ignored, and the crop view is returned without picUrl.
        String filename = fuPhoto.getOriginalFilename();
        if (!StringUtils.isEmpty(filename)) {
            if (filename.length()>100) {
                model.put("msg", "名称长度不能大于100位，请您重命名");
            } else if (filename.lastIndexOf(".") < 0
                    || (!".jpg".equals(filename.substring(filename.lastIndexOf(".")))
                    && !".png".equals(filename.substring(filename.lastIndexOf(".")))
                    && !".gif".equals(filename.substring(filename.lastIndexOf("."))))) {
                model.put("msg", "上传图片格式不匹配");
            } else {
                String datetime = Util.getDate("yyyyMMdd",new Date());
                Random random = new Random();
                // The new name is built the same way as in saveSubGra2: the date, four characters
                // of a random int, and the original extension including its dot.
                String newFileName =datetime+String.valueOf(random.nextInt()).substring(1, 5)+ filename.substring(
                        filename.lastIndexOf("."));
                String realPath = request.getSession().getServletContext()
                        .getRealPath("/");
                String classPath="/"+systemConfigService.getValueByCode("logoPath");
                // The upload goes straight into the logoPath folder, which is the folder
                // saveSubGra2 requires its source picture to be in.
                String path = realPath+classPath+"/"+newFileName;
                File uploadFile = new File(path);
                try {
                    FileUtils.copyInputStreamToFile(fuPhoto.getInputStream(),uploadFile);
                    // The saved file is read back only to get its pixel size, which the crop page
                    // receives together with the relative picUrl.
                    BufferedImage bufferedImage = ImageIO.read(new File(path));
                    int width=bufferedImage.getWidth();
                    int height=bufferedImage.getHeight();
                    model.put("picUrl",classPath+"/"+newFileName);
                    model.put("width",width);
                    model.put("height",height);
                } catch (IOException e) {
                    // On an I/O failure the crop view is still returned, without picUrl, width or
                    // height.
                    e.printStackTrace();
                }
            }
        }
        return "app/appType/default/cutimg";
    }

    /**
     * The crop is delegated unchanged to ImageHepler.cut, and its IOException propagates to
     * saveSubGra2.
     */
    private static void saveSubImage(File srcImageFile, File descDir, int width,
                                     int height, Rectangle rect) throws IOException {
        ImageHepler.cut(srcImageFile, descDir,width,height, rect);
    }


}
