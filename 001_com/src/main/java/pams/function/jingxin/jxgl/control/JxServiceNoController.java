/*
 * A session-scoped Spring MVC controller for managing service numbers. It covers page navigation,
 * paged list and report queries returned as JSON, Excel export, create and edit with a
 * name-uniqueness check, enabling and disabling, avatar upload and download through a file agent,
 * and forwarding to person-selection pages. Each handler catches its own exceptions and logs them.
 * View handlers put a localized errMsg in the model. JSON handlers always write a result to the
 * response, with rtnCode "0" for success and "1" for failure. Avatar images are stored under a
 * fileId that toAdd and toEdit generate and that uploadAvatar and downloadAvatar receive as a
 * parameter.
 */
package pams.function.jingxin.jxgl.control;

import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.bims.service.UserManageService;
import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.bean.ReturnResult;
import com.ralvalor.pams.common.util.FileAgentUtils;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.login.entity.Operator;
import com.ralvalor.pams.logms.service.SystemLogService;
import com.ralvalor.pams.syms.service.SystemConfigPbService;
import com.ralvalor.pams.syms.service.SystemConfigService;

import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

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

import pams.function.jingxin.jxgl.bean.JxServiceNoBean;
import pams.function.jingxin.jxgl.bean.JxServiceNoListBean;
import pams.function.jingxin.jxgl.bean.JxServiceNoReportListBean;
import pams.function.jingxin.jxgl.bean.JxServiceNoReqBean;
import pams.function.jingxin.jxgl.bean.JxServiceNoRspBean;
import pams.function.jingxin.jxgl.service.JxServiceNoService;

/**
 * 精信安全通信服务号控制层
 * 类描述：精信安全通信服务号控制层
 */
@Controller
@Scope("session")
public class JxServiceNoController extends BaseControler {
    @Autowired
    private SystemLogService systemLogService;
    @Autowired
    private SystemConfigPbService scps;
    /**
     * Resolves the localized message keys used below, such as common.error.exception and
     * common.message.operate.fail, through MessageManager.getProMessage.
     */
    @Autowired
    private ResourceBundleMessageSource message;

    @Autowired
    private JxServiceNoService jxServiceNoService;
    /**
     * Supplies configuration values by code. Here these are FILE_AGENT_URL for avatar storage and
     * JXMS_SERVICE_NO_URL for the detail page.
     */
    @Autowired
    private SystemConfigService systemConfigService;
    /**
     * Used only by forwardManagerSelectPage to look up a preselected person.
     */
    @Autowired
    private UserManageService userManageService;
    private static final Logger log = LoggerFactory.getLogger(JxServiceNoController.class);

    /**
     * 功能：跳转至服务号管理页面
     * @Return String
     * @Exceptions 无
     */
    @RequestMapping("/jxgl/JxServiceNoController/index.do")
    public String index(HttpServletRequest request, HttpServletResponse response, ModelMap map, PageParam page) {
        // Kept as the view if any later step throws. For example, with no operator in the session,
        // operator.getPerson() throws and the error page is returned.
        String sendUrl = "error/error";
        try {
            // operator is an inherited field. Because the bean is session-scoped, one controller
            // instance and therefore one operator value exists per HTTP session.
            operator = (Operator) request.getSession().getAttribute("operator");
            map.put("personId", operator.getPerson().getId());
            setMenuInfo(request, page.getMenuId(), page.getParentId());
            // menuLinkPage is read only after setMenuInfo has run with the request's menuId and
            // parentId.
            sendUrl = menuLinkPage;
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            map.put("errMsg", MessageManager.getProMessage(message, "common.error.exception"));
        }
        return sendUrl;
    }

    /**
     * 功能：分页获取服务号列表
     * @Return void
     * @Exceptions 无
     */
    @RequestMapping("/jxgl/JxServiceNoController/queryList.do")
    public void queryList(HttpServletRequest request, HttpServletResponse response, ModelMap map, String rows, JxServiceNoReqBean reqBean) {
        // If the service call throws, this map is still serialized and written, just without the
        // total and rows keys.
        Map<String, Object> result = new HashMap<String, Object>();
        try {
            // The grid's rows parameter, the page size, travels to the service as the bean's
            // count.
            reqBean.setCount(rows);
            JxServiceNoListBean listBean = jxServiceNoService.queryJxServiceNoList(reqBean);

            // total is the full record count across all pages, while rows holds only the current
            // page's data.
            result.put("total", listBean.getRecordCount());
            result.put("rows", listBean.getData());
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            map.put("errMsg", MessageManager.getProMessage(message, "common.error.exception"));
        }
        Util.writeUtf8Text(response,  Util.toJsonStr(result));
    }

