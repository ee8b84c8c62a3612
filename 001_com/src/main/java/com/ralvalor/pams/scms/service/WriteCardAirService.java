package com.ralvalor.pams.scms.service;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.scms.bean.WriteCardAirApplyBean;
import com.ralvalor.pams.scms.bean.WriteCardAirForm;
import com.ralvalor.pams.scms.bean.WriteCardAirRtn;
import com.ralvalor.pams.scms.entity.WriteCardAirApply;

import java.util.List;

/**
 * 现场写卡空中service
 *
 */
public interface WriteCardAirService {

	/**
	 * 描述: [执行申请]
	 * @param apply 申请对象（copy paramForm的属性到apply对象）
	 * @return WriteCardAirRtn 写卡空中返回对象
	 */
	public WriteCardAirRtn apply(WriteCardAirApply apply);

	/**
	 * 分页-查询申请数据
	 * @param writeCardForm 请求对象
	 * @param page 分页对象
	 * @return List<WriteCardAirApplyBean> 现场写卡申请对象集合
	 */
	public List<WriteCardAirApplyBean> query(WriteCardAirForm writeCardForm,
			Page page);

	/**
	 * 审批通过执行写卡空中现场下载接口
	 * @param paramForm 参数对象
	 */
	public void approve(WriteCardAirForm paramForm);

	/**
	 * 根据id获得申请对象
	 * @param id 申请对象id
	 */
	public WriteCardAirApply getById(String id);

	/**
	 * 根据id获得申请对象
	 * @param id 申请对象id
	 * @return WriteCardAirApplyBean 现场写卡申请对象
	 */
	public WriteCardAirApplyBean getBeanById(String id);

	/**
	 * 描述: [获取最后的一条记录根据证件类型，证件号码]
	 * @return WriteCardAirApply 现场写卡申请对象
	 */
	public WriteCardAirApply getLastApplyByIdenCardNo(String idenCardType,String idenCardNo);

	/**
	 * 获取写码空中申请状态
	 * @param phoneModel 机型
	 * @param sn
	 * @return WriteCardAirRtn 同发空中返回对象
	 */
	public WriteCardAirRtn getApplyState(String phoneModel, String sn);

	/**
	 * 描述: [获取证书直接发行]
	 * @param phoneModel
	 * @param sn
	 * @return WriteCardAirRtn 同发空中返回对象
	 */
	public WriteCardAirRtn getCardCertIssue(String phoneModel, String sn);

	/**
	 * 描述: [执行写卡空中确认写卡状态]
	 * @return WriteCardAirRtn 同发空中返回对象
	 */
	public WriteCardAirRtn updateWriteCardState(String userId, String state,String cardNo);
}
