/*
 * Stores and searches device history rows through BaseDao. Saving creates the entity inside a
 * Spring transaction. The search joins T_DEVICE_HISTORY to person and department with native SQL
 * and is always restricted to the child departments of the form's controlDeps. Optional filters
 * add their bind values in placeholder order, and one WHERE tail feeds both the paged count and
 * the data statement.
 */
package com.ralvalor.pams.scms.dao.impl;

import com.ralvalor.pams.bims.util.BimsUtil;
import com.ralvalor.pams.common.basedao.BaseDao;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.scms.bean.QueryForm;
import com.ralvalor.pams.scms.dao.DeviceHistoryDao;
import com.ralvalor.pams.scms.entity.DeviceHistory;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
public class DeviceHistoryDaoImpl implements DeviceHistoryDao{

	@Autowired
	private BaseDao baseDao;
	
	@Override
	@Transactional
	public DeviceHistory save(DeviceHistory deviceHistory) {
		baseDao.create(deviceHistory);
		return deviceHistory;
	}

	@Override
	public List<DeviceHistory> query(QueryForm form, Page page) {
		// The department restriction is part of the base clause, so it applies whichever filters
		// are set.
		StringBuilder select = new StringBuilder("from T_DEVICE_HISTORY d,T_PERSON p, T_Department dep where d.person_Id=p.id and p.dep_Id=dep.id and  dep.id  in (" + BimsUtil.getChildDepsSql(form.getControlDeps()) + ") ");
        // 查询参数列表
        List<String> list = new ArrayList<String>();
        if (form != null) {
        	 if (StringUtils.isNotBlank(form.getCode())) {
                 select.append(" and p.code like ? ");
                 // Code, name and mobile are substring matches (name 'Li' is bound as '%Li%'),
                 // while person type and card type are exact.
                 list.add("%" + form.getCode() + "%");
             }
             if (StringUtils.isNotBlank(form.getName())) {
                 select.append(" and p.name like ?");
                 list.add("%" + form.getName() + "%");
             }
             if (StringUtils.isNotBlank(form.getMobile())) {
                 select.append(" and d.mobile like ?");
                 list.add("%" + form.getMobile() + "%");
             }
             if (StringUtils.isNotBlank(form.getPersonType())) {
                 select.append(" and p.person_type=?");
                 list.add(form.getPersonType());
             }
             if (StringUtils.isNotBlank(form.getDepId())) {
                // The depId value is matched as a substring of the department name, not compared
                // with dep.id.
                select.append(" and dep.name  like ?");
                 list.add("%" + form.getDepId() + "%");
             }
             if (StringUtils.isNotBlank(form.getCardType())) {
                 select.append(" and d.type=?");
                 list.add(form.getCardType());
             }
        }	
        String selectCount = "select count(*) " + select.toString();
        String[] values = null;
        if (list != null) {
            // values is always an array here, empty when no filter was set.
            values = list.toArray(new String[0]);
        }
		// The count statement and the 'select d.*' statement share the same tail and values, and
		// rows map to DeviceHistory.
		return (List<DeviceHistory>)baseDao.getListBySQL(selectCount, "select d.* " + select.toString(), values, page, DeviceHistory.class); 
	}

    /**
     * Accessors for the injected BaseDao.
     */
    public BaseDao getBaseDao() {
    
        return baseDao;
    }

    public void setBaseDao(BaseDao baseDao) {
    
        this.baseDao = baseDao;
    }
	
	

}
