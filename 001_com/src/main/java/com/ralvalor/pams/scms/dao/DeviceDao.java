package com.ralvalor.pams.scms.dao;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.scms.bean.PersonImei;
import com.ralvalor.pams.scms.bean.QueryForm;
import com.ralvalor.pams.scms.entity.Device;
import com.ralvalor.pams.sso.bean.SynQueryParam;

import java.io.Serializable;
import java.util.List;

/**
 * Several lookups come in pairs that differ in whether invalid devices are included:
 * queryByPersonId versus queryAllByPersonId, and getByMobile versus getUsableByMobile.
 * updateBindStateAll applies one bind state to every device, not to a single one.
 * queryVideoDeviceList takes personId as a long, while the other person lookups take a String, so
 * callers must convert. getMaxLastUpdateTime returns a boxed Long, so unboxing it directly throws
 * if an implementation returns null.
 */
public interface DeviceDao {
	/**
     * 保存实体
     * @param device
     * @return
     */
    public Device save(Device device);

    /**
     * 更新实体
     * @param device
     */
    public void update(Device device);
    
    /**
     * 删除实体
     * @param device
     */
    public void delete(Device device);

    /**
     * 根据id 获取实体
     * @param id
     * @return
     */
    public Device get(Serializable id);
    
    /**
     * 根据卡号获取设备
     * @param cardNo
     * @return
     */
    public Device getByCardNO(String cardNo);

    /**
     * 根据enaasUserId获取实体
     * @param memberCode
     * @return
     */
    public Device getByEnaasUserId(String memberCode);

    /**
     * 根据手机号获取实体集合
     * @param mobile
     * @return
     */
    public List<Device> getByMobile(String mobile);
    
    /**
     * 根据手机号获取能用的实体集合
     * @param mobile
     * @return
     */
    public List<Device> getUsableByMobile(String mobile);

    /**
     * 获取最后更新时间
     * @return
     */
    public Long getMaxLastUpdateTime();
    
    /**
     * 查询智能卡
     * @return
     */
    public List<Device> query(QueryForm queryForm,Page page);
    
    /**
     * 设备查询
     * @return
     */
    public List<Device> queryDeviceByImeiImsiIccid(QueryForm queryForm,Page page);
    
    /**
     * 查询待审批的智能卡
     * @return
     */
    public List<Device> getApproveCard();
    
    /**
     * 查询有效终端设备
     * @return
     */
    public List<Device> queryByPersonId(String personId);
    
    /**
     * 查询全部设备（包含失效设备）
     * @return
     */
    public List<Device> queryAllByPersonId(String personId);
    
    /**
     * 根据人员id查询写卡设备
     * @param personId
     * @return
     */
    public List<Device> queryWriteByPersonId(String personId);
    /**
     * 根据id修改
     */
    public void updateState(String id, String state);
    
    /**
     * 更新设备的绑定状态;
     * 1 绑定 ; 2：填加设备；3：重新绑定；
     * @param id
     */
    public void reBand(String id);
    
    /**
         * 根据id更新绑定状态
     * @param id
     * @param bindingState
     */
    public void updateBindingState(String id, String bindingState);
    
    /**
     * 根据id更新绑定状态,外部使用
     * @param id
     * @param bindingState
     */
    public void updateBindingStateById(String id, String bindingState);
    
    /**
     * 更新全部绑定状态
     * @param bindState
     */
    public void updateBindStateAll(String bindState);
    
    /**
     * 根据Sql查询list
     * @param sql
     */
    public List<Device> queryListBySql(String sql);
    
    /**
     * 查询智能卡
     * @return
     */
    public List<Device> querySynDeviceList(SynQueryParam queryParam, Page page);

    /**
     * 查询批量查询  imeis字段
     * @param imeis
     * @param imsis
     * @return
     */
    List<Device> getImeisOrImsis(String imeis,String imsis);
    
    /**
	 * 按照personId，id类型分组查询设备imei或者imsi
	 * @param personId
	 * @param idControlDep 
	 * @return
	 */
	public List<PersonImei> queryPersonImei(String personId, String idControlDep);
	
	/**
	 * 根据人员id查询有效的视频终端
	 * @param personId
	 * @param page
	 * @return
	 */
	public List<Device> queryVideoDeviceList(long personId, Page page);
}
