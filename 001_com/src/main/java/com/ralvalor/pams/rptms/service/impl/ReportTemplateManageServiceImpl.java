/*
 * Manages report template records and the jrxml and picture files stored for them on disk. Listing
 * maps each DAO entity to a query bean, with the creator's name and a formatted creation time.
 * Adding or replacing checks each upload against a megabyte limit read from system config under
 * RPTMSFileMaxSize, writes it to the template or picture path, and only then saves the record.
 * Replacing builds new paths from a caller-supplied StringBuffer only when the current template
 * file is missing on disk, and otherwise overwrites in place. Deleting is refused while reports
 * still reference the template, and files and folders are removed before the record.
 */
package com.ralvalor.pams.rptms.service.impl;

import com.ralvalor.pams.bims.service.UserManageService;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.rptms.bean.QueryReportTemplateBean;
import com.ralvalor.pams.rptms.bean.UploadItemsBean;
import com.ralvalor.pams.rptms.dao.ReportTemplateManageDao;
import com.ralvalor.pams.rptms.entity.Report;
import com.ralvalor.pams.rptms.entity.ReportTemplate;
import com.ralvalor.pams.rptms.service.ReportTemplateManageService;
import com.ralvalor.pams.syms.service.SystemConfigPbService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FilenameUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;

/**
 * 报表模板管理
 *
 */
@Service
public class ReportTemplateManageServiceImpl implements ReportTemplateManageService{

	/**
	 * Persists and queries ReportTemplate entities.
	 */
	@Autowired
	private ReportTemplateManageDao reportTemplateManageDao;
	/**
	 * Supplies the RPTMSFileMaxSize setting, parsed as a whole number of megabytes.
	 */
	@Autowired
	private SystemConfigPbService scps;
	/**
	 * Resolves creator ids to person names for the list view.
	 */
	@Autowired
	private UserManageService userManageService;
	@Autowired
	private ResourceBundleMessageSource message; 
    private static final Logger log = LoggerFactory.getLogger(ReportTemplateManageServiceImpl.class);

