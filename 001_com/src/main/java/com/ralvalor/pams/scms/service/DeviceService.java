package com.ralvalor.pams.scms.service;

import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.scms.bean.PersonImei;
import com.ralvalor.pams.scms.bean.QueryForm;
import com.ralvalor.pams.scms.entity.Device;
import com.ralvalor.pams.scms.entity.DeviceWorkflow;
import com.ralvalor.pams.scms.entity.TerminalLog;
import com.ralvalor.pams.sso.bean.SynQueryParam;

import java.io.Serializable;
import java.util.List;

public interface DeviceService {
	/**
	 * 描述: 根据查询条件获取设备列表
	 * @param queryForm
	 * @param page
	 * @return
	 */
	public List<Device> query(QueryForm queryForm,Page page);
    
	/**
	 * 描述: [根据设备IMEI/IMSI/ICCID分页查询设备]
	 * @param deviceQueryForm
	 * @param page
	 * @return
	 */
	public List<Device> queryDeviceByImeiImsiIccid(QueryForm deviceQueryForm,Page page);
	
	/**
	 * 描述: 手机待审批电子证件查询
	 * @return
	 */
	public List<Device> getApproveCard();
	
	/**
	 * Overload without a Person; the two-argument save below also takes the person details.
	 */
	public Device save(Device device);
	/**
	 * 描述: [保存Device工作流]
	 * @param device
	 */
	public void saveDeviceForWorkflow(Device device);

	/**
	 * 描述:保存Device详细信息
	 * @param device
	 * @param person
	 */
	public Device save(Device device, Person person);

	
	/**
	 * 描述: 更新申请详细信息
	 * @param device
	 */
	public void update(Device device);
	
	
	/**
	 * Deletes by entity; the overload below deletes by primary key.
	 */
	public void delete(Device device);
	
	/**
	 * Takes any Serializable key, so the caller must pass the type the entity id uses.
	 */
	public void delete(Serializable id);
	
	/**
	 * 描述: 修改状态
	 * @param state
	 * @param id
	 */
	public void updateState(String state, String[] id);
	
	/**
	 * Same array-of-ids form as updateState; every listed device gets the same binding state.
	 */
	public void updateBindingState(String bindingState, String[] id);
	
	/**
	 * 描述: [根据人员id取消绑定所有手机(如：人员删除或草稿状态修改证件号码)]
	 */
	public void updateBindStateAll(String personId);
	
	/**
	 * Key type must match the Device id type, as with delete(Serializable).
	 */
	public Device get(Serializable id);

	/**
	 * 描述: [根据Enaas用户ID查询设备]
	 * @param enaasUserId
	 * @return
	 */
	public Device getByEnaasUserId(String enaasUserId);

	/**
	 * 描述: [根据卡号查询设备内容]
	 * @param cardNo
	 * @return
	 */
	public Device getByCardNO(String cardNo);
	
	/**
	 * 描述: [根据人员id查询数据从设备表查询数据]
	 * @param personId
	 * @return
	 */
	public List<Device> getByPersonId(String personId);
	
	/**
	 * 描述: [获取指定人员所有未删除的设备列表]
	 * @param personId
	 * @return
	 */
	public List<Device> getAllByPersonId(String personId);
	
	/**
	 * 描述: [现场写卡]
	 * @param device
	 */
	public void writecard(Device device);
	
	
	/**
	 * 描述: [重新绑定手机]
	 * @param deviceId
	 */
	public void reBand(String deviceId);
	
	/**
	 * 描述: [  封装TerminalLog日志对象  ]
	 * @param device
	 * @param operationType
	 * @return
	 */
	public TerminalLog cvsDeviceToTerminalLog(Device device , String operationType);

	/**
	 * @param imei
	 * @return
	 */
	public boolean isWrite(String imei);
	
	/**
	 * 通过手机号获取设备，未删除过的设备
	 * @param mobile
	 * @return
	 */
	public List<Device> getByMobile(String mobile);
	
	/**
	 * 描述: [根据设备ID获取设备流程实例]
	 * @return  "设备流程实例"
	 */
	public DeviceWorkflow getDeviceWorkFlow(String deviceId);
	
	/**
	 * 描述: [执行离线]
	 * @return
	 */
	public String writeOffline();
	
	/**
	 * 描述: [获取自助同步人员信息]
	 * @param synQueryParam
	 * @param page
	 * @return
	 */
	public List<Device> querySynDeviceList(SynQueryParam synQueryParam, Page page);

	/**
	 * 描述: [撤销申请单]
	 * @param pids
	 */
	public void revokeApprove(String[] pids);

	/**
	 * 描述: [判断IMEI或IMSI是否存在]
	 * @param type
	 * @param value
	 * @return
	 */
	public boolean isExistImeiOrImsi(String type, String value);
	
	/**
	 * 描述: [查询人员IMEI]
	 * @param personName
	 * @param personNo
	 * @return
	 */
	public List<PersonImei> queryPersonImei(String personName,String personNo);
	
	/**
	 * 描述: [重新提交设备审核]
	 * @return  设备实体
	 */
	public Device reSubmitAuthentication(String deviceId);
	/**
	 * 保存定制化时，保存生效标记（登陆接口限制所需字段）
	 * @param cardNo
	 * @param videoState
	 */
	public void updateVideoState(String cardNo,String videoState);
	/**
	 * 定制化终端分页查询
	 * @param updateTime
	 * @param page
	 * @return
	 */
	public List<Device> queryVideoDeviceList(long updateTime,Page page);
	/**
	 * 描述:老终端（没有写卡时间）历史表记录更新下最新的手机号
	 * @param cardNo
	 * @param mobile
	 */
	public void addCardMobile(String cardNo,String mobile);
}
