package com.ralvalor.pams.rsms.service;

import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.rsms.bean.QueryBean;
import com.ralvalor.pams.rsms.bean.ResApplyBean;
import com.ralvalor.pams.rsms.bean.ResApplyBeanList;
import com.ralvalor.pams.rsms.bean.ResApplyQueryRst;
import com.ralvalor.pams.rsms.bean.ResDataSourceTabRst;
import com.ralvalor.pams.rsms.bean.ResQueryRst;
import com.ralvalor.pams.rsms.bean.ResSaveRst;
import com.ralvalor.pams.rsms.bean.ResourceBean;

/**
 * Client for the resource endpoints found under the configured prs_url. The shown implementation
 * rethrows every remote or parse failure as RuntimeException.
 */
public interface ResourceAPIService {

	/**
	 * 查询资源列表
	 * @param param
	 * @return
	 */
	ResQueryRst queryResList(QueryBean param,PageParam pageParam);

	/**
	 * 查询资源详情
	 * @param id
	 * @return
	 */
	ResourceBean getResById(String id,String auditStatus);

	/**
	 * 查询资源申请列表
	 * @param param
	 * @return
	 */
	ResQueryRst queryApplyInfo(QueryBean param,PageParam pageParam);

	/**
	 * 保存资源授权信息
	 * @param resApplyBeanList
	 * @return
	 */
	ResSaveRst saveResEmpowerInfo(ResApplyBeanList resApplyBeanList);
	
	/**
	 * 查询资源申请列表
	 * @param param
	 * @param pageParam
	 * @return
	 */
	ResApplyQueryRst queryResApplyList(QueryBean param,PageParam pageParam);

	/**
	 * 查询资源申请详情
	 * @param id
	 * @return
	 */
	ResApplyBean queryResApplyInfo(String id);
	
	/**
	 * 查询数据源表
	 * @param resId
	 * @return
	 */
	ResDataSourceTabRst queryDataResTab(String resId);

}
