/*
 * Handles the review of pre-entered personnel records: list, add, edit, delete, single and batch
 * approval, plus uploading and downloading attachment files. Every JSON action wraps its outcome
 * in a `ReturnResult` with code `0` for success or `1` for failure. On failure the message is the
 * generic fail text followed by the exception message. Save and update stamp the record with the
 * current session user's id as creator. Uploaded files go into the directory configured under
 * `PERSON_TMP_ENCLOSURE_PATH`, and the returned full path is what the download action later
 * accepts. Downloads are served only if they resolve inside that same directory.
 */
package com.ralvalor.pams.bims.control;

import com.ralvalor.pams.bims.bean.PersonTmpBean;
import com.ralvalor.pams.bims.entity.PersonTmp;
import com.ralvalor.pams.bims.service.PersonTmpService;
import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.bean.ReturnResult;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.syms.service.SystemConfigService;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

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

@Controller
@Scope("session")
public class PersonTmpControler extends BaseControler{

	@Autowired
	private ResourceBundleMessageSource message;
	
	@Autowired
	private PersonTmpService personTmpService;
	
	@Autowired
	private SystemConfigService systemConfigService;
	
	private static final Logger log = LoggerFactory.getLogger(PersonTmpControler.class);
	
	/**
	 * 人员管理--人员信息审批--预录入人员信息审批--默认界面
	 */
	@RequestMapping("/bims/PersonTmpControler/index.do")
	public String index(HttpServletRequest request, PageParam page, HttpServletResponse response,ModelMap map) {
		String sendUrl = "error/error";
		try {
			// 初始化controler请求信息
			setMenuInfo(request, page.getMenuId(), page.getParentId());
			sendUrl = menuLinkPage;
		} catch (Exception e) {
			log.error(MessageManager.getProMessage(message,"common.error.exception"), e);
			// The page still renders with `errMsg`, and `rootDep` below is added in both the
			// success and the error case.
			map.put("errMsg", MessageManager.getProMessage(message,"common.error.exception"));
		}
		// 当前组织机构编码，默认展开根节点
		map.put("rootDep", getRootId(request));
		return sendUrl;
	}
	
	/**
	 * 获取单位信息列表
	 */
	@RequestMapping("/bims/PersonTmpControler/queryList.do")
	public void queryDepList(HttpServletRequest request, HttpServletResponse response,ModelMap map,PersonTmpBean bean,PageParam pageParam) {
		int operateResult = 1;
		Map<String,Object> result = new HashMap<String, Object>();
		try {
			Page page = new Page(Integer.parseInt(pageParam.getPage()),Integer.parseInt(pageParam.getRows()));
			String controlDeps = getControlDeps(request);
			// The caller's controlled departments are placed on the query bean so the service can
			// restrict the list to them.
			bean.setControlDeps(controlDeps);
			List<PersonTmpBean> list = personTmpService.queryBeanList(bean,page);
			result.put("rows", list);
			result.put("total", page.getTotal());
			// The full JSON of each page of results is written to the info log.
			log.info(Util.toJsonStr(result));
		} catch (Exception e) {
			operateResult = 0;
			log.error("获取单位信息列表出现异常", e);
		}
		// On failure, `operateResult` is set but not used further. The response is the map as it
		// stood, without `rows` or `total`.
		Util.writeUtf8Text(response, Util.toJsonStr(result));
	}
	
	/**
	 * 人员管理--人员信息审批--预录入人员信息审批--跳转新增页面
	 */
	@RequestMapping("/bims/PersonTmpControler/toAdd.do")
	public String toAdd(HttpServletRequest request, HttpServletResponse response,ModelMap map) {
		// An empty bean lets the shared add/edit view render with blank fields; `toEdit` uses the
		// same view with a loaded record.
		PersonTmpBean person = new PersonTmpBean();
		map.put("person", person);
		return "bims/personTmp/default/addOrEdit";
	}
	
	/**
	 * 人员管理--人员信息审批--预录入人员信息审批--保存新增个人信息
	 */
	@RequestMapping("/bims/PersonTmpControler/save.do")
	public void save(HttpServletRequest request, HttpServletResponse response,PersonTmp personTmp) {
		ReturnResult rtnResult = new ReturnResult();
		try {
			// The creator id always comes from the session user, overriding any `creatorId` bound
			// from the request.
			personTmp.setCreatorId(person.getId());
			personTmpService.save(personTmp);
			rtnResult.setRtnCode("0");
			rtnResult.setRtnMsg(MessageManager.getProMessage(message,"common.message.operate.success"));
		} catch (Exception e) {
			log.error("保存预录入警员信息失败："+e.getMessage(),e);
			rtnResult.setRtnCode("1");
			rtnResult.setRtnMsg(MessageManager.getProMessage(message,"common.message.operate.fail")+":"+e.getMessage());
		}
		Util.writeUtf8Text(response, Util.toJsonStr(rtnResult));
	}
	
