package com.ralvalor.pams.fjjg.service;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.fjjg.bean.BindInfoBean;
import com.ralvalor.pams.fjjg.bean.FjBindInfoBean;
import com.ralvalor.pams.fjjg.bean.MjBindInfoBean;
import com.ralvalor.pams.fjjg.entity.BindInfo;

import java.util.List;
import java.util.Map;

/**
 * Bind rows link one fj id to one mj id, with state "0" unbound, "1" applying and "2" bound.
 * assign takes fjIds as a bracketed comma list such as "[a,b]"; ids left out are unassigned and
 * new ids are bound. unBind resets the state but keeps the row.
 */
public interface BindInfoService {
	
	/**
     * 管辖民警绑定辅警信息列表查询
     * @param mjBindInfoBean
     * @return
     * @throws Exception
     */
    List<MjBindInfoBean> getMjBindList(MjBindInfoBean mjBindInfoBean,String controlDepsIds,String controlPolices, Page page) throws Exception;
  
    /**
     * 辅警绑定民警信息列表查询
     * @param fjBindInfoBean
     * @return
     * @throws Exception
     */
    List<FjBindInfoBean> getFjBindList(FjBindInfoBean fjBindInfoBean,String controlDepsIds,String controlPolices, Page page) throws Exception;

    
    /**
     * 获取民警管辖的所有辅警绑定信息
     * @param mjId
     * @return
     * @throws Exception
     */
    List<BindInfo> getAllFjList(String mjId) throws Exception;

    /**
     * 分派辅警
     * @param mjId
     * @param fjIds
     * @throws Exception
     */
    void assign(String mjId,String fjIds) throws Exception;

    /**
     * 根据人员警号/姓名，获取辅警id
     * @param q
     * @param limit
     * @param controlDepsIds
     * @param controlPolices
     * @return
     * @throws Exception
     */
    List<Map<String, Object>>  getPersonsJsonByCodeOrName(String q,String limit, String controlDepsIds,String controlPolices )throws Exception;
  
    /**
     * 取消绑定
     * @param bindInfoBean
     * @throws Exception
     */
    void unBind(BindInfoBean bindInfoBean) throws Exception;
}
