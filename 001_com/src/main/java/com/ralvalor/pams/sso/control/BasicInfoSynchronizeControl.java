/*
 * Spring MVC controller whose endpoints return person, password, department and device data as
 * UTF-8 JSON. Most endpoints pass the bound query and a type code ("0", "00", "1", "2" or "4") to
 * basicInfoSyn on the shared BasicInfoSynchronizeService, then serialize the returned SynRst.
 * Exceptions become result code "1" with a localized message. departmentInfoSyn2 instead checks
 * paging itself through preparePage and then calls querySynDep with a timestamp and a root
 * department. readcard looks up the card number as a device before it fetches persons.
 */
package com.ralvalor.pams.sso.control;

import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.scms.entity.Device;
import com.ralvalor.pams.scms.service.DeviceService;
import com.ralvalor.pams.sso.bean.DepSynQueryParam;
import com.ralvalor.pams.sso.bean.SynDepartment;
import com.ralvalor.pams.sso.bean.SynDevice;
import com.ralvalor.pams.sso.bean.SynDeviceDblCert;
import com.ralvalor.pams.sso.bean.SynPerson;
import com.ralvalor.pams.sso.bean.SynPersonpwd;
import com.ralvalor.pams.sso.bean.SynQueryParam;
import com.ralvalor.pams.sso.bean.SynRst;
import com.ralvalor.pams.sso.service.BasicInfoSynchronizeService;
import com.ralvalor.pams.syms.service.SystemConfigPbService;

import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
public class BasicInfoSynchronizeControl {

    /**
     * Package-private, and also reachable through the getter and setter at the end of the class,
     * so it can be set either by injection or by hand.
     */
    @Autowired BasicInfoSynchronizeService basicInfoSynchronizeService;
    @Autowired
    private ResourceBundleMessageSource message;
    @Autowired
    private DeviceService deviceService;
    @Autowired
    private SystemConfigPbService systemConfigService;

    private static final Logger log = LoggerFactory.getLogger(BasicInfoSynchronizeControl.class);

    @RequestMapping(value="/sso/basicinfosynchronizecontrol/personinfosyn.do")
    public void personInfoSyn(HttpServletRequest request, HttpServletResponse response, SynQueryParam synQuery){
        log.debug("同步人员信息");
        // This empty result is used only when the service throws; on success it is replaced by the
        // object the service returns, so a failure response carries only a result code and a
        // message.
        SynRst<SynPerson> synRst = new SynRst<SynPerson>();

        try{
            // The type code passed to the shared service method decides what is returned; here "0"
            // with element type SynPerson.
            synRst = basicInfoSynchronizeService.basicInfoSyn(synQuery, "0");
            log.info("同步人员信息成功");
        }catch(Exception e){
            synRst.setResult("1", MessageManager.getProMessage(message, "syn.basicinfosynservice.error"));
            log.error("人员同步失败：" + e.getMessage(),e);
        }
        // Runs on both the success and the failure path, so a failed call still gets a JSON body
        // rather than an error page.
        String synRstJson = Util.toJsonStr(synRst);
        Util.writeUtf8Text(response, synRstJson);
    }

    @RequestMapping(value="/sso/basicinfosynchronizecontrol/personpwdinfosyn.do")
    public void personpwdInfoSyn(HttpServletRequest request, HttpServletResponse response, SynQueryParam synQuery){
        log.debug("同步人员信息");
        SynRst<SynPersonpwd> synRst = new SynRst<SynPersonpwd>();

        try{
            // Code "00" with element type SynPersonpwd; the log texts are the same as for the
            // person endpoint.
            synRst = basicInfoSynchronizeService.basicInfoSyn(synQuery, "00");
            log.info("同步人员信息成功");
        }catch(Exception e){
            synRst.setResult("1", MessageManager.getProMessage(message, "syn.basicinfosynservice.error"));
            log.error("人员同步失败：" + e.getMessage(),e);
        }

        String synRstJson = Util.toJsonStr(synRst);
        Util.writeUtf8Text(response, synRstJson);
    }

    @RequestMapping(value="/sso/basicinfosynchronizecontrol/departmentinfosyn.do")
    public void departmentInfoSyn(HttpServletRequest request, HttpServletResponse response, SynQueryParam synQuery){
        log.debug("同步单位信息");

        SynRst<SynDepartment> synRst = new SynRst<SynDepartment>();
        try{
            // Code "1" with element type SynDepartment through the same service method as the
            // other endpoints.
            synRst = basicInfoSynchronizeService.basicInfoSyn(synQuery, "1");
            log.info("同步单位信息成功");
        }catch(Exception e){
        	synRst.setResult("1",MessageManager.getProMessage(message, "syn.basicinfosynservice.error"));
            log.error("单位同步失败：" + e.getMessage(),e);
        }
        String synRstJson = Util.toJsonStr(synRst);
        Util.writeUtf8Text(response, synRstJson);
    }