	/**
	 * 人员管理--人员信息审批--预录入人员信息审批--跳转修改页面
	 */
	@RequestMapping("/bims/PersonTmpControler/toEdit.do")
	public String toEdit(HttpServletRequest request, HttpServletResponse response,ModelMap map,String id,String approveFlag) {
		PersonTmpBean personTmp = personTmpService.getBeanById(id);
		map.put("person", personTmp);
		// `approveFlag` is passed through unchanged to the view.
		map.put("approveFlag", approveFlag);
		return "bims/personTmp/default/addOrEdit";
	}
	
	/**
	 * 人员管理--人员信息审批--预录入人员信息审批--保存修改警员信息
	 */
	@RequestMapping("/bims/PersonTmpControler/update.do")
	public void update(HttpServletRequest request, HttpServletResponse response,PersonTmp personTmp) {
		ReturnResult rtnResult = new ReturnResult();
		try {
			// Update also overwrites the creator id with the current session user, so editing
			// reassigns the creator.
			personTmp.setCreatorId(person.getId());
			personTmpService.update(personTmp);
			rtnResult.setRtnCode("0");
			rtnResult.setRtnMsg(MessageManager.getProMessage(message,"common.message.operate.success"));
		} catch (Exception e) {
			log.error("修改预录入警员信息失败："+e.getMessage(),e);
			rtnResult.setRtnCode("1");
			rtnResult.setRtnMsg(MessageManager.getProMessage(message,"common.message.operate.fail")+":"+e.getMessage());
		}
		Util.writeUtf8Text(response, Util.toJsonStr(rtnResult));
	}
	
	/**
	 * 人员管理--人员信息审批--预录入人员信息审批--删除警员信息
	 */
	@RequestMapping("/bims/PersonTmpControler/delete.do")
	public void delete(HttpServletRequest request, HttpServletResponse response,String id) {
		ReturnResult rtnResult = new ReturnResult();
		try {
			personTmpService.delete(id);
			rtnResult.setRtnCode("0");
			rtnResult.setRtnMsg(MessageManager.getProMessage(message,"common.message.operate.success"));
		} catch (Exception e) {
			log.error("删除预录入警员信息失败："+e.getMessage(),e);
			rtnResult.setRtnCode("1");
			rtnResult.setRtnMsg(MessageManager.getProMessage(message,"common.message.operate.fail")+":"+e.getMessage());
		}
		Util.writeUtf8Text(response, Util.toJsonStr(rtnResult));
	}
	
	/**
	 * 人员管理--人员信息审批--预录入人员信息审批--审批警员信息
	 */
	@RequestMapping("/bims/PersonTmpControler/approve.do")
	public void approve(HttpServletRequest request, HttpServletResponse response,PersonTmp personTmp) {
		ReturnResult rtnResult = new ReturnResult();
		try {
			// The service builds the result itself. If it throws, the assignment never happens and
			// the fresh `ReturnResult` from above is filled in as a failure.
			rtnResult = personTmpService.approve(personTmp);
		} catch (Exception e) {
			log.error("修改预录入警员信息失败："+e.getMessage(),e);
			rtnResult.setRtnCode("1");
			rtnResult.setRtnMsg(MessageManager.getProMessage(message,"common.message.operate.fail")+":"+e.getMessage());
		}
		Util.writeUtf8Text(response, Util.toJsonStr(rtnResult));
	}
	
	/**
	 * 人员管理--人员信息审批--预录入人员信息审批--批量审批警员信息
	 */
	@RequestMapping("/bims/PersonTmpControler/approveBatch.do")
	public void approveBatch(HttpServletRequest request, HttpServletResponse response,String ids, String approvalState) {
		ReturnResult rtnResult = new ReturnResult();
		Map<String, ReturnResult> batchRst = new HashMap<String, ReturnResult>();
		try {
			// Each comma-separated id is approved independently, so one failure does not stop the
			// rest. For `ids` = `a,b`, the data map gets keys `a` and `b`. A repeated id is
			// approved twice and only its last result stays in the map. A null `ids` throws here
			// and is handled by the outer catch.
			String[] idArr = ids.split(",");
			for (String id : idArr) {
				ReturnResult rst = null;
				try {
					PersonTmp personTmp = new PersonTmp();
					personTmp.setId(id);
					personTmp.setApprovalState(approvalState);
					rst =  personTmpService.approve(personTmp);
				} catch (Exception e) {
					log.error("修改预录入警员信息失败："+e.getMessage(),e);
					// A failed id gets an empty `ReturnResult` in the map, and the top-level code
					// and message are set to failure.
					rst = new ReturnResult();
					rtnResult.setRtnCode("1");
					rtnResult.setRtnMsg(MessageManager.getProMessage(message,"common.message.operate.fail")+":"+e.getMessage());
				}
				batchRst.put(id, rst);
			}
			// The top-level code is set only by a failure; when every id succeeds, only the per-id
			// data is filled in.
			rtnResult.setData(batchRst);
		} catch (Exception e) {
			log.error("修改预录入警员信息失败："+e.getMessage(),e);
			rtnResult.setRtnCode("1");
			rtnResult.setRtnMsg(MessageManager.getProMessage(message,"common.message.operate.fail")+":"+e.getMessage());
		}
		Util.writeUtf8Text(response, Util.toJsonStr(rtnResult));
	}

