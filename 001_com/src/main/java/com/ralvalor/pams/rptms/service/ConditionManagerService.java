package com.ralvalor.pams.rptms.service;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.rptms.bean.ConditionBean;
import com.ralvalor.pams.rptms.entity.Condition;

import java.util.List;

/**
 * 报表展示条件配置接口
 */
public interface ConditionManagerService
{
	/**
	 * 筛选展示字段条件集合
	 * @param conditionBean 条件信息
	 * @return
	 */
	List<ConditionBean> queryConditionList(ConditionBean conditionBean , Page page);
	
	/**
	 * 展示字段条件新增
	 * @param conditionBean 新增信息体
 	 * @return CONDITION 对象
	 */
	Condition addCondition(ConditionBean conditionBean);
	
	/**
	 * 根据展示条件ID获取展示条件
	 * @param conditionId 
	 * @return
	 */
	ConditionBean getConditionById(String conditionId);
	
	/**
	 * 编辑展示项
	 * @param  conditionBean 编辑信息体
	 */
	void editCondition(ConditionBean conditionBean);
	
	/**
	 * 删除展示项
	 * @param  conditionBean 删除信息体
	 */
	void delCondition(ConditionBean conditionBean);
}
