package com.ralvalor.pams.scms.service;

import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.scms.entity.Device;

import java.util.List;

/**
 * 申领
 *
 */
public interface DevicePbService {
	/**
	 * 更新设备实体
	 * @param device
	 * @param person
	 * @return
	 */
	public Device save(Device device, Person person);

	/**
	 * 申领批量保存device
	 * @param deviceList
	 * @param person
	 */
	public void save(List<Device> deviceList, Person person);
	
	/**
	 * Overload without a Person, unlike the other two save methods; callers needing person-linked
	 * saving must use those instead.
	 */
	public Device save(Device device);

	/**
	 * 根据id更新设备状态
	 * @param state 
	 * @param ids
	 */
	public void updateState(String state, String[] ids);
	
	/**
	 * 根据id更新设备绑定状态
	 * @param bindState
	 * @param ids
	 */
	public void updateBindingState(String bindState, String[] ids);
	
	/**
	 * 根据id更新设备绑定状态为“绑定”
	 */
	public void updateBindingStateById(String bindState, String[] ids);
	
	/**
	 * 根据人员id,获取人员绑定设备
	 * @param personId
	 * @return
	 */
	public List<Device> getByPersonId(String personId);

	/**
	 * @param imei
	 * @return
	 */
	public boolean isWrite(String imei);
	/**
	 * 通过手机号获取设备，未删除的设备
	 * @param mobile
	 * @return
	 */
	public List<Device> getByMobile(String mobile);
	
	/**
	 * 描述: [根据手机号获取可用(未删除，未注销)设备]
	 * @param mobile
	 * @return
	 */
	public List<Device> getUsableByMobile(String mobile);
	
	
	/**
	 * 描述: [根据申请流程实例ID删除注册流程实例]
	 * @param processInstanceId
	 */
	public void deleteDeviceWorkflow(String processInstanceId);

}
