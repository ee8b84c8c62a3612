package com.ralvalor.pams.upms.service;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.upms.bean.QueryGprsConfigBean;
import com.ralvalor.pams.upms.bean.QueryTerminalPowerBean;
import com.ralvalor.pams.upms.entity.GprsMenu;

import java.util.List;

/**
 * Maintains GprsMenu records. Reads and writes take a QueryTerminalPowerBean, while list and save
 * results are GprsMenu entities.
 */
public interface TerminalPowerService {
	/**
	 * 
	* @MethodName: queryTerminalPowerList 
	* @param queryTerminalPowerBean
	* @param page
	* @return List<GprsMenu> 
	* @Description: 获取移动权限列表
	* @Return List<GprsMenu>
	 */
	List<GprsMenu> queryTerminalPowerList(QueryTerminalPowerBean queryTerminalPowerBean, Page page);
	
	
	/**
	 * 通过id查询
	 * @param id
	 * @return
	 */
	public QueryTerminalPowerBean queryById(String id);

	
	/**
	 * 修改对象
	 * @param gprsMenuBean
	 */
	public void update(QueryTerminalPowerBean gprsMenuBean);
	
	
	/**
	 * 修改服务状态
	 * @param gprsMenuBean
	 */
	public void updateStatus(QueryTerminalPowerBean gprsMenuBean);
	

	/**
	 * 新增对象
	 * @param gprsMenuBean
	 * @return
	 */
	public GprsMenu save(QueryTerminalPowerBean gprsMenuBean);
	
	
	/**
	 * 删除对象
	 * @param gprsMenuBean
	 */
	public void delete(QueryTerminalPowerBean gprsMenuBean);
	
	/**
	 * 通过qqlb查询
	 * @param qqlb
	 * @param page
	 * @return
	 */
	public List<QueryGprsConfigBean> queryGprsConfigByQqlb(String qqlb,Page page);

}
