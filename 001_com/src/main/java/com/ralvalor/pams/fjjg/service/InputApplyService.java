package com.ralvalor.pams.fjjg.service;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.fjjg.bean.InputApplyBean;

import java.util.List;

/**
 * Input applications, and the removal of pending ones when an fj id is unassigned or unbound, are
 * handled through this service and its dao.
 */
public interface InputApplyService {
	
    /**
     * 录入申请列表查询
     * @param inputApplyBean
     * @return
     * @throws Exception
     */
    List<InputApplyBean> getList(InputApplyBean inputApplyBean,String controlDepsIds,String controlPolices, Page page) throws Exception;
	/**
     * 录入申请
     * @param applyBean
     * @throws Exception
     */
    public void applyInput(InputApplyBean applyBean) throws Exception;

    /**
     * 处理录入申请
     * @param applyBean
     * @throws Exception
     */
    public void doApplyInput(InputApplyBean applyBean) throws Exception;
 
}