    /**
     * 功能：分页获取服务号报表信息
     * @Return void
     * @Exceptions 无
     */
    @RequestMapping("/jxgl/JxServiceNoController/queryReport.do")
    public void queryReport(HttpServletRequest request, HttpServletResponse response, ModelMap map, String rows, JxServiceNoReqBean reqBean) {
        Map<String, Object> result = new HashMap<String, Object>();
        try {
            reqBean.setCount(rows);
            // Same flow as queryList, but the service returns report rows in a
            // JxServiceNoReportListBean.
            JxServiceNoReportListBean listBean = jxServiceNoService.queryJxServiceNoReportList(reqBean);

            result.put("total", listBean.getRecordCount());
            result.put("rows", listBean.getData());
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            map.put("errMsg", MessageManager.getProMessage(message, "common.error.exception"));
        }
        Util.writeUtf8Text(response,  Util.toJsonStr(result));
    }

    /**
     * 功能：导出服务号报表信息
     * @Return void
     * @Exceptions 无
     */
    @RequestMapping("/jxgl/JxServiceNoController/expReport.do")
    public void expReport(HttpServletRequest request, HttpServletResponse response, ModelMap map, String rows, JxServiceNoReqBean reqBean) {
        Map<String, Object> result = new HashMap<String, Object>();
        try {
            reqBean.setCount(rows);
            // The service builds the spreadsheet and hands it back as a stream, which is copied to
            // the response unchanged.
            InputStream in = jxServiceNoService.expJxServiceNoReport(reqBean);

            // Content type and attachment header are set before the first body byte is written,
            // because headers cannot change once the response is committed.
            response.setContentType("application/vnd.ms-excel");
            response.setHeader("Content-Disposition", "attachment;filename=report.xls");

            OutputStream os = response.getOutputStream();
            // Copies in 1 KB chunks. InputStream.read returns -1 at end of stream, which ends the
            // loop.
            byte b[] = new byte[1024];
            int len = 0;
            while ((len = in.read(b)) > 0) {
                os.write(b,0,len);
            }
            os.flush();
            os.close();
            in.close();
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            map.put("errMsg", MessageManager.getProMessage(message, "common.error.exception"));
        }
    }

    /**
     * 功能：获取服务号详情
     * @Return String
     * @Exceptions 无
     */
    @RequestMapping("/jxgl/JxServiceNoController/toDetail.do")
    public String toDetail(HttpServletRequest request, HttpServletResponse response, ModelMap map,  String serviceId) {
        try {
            JxServiceNoBean serviceNo = jxServiceNoService.queryJxServiceNoById(serviceId);
            map.put("serviceNo", serviceNo);
            // The detail view receives the configured JXMS_SERVICE_NO_URL value as jxspUrl
            // alongside the record.
            String jxspUrl = systemConfigService.getValueByCode("JXMS_SERVICE_NO_URL");
            map.put("jxspUrl", jxspUrl);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            map.put("errMsg", MessageManager.getProMessage(message, "common.error.exception"));
        }
        // The detail view is returned even on failure; the page then has errMsg and possibly no
        // serviceNo.
        return "jxgl/serviceNO/default/detail";
    }

    /**
     * 功能：跳转至编辑页面
     * @Return String
     * @Exceptions 无
     */
    @RequestMapping("/jxgl/JxServiceNoController/toEdit.do")
    public String toEdit(HttpServletRequest request, HttpServletResponse response, ModelMap map, String serviceId) {
        try {
            JxServiceNoBean serviceNo = jxServiceNoService.queryJxServiceNoById(serviceId);
            map.put("serviceNo", serviceNo);
            // A fresh file id per visit. An avatar uploaded from this page is stored under it
            // through uploadAvatar's fileId parameter.
            String fileId = FileAgentUtils.generateFileId();
            map.put("fileId", fileId);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            map.put("errMsg", MessageManager.getProMessage(message, "common.error.exception"));
        }
        return "jxgl/serviceNO/default/edit";
    }

