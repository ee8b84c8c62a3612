/*
 * Pages through operate log rows joined to two person rows, one by FJ_ID and one by MJ_ID, and
 * keeps only logs whose persons both have flag '0'. One where clause is built from the caller's
 * department and police scope plus the optional filters in the query bean. That clause is appended
 * to both a count query and a select query so the total and the page rows agree, and
 * BaseDao.getListBySQL runs both with one parameter list, mapping rows to OperateLog.
 */
package com.ralvalor.pams.fjjg.dao.impl;

import com.ralvalor.pams.bims.util.BimsUtil;
import com.ralvalor.pams.common.basedao.BaseDao;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.fjjg.bean.OperateLogBean;
import com.ralvalor.pams.fjjg.dao.OperateLogDao;
import com.ralvalor.pams.fjjg.entity.OperateLog;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.util.StringUtils;

@Repository
public class OperateLogDaoImpl implements OperateLogDao {

    @Autowired
    private BaseDao baseDao;

    @Override
    @SuppressWarnings({ "unchecked"})
    public List<OperateLog> queryNativeByPage(OperateLogBean queryBean, String controlDepIds, String controlPolices,
            Page page) throws Exception {

        StringBuilder selectSql = new StringBuilder(
                "select a.* from T_FJJG_OPERATE_LOG a left join t_person p1 on a.FJ_ID = p1.ID "
                + "left join T_PERSON p2 on a.MJ_ID = p2.ID "
                + "where p1.flag='0' and p2.flag='0' ");
        StringBuilder countSql = new StringBuilder(
                "select count(a.ID) from T_FJJG_OPERATE_LOG a left join t_person p1 on a.FJ_ID = p1.ID "
                + "left join T_PERSON p2 on a.MJ_ID = p2.ID "
                + "where p1.flag='0' and p2.flag='0' ");
        // Conditions and parameters are collected in step, so each ? in whereSql matches the
        // paramList entry at the same position; the department condition is added on every call,
        // and the police condition on any controlPolices value other than all.
        StringBuilder whereSql = new StringBuilder("");
        ArrayList<String> paramList = new ArrayList<String>();

		//部门
		whereSql.append("and p1.dep_Id in (" + BimsUtil.getChildDepsSql(controlDepIds) + ") ");
		//警种
		if (!"all".equals(controlPolices)) whereSql.append("and p1.police in (" + BimsUtil.getControlPoliceSql(controlPolices) + ") ");
		//开始时间
		if (StringUtils.hasText(queryBean.getBeginUpdateTime())) {
		    // The start day gets 00:00:00 and the end day gets 23:59:59, so passing day D as both
		    // bounds covers all of D; Util.getLongDate turns each into a long, which is bound as
		    // its decimal string.
		    whereSql.append("and a.CREATE_TIME>=? ");
		    paramList.add(Util.getLongDate(queryBean.getBeginUpdateTime() + " 00:00:00") + "");
		}

		//结束时间
		if (StringUtils.hasText(queryBean.getEndUpdateTime())) {
		    whereSql.append("and a.CREATE_TIME<=? ");
		    paramList.add(Util.getLongDate(queryBean.getEndUpdateTime() + " 23:59:59") + "");
		}

		// 模块id
        if (StringUtils.hasText(queryBean.getModuleId())) {
            whereSql.append("and a.module_id=? ");
            paramList.add(queryBean.getModuleId());
        }

		// 是否异常
        if (StringUtils.hasText(queryBean.getIsException())) {
            whereSql.append("and a.is_exception=? ");
            paramList.add(queryBean.getIsException());
        }

		// 辅警姓名
        if (StringUtils.hasText(queryBean.getFjName())) {
            // Name and code filters are wrapped in % on both sides, so any substring matches; an
            // input of ab is bound as %ab%.
            whereSql.append("and p1.name like ? ");
            paramList.add("%" + queryBean.getFjName() + "%");
        }

		// 民警姓名
        if (StringUtils.hasText(queryBean.getMjName())) {
            whereSql.append("and p2.name like ? ");
            paramList.add("%" + queryBean.getMjName() + "%");
        }

		// 辅警警号
        if (StringUtils.hasText(queryBean.getFjCode())) {
            whereSql.append("and p1.code like ? ");
            paramList.add("%" + queryBean.getFjCode() + "%");
        }

		// 民警警号
        if (StringUtils.hasText(queryBean.getMjCode())) {
            whereSql.append("and p2.code like ? ");
            paramList.add("%" + queryBean.getMjCode() + "%");
        }

		// Ordering is appended only to the select query, newest CREATE_TIME first, since the count
		// query needs none.
		String orderStr = " order by a.CREATE_TIME desc ";

		return (List<OperateLog>) baseDao.getListBySQL(countSql.append(whereSql).toString(), selectSql.append(whereSql).append(orderStr).toString(),
				paramList.toArray(), page, OperateLog.class);
    }

}
