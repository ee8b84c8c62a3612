/*
 * Session-scoped Spring MVC controller for the work-circle admin pages. It renders views, lists
 * topics and comments through TopicService and CommentService, deletes them, streams files that
 * FileUtil fetches from a configured address, and searches people. List endpoints write JSON
 * {total, rows} and delete endpoints write {flag}. After a service exception or a status other
 * than "1", they write total 0 with empty rows, or flag 0, instead of an error response.
 */
package pams.function.jingxin.moments.control;

import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.syms.service.SystemConfigService;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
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

import pams.function.jingxin.moments.bean.CommentBean;
import pams.function.jingxin.moments.bean.DownloadFileBean;
import pams.function.jingxin.moments.bean.OpenImageBean;
import pams.function.jingxin.moments.bean.ParamBean;
import pams.function.jingxin.moments.bean.SearchNodeBean;
import pams.function.jingxin.moments.bean.TopicBean;
import pams.function.jingxin.moments.bean.result.PageBean;
import pams.function.jingxin.moments.bean.result.ResponseBean;
import pams.function.jingxin.moments.bean.result.Result;
import pams.function.jingxin.moments.service.CommentService;
import pams.function.jingxin.moments.service.TopicService;
import pams.function.jingxin.moments.util.FileUtil;

@Controller
@Scope("session")
public class MomentControl extends BaseControler {
    @Autowired
    private  TopicService topicService;
    @Autowired
    private CommentService commentService;
    @Autowired
    private SystemConfigService systemConfigService;

    private static final Logger log = LoggerFactory.getLogger(MomentControl.class);

    //页面主体
    @RequestMapping("/moment/momentControl/index.do")
    public String index(HttpServletRequest request, HttpServletResponse response, ModelMap map, PageParam page){
        // Stays the view name if setMenuInfo throws; the inherited menuLinkPage is read only after
        // setMenuInfo returns normally.
        String sendUrl = "error/error";
        try {
            setMenuInfo(request, page.getMenuId(), page.getParentId());
            sendUrl = menuLinkPage;
        }catch (Exception e){
            log.error("工作圈错误{}", e);
        }
        return sendUrl;
    }

    //获取pams话题列表
    @RequestMapping("/moment/momentControl/getPamsTopicList.do")
    public void getPamsTopicList(HttpServletRequest request, HttpServletResponse response, ModelMap map, ParamBean paramBean){
        // Every path, including the early return on an exception, writes this map as JSON, so the
        // client always gets both total and rows.
        Map<String, Object> result = new HashMap<>();
        ResponseBean<TopicBean> responseBean = null;
        try {
            responseBean = topicService.getPamsTopicList(paramBean);
        }catch (Exception e){
            log.error("获取工作圈列表{}", e);
            // On an exception the page gets total 0 and an empty rows list, the same shape as a
            // failed status.
            result.put("total", 0);
            result.put("rows", new ArrayList<>());
            Util.writeUtf8JSON(response, Util.toJsonStr(result));
            return;
        }

        // Status is compared as a string, so "1" counts as success and any other value, such as
        // "0", takes the failure branch.
        if (responseBean.getResult().getResultStatus().equals(Result.SUCCESS)){
            //返回数据成功
            PageBean pageBean = responseBean.getResult().getInfo();
            result.put("total", pageBean.getTotal());
            // commentService gets the items before they go into rows, so any change it makes to
            // them shows up in the JSON.
            commentService.setUserBeanList(pageBean.getItems());
            result.put("rows", pageBean.getItems());
        }else {
            // The failure log adds the PageBean from getInfo to the message through string
            // concatenation.
            log.error("获取工作圈列表失败：" + responseBean.getResult().getInfo());
            result.put("total", 0);
            result.put("rows", new ArrayList<>());
        }

        Util.writeUtf8JSON(response, Util.toJsonStr(result));
    }

    //评论页面
    @RequestMapping("/moment/momentControl/commentList.do")
    public String commentList(HttpServletRequest request, HttpServletResponse response, ModelMap map, PageParam page, String topicId){
        // Only hands topicId to the comment list view; no comments are loaded here.
        map.put("topicId", topicId);
        return "jxgl/moment/default/commentList";
    }

    //获取评论列表
    @RequestMapping("/moment/momentControl/getPamsCommentList.do")
    public void getPamsCommentList(HttpServletRequest request, HttpServletResponse response, ModelMap map, ParamBean paramBean){
        // Same flow and JSON shape as getPamsTopicList; the comment items also go through
        // commentService.setUserBeanList before output.
        Map<String, Object> result = new HashMap<>();
        ResponseBean<CommentBean> responseBean = null;
        try {
            responseBean = commentService.getPamsCommentList(paramBean);
        }catch (Exception e){
            log.error("查询话题评论列表失败topicId:" + paramBean.getTopicId() + ", {}", e);
            result.put("total", 0);
            result.put("rows", new ArrayList<>());
            Util.writeUtf8JSON(response, Util.toJsonStr(result));
            return;
        }
        // Only a status of exactly "1" fills total and rows from the service page.
        if (responseBean.getResult().getResultStatus().equals(Result.SUCCESS)){
            //返回数据成功
            PageBean pageBean = responseBean.getResult().getInfo();
            result.put("total", pageBean.getTotal());
            commentService.setUserBeanList(pageBean.getItems());
            result.put("rows", pageBean.getItems());
        }else {
            log.error("获取工作圈评论列表失败，topicId:" + paramBean.getTopicId() + "，" + responseBean.getResult().getInfo());
            result.put("total", 0);
            result.put("rows", new ArrayList<>());
        }

        Util.writeUtf8JSON(response, Util.toJsonStr(result));
    }

