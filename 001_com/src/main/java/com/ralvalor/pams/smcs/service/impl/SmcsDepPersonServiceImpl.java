/*
 * Sends departments and then persons to a remote API, in batches of up to 500 per call.
 * reportInitSmcs runs only while the SMCS_DEP_PERSON_INIT config value is "unFinished". It loads
 * all departments and persons through the DAOs and passes them to reportDepartments and then
 * reportPersons. Department batches go through smcsService.depSave. Person batches are turned into
 * parameter maps, posted with reqSmcsApi and logged through saveReportLog. A result code of "0"
 * throws and stops the remaining batches, but batches already sent stay sent.
 */
package com.ralvalor.pams.smcs.service.impl;

import com.alibaba.fastjson.JSON;
import com.ralvalor.pams.bims.dao.DepartmentDao;
import com.ralvalor.pams.bims.dao.PersonDao;
import com.ralvalor.pams.bims.entity.Department;
import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.smcs.bean.SmcsResult;
import com.ralvalor.pams.smcs.service.SmcsDepPersonService;
import com.ralvalor.pams.smcs.service.SmcsService;
import com.ralvalor.pams.syms.entity.SystemConfig;
import com.ralvalor.pams.syms.service.CommonCodeService;
import com.ralvalor.pams.syms.service.SystemConfigService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * 人员、部门上报实现
 *
 */
@Service
public class SmcsDepPersonServiceImpl implements SmcsDepPersonService {

	// 每次上报个数
	private static final int REPORT_SIZE = 500;

	/**
	 * Does the remote calls for both report methods, and saves the report log for person batches.
	 */
	@Autowired
	private SmcsService smcsService;

	@Autowired
	private CommonCodeService commonCodeService;
	
	@Autowired
    private SystemConfigService systemConfigService;
	
	@Autowired
	private DepartmentDao departmentDao;
	
	@Autowired
	private PersonDao personDao;

	private static final Logger log = LoggerFactory.getLogger(SmcsDepPersonServiceImpl.class);
	

	@Override
	@Transactional
	public void reportInitSmcs() throws Exception {
		long time1 = System.currentTimeMillis();
		log.debug("部门人员上报初始化开始时间：{}", time1);
		// This flag makes the initial report a one-time run: any value other than "unFinished", or
		// a missing config row, takes the else branch and throws.
		SystemConfig systemConfig=systemConfigService.getByCode("SMCS_DEP_PERSON_INIT");
        if(systemConfig!=null&&"unFinished".equals(systemConfig.getValue())){
        	List<Department> departmentList = departmentDao.queryAllDepartmentList(false);
        	// 部门上报
			reportDepartments(departmentList);
			
			List<Person> personList = personDao.queryAllPersonList(false);
			// 人员上报
			reportPersons(personList);
			// The flag is updated only after both report methods return, so an exception from
			// either one leaves it at "unFinished" and the initial report can run again.
			systemConfig.setValue("finished");
			systemConfigService.update(systemConfig);
			long time2 = System.currentTimeMillis();
			log.debug("部门人员上报全部完成时间点:{}，总耗时：{}", time2, time2-time1);
        }else{
        	log.error("已上报过部门人员。请检查t_system_config中SMCS_DEP_PERSON_INIT配置");
        	throw new Exception("已上报过部门人员。如未上报或重新上报，请调整t_system_config表中code为SMCS_DEP_PERSON_INIT的配置项。");
        }
	}

