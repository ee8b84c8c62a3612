/*
 * Manages report condition definitions through ConditionManagerDao. Reads copy each entity into a
 * ConditionBean and add display names: the datasource name and the condition-type name from the
 * "conditionType" code list. Add and edit first check the condition data as JSON when the type is
 * "2" or "3" and the data origin is "1". They then keep conditionShowId unique by querying
 * conditions with the same show id. Delete is refused while any report parameter still refers to
 * the condition. Every rejection is a RuntimeException carrying a message resolved from the
 * message source, which rolls back the transactional methods.
 */
package com.ralvalor.pams.rptms.service.impl;

import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.rptms.bean.ConditionBean;
import com.ralvalor.pams.rptms.bean.ReportConditionBean;
import com.ralvalor.pams.rptms.dao.ConditionManagerDao;
import com.ralvalor.pams.rptms.entity.Condition;
import com.ralvalor.pams.rptms.service.ConditionManagerService;
import com.ralvalor.pams.rptms.service.DatasourceMangerService;
import com.ralvalor.pams.rptms.service.ReportManagerService;
import com.ralvalor.pams.syms.service.CommonCodePbService;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ConditionManagerServiceImpl implements ConditionManagerService
{
	
	@Autowired
	private ConditionManagerDao conditionManagerDao;
	
	/**
	 * Used only by delCondition, to find report parameters that still reference a condition.
	 */
	@Autowired
	private ReportManagerService reportManagerService;
	
	/**
	 * Turns a condition-type code into its display name.
	 */
	@Autowired
	private CommonCodePbService commonCodePbService;
	
	/**
	 * Looked up once per condition that has a datasource id, to fill in the datasource name.
	 */
	@Autowired
	private DatasourceMangerService datasourceService;
	
	/**
	 * Source of the localized texts for every error thrown here.
	 */
	@Autowired
	private ResourceBundleMessageSource message;
	
	private static final Logger log = LoggerFactory.getLogger(ConditionManagerServiceImpl.class);
	
	@Override
	public List<ConditionBean> queryConditionList(ConditionBean conditionBean , Page page)
	{
		log.debug("$$$$$$$$$$报表条件查询<开始>$$$$$$$$$$");
		List<ConditionBean> conditionBeanList = new ArrayList<>();
		// The page object is handed to the DAO unchanged; this method adds no paging of its own.
		List<Condition> conditionList = conditionManagerDao.queryConditionList(conditionBean , page);
		String codeValue = "";
		ConditionBean tmpConditionBean = null;
		for(Condition condition : conditionList)
		{
			tmpConditionBean = new ConditionBean();
			// Spring's copyProperties copies properties whose names and types match, so bean-only
			// fields such as the display names start unset.
			BeanUtils.copyProperties(condition, tmpConditionBean);
			// A condition without a datasource keeps a null datasource name.
			if(tmpConditionBean.getDatasourceId() != null)
			{
				codeValue = datasourceService.getDatasourceById(tmpConditionBean.getDatasourceId()).getDatasourceName();
				tmpConditionBean.setDatasourceName(codeValue);
			}
			// String.valueOf turns a null condition type into the text "null" before the code
			// lookup.
			codeValue = commonCodePbService.getCodeNameByCode(String.valueOf(tmpConditionBean.getConditionType()), "conditionType");
			tmpConditionBean.setConditionTypeName(codeValue);
			conditionBeanList.add(tmpConditionBean);
		}
		log.debug("$$$$$$$$$$报表条件查询<结束>$$$$$$$$$$");
		return conditionBeanList;
	}

	@Override
	@Transactional
	public Condition addCondition(ConditionBean conditionBean)
	{
		log.debug("$$$$$$$$$$报表条件添加<开始>$$$$$$$$$$");
		
		/*
		 * 数据格式校验（类型2，3 数据来源为1 校验数据格式）
		 */
		String conditionType = conditionBean.getConditionType();
		// Only types "2" and "3" with data origin "1" are checked; other combinations store
		// conditionData unparsed.
		if(("2".equals(conditionType) || "3".equals(conditionType)) && "1".equals(conditionBean.getDataOriginCode()))
		{
			try
			{
				ObjectMapper objectMapper = new ObjectMapper();
				JsonNode node = objectMapper.readTree(conditionBean.getConditionData());
				// Any exception from parsing or from reading element 0 is logged and rethrown as
				// the jsonformat error.
				node.get(0);
			} catch (Exception e)
			{
				log.error("$Json数据格式化异常",e);
			    throw new RuntimeException(MessageManager.getProMessage(message, "rptms.conditionManager.error.jsonformat"));
			}
		}
		
		ConditionBean tmpCondtionBean = new ConditionBean();
		tmpCondtionBean.setConditionShowId(conditionBean.getConditionShowId());
		// Finds every existing condition that uses the same show id, with no paging.
		List<Condition> conditionList = conditionManagerDao.queryConditionList(tmpCondtionBean, null);
		
		/*
		 * 校验条件字段是否存在
		 */
		if(conditionList == null || conditionList.isEmpty())
		{
			Condition condition = new Condition();
			BeanUtils.copyProperties(conditionBean, condition);
			// The saved entity the DAO returns is what the caller receives.
			condition = conditionManagerDao.addCondition(condition);
			log.debug("$$$$$$$$$$报表条件添加<结束>$$$$$$$$$$");
			return condition;
		}else
		{
			//条件字段已存在，异常处理
			log.error(MessageManager.getProMessage(message, "rptms.conditionManager.error.conditonExit")+":"+conditionBean.getConditionShowId());
			// Example: adding show id "dept" while any condition already uses "dept" fails here
			// and nothing is inserted.
			throw new RuntimeException(MessageManager.getProMessage(message, "rptms.conditionManager.error.conditonExit"));
		}
	}

	@Override
	public ConditionBean getConditionById(String conditionId)
	{
		log.debug("$$$$$$$$$$获取报表条件<开始>$$$$$$$$$$");
		ConditionBean conditionBean = new ConditionBean();
		// An unknown id fails with noSuchConditonExit; otherwise the bean gets the same enrichment
		// as in queryConditionList.
		Condition condition = conditionManagerDao.getConditionById(conditionId);
		String codeValue = null;
		if(condition == null)
		{
			//报表字段不存在的验证数据异常处理
			log.error(MessageManager.getProMessage(message, "rptms.conditionManager.error.noSuchConditonExit")+":"+conditionId);
			throw new RuntimeException(MessageManager.getProMessage(message, "rptms.conditionManager.error.noSuchConditonExit"));
		}else
		{
			BeanUtils.copyProperties(condition, conditionBean);
			if(conditionBean.getDatasourceId() != null)
			{
				codeValue = datasourceService.getDatasourceById(conditionBean.getDatasourceId()).getDatasourceName();
				conditionBean.setDatasourceName(codeValue);
			}
			codeValue = commonCodePbService.getCodeNameByCode(String.valueOf(conditionBean.getConditionType()), "conditionType");
			conditionBean.setConditionTypeName(codeValue);
			log.debug("$$$$$$$$$$获取报表条件<结束>$$$$$$$$$$");
			return conditionBean;
		}
	}

	@Override
	@Transactional
	public void editCondition(ConditionBean conditionBean)
	{
		log.debug("$$$$$$$$$$修改报表条件<开始>$$$$$$$$$$");
		//数据格式校验
		String conditionType = conditionBean.getConditionType();
		// The same JSON rule as in addCondition, applied before anything is loaded.
		if(("2".equals(conditionType) || "3".equals(conditionType)) && "1".equals(conditionBean.getDataOriginCode()))
		{
			try
			{
				ObjectMapper objectMapper = new ObjectMapper();
				JsonNode node = objectMapper.readTree(conditionBean.getConditionData());
				node.get(0);
			} catch (Exception e)
			{
				log.error("$Json数据格式化异常",e);
			    throw new RuntimeException(MessageManager.getProMessage(message, "rptms.conditionManager.error.jsonformat"));
			}
		}
		
		ConditionBean tmpCondtionBean = new ConditionBean();
		tmpCondtionBean.setConditionShowId(conditionBean.getConditionShowId());
		// Edit may keep its own show id but must not take one that another condition uses.
		List<Condition> conditionList = conditionManagerDao.queryConditionList(tmpCondtionBean, null);
		Condition condition = null;
		/*
		 * 验证条件字段是否存在
		 */
		if(conditionList == null || conditionList.isEmpty())
		{
			// With no condition using the show id, the record to update is loaded by its own id.
			condition = conditionManagerDao.getConditionById(conditionBean.getConditionId());
		}else
		{
			for(Condition tmpCondition : conditionList)
			{
				// Example: editing condition A to show id "dept": a match with id B throws, while
				// a match with id A is reused as the record to update.
				if(!tmpCondition.getConditionId().equals(conditionBean.getConditionId()))
				{
					log.error(MessageManager.getProMessage(message, "rptms.conditionManager.error.conditonExit")+":"+conditionBean.getConditionId());
					throw new RuntimeException(MessageManager.getProMessage(message, "rptms.conditionManager.error.conditonExit"));
				}else
				{
					condition = tmpCondition;
				}
			}
		}
		// Only these eight fields are overwritten; every other field keeps the value from the
		// loaded entity.
		condition.setConditionName(conditionBean.getConditionName());
		condition.setConditionType(conditionBean.getConditionType());
		condition.setConditionShowId(conditionBean.getConditionShowId());
		condition.setDataOriginCode(conditionBean.getDataOriginCode());
		condition.setDatasourceId(conditionBean.getDatasourceId());
		condition.setConditionData(conditionBean.getConditionData());
		condition.setDefaultValue(conditionBean.getDefaultValue());
		condition.setNote(conditionBean.getNote());
		conditionManagerDao.editCondition(condition);
		log.debug("$$$$$$$$$$修改报表条件<结束>$$$$$$$$$$");
	}

	@Override
	@Transactional
	public void delCondition(ConditionBean conditionBean)
	{
		log.debug("$$$$$$$$$$删除报表条件<开始>$$$$$$$$$$");
		
		ReportConditionBean reportConditionBean = new ReportConditionBean();
		reportConditionBean.setConditionId(conditionBean.getConditionId());
		// Report parameters are looked up by condition id alone, without paging, to see whether
		// anything still uses this condition.
		List<ReportConditionBean> list = reportManagerService.queryReportParameterList(reportConditionBean, null);
		
		if(list == null || list.isEmpty())
		{
			// Existence is checked only after confirming that no parameter references the
			// condition.
			Condition condition = conditionManagerDao.getConditionById(conditionBean.getConditionId());
			if(condition == null)
			{
				log.error(MessageManager.getProMessage(message, "rptms.conditionManager.error.noSuchConditonExit")+":"+conditionBean.getConditionId());
				throw new RuntimeException(MessageManager.getProMessage(message, "rptms.conditionManager.error.noSuchConditonExit"));
			}
			conditionManagerDao.delCondition(condition);
			log.debug("$$$$$$$$$$删除报表条件<结束>$$$$$$$$$$");
		}else
		{
			log.error(MessageManager.getProMessage(message, "rptms.conditionManager.error.reportParamsExit")+":"+conditionBean.getConditionId());
			// A condition still referenced by at least one report parameter cannot be deleted.
			throw new RuntimeException(MessageManager.getProMessage(message, "rptms.conditionManager.error.reportParamsExit"));
		}
	}
}