    @RequestMapping(value = "/bims/PersonTmpControler/uploadFile.do")
    public void uploadFile(HttpServletRequest request,HttpServletResponse response,@RequestParam MultipartFile file){
    	ReturnResult rtnResult = new ReturnResult();
    	String path = systemConfigService.getValueByCode("PERSON_TMP_ENCLOSURE_PATH");
        // The stored name is a random UUID with its hyphens removed (32 hex characters), so two
        // uploads of the same file never collide. The original name contributes only its
        // extension.
        String filename = UUID.randomUUID().toString().replaceAll("\\-", ""); // 随机生成唯一名称
        String extension = FilenameUtils.getExtension(file.getOriginalFilename());
        // When the original name has no extension, `FilenameUtils.getExtension` returns an empty
        // string, so the stored name ends with a bare dot.
        String newFilePath = path + File.separator + filename + "." + extension;
        File filePath = new File(path);
        // The target directory is created on first use, so a configured path that does not yet
        // exist still works.
        if (!filePath.exists()) {
            filePath.mkdirs();
        }
        InputStream input = null;
        OutputStream output = null;
        try {
            input = file.getInputStream();
            output = new FileOutputStream(newFilePath);
            byte[] buf = new byte[1024];
            int bytesRead;
            // The upload is copied in 1 KB chunks until `read` returns -1 at end of stream.
            while ((bytesRead = input.read(buf)) > 0) {
                output.write(buf, 0, bytesRead);
            }
            // The full saved path is returned to the client; this is the value later sent back as
            // `filepath` to `downloadFile.do`.
            rtnResult.setData(newFilePath);
            rtnResult.setRtnCode("0");
            rtnResult.setRtnMsg(MessageManager.getProMessage(message,"common.message.operate.success"));
        } catch (Exception e) {
        	log.error("上传文件失败："+e.getMessage(),e);
			rtnResult.setRtnCode("1");
			rtnResult.setRtnMsg(MessageManager.getProMessage(message,"common.message.operate.fail")+":"+e.getMessage());
        } finally {
            // Close failures are ignored, so a file that was fully written is still reported as
            // uploaded.
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
            }
        }
    	Util.writeUtf8Text1(response, Util.toJsonStr(rtnResult));
    }

    @RequestMapping("/bims/PersonTmpControler/downloadFile.do")
    public void download(HttpServletRequest request,HttpServletResponse response,String filepath) {
        File file = null;
    	OutputStream os = null;
        BufferedInputStream fin = null;
        try {
            file = new File(filepath);
            // The configured directory is made canonical and given a trailing separator, so a
            // sibling with the same prefix does not match. For example, base `/data/enc/` rejects
            // `/data/enc2/x`.
            String baseDir = new File(systemConfigService.getValueByCode("PERSON_TMP_ENCLOSURE_PATH")).getCanonicalPath() + File.separator;
            os = response.getOutputStream();
            // The requested path is also made canonical before the prefix test, so `..` segments
            // are resolved first. A missing file, or one outside the base directory, gets an empty
            // response body with no error.
            if (file.exists() && file.getCanonicalPath().startsWith(baseDir)) {
                fin = new BufferedInputStream(new FileInputStream(file));
                if (fin != null) {
                    // The file is streamed in 2 KB chunks straight into the servlet output stream.
                    byte[] b = new byte[2048];
                    int i = 0;
                    while((i = fin.read(b)) > 0){
                        os.write(b, 0 ,i);
                    }
                }
                os.flush();
                os.close();
                fin.close();
                // Both streams are nulled after closing so the `finally` block does not close them
                // a second time.
                os = null;
                fin = null;
            }
        } catch (Exception e) {
        	log.error(e.getMessage(), e);
        } finally{
            try {
                if(os != null){
                    os.close();
                }
                if(fin != null){
                	fin.close();
                }
                file = null;
            } catch (Exception e) {
            	log.error(e.getMessage(), e);
            }
        }
    }
	
}
