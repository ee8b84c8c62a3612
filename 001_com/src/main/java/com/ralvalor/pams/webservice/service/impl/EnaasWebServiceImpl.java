/*
 * Implements the approval-result web operation by copying the four arguments into an
 * ApproveResultRequest and passing it to an EnaasService fetched from BeanUtils. It encodes the
 * outcome as version#flag#desc. Any exception from the service is logged and turned into flag "2"
 * carrying its message, so it does not reach the web caller.
 */
package com.ralvalor.pams.webservice.service.impl;

import com.ralvalor.pams.common.util.BeanUtils;
import com.ralvalor.pams.enaas.bean.ApproveResultRequest;
import com.ralvalor.pams.enaas.bean.ApproveResultResponse;
import com.ralvalor.pams.enaas.service.EnaasService;
import com.ralvalor.pams.webservice.service.IEnaasWebService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EnaasWebServiceImpl implements IEnaasWebService {

    private final static Logger log = LoggerFactory
            .getLogger(IEnaasWebService.class);

    /**
     * 身份认证接口
     */
    private EnaasService enaasService;

    /**
     * 初始化服务类
     */
    private void init() {
        enaasService = (EnaasService) BeanUtils.getBean(EnaasService.class);
    }

    @Override
    public String approveResultNotify(String version, String user_id,
            String result, String desc) {
        // The service is looked up again on every call, so no setup is needed before the first
        // request.
        init();
        ApproveResultRequest approveResultRequest = new ApproveResultRequest();
        approveResultRequest.setVersion(version);
        approveResultRequest.setUser_id(user_id);
        approveResultRequest.setResult(result);
        approveResultRequest.setDesc(desc);

        ApproveResultResponse approveResultResponse = new ApproveResultResponse();
        approveResultResponse.setVersion(version);
        try {
            enaasService.approveResultNotify(approveResultRequest);
            approveResultResponse.setFlag("1");
        } catch (Exception e) {
            log.error("身份认证结果更新失败！" + e.getMessage(), e);
            approveResultResponse.setFlag("2");
            approveResultResponse.setDesc(e.getMessage());
        }

        // On success only the flag is set here, giving "1.0#1#" followed by the response's default
        // desc. On failure the exception message fills desc, as in "1.0#2#timeout".
        String rst = approveResultResponse.getVersion() + "#"
                + approveResultResponse.getFlag() + "#"
                + approveResultResponse.getDesc();

        return rst;

    }

}
