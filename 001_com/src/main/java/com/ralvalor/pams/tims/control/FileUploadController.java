/*
 * Manages a shared file area. It lists uploaded files page by page and stores uploads on the
 * server's disk under the web application's download directory. It lets the uploader edit or
 * delete their own entries, and it streams a stored file back as an attachment. Each file has a
 * database record holding display name, description, size in bytes as text, extension, absolute
 * disk path, uploader id and upload time; del and download find the bytes through that stored
 * path. The size limit and allowed extensions are configuration values that are read again on each
 * call.
 */
package com.ralvalor.pams.tims.control;

import com.ralvalor.pams.bims.service.UserManageService;
import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.bean.ReturnResult;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.logms.service.SystemLogService;
import com.ralvalor.pams.syms.service.SystemConfigPbService;
import com.ralvalor.pams.tims.bean.QueryFileBean;
import com.ralvalor.pams.tims.entity.FileEntity;
import com.ralvalor.pams.tims.service.FileUploadService;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.FilenameUtils;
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
 * 共享文件夹略，使用(应该起名为共享文件存放文件夹)
 */
@Controller
@Scope("session")
public class FileUploadController extends BaseControler {

	@Autowired
	private FileUploadService fileUploadService;

	@Autowired
	private SystemLogService systemLogService;

	@Autowired
	private UserManageService userManageService;

	@Autowired
	private SystemConfigPbService scps;

	@Autowired
	private ResourceBundleMessageSource message;

	private static final Logger log = LoggerFactory.getLogger(FileUploadController.class);

/**
 * 每次进入的索引页面
 */
	@RequestMapping("/tims/fileuploadcontroller/index.do")
	public String index(HttpServletRequest request, PageParam page, HttpServletResponse response, ModelMap map) {
		// The error view stays unless setMenuInfo succeeds; on success the session user's id is
		// also handed to the view as currentPersonID.
		String sendUrl = "error/error";
		try {
			super.setMenuInfo(request, page.getMenuId(), page.getParentId());
			sendUrl = "tims/fileupload/default/index";
			map.put("currentPersonID", person.getId());
		} catch (Exception e) {
			
			log.error(MessageManager.getProMessage(message, "common.error.exception"),e);
			map.put("errMsg",  MessageManager.getProMessage(message, "common.error.exception"));
		    
		}
		return sendUrl;
	}
	/**
	 * 产看直接页面显示列表的信息
	 * */
	// 查询
	@RequestMapping("/tims/fileuploadcontroller/query.do")
	public void query(QueryFileBean queryBean, PageParam pageParam, HttpServletResponse response,
			HttpServletRequest request) {
		int operateResult = 1;
		List<Map<String, Object>> listmap = new ArrayList<Map<String, Object>>();
		Page page = new Page(pageParam.getPage(), pageParam.getRows());
		try {
			// Each element is read as a FileEntity below, so QueryFileBean must be a subtype of
			// it.
			List<QueryFileBean> list = fileUploadService.query(queryBean, page);
			Map<String, Object> map = null;
			for (FileEntity file : list) {
				map = new HashMap<String, Object>();
				map.put("id", file.getId());
				map.put("wjmc", file.getWjmc());
				map.put("wjms", file.getWjms());
				// 转换存储的单位为KB
				
				long ll = Long.parseLong(file.getFilesize());
				// Integer division truncates to whole kilobytes, so 1536 bytes gives 1 and
				// anything under 1024 bytes gives 0; a filesize that is not a number throws,
				// ending the loop with only the earlier rows sent.
				map.put("filesize", ll / 1024);
				map.put("scr", file.getScr()); 
				// The uploader's name is looked up separately for each row, using the uploader id
				// stored in scr.
				map.put("scrName", userManageService.queryPersonById(file.getScr()).getName());
				map.put("scsj", Util.getDate("yyyy-MM-dd", file.getScsj()));
				listmap.add(map);
			}
		} catch (Exception e) {
			operateResult = 0;
			log.error("查询出现异常",e);
		}
		// Written after the try block so failed queries are logged too, with operateResult 0.
		systemLogService.saveOperateLog(person.getCode(), person.getName(), person.getDepartment().getCode(),
				person.getDepartment().getName(), operator.getLoginIp(), 1, operateResult, "", "", "", menuCode,
				menuName);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("total", page.getTotal());
		map.put("rows", listmap);
		Util.writeUtf8JSON(response, Util.toJsonStr(map));
	}