    @RequestMapping(value="/sso/basicinfosynchronizecontrol/departmentinfosyn2.do")
    public void departmentInfoSyn2(HttpServletRequest request, HttpServletResponse response, DepSynQueryParam synQuery){
        log.debug("同步单位信息");

        SynRst<SynDepartment> synRst = new SynRst<SynDepartment>();
        try{
        	if(synQuery == null){
        		log.error("单位同步失败，参数错误");
        		synRst.setResult("1",MessageManager.getProMessage(message, "syn.basicinfosynservice.paramerror"));
        	}
        	/**当前时间***/
        	synRst.setTime(new Date().getTime());
            // 准备分页参数
             Page page = preparePage(synQuery);

             // 分页查询获取数据
             List<SynDepartment> list = basicInfoSynchronizeService.querySynDep(Long.parseLong(synQuery.getLastTime()),
                                                                        synQuery.getRootDepId(),
                                                                        page);
             // The count is read from the same Page object that was handed to querySynDep, after
             // that call has run.
             synRst.setList(list);
             synRst.setCount(page.getTotal());

              // For example, with three departments returned, the reported time is
              // n_last_update_time of the third element; a null or empty list keeps the current
              // time set above.
              if (list!=null&&!list.isEmpty()){
                  synRst.setTime(list.get(list.size()-1).getN_last_update_time());
              }
            synRst.setResult("0",MessageManager.getProMessage(message, "syn.basicinfosynservice.success"));
            log.info("同步单位信息成功");
        }catch(Exception e){
        	// Unlike the other endpoints, the raw exception message goes to the client, so the
        	// validation texts from preparePage appear in the response.
        	synRst.setResult("1",e.getMessage());
            log.error("单位同步失败：" + e.getMessage(),e);
        }

        String synRstJson = Util.toJsonStr(synRst);
        Util.writeUtf8Text(response, synRstJson);
    }

    /**
     * 准备同步单位时分页参数
     */
    private Page preparePage(DepSynQueryParam synQuery)throws Exception {
        // 定义分页对象
        Page page = new Page();

        // The checks run in a fixed order (root id, page number, page size, configured size,
        // timestamp), and the first failure throws a RuntimeException that departmentInfoSyn2
        // turns into result "1".
        try {
            // 判断必要参数
            if (null == synQuery.getRootDepId()
                    || "".equals(synQuery.getRootDepId().trim())) {
                // Both null and whitespace-only root ids are rejected.
                throw new RuntimeException("缺少必要参数:同步单位ID");
            }

            String lastTime = synQuery.getLastTime();
            String pageNo = synQuery.getPageNo();
            String pageSize = synQuery.getPageSize();

            int i_pageNo=0;
            int i_pageSize=0;
            // 校验pageno
            try{
                // A null or non-numeric pageNo throws NumberFormatException, which is rethrown
                // with a readable message.
                i_pageNo = Integer.parseInt(pageNo);
            }catch(NumberFormatException e){
                throw new RuntimeException("同步失败，页码有误，最小为1", e);
            }
            // Page numbers below 1 are clamped rather than rejected, so "0" or "-3" both become
            // page 1.
            if (i_pageNo < 1) {
                i_pageNo = 1;
            }

            //校验pagesize
            try{
                i_pageSize = Integer.parseInt(pageSize);
            }catch(NumberFormatException e){
                throw new RuntimeException("同步失败，分页大小有误，最小为1", e);
            }
            int i_configPageSize=0;
            //获取配置的每页条数
            String configPageSize = this.systemConfigService.getValueByCode("syninfo_pagesize");
            try{
                i_configPageSize= Integer.parseInt(configPageSize);
            }catch(NumberFormatException e){
                throw new RuntimeException("同步失败，系统配置分页大小有误", e);
            }

            // For example, a request for 500 with a configured 200 becomes 200; a request for 0
            // stays 0 and is rejected below, and a configured 0 forces every request down to at
            // most 0 and so fails.
            if (i_pageSize > i_configPageSize) {
                i_pageSize = i_configPageSize;
            }
            if (i_pageSize < 1) {
                throw new RuntimeException("同步失败，每页数量配置有误");
            }

            // 设置分页信息
            page.setPage(i_pageNo);
            page.setRp(i_pageSize);

            //检验是否为数字校验

            try{
                // The parsed value is discarded; this only checks that lastTime is numeric, so
                // that the Long.parseLong in the caller does not fail later.
                Long.parseLong(lastTime);
            }catch(NumberFormatException e){

                throw new RuntimeException("同步失败，更新时间戳非数字格式", e);
            }

            return page;
        } catch (Exception e) {
            // Rethrows unchanged, which is why the method declares throws Exception.
            throw e;
        }
    }