	/**
	 * 上报所有部门
	 * 
	 * @param departmentList
	 */
	@Override
	@Transactional
	public void reportDepartments(List<Department> departmentList) throws Exception {

		if (CollectionUtils.isEmpty(departmentList)) {
			log.debug("待上报的部门列表长度为0，结束。");
			return;
		}

		log.debug("开始上报所有部门，待上报的部门列表长度:{}", departmentList.size());
		// This is the ceiling of size / REPORT_SIZE. For example, 1201 departments give 1200 / 500
		// + 1 = 3 batches, and exactly 500 give 499 / 500 + 1 = 1. The empty check above keeps
		// size - 1 from being negative.
		int reportTimes = (departmentList.size() - 1) / REPORT_SIZE + 1;

		for (int i = 0; i < reportTimes; i++) {

			int fromIndex = i * REPORT_SIZE;
			int toIndex = (i + 1) * REPORT_SIZE;
			// Clamps the last batch. With 1201 items, the third batch is [1000, 1201) rather than
			// [1000, 1500).
			if (toIndex > departmentList.size()) {
				toIndex = departmentList.size();
			}
			// subList returns a view of the caller's list, so that list must not be structurally
			// changed while the loop runs.
			List<Department> tempDepartmentList = departmentList.subList(fromIndex, toIndex);
			log.debug("开始部门第{}次上报， 上报部门列表长度为:{}", i + 1, tempDepartmentList.size());
			SmcsResult smcsResult = smcsService.depSave(tempDepartmentList);
			log.debug("部门第{}次上报结果为:{}", i + 1, JSON.toJSONString(smcsResult));
			// Only code "0" counts as a failure. A null result or any other code lets the loop go
			// on to the next batch.
			if (smcsResult != null && "0".equals(smcsResult.getCode())) {
				log.error("部门第{}次上报失败，失败原因:{}", i + 1, smcsResult.getMessage());
				throw new Exception("部门上报失败:" + smcsResult.getMessage());
			}
			log.debug("部门执行完第{}次上报， 总上报次数为{}", i + 1, reportTimes);
		}
		log.debug("上报完所有部门");
	}

	/**
	 * 上报所有人员
	 * 
	 * @param personList
	 */
	@Override
	@Transactional
	public void reportPersons(List<Person> personList) throws Exception {

		if (CollectionUtils.isEmpty(personList)) {
			log.debug("待上报的人员列表长度为0，结束。");
			return;
		}

		log.debug("开始上报所有人员，待上报的人员列表长度:{}", personList.size());
		int reportTimes = (personList.size() - 1) / REPORT_SIZE + 1;

		for (int i = 0; i < reportTimes; i++) {

			int fromIndex = i * REPORT_SIZE;
			int toIndex = (i + 1) * REPORT_SIZE;
			if (toIndex > personList.size()) {
				toIndex = personList.size();
			}
			List<Person> tempPersonList = personList.subList(fromIndex, toIndex);
			// Keyed by person id, so two persons with the same id in one batch leave only the last
			// one's JSON.
			Map<String, String> logMap = new HashMap<String, String>();

			List paramList = new ArrayList();
			for (Person person : tempPersonList) {
				Map<String, String> param = new HashMap<String, String>();
				param.put("orgId", person.getDepId());
				param.put("userId", person.getId());
				param.put("userName", person.getName());
				// Sex "1" stays "1". Every other value, null included, is sent as "2".
				param.put("sex", "1".equals(person.getSex())?"1":"2");
				param.put("officePhone", person.getOfficePhone());
				param.put("mobile", person.getMobile());
				param.put("type", person.getPersonType());
				param.put("cardNo", person.getIdentifier());
				param.put("policeId", person.getCode());
				String police = person.getPolice();
				param.put("classification", commonCodeService.getCodeNameByCode(police, "2012"));
				// Both updateTime and createTime come from the person's timestamp, while time is
				// the moment the map is built.
				Date date = new Date(person.getTimestamp());
				param.put("updateTime", Util.getDate("yyyy-MM-dd HH:mm:ss", date));
				param.put("createTime", Util.getDate("yyyy-MM-dd HH:mm:ss", date));
				param.put("time", Util.getDate("yyyy-MM-dd HH:mm:ss"));
                paramList.add(param);
                logMap.put(person.getId(), JSON.toJSONString(param));
			}

			log.debug("开始人员第{}次上报，上报人员列表长度为:{}", i + 1, tempPersonList.size());
			// Persons are posted straight to the save endpoint, with the whole batch serialized as
			// one JSON array.
			SmcsResult smcsResult = smcsService.reqSmcsApi(Util.toJsonStr(paramList), "/api/public/person/save");
			log.debug("人员第{}次上报结果为:{}", i + 1, JSON.toJSONString(smcsResult));
			// A failed batch throws before saveReportLog runs. Otherwise the batch's logMap is
			// saved with object type "1" (person) and error type "1" (interface call error),
			// together with the result, which may be null.
			if (smcsResult != null && "0".equals(smcsResult.getCode())) {
				log.error("人员第{}次上报失败，失败原因:{}", i + 1, smcsResult.getMessage());
				throw new Exception("人员上报失败:" + smcsResult.getMessage());
			}
			// 保存重上报日志（人员，接口调用错误）
			smcsService.saveReportLog(logMap, "1", "1", smcsResult);
			log.debug("执行完第{}次上报， 总上报次数为{}", i + 1, reportTimes);
		}
		log.debug("上报完所有人员");
	}


}