    //删除话题
    @RequestMapping("/moment/momentControl/deleteTopic.do")
    public void deleteTopic(HttpServletRequest request, HttpServletResponse response, ModelMap map, String topicId){
        // The response is {flag: 1} when the service reports "1" and {flag: 0} on an exception or
        // any other status.
        Map<String, Object> result = new HashMap<>();
        ResponseBean<String> responseBean = null;
        try {
            responseBean = topicService.deleteTopic(topicId);
        }catch (Exception e){
            log.error("删除话题失败{}", e);
            result.put("flag", 0);
            Util.writeUtf8JSON(response, Util.toJsonStr(result));
            return;
        }

        if (responseBean.getResult().getResultStatus().equals(Result.SUCCESS)){
            //返回数据成功
            result.put("flag", 1);
        }else {
            log.error("删除工作圈话题失败，topicId:" + topicId + "，" + responseBean.getResult().getInfo());
            result.put("flag", 0);
        }

        Util.writeUtf8JSON(response, Util.toJsonStr(result));
    }

    //删除评论
    @RequestMapping("/moment/momentControl/deleteComment.do")
    public void deleteComment(HttpServletRequest request, HttpServletResponse response, ModelMap map, String commentId){
        Map<String, Object> result = new HashMap<>();
        ResponseBean<String> responseBean = null;
        try {
            // Same flag contract as deleteTopic, keyed by comment id.
            responseBean = commentService.deleteComment(commentId);
        }catch (Exception e){
            log.error("删除话题失败{}", e);
            result.put("flag", 0);
            Util.writeUtf8JSON(response, Util.toJsonStr(result));
            return;
        }
        if (responseBean.getResult().getResultStatus().equals(Result.SUCCESS)){
            //返回数据成功
            result.put("flag", 1);
        }else {
            log.error("删除工作圈话题评论失败，commentId:" + commentId + "，" + responseBean.getResult().getInfo());
            result.put("flag", 0);
        }
        Util.writeUtf8JSON(response, Util.toJsonStr(result));
    }

    //对chrome浏览器返回流
    @RequestMapping("/moment/momentControl/downloadPicture.do")
    public void downloadPicture(HttpServletRequest request, HttpServletResponse response, ModelMap map, String fileId){
        // An empty or null fileId returns without writing anything, so the client gets an empty
        // body.
        if (StringUtils.isEmpty(fileId)){
            log.error("文件唯一标示为空");
            return;
        }
        //获取下载地址
        String downloadUrl = systemConfigService.getValueByCode("FA_SERVER_URL") + systemConfigService.getValueByCode("FA_DOWNLOAD");
        try {
            // No Content-Type or Content-Disposition header is set, so the client gets only the
            // bytes; downloadFile adds an attachment header.
            OutputStream os = response.getOutputStream();
            byte[] downloadByte = FileUtil.download(fileId, downloadUrl);
            os.write(downloadByte);
            os.flush();
        }catch (IOException e){
            log.error("返回图片二进制流出错，{}", e);
        }
    }

    //下载文件
    @RequestMapping("/moment/momentControl/downloadFile.do")
    public void downloadFile(HttpServletRequest request, HttpServletResponse response, ModelMap map, DownloadFileBean downloadFileBean){
        if (StringUtils.isEmpty(downloadFileBean.getFileId())){
            log.error("文件唯一标示为空");
            return;
        }
        //获取下载地址
        String downloadUrl = systemConfigService.getValueByCode("FA_SERVER_URL") + systemConfigService.getValueByCode("FA_DOWNLOAD");
        try {
            // The header is set before the output stream is used. The file name is URL-encoded as
            // UTF-8, so "a b.pdf" is sent as "a+b.pdf".
            response.setHeader("Content-Disposition", "attachment;filename=" + URLEncoder.encode(downloadFileBean.getFileName(), "UTF-8"));
            OutputStream os = response.getOutputStream();
            byte[] downloadByte = FileUtil.download(downloadFileBean.getFileId(), downloadUrl);
            os.write(downloadByte);
            os.flush();
        }catch (IOException e){
            log.error("返回图片二进制流出错，{}", e);
        }
    }

    //打开图片预览页
    @RequestMapping("/moment/momentControl/openImage.do")
    public String openImage (HttpServletRequest request, HttpServletResponse response, ModelMap map, OpenImageBean openImageBean){
        // The bean bound from request parameters goes to the preview view unchanged.
        map.put("openImageBean", openImageBean);
        return "jxgl/moment/default/openImage";
    }

    //搜索系统人员
    @RequestMapping("/moment/momentControl/searchPersonName.do")
    public void searchPersonName(HttpServletRequest request, HttpServletResponse response, ModelMap map, String q, String limit){
        // A missing q becomes "" so that the decode call gets a string.
        if (q == null){
            q = "";
        }
        String name = q;
        try{
            // Charset names are case-insensitive, so "Utf-8" selects UTF-8, and a percent-encoded
            // query such as "%E5%BC%A0" decodes to its characters before trimming.
            name = URLDecoder.decode(name, "Utf-8");
        }catch (UnsupportedEncodingException e){
            log.error("转码错误,{}", e);
            return;
        }
        name = name.trim();
        // An empty q returns without writing a response.
        if (StringUtils.isEmpty(q)){
            return;
        }
        if (StringUtils.isEmpty(limit)){
            // With no limit, at most 10 matches are requested. A limit that is not a number makes
            // Integer.parseInt throw, and nothing here catches it.
            limit = "10";
        }
        List<SearchNodeBean> searchNodeBeanList = topicService.searchPersonName(name, Integer.parseInt(limit));
        // The list is serialized with Util.toJsonStr and written with writeUtf8Text instead of
        // writeUtf8JSON.
        Util.writeUtf8Text(response, Util.toJsonStr(searchNodeBeanList));
    }

}
