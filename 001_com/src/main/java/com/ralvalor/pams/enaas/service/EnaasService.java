package com.ralvalor.pams.enaas.service;

import com.ralvalor.pams.enaas.bean.ApproveResultRequest;
import com.ralvalor.pams.enaas.bean.EnaasResponse;
import com.ralvalor.pams.scms.entity.Device;

/**
* @see DeviceService 发证服务 <br>
* @see UserManageService 用户信息服务 <br>
*/
public interface EnaasService {
    /**
     * 发送验证请求 <br>
    * @param device<br>
    * @return  <br>
    */  
    public EnaasResponse approvePersonInfo(Device device);
    /**
     * 发送验证请求<br>
     * @param device<br>
     * @return  <br>
     */
    public EnaasResponse approvePersonInfoV2(Device device);
    /**
     * 发证成功后通知待用户配置邮箱信息 <br>
    * @param device<br>
    * @return  <br>
    */  
    public EnaasResponse cardNotify(Device device);
    /**
     * 用户需要删除邮箱时 <br>
    * @param device<br>
    * @return  <br>
    */  
    public EnaasResponse personDeleteNotify(Device device);
    /**
     * 邮箱系统验证结果通知接口 <br>
     * @param approveResultRequest <br>
     */ 
    public void approveResultNotify(ApproveResultRequest approveResultRequest);
}