	@RequestMapping("/tims/fileuploadcontroller/toAdd.do")
	public String toAdd(String id, ModelMap map) {
		// 传递后台设置的文件后缀
		try {
			// The allowed-extension list is handed to the add view; if reading it fails, the error
			// is logged at info level and the view opens without it.
			String suffixLimited = scps.getValueByCode("timsShareFileSuffixLimited");
			map.put("suffixLimited", suffixLimited);
		} catch (Exception e) {
            log.info(e.getMessage(), e);
		}
		return "tims/fileupload/default/add";
	}

	/**
	 * 修改弹框
	 */
	@RequestMapping("/tims/fileuploadcontroller/toEdit.do")
	public String toEdit(String id, ModelMap map) {
		map.put("id", id);
		return "tims/fileupload/default/edit";
	}

	/**
	 * 存储文件的方式，直接存储到服务器上
	 */
	@RequestMapping("/tims/fileuploadcontroller/upload.do")
	public void upload(@RequestParam MultipartFile file, String wjmc, String wjms, HttpServletRequest request,
			HttpServletResponse response) {
		ReturnResult rtnResult = new ReturnResult();
		FileEntity fileEntity = new FileEntity();
		try {
			fileEntity.setScsj(new Date());
			fileEntity.setScr(person.getId());
			// Name and description arrive URL-encoded and are decoded as UTF-8 before being
			// stored.
			wjmc = URLDecoder.decode(wjmc, "utf-8");
			fileEntity.setWjmc(wjmc);
			wjms = URLDecoder.decode(wjms, "utf-8");
			fileEntity.setWjms(wjms);
			// 存储文件的大小
			long fileSize = file.getSize();
			// Stored as a decimal string of bytes, which query later parses and divides into
			// kilobytes.
			fileEntity.setFilesize(String.valueOf(fileSize));
			int fizeSizeMB = 0;
			// 服务器配置的大小
			int timsShareFileMaxSize = Integer.parseInt(scps.getValueByCode("timsShareFileMaxSize"));
			// Integer division truncates the size to whole megabytes before the comparison: with a
			// limit of 10, a 9.9 MB file gives 9 and passes, while a 10.0 MB file gives 10 and is
			// rejected.
			if ((fileSize / (1024 * 1024)) >= timsShareFileMaxSize) {

				throw new Exception("文件大小超过" + timsShareFileMaxSize + "MB，上传失败");
			}
			// fizeSizeMB ends up holding the size in bytes, not megabytes, and sets the copy
			// buffer length below, so the buffer is as large as the whole upload.
			fizeSizeMB = (int) fileSize;
			String exportDir = "download";
			StringBuffer path = new StringBuffer();
			path.append(request
			.getSession()
			.getServletContext()
			.getRealPath(exportDir));
			// The disk name is the uploader's code, an underscore, the current time in
			// milliseconds and the extension, so the client's own file name is not used on disk.
			path.append(File.separator).append(person.getCode()).append("_");
			path.append(System.currentTimeMillis()).append('.');
			String fileName = file.getOriginalFilename();
			String extension = FilenameUtils.getExtension(fileName);
			// Wrapping both the list and the extension in commas makes only whole entries match.
			// With a list of doc,pdf, a.PDF becomes ,pdf, and is accepted, while a .df file does
			// not match inside pdf. Only the extension is lowercased, so configured entries must
			// be lowercase.
			if (!("," + scps.getValueByCode("timsShareFileSuffixLimited") + ",").contains("," + extension.toLowerCase() + ",")) {
				throw new Exception("文件后缀不合法，上传失败");
			}
			// 添加文件后缀
			fileEntity.setPostfix(extension);
			path.append(extension);
			fileEntity.setFilepath(path.toString());

			log.info(path + ":" + fileSize);
			// 保存到数据库
			fileUploadService.save(fileEntity);

			// 以下使用传统的存储方式
			InputStream is = file.getInputStream();
			FileOutputStream fos = new FileOutputStream(new File(path.toString()));
			// For an empty upload the buffer has length 0, so read returns 0 at once and an empty
			// file is written.
			byte temp[] = new byte[fizeSizeMB];
			int len;
			while ((len = is.read(temp)) > 0) {
				fos.write(temp, 0, len);

			}
			is.close();
			fos.close();
			rtnResult.setRtnCode("0");
			rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));

		} catch (Exception e) {
			log.error("上传文件出现未知异常", e);
			rtnResult.setRtnCode("1");
			// The exception message is appended to the failure text, so the size and extension
			// messages thrown above reach the client.
			rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail")+ e
					.getMessage());
		}
		Util.writeUtf8Text1(response, Util.toJsonStr(rtnResult));
	}

	/**
	 * 获取文件通过id
	 */

	@RequestMapping("/tims/fileuploadcontroller/getById.do")
	public void getById(String id, HttpServletResponse response) {
		// Sends the record as stored, including the absolute disk path and the size in bytes,
		// whereas query sends kilobytes.
		FileEntity file = fileUploadService.getFileEntity(id);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("id", file.getId());
		map.put("wjmc", file.getWjmc());
		map.put("wjms", file.getWjms());
		map.put("filepath", file.getFilepath());
		map.put("filesize", file.getFilesize());
		map.put("postfix", file.getPostfix());
		map.put("scr", file.getScr());
		map.put("scsj", Util.getDate("yyyy-MM-dd", file.getScsj()));
		Util.writeUtf8JSON(response, Util.toJsonStr(map));
	}
	/**
	 * 直接更新,文件路径不用更新
	 */
	@RequestMapping("/tims/fileuploadcontroller/update.do")
	public void update(FileEntity fileEntity, String scr, HttpServletResponse response, HttpServletRequest request) {
		int operateResult = 1;
		ReturnResult rtnResult = new ReturnResult();
		try {
			FileEntity stored = fileUploadService.getFileEntity(fileEntity.getId());
			// All three checks must pass: the submitted scr must equal both the session user's id
			// and the stored record's uploader, so only the uploader can change a record, and a
			// missing record is refused the same way.
			if(!scr.equals(person.getId()) || stored == null || !scr.equals(stored.getScr()))throw new Exception("禁止修改他人共享资源！");
			
			fileUploadService.update(fileEntity);
			rtnResult.setRtnCode("0");
			rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			operateResult = 0;
			rtnResult.setRtnCode("1");
			// The client receives the exception message itself, such as the refusal text above.
			rtnResult.setRtnMsg(e.getMessage());
		}
		systemLogService.saveOperateLog(person.getCode(), person.getName(), person.getDepartment().getCode(),
				person.getDepartment().getName(), operator.getLoginIp(), 3, operateResult, "", "", "", menuCode,
				menuName);
		Util.writeUtf8JSON(response, Util.toJsonStr(rtnResult));


	}


	/**
	 * 删除
	 */
	@RequestMapping("/tims/fileuploadcontroller/del.do")
	public void del(String id,String scr, HttpServletResponse response, HttpServletRequest request) {
		int operateResult = 1;
		File file =null;
		ReturnResult rtnResult = new ReturnResult();
		try {
			FileEntity f = fileUploadService.getFileEntity(id);
			// Same ownership check as in update, made before anything is removed.
			if(!scr.equals(person.getId()) || f == null || !scr.equals(f.getScr()))throw new Exception("禁止删除他人共享资源！");

			// 获取文件路径
			String filePath = f.getFilepath();
			// 组装路径
			String downloadPath =filePath;
			file = new File(downloadPath);
			// The disk file is removed first and only if it exists; the record is deleted
			// afterwards even when no file was found.
			if(file.exists())file.delete();
			
			fileUploadService.delete(id);
			rtnResult.setRtnCode("0");
			rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
			
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			operateResult = 0;
			rtnResult.setRtnCode("1");
			rtnResult.setRtnMsg(e.getMessage());
		}
		systemLogService.saveOperateLog(person.getCode(), person.getName(), person.getDepartment().getCode(),
				person.getDepartment().getName(), operator.getLoginIp(), 4, operateResult, "", "", "", menuCode,
				menuName);
		Util.writeUtf8JSON(response, Util.toJsonStr(rtnResult));

	}

