package com.ralvalor.pams.scms.service;

import com.ralvalor.pams.bims.bean.QueryDeviceBean;
import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.scms.entity.Device;
import com.ralvalor.pams.scms.entity.TerminalLog;

/**
 * 上报相关service
 *
 */
public interface TerminalReportService {

	/**
	 * 描述: [上报方法]
	 * @param terminalLog
	 */
	public String report(TerminalLog terminalLog) throws Exception;
	
	
	/**
	 * 描述: [上报方法]
	 * @param device
	 * @param operatorTypeText
	 */
	public void saveAndReportLog(Device device , String operatorTypeText) throws Exception;
	
	/**
	 * 描述: [上报判断]
	 * @param person 新数据
	 * @param oldperson 原始数据
	 * @return
	 */
	public boolean judgeIsReportForPerson(Person person ,Person oldperson);
	
	/**
	 * 描述: [设备编辑上报判断]
	 * @param queryDevice
	 * @param device
	 * @return
	 */
	public boolean jubgeIsReportForDevice(QueryDeviceBean queryDevice ,Device device);


	/**
	 * 人员信息编辑，二次编辑 上报判断
	 * @param person
	 */
	public void saveAndReportLogForEdit(Person person);


	/**
	 * 终端编辑上报判断
	 * @param queryDeviceBean
	 */
	public void saveAndReportLogForCardInfoEdit(QueryDeviceBean queryDeviceBean);
}
