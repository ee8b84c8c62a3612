package com.ralvalor.pams.fjjg.service;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.fjjg.bean.BindApplyBean;

import java.util.List;

/**
 * Bind applications use state "0" for pending; the caller's decision state is then stored, where
 * "1" means approved.
 */
public interface BindApplyService {
	
    /**
     * 绑定申请列表查询
     * @param bindApplyBean
     * @return
     * @throws Exception
     */
    List<BindApplyBean> getList(BindApplyBean bindApplyBean,String controlDepsIds,String controlPolices, Page page) throws Exception;
  
    /**
     * 申请绑定
     * @param fjId
     * @throws Exception
     */
    void applyBind(String fjId) throws Exception;
  
    /**
     * 处理申请绑定
     * @param bindApply
     * @throws Exception
     */
    void doApplyBind(BindApplyBean bindApply) throws Exception;
    
}