/**
 * 检验后缀名是否合法
 */
	@RequestMapping("/tims/fileuploadcontroller/checkSuffix.do")
	public void checkSuffix(String fileSuffix, HttpServletResponse response) {
		boolean flag = fileUploadService.checkSuffix(fileSuffix);

		// The text response is the negation of the service result, so it reads true when
		// checkSuffix returns false.
		Util.writeUtf8Text(response, Boolean.toString(!flag));
	}

	/**
	 * 通过indentity下载
	 */

	@RequestMapping("/tims/fileuploadcontroller/downloadById.do")
	public void downloadById(String id, HttpServletResponse response, HttpServletRequest request) {

		// The download name is the display name plus the stored extension, while the bytes are
		// read from the stored disk path.
		FileEntity f = fileUploadService.getFileEntity(id);
		// 获取文件名
		String fileName = Util.toUtf8String(f.getWjmc()) + "." + f.getPostfix();

		// 获取文件路径
		String filePath = f.getFilepath();

		// 下载。
		download(fileName, filePath, response, request);
	}

	/**
	 * 下载文件
	 * 
	 * @param fileName
	 *            文件名
	 * @param filePath
	 *            文件路径
	 */
	public void download(String fileName, String filePath, HttpServletResponse response, HttpServletRequest request) {
		File file =null;
		OutputStream os = null;
		BufferedInputStream fin = null;
		try {
			// The name is encoded as GBK and those bytes are read back as ISO-8859-1, so the
			// header carries the GBK bytes unchanged, one character per byte.
			fileName = new String(fileName.getBytes("gbk"), "iso-8859-1");
			// 设置响应头和客户端保存文件名 2个响应的头部
			response.setContentType("application/x-msdownload");
			response.setHeader("Content-Disposition", "attachment; filename=" + fileName);
			// 组装路径
			String downloadPath = filePath;
			file = new File(downloadPath);
			// 文件输出流
			os = response.getOutputStream();

			// 构建文件,先判断存在没，不存在不给其下载
			if (file.exists()) {
				fin = new BufferedInputStream(new FileInputStream(file));
				if (fin != null) {
					// Copies the file 2048 bytes at a time until read returns -1 at the end of the
					// stream.
					byte[] b = new byte[2048];
					int i = 0;
					while ((i = fin.read(b)) > 0) {
						os.write(b, 0, i);
					}
				}
				os.flush();
				os.close();
				fin.close();
				// Clearing the references after closing keeps the finally block from closing the
				// streams a second time.
				os = null;
				fin = null;
			} else {
				// When the file is missing, the body is a short script that shows an alert and
				// sends the browser back to index.do instead of the file bytes.
				response.setContentType("text/plain;charset=UTF-8");
				os.write("<script type=text/javascript>alert('您下载的文件已经不存在，请联系管理员重新上传，\\n请点击确定继续下载！');window.location.href='index.do';</script>".getBytes("UTF-8"));

			}

		} catch (Exception e) {
			log.error(e.getMessage(), e);
		} finally {
			// Closes whatever is still open after an early exception; errors while closing are
			// only logged.
			try {
				if (os != null) {
					os.close();
				}
				if (fin != null) {
					fin.close();
				}
				file =null;
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		}

	}

}
