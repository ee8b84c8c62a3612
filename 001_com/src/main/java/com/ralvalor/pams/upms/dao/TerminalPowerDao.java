/*
 * Declares lookup, paged filtered listing, full listing, save, update and delete of GprsMenu
 * records, and a paged native query that returns QueryGprsConfigBean rows matched by a prefix
 * string.
 */
package com.ralvalor.pams.upms.dao;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.upms.bean.QueryGprsConfigBean;
import com.ralvalor.pams.upms.bean.QueryTerminalPowerBean;
import com.ralvalor.pams.upms.entity.GprsMenu;

import java.util.List;

public interface TerminalPowerDao {

  public List<GprsMenu> queryTerminalPowerList(QueryTerminalPowerBean bean, Page page);

  public GprsMenu queryById(String id);

  public void update(GprsMenu bean);

  public List<GprsMenu> querySysPowerList();

  public GprsMenu save(GprsMenu bean);

  public void delete(GprsMenu bean);

  public List<QueryGprsConfigBean> queryTerminalPowerListBySql(String q, Page page);
}
