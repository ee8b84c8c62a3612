/*
 * Acts as a client for a remote banner service. Each interface operation reads the base address
 * from system configuration under MDP_SERVER_URL, appends an endpoint path, and posts a
 * form-encoded parameter string starting with type=json. It then maps the JSON reply onto a result
 * bean. Save and update first check the uploaded file against the timsShareFileMaxSize limit, then
 * send its bytes as Base64 along with the file extension. Failures inside the request step are
 * logged and rethrown as a RuntimeException that carries only the original message.
 */
package com.ralvalor.pams.adms.service.impl;

import com.ralvalor.pams.adms.bean.AdPicBean;
import com.ralvalor.pams.adms.bean.AdPicQueryListRst;
import com.ralvalor.pams.adms.bean.AdPicQueryRst;
import com.ralvalor.pams.adms.service.AdPicService;
import com.ralvalor.pams.common.util.Base64Encrypt;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.sso.util.HttpRequestUtil;
import com.ralvalor.pams.syms.service.SystemConfigPbService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.commons.io.FilenameUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
public class AdPicServiceImpl  implements AdPicService{

    private static final Logger log = LoggerFactory.getLogger(AdPicServiceImpl.class);

	/**
	 * Supplies both the server base address and the upload size limit; each method looks these up
	 * on every call rather than keeping them here.
	 */
	@Autowired
	private SystemConfigPbService systemConfigService;