	@Override
	public List<QueryReportTemplateBean> queryReportTemplateList(QueryReportTemplateBean queryReportTemplateBean,Page page){
		//查询模板库list
		List<ReportTemplate> reportTemplateList = reportTemplateManageDao.queryReportTemplateListByHql(queryReportTemplateBean,page);
		//转换为查询结果bean，包含创建人名称
		List<QueryReportTemplateBean> rtList = new ArrayList<QueryReportTemplateBean>();
		
		// One bean per entity, in DAO order; an empty result gives an empty list.
		for(ReportTemplate reportTemplate:reportTemplateList){
			QueryReportTemplateBean reportTemplateBean = new QueryReportTemplateBean();
			reportTemplateBean.setName(reportTemplate.getName());
			reportTemplateBean.setId(reportTemplate.getId());
			// Runs one person lookup per template row.
			reportTemplateBean.setUserName(userManageService.queryPersonById(reportTemplate.getCreatorId()).getName());
			
			// Formats the creation date with seconds, for example 2020-01-05 09:30:00.
			reportTemplateBean.setCreateTime(Util.getDate("yyyy-MM-dd HH:mm:ss", reportTemplate.getCreateDate()));
			
			reportTemplateBean.setFilePath(reportTemplate.getFilePath());
			reportTemplateBean.setNote(reportTemplate.getNote());
			rtList.add(reportTemplateBean);
		}
		return rtList;
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public String addTemplate(UploadItemsBean uploadItems,ReportTemplate reportTemplate){
		log.debug("\u6dfb\u52a0\u6a21\u677f\u65b9\u6cd5addTemplate\u5f00\u59cb...");
		List<MultipartFile> multipartFileList = uploadItems.getFileData();//获取上传文件集合
		//读取文件输入流，将其保存到磁盘
		for (MultipartFile file:multipartFileList) {
			 // Integer division drops the remainder. With a limit of 5, a 5,242,879-byte file
			 // counts as 4 MB and passes, while 5,242,880 bytes counts as 5 and is rejected.
			 long fileSize = file.getSize();//文件大小
			 // Parsed outside the try, so a non-numeric setting throws NumberFormatException
			 // rather than the writeDisk message.
			 int timsShareFileMaxSize = Integer.parseInt(scps.getValueByCode("RPTMSFileMaxSize"));//获取系统最大值（MB）
			if(fileSize/1024/1024>=timsShareFileMaxSize){
				log.error(MessageManager.getProMessage(message, "rptms.templateManage.error.threshold", new String[]{timsShareFileMaxSize+""}));
				throw new RuntimeException(MessageManager.getProMessage(message, "rptms.templateManage.error.threshold", new String[]{timsShareFileMaxSize+""}));
			}
			try {
				InputStream is;//文件输入流
				FileOutputStream fos=null;//文件输出流
				is = file.getInputStream();
				// The folder is everything before the last separator of the template path. mkdir
				// creates only that last level and returns false if it already exists.
				File dir = new File(reportTemplate.getFileAllPath().substring(0, reportTemplate.getFileAllPath().lastIndexOf(File.separator)));
				dir.mkdir();//以自定义的文件路径新建文件夹
				// The name decides the target: a name with "jrxml" after its first character, such
				// as sales.jrxml, goes to the template path. Others, such as logo.png, go to the
				// picture path.
				if(file.getOriginalFilename().indexOf("jrxml")>0){
					fos = new FileOutputStream(new File(reportTemplate.getFileAllPath()));
				}else{
					fos = new FileOutputStream(new File(reportTemplate.getPictureAllPath()));
				}
				// The buffer is as large as the upload, and the loop copies until read returns 0
				// or -1. A zero-byte upload gets a zero-length buffer, so read returns 0 and an
				// empty file is written.
				byte temp[] = new byte[(int) fileSize];
				int len;
				while ((len = is.read(temp)) > 0) {
					fos.write(temp, 0, len);
				}
				is.close();
				fos.close();
			} catch (Exception e1) {
				log.error(MessageManager.getProMessage(message, "rptms.templateManage.error.writeDisk"),e1);
				throw new RuntimeException(MessageManager.getProMessage(message, "rptms.templateManage.error.writeDisk"));
			}
		}
		//保存到数据库
		return reportTemplateManageDao.addReportTemplate(reportTemplate);
	}

	@Override
	public ReportTemplate queryReportTemplateById(String id) {
		return reportTemplateManageDao.queryReportTemplateById(id);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void updateReportTemplate(ReportTemplate reportTemplate){
		reportTemplateManageDao.updateReportTemplate(reportTemplate);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void deleteReportTemplate(ReportTemplate reportTemplate){
		log.debug("\u5220\u9664\u6a21\u677f\u65b9\u6cd5deleteReportTemplate\u5f00\u59cb...");
		// A null or empty report list allows deletion; any linked report blocks it.
		List<Report> reportList=reportTemplate.getReportList();
		//判断该模板是否关联报表，若关联则不允许删除，否则允许删除
		if(reportList!=null&&reportList.size()>0){
			log.error(MessageManager.getProMessage(message, "rptms.templateManage.error.using"));
			throw new RuntimeException(MessageManager.getProMessage(message, "rptms.templateManage.error.using"));
		}else{
			//删除当前文件路径，并删除文件夹
			try {
				// Each file is deleted and then its parent folder. File.delete does not remove a
				// non-empty folder, so a folder shared by both files is only removed on the second
				// attempt. Return values are ignored.
				File pictureFile=new File(reportTemplate.getPictureAllPath());
				pictureFile.delete();
				pictureFile.getParentFile().delete();
				File templateFile=new File(reportTemplate.getFileAllPath());
				templateFile.delete();
				templateFile.getParentFile().delete();
			} catch (Exception e) {
				log.error(MessageManager.getProMessage(message, "rptms.templateManage.error.deleteFile"));
				throw new RuntimeException(MessageManager.getProMessage(message, "rptms.templateManage.error.deleteFile"));
			}
			// The record is removed only after the file cleanup succeeds.
			reportTemplateManageDao.deleteReportTemplate(reportTemplate);
		}
	}

	/** 
	  * @Title: validateRt 
	  * @Description: 验证模板路径是否重复
	  * @param filepath
	  *                       模板路径
	  * @return void 返回类型 
	  */
	@Override
	public void validateRt(String filepath) {
		//根据模板路径判断重复
		List<ReportTemplate> list = reportTemplateManageDao.queryReportTemplateByFilePath(filepath);
		//判断是否存在
		if(list!=null&&list.size()>0){
			// Any existing template with the same file path is treated as a duplicate.
			throw new RuntimeException(MessageManager.getProMessage(message, "rptms.templateManage.error.validatefile"));
		}
	}

	/** 
	  * @Title: replaceReportTemplate 
	  * @Description: 替换模板，模板名和描述不变，上传jrxml文件和同名图片文件，若存在jrxml则替换，若不存在则新建
	  * @param uploadItemsBean
	  * 			       上传文件列表
	  * @param reportTemplate
	  * 			      报表实体，用来修改替换的文件路径
	  * @return void    返回类型 
	  */ 
	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void replaceReportTemplate(UploadItemsBean uploadItemsBean, ReportTemplate reportTemplate,StringBuffer path) {
		log.debug("\u66ff\u6362\u6a21\u677f\u65b9\u6cd5replaceReportTemplate\u5f00\u59cb...");
		// If this file exists, flag stays true and the uploads overwrite the current template and
		// picture paths.
		File oldfile = new File(reportTemplate.getFileAllPath());//再次判断当前模板文件是否存在
		List<MultipartFile> files=uploadItemsBean.getFileData();//文件对象列表
		boolean flag=true;//文件是否存在（存在）
		//若当前文件路径不存在，则作为新文件添加，保存以前先删除当前文件
		if(!oldfile.exists()){
			//删除当前文件路径，并删除文件夹
			try {
				// Same cleanup as deleteReportTemplate, run only when the template file is already
				// gone.
				File pictureFile=new File(reportTemplate.getPictureAllPath());
				pictureFile.delete();
				pictureFile.getParentFile().delete();
				File templateFile=new File(reportTemplate.getFileAllPath());
				templateFile.delete();
				templateFile.getParentFile().delete();
			} catch (Exception e) {
				log.error(MessageManager.getProMessage(message, "rptms.templateManage.error.deleteFile"));
				throw new RuntimeException(MessageManager.getProMessage(message, "rptms.templateManage.error.deleteFile"));
			}
			flag=false;//文件不存在
			//新文件
			String pictureExtension=null;//图片扩展名
			for(MultipartFile file:files){
				String fileName=file.getOriginalFilename();//文件原名称
				String extension=FilenameUtils.getExtension(fileName);//文件扩展名
	    		if("jrxml".equalsIgnoreCase(extension)){
	    			// Appends the jrxml base name to the caller's buffer. For example, /rt/ with
	    			// Sales.jrxml becomes /rt/Sales, and the file path becomes
	    			// /rt/Sales/Sales.jrxml. The caller also sees the changed buffer.
	    			path.append(fileName.substring(0, fileName.lastIndexOf(".")));
	    			reportTemplate.setFilePath(path.toString()+File.separator+path.toString().substring(path.toString().lastIndexOf(File.separator)+1)+"."+extension);
	    		}else{
	    			// If several non-jrxml files are uploaded, the last one's extension is used.
	    			pictureExtension=extension;
	    		}
			}
			if(pictureExtension!=null){
				// The picture shares the template's folder and base name, for example
				// /rt/Sales/Sales.png. If no picture was uploaded, the old picture path is kept.
				reportTemplate.setPicturePath(path.toString()+File.separator+path.toString().substring(path.toString().lastIndexOf(File.separator)+1)+"."+pictureExtension);
			}
		}
		//上传文件
		uploadFile(files,reportTemplate,flag);
		//保存到数据库
		reportTemplateManageDao.updateReportTemplate(reportTemplate);
		log.debug("\u66ff\u6362\u6a21\u677f\u65b9\u6cd5replaceReportTemplate\u7ed3\u675f...");
	}
	/**
	 * For each upload, picks the target by extension (ignoring case), checks a jrxml base name,
	 * checks the size limit, creates the folder when flag is false, and copies the bytes.
	 */
	private void uploadFile(List<MultipartFile> files,ReportTemplate reportTemplate,boolean flag){
		//读取文件输入流，将其保存到磁盘
		String path="";//文件路径
		for (MultipartFile file:files) {
			String fileName=file.getOriginalFilename();//文件原名称
			String extension=FilenameUtils.getExtension(fileName);//文件扩展名
    		if("jrxml".equalsIgnoreCase(extension)){
    			// The base name must start with a letter, may contain letters, digits and
    			// underscores, and must end with a letter or digit, with at least two characters.
    			// Ab and Sales_01 pass; A, 1Sales and Sales_ fail.
    			if(!fileName.substring(0, fileName.lastIndexOf(".")).matches("^([A-Z]|[a-z])+([a-z]|[A-Z]|[0-9]|_)*([A-Z]|[0-9]|[a-z])$")){
    				throw new RuntimeException(MessageManager.getProMessage(message, "rptms.templateManage.error.addrtfilenamenotright"));
    			}
    			// The jrxml goes to the template path set on the entity, which may be the one just
    			// rebuilt from the buffer.
    			path=reportTemplate.getFileAllPath();
    		}else{
    			path=reportTemplate.getPictureAllPath();
    		}
			 long fileSize = file.getSize();//文件大小
			 int timsShareFileMaxSize = Integer.parseInt(scps.getValueByCode("RPTMSFileMaxSize"));//获取系统最大值（MB）
			// Same truncating megabyte check as addTemplate, with the limit read again for each
			// file.
			if(fileSize/1024/1024>=timsShareFileMaxSize){
				log.error(MessageManager.getProMessage(message, "rptms.templateManage.error.threshold", new String[]{timsShareFileMaxSize+""}));
				throw new RuntimeException(MessageManager.getProMessage(message, "rptms.templateManage.error.threshold", new String[]{timsShareFileMaxSize+""}));
			}
			//若为新建文件夹则以自定义的文件路径新建文件夹
			if(!flag){
				// The folder comes from the template path even when the current upload is a
				// picture.
				File dir = new File(reportTemplate.getFileAllPath().substring(0, reportTemplate.getFileAllPath().lastIndexOf(File.separator)));
				dir.mkdir();
			}
			//写入文件
			try {
				InputStream is;//文件输入流
				FileOutputStream fos=null;//文件输出流
				is = file.getInputStream();
				fos = new FileOutputStream(new File(path));
				// Same whole-file buffer copy as addTemplate; any failure is thrown with the
				// writeDisk message.
				byte temp[] = new byte[(int) fileSize];
				int len;
				while ((len = is.read(temp)) > 0) {
					fos.write(temp, 0, len);
				}
				is.close();
				fos.close();
			} catch (Exception e1) {
				log.error(MessageManager.getProMessage(message, "rptms.templateManage.error.writeDisk"),e1);
				throw new RuntimeException(MessageManager.getProMessage(message, "rptms.templateManage.error.writeDisk"));
			}
		}
	}
	
}
