/*
 * Declares the data operations on SysPower records: lookup by id, lookups by code and by
 * parent_id, paged filtered lists that take either an entity or a QuerySysPowerBean as the filter,
 * an unfiltered list, and create and update.
 */
package com.ralvalor.pams.upms.dao;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.upms.bean.QuerySysPowerBean;
import com.ralvalor.pams.upms.entity.SysPower;

import java.util.List;

public interface SysPowerDao {


   public SysPower addSysPower(SysPower syspower);

   /**
    * 根据id查询菜单
    * @param moduleid
    * @return
    */
   public SysPower queryById(String moduleid);
   
   /**
    * 根据code查询菜单
    * @param code
    * @return
    */
   public List<SysPower>queryByCode(String code);
   
   //修改菜单
   public void updateModule(SysPower syspower);
   
   public List<SysPower> querySysPowerList(SysPower syspower,Page page);

   List<SysPower> querySysPowerList();

   public List<SysPower> querySysPowerList(QuerySysPowerBean querysyspowerbean,Page page);
   
   public List<SysPower> querySysParentidList(String parent_id);
}
