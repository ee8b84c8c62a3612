package com.ralvalor.pams.smcs.service;

import com.ralvalor.pams.app.bean.AppBean;
import com.ralvalor.pams.bims.bean.QueryPersonBean;
import com.ralvalor.pams.bims.entity.Department;
import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.scms.entity.Device;
import com.ralvalor.pams.smcs.bean.ReportLogBean;
import com.ralvalor.pams.smcs.bean.SmcsResult;
import com.ralvalor.pams.smcs.entity.ReportLog;

import java.util.List;
import java.util.Map;

/**
 * 应用、人员、部门上报
 *
 */
public interface SmcsService {
	

	/**
	 * 上报
	 * 
	 * @param jsonData
	 *            json格式上报数据
	 * @param URL
	 *            接口地址
	 * @return
	 */
	public SmcsResult reqSmcsApi(String jsonData, String URL);

	/**
	 * 应用上报
	 * 
	 * <p/>
	 *
	 * @param appId
	 *            appId
	 * @return
	 */
	public SmcsResult appSave(String appId);

	/**
	 * 应用上报
	 * 
	 * @return
	 */
	public SmcsResult appSave(List<AppBean> appList);

	/**
	 * 删除应用
	 * 
	 * @return
	 */
	public SmcsResult appDel(String appId);

	/**
	 * 查询应用上报状态
	 * 
	 * @return
	 */
	public SmcsResult appSaveStatus();


	/**
	 * 上报部门
	 * 
	 * @param department
	 *            部门
	 * @return
	 */
	public SmcsResult depSave(Department department);

	/**
	 * 上报部门
	 * 
	 * @param departmentList
	 *            部门数组
	 * @return
	 */
	public SmcsResult depSave(List<Department> departmentList);

	/**
	 * 删除部门
	 * 
	 * <p/>
	 *
	 * @param depId
	 * @return
	 */
	public SmcsResult depDel(String depId);

	/**
	 * 上报人员
	 * 
	 * @param person
	 *            人员
	 * @return
	 */
	public SmcsResult personSave(Person person);

	/**
	 * 批量上报人员
	 * 
	 * @param personList
	 *            人员list
	 * @return
	 */
	public SmcsResult personSave(List<Person> personList);
	
	
	/**
	 * 批量上报人员
	 * 
	 * @param personList
	 *            人员list
	 * @return
	 */
	public SmcsResult personSave2(List<QueryPersonBean> personList);

	/**
	 * 删除人员
	 * 
	 * <p/>
	 *
	 * @param personId
	 * @return
	 */
	public SmcsResult personDel(String personId);

	/**
	 * 上报设备资产信息
	 * 
	 */
	public SmcsResult deviceSave(Device device);

	/**
	 * 批量上报设备资产信息
	 */
	public SmcsResult deviceSave(List<Device> deviceList);

	/**
	 * 删除设备
	 * 
	 * <p/>
	 *
	 * @param deviceId
	 * @return
	 */
	public SmcsResult deviceDel(String deviceId);

	/**
	 * 上报安全老化检测服务授权
	 * 
	 * <p/>
	 *
	 * @param appId
	 *            envId
	 * @return
	 */
	public SmcsResult appAuthSaveAppId(String appId);

	/**
	 * 删除安全老化检测服务授权(应用id:envId)
	 * 
	 * @return
	 */
	public SmcsResult appAuthDeleteAppId(String appId);
	

	/**
	 * 上报安全老化检测服务授权
	 * 
	 * <p/>
	 *
	 * @param personId
	 * @return
	 */
	public SmcsResult appAuthSavePersonId(String personId);

	/**
	 * 删除安全老化检测服务授权(用户id:authUserId)
	 * 
	 * <p/>
	 *
	 * @param personId
	 * @return
	 */
	public SmcsResult appAuthDeletePersonId(String personId);
	
	// ------------------------------异步方式----------------------------------------------
	
	/**
	 * 删除安全老化检测服务授权 异步方式
	 * @param personId
	 */
	public void appAuthDeletePersonIdAsyn(String personId);

	/**
	 * 上报安全老化检测服务授权 异步方式
	 * @param appId
	 */
	public void appAuthSaveAppIdAsyn(String appId);

	/**
	 * 上报设备资产信息  异步方式
	 * @param device
	 */
	public void deviceSaveAsyn(Device device);

	/**
	 * 删除设备 异步方式 
	 * 
	 * <p/>
	 *
	 * @param deviceId
	 */
	public void deviceDelAsyn(String deviceId);

	/**
	 * 删除人员   异步方式 
	 * @param personId
	 */
	public void personDelAsyn(String personId);

	/**
	 * 批量上报人员  异步方式 
	 * @param personList
	 */
	public void personSave2Asyn(List<QueryPersonBean> personList);

	/**
	 * 批量上报人员  异步方式 
	 * @param personList
	 */
	public void personSaveAsyn(List<Person> personList);

	/**
	 * 删除部门 异步方式 
	 * @param depId
	 */
	public void depDelAsyn(String depId);

	/**
	 *  上报部门 异步方式 
	 * @param departmentList
	 */
	public void depSaveAsyn(List<Department> departmentList);
	
	/**
	 * 应用上报 异步方式 
	 * @param appId
	 */
	public void appSaveAsyn(String appId);
	
	/**
	 * 上报部门 异步方式 
	 */
	public void depSaveAsyn(Department department);

	/**
	 * 上报人员 异步方式
	 */
	public void personSaveAsyn(Person person);

	/**
	 * 上报安全老化检测服务授权 异步方式
	 * @param personId
	 */
	public void appAuthSavePersonIdAsyn(String personId);
	
	// ----------------------------重上报---------------------------------------------------
	
	/**
	 * 查询重上报日志
	 * @param reportLogBean
	 * @param page
	 * @return
	 */
	public List<ReportLog> queryReportLogs(ReportLogBean reportLogBean, Page page);
	
	/**
	 * 保存重上报日志
	 * @param logMap Map<上报id, 上报数据json字符串>
	 * @param objectType 1-人员，2-部门
	 * @param errorType 1-接口调用错误，2-关联对象错误
	 * @param result 上报响应结果
	 */
	public void saveReportLog(Map<String, String> logMap, String objectType, String errorType, SmcsResult result);
	
	/**
	 * 重上报失败日志
	 */
	public void reReportFailLog();
	
	/**
	 * 重上报指定id日志
	 * @param logId
	 */
	public void reReportByLogId(String logId);

	

}
