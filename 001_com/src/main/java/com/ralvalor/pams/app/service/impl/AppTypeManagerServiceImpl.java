/*
 * Forwards application-type list, create, update, delete and lookup requests to a remote server.
 * The server's base address is read from the MDP_SERVER_URL system setting on every call. Each
 * method builds a form-encoded parameter string and posts it through a new HttpRequestUtil, then
 * either returns the raw text or maps it into a PageBean with Util.readValue. Add and update first
 * read a logo image from under the web application's real root through resolveUnderRoot, and send
 * it as URL-encoded Base64 with its file suffix. getAppType copies the stored logo path into
 * logoPath, the field that add and update read.
 */
package com.ralvalor.pams.app.service.impl;

import com.ralvalor.pams.app.bean.AppTypeBean;
import com.ralvalor.pams.app.bean.PageBean;
import com.ralvalor.pams.app.dao.AppManagerDao;
import com.ralvalor.pams.app.service.AppTypeManagerService;
import com.ralvalor.pams.app.util.BASE64DecoderUtil;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.sso.util.HttpRequestUtil;
import com.ralvalor.pams.syms.service.SystemConfigService;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AppTypeManagerServiceImpl implements AppTypeManagerService {

    @Autowired
    private AppManagerDao appManagerDao;

    @Autowired
    SystemConfigService systemConfigService ;

    @Override
    public String queryList(AppTypeBean appTypeBean, PageParam page) throws Exception {

        String result ="";
        String pamsUrl = systemConfigService.getValueByCode("MDP_SERVER_URL") ;

        String url = pamsUrl+"/appTypeServiceControl/queryAppTypelist.do?type=json";

        // Only enabled types are requested (ifEnable=1), and the page size and page number are
        // taken straight from the caller's PageParam.
        String param = "ifEnable=1&rows="+page.getRows()+"&page="+page.getPage();

        // The name filter is added only when Util.varCheckEmp does not report it empty, and it is
        // URL-encoded so that spaces and non-ASCII text survive the form body.
        if(!Util.varCheckEmp(appTypeBean.getTypeName()))param+="&queryKey="+URLEncoder.encode(appTypeBean.getTypeName(),"utf-8");

        HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
        // The reply is URL-decoded as UTF-8, and then every occurrence of the text data in it is
        // replaced by rows; the result is returned as a string without being parsed.
        result = URLDecoder.decode(httpRequestUtil.post(url,param),"utf-8");
        result = result.replace("data","rows");

        return result;
    }

    @Override
    public PageBean addAppType(AppTypeBean appTypeBean, HttpServletRequest request) throws Exception {
        String result ="";
        // The logo path is resolved against the web root's real path and must stay inside it,
        // otherwise resolveUnderRoot throws before any file is read.
        String oldPicture = resolveUnderRoot(request.getSession().getServletContext().getRealPath("/"), appTypeBean.getLogoPath()).getPath();
        String imgBase64 = BASE64DecoderUtil.image2String(new File(oldPicture));
        // The suffix is the segment after the first dot, so upload/logo.png gives png.
        String logoSuffix  = appTypeBean.getLogoPath().split("\\.")[1];

        // The Base64 text is URL-encoded because it is appended to the form body below without
        // further escaping, and plus, slash and equals signs would otherwise be altered.
        appTypeBean.setBase64Logo(URLEncoder.encode(imgBase64,"utf-8"));
        appTypeBean.setLogoSuffix(logoSuffix);
        String pamsUrl = systemConfigService.getValueByCode("MDP_SERVER_URL") ;

        String url = pamsUrl+"/appTypeServiceControl/saveAppType.do?type=json";

        // typeName and typeDescription pass through String.valueOf, so a null becomes the text
        // null instead of failing the encode; the remaining fields are appended as they are.
        String param = "typeName="+URLEncoder.encode(String.valueOf(appTypeBean.getTypeName()),"utf-8")+"&typeSequence="+appTypeBean.getTypeSequence()+"&typeDescription="+
                URLEncoder.encode(String.valueOf(appTypeBean.getTypeDescription()),"utf-8")+"&createUserId="+appTypeBean.getCreateUserId()+"&createUserName="+
                appTypeBean.getCreateUserName()+"&Base64Logo="+appTypeBean.getBase64Logo()+"&logoSuffix="+appTypeBean.getLogoSuffix();

        HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
        result = httpRequestUtil.post(url,param);
        // The reply is parsed into a PageBean whose data is left as a generic Object.
        PageBean<Object> pageBean = (PageBean) Util.readValue(result,PageBean.class,Object.class);
        return pageBean;
    }

    @Override
    public PageBean updateAppType(AppTypeBean appTypeBean, HttpServletRequest request) throws Exception {
        String result ="";

        // a path already under app_type_picture is the stored logo, so no new logo is sent
        if(appTypeBean.getLogoPath()!= null && appTypeBean.getLogoPath().length()>=1 && appTypeBean.getLogoPath().indexOf("app_type_picture")<=-1){
            // A new logo is read, encoded and given a suffix only when logoPath is non-empty and
            // does not contain app_type_picture, exactly as in addAppType.
            String oldPicture = resolveUnderRoot(request.getSession().getServletContext().getRealPath("/"), appTypeBean.getLogoPath()).getPath();
            String imgBase64 = BASE64DecoderUtil.image2String(new File(oldPicture));
            String logoSuffix  = appTypeBean.getLogoPath().split("\\.")[1];
            appTypeBean.setBase64Logo(URLEncoder.encode(imgBase64,"utf-8"));
            appTypeBean.setLogoSuffix(logoSuffix);
        }else{
            // An empty Base64Logo is sent, and logoSuffix keeps whatever value the bean already
            // carries.
            appTypeBean.setBase64Logo("");
        }

        String pamsUrl = systemConfigService.getValueByCode("MDP_SERVER_URL") ;
        String url = pamsUrl+"/appTypeServiceControl/updateAppType.do?type=json";

        // These are the same fields as in addAppType, with appTypeId added.
        String param = "typeName="+URLEncoder.encode(String.valueOf(appTypeBean.getTypeName()),"utf-8")+"&typeSequence="+appTypeBean.getTypeSequence()+
                "&typeDescription="+URLEncoder.encode(String.valueOf(appTypeBean.getTypeDescription()),"utf-8")+"&createUserId="+appTypeBean.getCreateUserId()+
                "&createUserName="+appTypeBean.getCreateUserName()+"&Base64Logo="+appTypeBean.getBase64Logo()+
                "&logoSuffix="+appTypeBean.getLogoSuffix()+"&appTypeId="+appTypeBean.getAppTypeId();

        HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
        result = httpRequestUtil.post(url,param);
        PageBean<Object> pageBean = (PageBean) Util.readValue(result,PageBean.class,Object.class);
        return pageBean;
    }

    @Override
    public PageBean deleteAppType(AppTypeBean appTypeBean) throws Exception {
        String result ="";
        String pamsUrl = systemConfigService.getValueByCode("MDP_SERVER_URL") ;

        String url = pamsUrl+"/appTypeServiceControl/deleteAppType.do?type=json";

        // Only the id and the bean's typeStatus, sent as ifEnable, are posted.
        String param = "appTypeId="+appTypeBean.getAppTypeId()+"&ifEnable="+appTypeBean.getTypeStatus();

        HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
        // This reply is URL-decoded before parsing, whereas add and update parse the raw text.
        result = URLDecoder.decode(httpRequestUtil.post(url,param),"utf-8");
        PageBean<Object> pageBean = (PageBean) Util.readValue(result,PageBean.class,Object.class);
        return pageBean;
    }

    @Override
    public AppTypeBean getAppType(AppTypeBean appTypeBean) throws Exception {
        String result ="";
        String pamsUrl =systemConfigService.getValueByCode("MDP_SERVER_URL") ;

        String url = pamsUrl+"/appTypeServiceControl/getAppTypeById.do?type=json";
        String param ="appTypeId="+appTypeBean.getAppTypeId();
        HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
        result = URLDecoder.decode(httpRequestUtil.post(url,param),"utf-8");
        // The data part is typed as AppTypeBean here, so getData returns the type itself.
        PageBean<AppTypeBean> pageBean = (PageBean) Util.readValue(result,PageBean.class,AppTypeBean.class);

        AppTypeBean getAppTypeBean = pageBean.getData();
        // typeLogoFilePath from the server is copied into logoPath, the field that addAppType and
        // updateAppType read the logo from.
        getAppTypeBean.setLogoPath(getAppTypeBean.getTypeLogoFilePath());

        return getAppTypeBean ;
    }

    /**
     * Returns the canonical file for relative under root, or throws IllegalArgumentException if it
     * lands outside root; canonical forms resolve .. segments, so with root /srv/web, images/a.png
     * gives /srv/web/images/a.png, while ../etc/a.png gives /srv/etc/a.png and is rejected.
     */
    private File resolveUnderRoot(String root, String relative) throws IOException {
        File base = new File(root).getCanonicalFile();
        File target = new File(base, relative).getCanonicalFile();
        // Appending the separator keeps a sibling such as /srv/web2 from passing as a prefix match
        // for /srv/web, and it also rejects the root itself.
        if (!target.getPath().startsWith(base.getPath() + File.separator)) {
            throw new IllegalArgumentException("Invalid logo path");
        }
        return target;
    }
}