    /**
     * 功能：跳转至添加页面
     * @Return String
     * @Exceptions 无
     */
    @RequestMapping("/jxgl/JxServiceNoController/toAdd.do")
    public String toAdd(HttpServletRequest request, HttpServletResponse response, ModelMap map,PageParam page) {
        try {

            // Same as in toEdit: the add page gets a new id under which its avatar upload is
            // stored.
            String fileId = FileAgentUtils.generateFileId();
            map.put("fileId", fileId);

        } catch (Exception e) {
            log.error(e.getMessage(), e);
            map.put("errMsg", MessageManager.getProMessage(message, "common.error.exception"));
        }
        return "jxgl/serviceNO/default/add";
    }

    /**
     * 功能：检测服务号名称是否存在
     * @Return String
     * @Exceptions 无
     */
    @RequestMapping("/jxgl/JxServiceNoController/checkProviderName.do")
    public String checkProviderName(HttpServletRequest request, HttpServletResponse response, ModelMap map, String providerName) {
        try {
            // On success or failure the add view is returned. Only a thrown exception adds errMsg.
            jxServiceNoService.checkJxServiceNoName(providerName);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            map.put("errMsg", MessageManager.getProMessage(message, "common.error.exception"));
        }
        return "jxgl/serviceNO/default/add";
    }