    /**
     * URL-encodes one parameter value as UTF-8 for the form body; String.valueOf turns a null
     * value into the text null, so an absent bean field is sent as that word rather than left out.
     */
    private static String encodeParam(Object value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "utf-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
	
    @Override
    public AdPicQueryListRst queryAdPicList() {
      
        String paramReq = "type=json";
        
        AdPicQueryListRst rqr = null;
        try {
            String prsUrl = systemConfigService.getValueByCode("MDP_SERVER_URL");
            String url = prsUrl +"/appBannerControl/getAppBannerList.do";
            HttpRequestUtil httpclient = new HttpRequestUtil(); 
            
            String rst = httpclient.post(url,paramReq);
            
            rqr =  Util.readValue(rst, AdPicQueryListRst.class);
			
        } catch (Exception e) {
			log.error("查询资源信息列表异常" + e.getMessage(), e);
			// Only the message is passed on; the full cause stays in the log entry above, not in
			// the thrown exception.
			throw new RuntimeException(e.getMessage());
		}
        return rqr;
    }

    @Override
    public AdPicBean queryAdPicById(String id) {
        // A single banner is fetched by sending its id as appBannerId to the same list endpoint
        // that queryAdPicList uses.
        String paramReq = "type=json&appBannerId="+encodeParam(id);
        
        AdPicQueryListRst rqr = null;
        try {
            String prsUrl = systemConfigService.getValueByCode("MDP_SERVER_URL");  
            String url = prsUrl +"/appBannerControl/getAppBannerList.do";
            HttpRequestUtil httpclient = new HttpRequestUtil(); 
            
            String rst = httpclient.post(url,paramReq);
            
            rqr =  Util.readValue(rst, AdPicQueryListRst.class);
        } catch (Exception e) {
			log.error("查询资源信息列表异常" + e.getMessage(), e);
			throw new RuntimeException(e.getMessage());
		}
        // Only the first entry of the returned list is used; a null reply, null data or an empty
        // list yields null instead of an exception, so callers must check for null.
        if(rqr!=null&&rqr.getData()!=null&&!rqr.getData().isEmpty()){
            return rqr.getData().get(0);
        }else{
            return null;
        }
    }

    @Override
    public AdPicQueryRst<String> saveAdPic(MultipartFile file, AdPicBean adPicBean) {
        

		final long fileSize = file.getSize();
		
        int fizeSizeMB = 0;
		// A missing or non-numeric limit makes parseInt throw NumberFormatException here, before
		// the try block, so it reaches the caller without being logged or wrapped.
		int timsShareFileMaxSize = Integer.parseInt(systemConfigService
				.getValueByCode("timsShareFileMaxSize"));
        // Integer division floors the size to whole megabytes, so with a limit of 5 a file of
        // 5,242,879 bytes (4 after flooring) passes and one of 5,242,880 bytes (5) is rejected;
        // only sizes strictly under the limit are accepted.
        if (fileSize/ (1024 * 1024) >= timsShareFileMaxSize) {
            throw new RuntimeException("文件大小超过" + timsShareFileMaxSize + "MB，上传失败");
        }
        AdPicQueryRst<String> rqr = null;
        try {
            String fileName = file.getOriginalFilename();

            String extension = FilenameUtils.getExtension(fileName);
            Base64Encrypt base64Encrypt = new Base64Encrypt();
            // The whole file is read into memory and Base64-encoded; an IOException from getBytes
            // is turned into a RuntimeException by the catch below.
            String imgBase64 = base64Encrypt.getBase64FromBytes(file.getBytes());
            String paramReq = "type=json&createUserId=" + encodeParam(adPicBean.getCreateUserId());
            paramReq += "&createUserName=" + encodeParam(adPicBean.getCreateUserName());
            paramReq += "&appId=" + encodeParam(adPicBean.getAppId());
            paramReq += "&bannerNote=" + encodeParam(adPicBean.getBannerNote());
            paramReq += "&orderNum=" + encodeParam(adPicBean.getOrderNum());
            paramReq += "&picSuffix=" + encodeParam(extension);
            // Base64 text contains plus, slash and equals signs, which must be percent-encoded or
            // a form decoder would read plus as a space and corrupt the image data.
            paramReq += "&picBase64=" + java.net.URLEncoder.encode(imgBase64,"utf-8");


            String prsUrl = systemConfigService.getValueByCode("MDP_SERVER_URL");
            String url = prsUrl + "/appBannerControl/saveAppBanner.do";
            HttpRequestUtil httpclient = new HttpRequestUtil();

            String rst = httpclient.post(url, paramReq);

            rqr = Util.readValue(rst, AdPicQueryRst.class);
        } catch (Exception e) {
            log.error("查询资源信息列表异常" + e.getMessage(), e);
            throw new RuntimeException(e.getMessage());
        }
        return rqr;
       
    }

    @Override
    public AdPicQueryRst<String> udpateAdPic(MultipartFile file, AdPicBean adPicBean) {
        AdPicQueryRst<String> rqr = null;
        try {
        	// Update identifies the record by appBannerId and sends the editable fields, but no
        	// creator fields.
        	String paramReq = "type=json&appBannerId=" + encodeParam(adPicBean.getAppBannerId());
            paramReq += "&appId=" + encodeParam(adPicBean.getAppId());
            paramReq += "&bannerNote=" + encodeParam(adPicBean.getBannerNote());
            paramReq += "&orderNum=" + encodeParam(adPicBean.getOrderNum());
            // Picture fields are added only when a new file is given; with a null file the request
            // carries just the metadata.
            if (file != null) {
        		final long fileSize = file.getSize();
        		
                int fizeSizeMB = 0;
        		int timsShareFileMaxSize = Integer.parseInt(systemConfigService
        				.getValueByCode("timsShareFileMaxSize"));
                // This is the same floored-megabyte check as in saveAdPic, but here it sits inside
                // the try. The exception is therefore caught below, logged, and rethrown as a new
                // RuntimeException with the same message; a bad limit value is handled the same
                // way.
                if (fileSize/ (1024 * 1024) >= timsShareFileMaxSize) {
                    throw new RuntimeException("文件大小超过" + timsShareFileMaxSize + "MB，上传失败");
                }
                   String fileName = file.getOriginalFilename();

                   String extension = FilenameUtils.getExtension(fileName);  
                   Base64Encrypt base64Encrypt = new Base64Encrypt();
                   String imgBase64 = base64Encrypt.getBase64FromBytes(file.getBytes());
                   
                   paramReq += "&picSuffix=" + encodeParam(extension);
                   paramReq += "&picBase64=" +java.net.URLEncoder.encode(imgBase64,"utf-8");
            }
            
            String prsUrl = systemConfigService.getValueByCode("MDP_SERVER_URL");
            String url = prsUrl +"/appBannerControl/updateAppBanner.do";
            HttpRequestUtil httpclient = new HttpRequestUtil(); 
            
            String rst = httpclient.post(url,paramReq);
            
            rqr =  Util.readValue(rst, AdPicQueryRst.class);
			
        } catch (Exception e) {
			log.error("查询资源信息列表异常" + e.getMessage(), e);
			throw new RuntimeException(e.getMessage());
		}
        return rqr;
    }

    @Override
    public AdPicQueryRst<String> deleteAdPic(String id) {
        AdPicQueryRst<String> rqr = null;
        try {
        	String paramReq = "type=json&appBannerId="+encodeParam(id);
            String prsUrl = systemConfigService.getValueByCode("MDP_SERVER_URL");
            String url = prsUrl +"/appBannerControl/deleteAppBanner.do";
            HttpRequestUtil httpclient = new HttpRequestUtil(); 
            
            String rst = httpclient.post(url,paramReq);
            
            rqr =  Util.readValue(rst, AdPicQueryRst.class);
			
        } catch (Exception e) {
			log.error("查询资源信息列表异常" + e.getMessage(), e);
			throw new RuntimeException(e.getMessage());
		}
        return rqr;
    }
    
    /**
     * Maps a fixed sample reply, with a String in its data field, onto AdPicQueryRst and prints
     * it, without touching configuration or the network.
     */
    public static void main(String[] args){
        String rst = "{\"type\":\"json\",\"qUrl\":null,\"pUrl\":null,\"state\":\"1\",\"page\":1,\"rows\":10,\"total\":0,\"pageCount\":0,\"data\":\"111\",\"empty\":true,\"firstResult\":0,\"lastPage\":true,\"firstPage\":true}";
        AdPicQueryRst<String> rqr= Util.readValue(rst, AdPicQueryRst.class);
        System.out.println(rqr);
    }

	@Override
	public AdPicQueryRst<String> updateDisable(String id, String disable) {
		AdPicQueryRst<String> rqr = null;
        try {
        	String paramReq = "type=json&appBannerId="+encodeParam(id)+"&disable="+encodeParam(disable);
            String prsUrl = systemConfigService.getValueByCode("MDP_SERVER_URL");
            String url = prsUrl +"/appBannerControl/updateAppBannerDisable.do";
            HttpRequestUtil httpclient = new HttpRequestUtil(); 
            
            String rst = httpclient.post(url,paramReq);
            
            rqr =  Util.readValue(rst, AdPicQueryRst.class);
			
        } catch (Exception e) {
			log.error("查询资源信息列表异常" + e.getMessage(), e);
			throw new RuntimeException(e.getMessage());
		}
        return rqr;
	}
}
