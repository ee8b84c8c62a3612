/*
 * Reads and writes Device records, delegating every call to the injected BaseDao as entity
 * operations, HQL on the Device entity, or native SQL over t_device joined with t_person,
 * t_bims_mobile and t_department. Each write first stamps a millisecond change time: save, update
 * and delete set the entity timestamp, and the SQL updates set n_last_update_time.
 * getMaxLastUpdateTime and the update-time filters in query read that column back. The paged
 * searches build one WHERE tail and reuse it for both a count statement and a data statement.
 * Their bind values are collected in the same order as their placeholders.
 */
package com.ralvalor.pams.scms.dao.impl;

import com.ralvalor.pams.bims.util.BimsUtil;
import com.ralvalor.pams.common.basedao.BaseDao;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.scms.bean.PersonImei;
import com.ralvalor.pams.scms.bean.QueryForm;
import com.ralvalor.pams.scms.dao.DeviceDao;
import com.ralvalor.pams.scms.entity.Device;
import com.ralvalor.pams.sso.bean.SynQueryParam;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class DeviceDaoImpl implements DeviceDao {

    /**
     * Injected by Spring, and it can also be replaced by hand through getBaseDao/setBaseDao
     * further down.
     */
    @Autowired
    private BaseDao baseDao;

    @Override
    public Device save(Device device) {
        // Stamps the current epoch milliseconds before the insert, so searches that select on
        // timestamp greater than a last-seen value pick up the new row.
        device.setTimestamp(new Date().getTime());
        baseDao.create(device);
        return device;
    }

    @Override
    public void update(Device device) {
        // Re-stamps on every update, so a changed device moves past earlier sync points in the
        // same way a new one does.
        device.setTimestamp(new Date().getTime());
        baseDao.update(device);
    }

    @Override
    public void delete(Device device) {
        // The timestamp is set on the object before BaseDao deletes it, like the other entity
        // writes.
        device.setTimestamp(new Date().getTime());
        baseDao.delete(device);
    }

    @Override
    public Device get(Serializable id) {
        return (Device) baseDao.getObjectById(Device.class, id);
    }

    @Override
    public Device getByCardNO(String cardNO) {
        // Case-insensitive match on hardNo, not on a card column: both sides are upper-cased, so
        // the argument 'ab12' finds a stored 'AB12'.
        return (Device) baseDao.getObjectByHQL("from Device where upper(hardNo)=upper(?)", new String[]{cardNO});
    }

	@Override
	public Device getByEnaasUserId(String enaasUserId) {
		// Exact match on enaasUserId; the HQL result is cast to a single Device.
		return (Device) baseDao.getObjectByHQL("from Device where enaasUserId=?", new String[]{enaasUserId});
	}

	@Override
	public List<Device> getByMobile(String mobile) {
		// Joins Device to Mobile through the device's mobile association and matches the number.
		// Every bound device is returned, whatever its revoke flag or state.
		return (List<Device>)baseDao.getListByHQL("select a from Device a,Mobile b where a.mobile.id=b.id and b.mobile=?",new String[]{mobile});
	}
	
    @Override
    public List<Device> getUsableByMobile(String mobile) {
        // Same join as getByMobile, but revoked devices (revokeFlag '1') and devices in state '0'
        // are dropped. Rows whose revokeFlag or state is null are also dropped, because an SQL
        // comparison with null is not true.
        String hql = "select a from Device a,Mobile b where a.mobile.id=b.id and a.revokeFlag <> '1' and a.state <> '0' and b.mobile=?";
        return (List<Device>) baseDao.getListByHQL(hql, new String[]{mobile});
    }

    @Override
    public Long getMaxLastUpdateTime() {
        // Largest n_last_update_time over all devices, which is the column the SQL updates in this
        // class write.
        String sql = " select max(n_last_update_time) from t_device";
        BigDecimal lastUpdateTime = (BigDecimal) baseDao.getObjectBySQL(sql, null);
        // With no rows, max yields null. Returning null here avoids calling longValue on it.
        if(lastUpdateTime == null) {
            return null;
        }
        return lastUpdateTime.longValue();
    }
    
    @Override
    public List<Device> query(QueryForm form, Page page) {
        // The tail is built once and then prefixed twice further down, once for the count and once
        // for the rows, so every condition appended here limits both.
        StringBuilder selectb = new StringBuilder(
                "from t_device device,t_person person where device.person_id=person.id ");

        /*********判断是否显示注销数据*******/
        if ("11".equals(form.getCardState())) {
            // Card state '11' switches the search to revoked devices only. Any other value, or
            // none, keeps non-revoked rows, and a null revokeFlag counts as not revoked.
            selectb.append(" and (device.revokeFlag='1')");
        } else {
            selectb.append(" and (device.revokeFlag<>'1' or device.revokeFlag is null)");
        }
        // Only persons whose flag is '0' are listed.
        selectb.append(" and person.flag='0'");
        // Bind values in placeholder order. Each clause below that adds a value does so at the
        // moment it appends its text.
        List<String> list = new ArrayList<String>();
        //查询条件
        if (form != null) {
            if (StringUtils.isNotBlank(form.getCode())) {
                selectb.append(" and person.code like ? ");
                // Code and name are substring matches; for example, code 'A1' is bound as '%A1%'.
                list.add("%" + form.getCode() + "%");
            }
            if (StringUtils.isNotBlank(form.getName())) {
                selectb.append(" and person.name like ?");
                list.add("%" + form.getName() + "%");
            }
            if (StringUtils.isNotBlank(form.getMobile())) {
                // Mobile is an exact match, turned into a mobile id by a subquery on
                // t_bims_mobile.
                selectb.append(" and device.mobile_id =(select id from t_bims_mobile where mobile=?)");
                list.add(form.getMobile());
            }
            if (StringUtils.isNotBlank(form.getPersonType())) {
                selectb.append(" and person.person_type = ?");
                list.add(form.getPersonType());
            }
            if (StringUtils.isNotBlank(form.getCardType())) {
                selectb.append(" and device.type=?");
                list.add(form.getCardType());
            }
            if (StringUtils.isNotBlank(form.getCardState())) {
                // The same card state also filters device.state. So '11' both selects revoked
                // rows, as above, and requires state '11'.
                selectb.append(" and device.state=?");
                list.add(form.getCardState());
            }
            if (StringUtils.isNotBlank(form.getEnaasState())) {
                selectb.append(" and device.enaas_state=?");
                list.add(form.getEnaasState());
            }
            if (StringUtils.isNotBlank(form.getDepName())) {
                // The department-name fragment comes from BimsUtil, and the name is added to the
                // bind values as a '%name%' pattern at this point.
                selectb.append(" and person.dep_id in (" + BimsUtil.getDepIdByName() + ")");
                list.add("%" + form.getDepName() + "%");
            }
            // One department scope is always applied. With isContain holding 'true' and a depId,
            // it is the whole subtree under depId via CONNECT BY. With isContain but no depId, or
            // with neither set, it is the child departments of controlDeps. With only a depId, it
            // is that one department.
            if (form.getIsContain() != null && form.getIsContain().contains("true")) {
                if (StringUtils.isNotBlank(form.getDepId())) {
                    selectb.append("and person.dep_Id in (select id from t_department connect by prior id = parent_id start with id = ?)");
                    list.add(form.getDepId());
                } else {
                    selectb.append("and person.dep_id in (" + BimsUtil.getChildDepsSql(form.getControlDeps()) + ")");
                }
            } else if (StringUtils.isNotBlank(form.getDepId())) {
                selectb.append("and person.dep_Id = ? ");
                list.add(form.getDepId());
            } else {
                selectb.append("and person.dep_id in (" + BimsUtil.getChildDepsSql(form.getControlDeps()) + ")");
            }
            // 派出所管控
            if (!"all".equals(form.getControlPolice())) {
                selectb.append("and person.police in (" + BimsUtil.getControlPoliceSql(form.getControlPolice()) + ")");
            }
            // 根据更新时间查询
            if(form.getMinLastUpdateTime() != null) {
                // The update-time window is open at the bottom and closed at the top. Consecutive
                // windows such as (100,200] and (200,300] therefore neither overlap nor skip a
                // row.
                selectb.append(" and device.n_last_update_time > " + form.getMinLastUpdateTime());
            }
            if(form.getMaxLastUpdateTime() != null) {
                selectb.append(" and device.n_last_update_time <= " + form.getMaxLastUpdateTime());
            }

            if (StringUtils.isNotBlank(form.getSnPeriod())) {
                String snPeried = form.getSnPeriod();
                // snPeriod selects by serial length: '0' keeps 15-character serials, '1' keeps
                // 32-character ones, and any other value adds no filter.
                if("0".equals(snPeried)) {
                    selectb.append(" and length(nvl(device.sn,'')) = 15 ");
                } else if("1".equals(snPeried)) {
                    selectb.append(" and length(nvl(device.sn,'')) = 32 ");
                }
            }
        }
        String selectCount = " select count(*) " + selectb.toString();
        // Rows are ordered by person code; the count statement carries no ordering.
        String select = " select device.* " + selectb.toString() + " order by person.code ";
        String[] values = null;
        // With nothing to bind, BaseDao receives null rather than an empty array.
        if (list.size() > 0) {
            values = (String[]) list.toArray(new String[0]);
        }
        // BaseDao runs the count and the data statement with the same values and page, mapping
        // rows to Device.
        return (List<Device>) baseDao.getListBySQL(selectCount, select, values, page, Device.class);
    }

    @Override
    public List<Device> queryDeviceByImeiImsiIccid(QueryForm form, Page page) {
        // '1=1' lets each optional filter begin with ' and'. With no filter set, every device is
        // returned, paged.
        StringBuilder selectb = new StringBuilder("from t_device where 1=1");
        List<String> list = new ArrayList<String>();
        if (StringUtils.isNotBlank(form.getIccid())) {
            // The one ICCID value is bound twice, because it may match either the iccid column or
            // the card_id column.
            selectb.append("  and (iccid=? or card_id=?)");
            list.add(form.getIccid());
            list.add(form.getIccid());
        }

        if (StringUtils.isNotBlank(form.getImei())) {
            selectb.append(" and imei=?");
            list.add(form.getImei());
        }

        if (StringUtils.isNotBlank(form.getImsi())) {
            selectb.append(" and imsi=?");
            list.add(form.getImsi());
        }
        String[] values = null;
        if (list.size() > 0) {
            values = (String[]) list.toArray(new String[0]);
        }
        String selectCount = "select count(*) " + selectb.toString();
        String select = "select * " + selectb.toString();
        return (List<Device>) baseDao.getListBySQL(selectCount, select, values, page, Device.class);
    }

    @Override
    public List<Device> getApproveCard() {
        // Devices in state '1' that are not revoked; a null revokeFlag counts as not revoked.
        String sql = "from Device where state='1'  " +
                "and (revokeFlag<>'1' or revokeFlag is null)";
        return (List<Device>) baseDao.getListByHQL(sql, null);
    }

    @Override
    public List<Device> queryByPersonId(String personId) {
        // Only the person's non-revoked devices; queryAllByPersonId below drops this filter.
        return (List<Device>) baseDao.getListByHQL("from Device where personId=?  and (revokeFlag<>'1' or revokeFlag is null)", new String[]{personId});
    }

    @Override
    public List<Device> queryAllByPersonId(String personId) {
        return (List<Device>) baseDao.getListByHQL("from Device where personId=? ", new String[]{personId});
    }

    @Override
    public void updateState(String id, String state) {
        // One millisecond value becomes n_last_update_time, so update-time based searches see the
        // changed row.
        long nowtime = new Date().getTime();
        if ("3".equals(state)) {
            // State '3' records open_date using the database clock.
            baseDao.updateBySql("update t_device set state=?,open_date=sysdate,n_last_update_time=? where id=?", new Object[]{state, nowtime, id});
        }
        // Checked separately from the branch above, not as else-if. This statement writes
        // pause_date instead of open_date.
        if ("4".endsWith(state)) {
            baseDao.updateBySql("update t_device set state=?,pause_date=sysdate,n_last_update_time=? where id=?", new Object[]{state, nowtime, id});
        }
    }

    @Override
    public void reBand(String id) {
        long nowtime = new Date().getTime();
        // Clears the IMEI and IMSI bound to one device and marks it as changed.
        baseDao.updateBySql("update t_device set imei='',imsi='',n_last_update_time=? where id=?", new Object[]{nowtime, id});
    }

    public BaseDao getBaseDao() {
        return baseDao;
    }

    public void setBaseDao(BaseDao baseDao) {
        this.baseDao = baseDao;
    }

    @Override
    public void updateBindingState(String bindingState, String personId) {
        long nowtime = new Date().getTime();
        // Acts on every device of the person: sets the binding state and date, and clears IMEI and
        // IMSI on all of them.
        baseDao.updateBySql("update t_device set binding_state=?,binding_date=sysdate,imei='',imsi='',n_last_update_time=? where person_id=?",
                new Object[]{bindingState, nowtime, personId});
    }

    @Override
    public void updateBindingStateById(String bindingState, String id) {
        long nowtime = new Date().getTime();
        // Same as updateBindingState, but limited to a single device id.
        baseDao.updateBySql("update t_device set binding_state=?,binding_date=sysdate,imei='',imsi='',n_last_update_time=? where id=?",
                new Object[]{bindingState, nowtime, id});
    }

    @Override
    public List<Device> queryWriteByPersonId(String personId) {
        // Devices in state '2', '3' or '4' that are not revoked.
        return (List<Device>) baseDao.getListByHQL("from Device where personId=? and (state ='2' or state='3' or state='4') and (revokeFlag<>'1' or revokeFlag is null)", new String[]{personId});
    }

    @Override
    public void updateBindStateAll(String bindState) {
        long nowtime = new Date().getTime();
        // No WHERE clause: every row of t_device gets the new binding state, a fresh binding date
        // and cleared IMEI/IMSI.
        baseDao.updateBySql("update t_device set binding_state=?,binding_date=sysdate,imei='',imsi='',n_last_update_time=? ",
                new Object[]{bindState, nowtime});
    }

    @Override
    public List<Device> queryListBySql(String select) {
        // Runs the given SQL text as it is and maps each row to Device, without paging or bind
        // values.
        return (List<Device>) baseDao.getListBySQL(select, null, Device.class);
    }

    @Override
    public List<Device> querySynDeviceList(SynQueryParam synQueryParam, Page page) {
        // Values are Objects because the first one is a Long compared with the numeric timestamp.
        List<Object> list = new ArrayList<Object>();
        String sql = "from Device where timestamp > ? ";
        // lastTime must be a decimal string of epoch milliseconds. A blank or non-numeric value
        // makes parseLong throw NumberFormatException before any query runs.
        list.add(Long.parseLong(synQueryParam.getLastTime()));
        if (StringUtils.isNotBlank(synQueryParam.getUseType())) {
            sql += " and useType= ?";
            list.add(synQueryParam.getUseType());
        }
        if (StringUtils.isNotBlank(synQueryParam.getCardType())) {
            sql += " and type= ?";
            list.add(synQueryParam.getCardType());
        }
        // Ascending timestamp order returns the oldest changes first.
        sql += " order by timestamp asc";
        String selectCount = "select count(*) " + sql;
        String select = sql;
        Object[] values = null;
        // lastTime is always added, so values is never null here.
        if (list.size() > 0) {
            values = list.toArray(new Object[0]);
        }
        return (List<Device>) baseDao.getListByHQL(selectCount, select, values, page);
    }

    @Override
    public List getImeisOrImsis(String imeiOrimsi, String flag) {
        // Any flag other than 'imei' searches by IMSI; a null flag throws NullPointerException.
        if (flag.equals("imei"))
            return baseDao.getListByHQL("from Device where imei=?", new String[]{imeiOrimsi});
        else
            return baseDao.getListByHQL("from Device where imsi=?", new String[]{imeiOrimsi});
    }

	@Override
	public List<PersonImei> queryPersonImei(String userIds, String deps) {
		// Aliases name the result columns userId and imei for PersonImei, with imei filled from
		// d.iccid.
		StringBuffer selectb = new StringBuffer("select p.id as \"userId\",d.iccid as \"imei\"  "
				+ "from t_person p, t_device d where "
				+ "p.id=d.person_id and d.iccid is not null ");
		String[] values = null;
		
		//用户id查询的特殊处理
		if(StringUtils.isNotBlank(userIds)){
			// Each comma-separated id gets its own placeholder; for example, 'a,b,c' becomes 'in
			// (?,?,?)' bound to [a,b,c].
			String[] userIdArray = userIds.split(",");
			String userIdsSql = "";
			for(String userId : userIdArray){
				userIdsSql += "?,";
			}
			// Drops the trailing comma left by the loop.
			userIdsSql = userIdsSql.substring(0,userIdsSql.length()-1);
			selectb.append("and p.id in ("+userIdsSql+")");
			values = userIdArray;
		}
		// 添加部门ID的控制
		if(StringUtils.isNotBlank(deps)) {
			// The department limit is a SQL fragment that BimsUtil builds from deps and that binds
			// no value here.
			selectb.append("and p.dep_id in (" + BimsUtil.getChildDepsSql(deps) + ")");
		}
		// 获取查询信息
		return (List<PersonImei>) baseDao.getListBySQL(selectb.toString(), values, PersonImei.class);
	}

	@Override
	public List<Device> queryVideoDeviceList(long timestamp, Page page) {
		List<Object> list = new ArrayList<>();
		// Same paging pattern as querySynDeviceList, but fixed to state '3' devices changed after
		// the given timestamp.
		String sql = "from Device where timestamp > ? and state = '3' ";
		list.add(timestamp);
		sql += " order by timestamp asc";
		String selectCount = "select count(*) " + sql;
		String select = sql;
		Object [] values = null;
		if(list.size() > 0){
			values = list.toArray(new Object[0]);
		}
		return (List<Device>) baseDao.getListByHQL(selectCount, select, values, page);
	}

}