    /**
     * 功能：创建服务号
     * @Return void
     * @Exceptions 无
     */
    @RequestMapping("/jxgl/JxServiceNoController/add.do")
    public void add(HttpServletRequest request, HttpServletResponse response, ModelMap map, JxServiceNoReqBean reqBean) {
        ReturnResult rtnResult = new ReturnResult();
        try {
            // The thumbnail id is set to the avatar id, so both refer to the same uploaded,
            // already-cropped image.
            reqBean.setThumbnailId(reqBean.getAvatarId());
            boolean hasName = jxServiceNoService.checkJxServiceNoName(reqBean.getName());
            // true means the name is already taken. The create call is skipped and rtnCode "1" is
            // returned with a fixed suffix.
            if (hasName) {
                rtnResult.setRtnCode("1");
                rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail")+"服务号名称已存在");
            }else{
                JxServiceNoRspBean rsp = jxServiceNoService.createJxServiceNo(reqBean);
                // Here a status of exactly "0" means failure, and any other value, including null,
                // counts as success. updateStatus uses the opposite test.
                if("0".equals(rsp.getStatus())) {
                    rtnResult.setRtnCode("1");
                    rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail") + rsp.getMessage());
                }else{
                    rtnResult.setRtnCode("0");
                    rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
                }
            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            rtnResult.setRtnCode("1");
            rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail"));
        }
        Util.writeUtf8Text(response,  Util.toJsonStr(rtnResult));
    }

    /**
     * 功能：编辑服务号
     * @Return void
     * @Exceptions 无
     */
    @RequestMapping("/jxgl/JxServiceNoController/edit.do")
    public void edit(HttpServletRequest request, HttpServletResponse response, ModelMap map, JxServiceNoReqBean reqBean) {
        ReturnResult rtnResult = new ReturnResult();
        try {
            // Unlike add, the check also receives the record's own serviceId. The thumbnail id is
            // not copied from the avatar id here.
            boolean hasName = jxServiceNoService.checkJxServiceNoName(reqBean.getName(), reqBean.getServiceId());
            if (hasName) {
                rtnResult.setRtnCode("1");
                rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail")+"服务号名称已存在");
            } else {
                JxServiceNoRspBean rsp = jxServiceNoService.updateJxServiceNo(reqBean);
                if("0".equals(rsp.getStatus())) {
                    rtnResult.setRtnCode("1");
                    rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail") + rsp.getMessage());
                }else{
                    rtnResult.setRtnCode("0");
                    rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
                }
            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            rtnResult.setRtnCode("1");
            rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail"));
        }
        Util.writeUtf8Text(response,  Util.toJsonStr(rtnResult));
    }

    /**
     * 功能：停用或启用服务号
     * @Return void
     * @Exceptions 无
     */
    @RequestMapping("/jxgl/JxServiceNoController/updateStatus.do")
    public void updateStatus(HttpServletRequest request, HttpServletResponse response, ModelMap map, JxServiceNoReqBean reqBean) {
        ReturnResult rtnResult = new ReturnResult();
        try {
            JxServiceNoRspBean rst = jxServiceNoService.updateJxServiceNoState(reqBean.getServiceId(), reqBean.getStatus());
            // Success only when the service status is exactly "1". A status of "0", any other
            // value, or null all yield rtnCode "1".
            if ("1".equals(rst.getStatus())) {
                rtnResult.setRtnCode("0");
                rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
            } else {
                rtnResult.setRtnCode("1");
                rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail"));
            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            rtnResult.setRtnCode("1");
            rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail"));
        }
        Util.writeUtf8Text(response,  Util.toJsonStr(rtnResult));
    }

    /**
     * 功能：图标上传
     * @Return void
     * @Exceptions 无
     */
    @RequestMapping("/jxgl/JxServiceNoController/uploadAvatar.do")
    public void uploadAvatar(@RequestParam MultipartFile file, String fileId, HttpServletRequest request, HttpServletResponse response, ModelMap map) {
        ReturnResult rtnResult = new ReturnResult();
		try {
	    	// Base URL of the file agent that stores the cropped image.
	    	String pubUrl = systemConfigService.getValueByCode("FILE_AGENT_URL");
	    	long size = file.getSize();
	    	 // The limit is 1024*1024 = 1,048,576 bytes. A file of exactly that size passes, one
	    	 // byte more is rejected.
	    	 if(size>1024*1024){
	    		  rtnResult.setRtnCode("1");
	    		  rtnResult.setRtnMsg("上传图片过大，不能超过1MB");
	    		  Util.writeUtf8Text1(response, Util.toJsonStr(rtnResult));
	    		  // Early returns write the response themselves, so the shared write at the end
	    		  // runs only once.
	    		  return;
	    	 }
	    	ByteArrayOutputStream outIS = new ByteArrayOutputStream();
	    	// Scales the image and then keeps the 216×216 region starting at its top-left corner;
	    	// see compressCutPic.
	    	boolean cut = compressCutPic(file, outIS, 0, 0, 216, 216);
	    	if (!cut) {
	    		rtnResult.setRtnCode("1");
	  		  	rtnResult.setRtnMsg("上传图片剪裁失败，请重试");
	  		    Util.writeUtf8Text1(response, Util.toJsonStr(rtnResult));
	  		    return;
			}
	    	// The cropped bytes, not the original upload, go to the file agent, still named with
	    	// the original filename.
	    	InputStream is = new ByteArrayInputStream(outIS.toByteArray());
	    	FileAgentUtils fileAgentUtils = new FileAgentUtils();
	    	fileAgentUtils.uploadToFileAgent(is, file.getOriginalFilename(), fileId, pubUrl);

			rtnResult.setRtnCode("0");
			rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			rtnResult.setRtnCode("1");
			rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail"));
		}
		Util.writeUtf8Text1(response,  Util.toJsonStr(rtnResult));
	}

	/**
	 * 功能：按比例缩放图片后从(x, y)处裁剪出width×height区域，写入outIS
	 */
	public static boolean compressCutPic(MultipartFile file,ByteArrayOutputStream outIS,int x,int y, int width,int height) {
		// is holds the re-encoded scaled image, and iis wraps it for the reader. Both are closed
		// in finally.
		InputStream is= null;
		ImageInputStream iis = null;
		try {
			String srcFile = file.getOriginalFilename();
			// The text after the last dot selects both the reader and writer format. With no dot,
			// lastIndexOf gives -1 and the whole name is used.
			String ext = srcFile.substring(srcFile.lastIndexOf(".") + 1);
			// ImageIO.read returns null when no reader recognizes the data. The next line then
			// throws, and the catch returns false.
			Image img = ImageIO.read(file.getInputStream());
			if (img.getWidth(null) == -1) {
				return false;
			} else {
				// Each ratio is source size over target size plus 0.1. The smaller one is chosen
				// so the shorter side is scaled closest to the target. For a 1000×500 image and
				// 216×216, rate1 = 4.730 and rate2 = 2.415, so rate = 2.415.
				double rate1 = ((double) img.getWidth(null)) / (double) width + 0.1;
				double rate2 = ((double) img.getHeight(null)) / (double) height + 0.1;
				double rate = rate1 > rate2 ? rate2 : rate1;
				// Continuing the example, newWidth = (int)(1000/2.415) = 414 and newHeight =
				// (int)(500/2.415) = 207. The int casts truncate.
				int newWidth = (int) (img.getWidth(null) / rate);
				int newHeight =  (int) (img.getHeight(null) /rate);
				// TYPE_INT_RGB has no alpha channel, so any transparency in the source is lost
				// when drawn here.
				BufferedImage tag = new BufferedImage(newWidth, (int) newHeight,
						BufferedImage.TYPE_INT_RGB);

				tag.getGraphics().drawImage(
						img.getScaledInstance(newWidth, newHeight,
								Image.SCALE_SMOOTH), 0, 0, null);
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				// Re-encodes the scaled image in the source's own format so that a reader for ext
				// can decode it again below.
				ImageIO.write(tag, ext, out);
				is=new ByteArrayInputStream(out.toByteArray());
				out.close();
			}
			Iterator<ImageReader> it = ImageIO.getImageReadersByFormatName(ext);
			// next() throws NoSuchElementException when no reader handles ext. The catch turns
			// that into false.
			ImageReader reader = it.next();
			iis = ImageIO.createImageInputStream(is);
			// seekForwardOnly is true, which is sufficient because only image index 0 is read.
			reader.setInput(iis, true);
			ImageReadParam param = reader.getDefaultReadParam();
			Rectangle rect = new Rectangle(x, y, width, height);
			// The region is in scaled-image pixels, so (x, y, width, height) select from the
			// resized picture, not the original.
			param.setSourceRegion(rect);
			BufferedImage bi = reader.read(0, param);
			// Writes the cropped image to the caller's stream in the same format.
			ImageIO.write(bi, ext, outIS);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (is != null)
					is.close();
				if (iis != null)
					iis.close();
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		}
	}

    /**
     * 功能：获取图标下载
     * @Return void
     * @Exceptions 无
     */
    @RequestMapping("/jxgl/JxServiceNoController/downloadAvatar.do")
    public void downloadAvatar(String id, ModelMap map, HttpServletRequest request, HttpServletResponse response ,String fileId) {
        Map<String, Object> result = new HashMap<String, Object>();
        try {

            // Fetches the stored bytes for fileId from the file agent at FILE_AGENT_URL and writes
            // them to the response as they are.
            String pubUrl = systemConfigService.getValueByCode("FILE_AGENT_URL");
            FileAgentUtils fileAgentUtils = new FileAgentUtils();
            byte[] imgByteArr = fileAgentUtils.downloadFromFileAgent(fileId,pubUrl);

            OutputStream os = response.getOutputStream();
            os.write(imgByteArr);
            os.flush();
            os.close();
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            map.put("errMsg", MessageManager.getProMessage(message, "common.error.exception"));
        }
    }

    /**
     * 功能：转发人员选择页面
     * @Return void
     * @Exceptions 无
     */
    @RequestMapping("/jxgl/JxServiceNoController/forwardPersonSelectPage.do")
    public void forwardPersonRolePage(String id, ModelMap map, HttpServletRequest request, HttpServletResponse response) {
        try {
            // The same request and response are forwarded, so whatever the group-member handler
            // renders becomes this response.
            request.getRequestDispatcher("/bims/GroupManageControler/toGroupMember1.do").forward(request, response);
        } catch (Exception e) {
            log.error(MessageManager.getProMessage(message, "common.error.exception"), e);
        }
    }

    /**
     * 功能：转发管理员选择页面
     * @Return void
     * @Exceptions 无
     */
    @RequestMapping("/jxgl/JxServiceNoController/forwardManagerSelectPage.do")
    public void forwardManagerSelectPage(String id, ModelMap map, HttpServletRequest request, HttpServletResponse response, String personId) {
        try {
            List<Person> personlist = new ArrayList<Person>();
            // A blank personId leaves the list empty. Otherwise it holds the single person looked
            // up by id.
            if(StringUtils.isNotBlank(personId)){
                Person person = userManageService.queryPersonById(personId);
                personlist.add(person);
            }
            // The attribute must be set before forward, because the target handler reads it from
            // the same request.
            request.setAttribute("personList", personlist);
            request.getRequestDispatcher("/bims/GroupManageControler/toGroupMemberDepPerson.do").forward(request, response);
        } catch (Exception e) {
            log.error(MessageManager.getProMessage(message, "common.error.exception"), e);
        }
    }


}