    @RequestMapping(value="/sso/basicinfosynchronizecontrol/deviceinfosyn.do")
    public void deviceInfoSyn(HttpServletRequest request, HttpServletResponse response,  SynQueryParam synQuery){
        log.debug("同步安全卡信息");

        SynRst<SynDevice> synRst = new SynRst<SynDevice>();
        try{
            // Code "2" with element type SynDevice; unlike the person and department endpoints
            // there is no success log.
            synRst = basicInfoSynchronizeService.basicInfoSyn(synQuery, "2");
        }catch(Exception e){
            synRst.setResult("1", MessageManager.getProMessage(message, "syn.basicinfosynservice.error"));
            log.error("安全卡信息同步失败" + e.getMessage(),e);
        }
        String synRstJson = Util.toJsonStr(synRst);
        Util.writeUtf8Text(response, synRstJson);
    }
    @RequestMapping(value="/sso/basicinfosynchronizecontrol/deviceinfosyn2.do")
    public void deviceInfoSyn2(HttpServletRequest request, HttpServletResponse response,  SynQueryParam synQuery){
        log.debug("同步安全卡信息");

        SynRst<SynDeviceDblCert> synRst = new SynRst<SynDeviceDblCert>();
        try{
            // Code "4" with element type SynDeviceDblCert through the same service call.
            synRst = basicInfoSynchronizeService.basicInfoSyn(synQuery, "4");
        }catch(Exception e){
            synRst.setResult("1", MessageManager.getProMessage(message, "syn.basicinfosynservice.error"));
            log.error("安全卡信息同步失败" + e.getMessage(),e);
        }
        String synRstJson = Util.toJsonStr(synRst);
        Util.writeUtf8Text(response, synRstJson);
    }

    @RequestMapping(value="/sso/basicinfosynchronizecontrol/readcard.do")
    public void queryPersonByCardNO(HttpServletRequest request,PageParam page,HttpServletResponse response,ModelMap map,
                       SynQueryParam synQuery){
    	SynRst<SynPerson> synRst = new SynRst<SynPerson>();//返回读卡接口的对象
    	 // 准备分页查询参数
       String pageNo = "1";
       String pageSize = "1";
       synQuery.setPageNo(pageNo);
       synQuery.setPageSize(pageSize);
       synQuery.setLastTime("0");
        try {
        	/**查询硬件编号是否存在，若存在则同步人员信息**/
			Device device = deviceService.getByCardNO(synQuery.getCardNo());
			 // Only a card number that resolves to a Device leads to the person sync with code
			 // "0", using the same query object that carries the card number.
			 if(null!=device){
				 synRst = basicInfoSynchronizeService.basicInfoSyn(synQuery, "0");
			   }else{
			    // The failure message joins the generic operation-failed text and the
			    // card-not-found text with a colon.
			    synRst.setResult("1",MessageManager.getProMessage(message, "common.message.operate.fail")+":"+MessageManager.getProMessage(message, "scms.device.readcard.cardnounfind")) ;
			   }
		} catch (Exception e) {
			 log.error("根据硬件编号查询警员信息失败",e);
			 // Here the exception message is appended after the operation-failed prefix instead of
			 // being replaced by a fixed text.
			 synRst.setResult("1",MessageManager.getProMessage(message, "common.message.operate.fail")+":"+e.getMessage()) ;
		}
        String synRstJson = Util.toJsonStr(synRst);
        Util.writeUtf8Text(response, synRstJson);
    }

	public BasicInfoSynchronizeService getBasicInfoSynchronizeService() {
		return basicInfoSynchronizeService;
	}

	public void setBasicInfoSynchronizeService(
			BasicInfoSynchronizeService basicInfoSynchronizeService) {
		this.basicInfoSynchronizeService = basicInfoSynchronizeService;
	}
}
