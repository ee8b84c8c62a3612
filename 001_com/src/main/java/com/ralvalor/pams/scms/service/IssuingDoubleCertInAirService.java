package com.ralvalor.pams.scms.service;

import com.ralvalor.pams.scms.bean.IssuingDoubleCertInAirRtn;

/**
 * 双证书同发空中接口
 *
 */
public interface IssuingDoubleCertInAirService {
    /**
     * 双证书同发空中申请接口
     * @param userId（必填）
     * @param phoneModel（选填）
     * @param phoneNumber（选填）
     * @param sn（选填）
     * @param imei （必填）
     */
    IssuingDoubleCertInAirRtn apply(String userId, String phoneModel,
            String phoneNumber, String sn, String imei);
    /**
     * 双证书同发空中下载接口
     * @param userId（必填）
     * @param tempPassword（必填）
     * @param caId（必填）
     */
    IssuingDoubleCertInAirRtn certDownload(String userId,
            String tempPassword, String caId);
    
    /**
     * 双证书同发空中吊销接口
     * @param userId( 用户id 必填)
     */
    IssuingDoubleCertInAirRtn revoke(String userId);
    /**
     * 双证书同发空中申请状态查询接口
     * @param applyId( 证书申请ID 必填)
     */
    IssuingDoubleCertInAirRtn queryState(String applyId);
    
    /**
     * 双证书同发空中人工审核接口
     * @param userId（必填）
     */
    IssuingDoubleCertInAirRtn review(String userId);
}
