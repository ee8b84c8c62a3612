/*
 * Reads, writes and deletes InputApply rows through the injected BaseDao: native SQL for deletion
 * and for the paged, person-joined search, HQL for simple filters, and entity create and update
 * for writes. The paged search builds one WHERE fragment and parameter list and appends them to
 * both a count and a select statement, so the total and the page rows share one filter.
 */
package com.ralvalor.pams.fjjg.dao.impl;

import com.ralvalor.pams.bims.util.BimsUtil;
import com.ralvalor.pams.common.basedao.BaseDao;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.fjjg.bean.InputApplyBean;
import com.ralvalor.pams.fjjg.dao.InputApplyDao;
import com.ralvalor.pams.fjjg.entity.InputApply;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

/**
 * 文件简述：附属设备录入申请某些操作dao实现
 */
@Repository
public class InputApplyDaoImpl implements InputApplyDao {

    @Autowired
    private BaseDao baseDao;

    @Override
    public void removeAll(List<String> fjIds) {
        // A null or empty list returns with nothing deleted.
        if(CollectionUtils.isEmpty(fjIds)){
            return;
        }
        List<String> nameKeys = new ArrayList<String>();
        nameKeys.add("ids");
        // The list is bound to :ids through the name in nameKeys; only rows with STATE '0' are
        // removed.
        baseDao.updateBySql("delete from T_FJJG_INPUT_APPLY where STATE='0' and  FJ_ID in (:ids)",
                new Object[]{fjIds}, nameKeys);
    }

    @Override
    public void remove(InputApplyBean bean) {
        // Each of moduleId, state and fjId adds an equality only when it has text; if none has
        // text, the statement keeps only 1=1 and deletes every row in the table.
        StringBuilder deleteSql = new StringBuilder("delete from T_FJJG_INPUT_APPLY where 1=1 ");
        List<String> param = new ArrayList<>();
        if(StringUtils.hasText(bean.getModuleId())){
            deleteSql.append("and module_id=? ");
            param.add(bean.getModuleId());
        }
        if(StringUtils.hasText(bean.getState())){
            deleteSql.append("and state=? ");
            param.add(bean.getState());
        }
        if(StringUtils.hasText(bean.getFjId())){
            deleteSql.append("and fj_id=? ");
            param.add(bean.getFjId());
        }
        // Parameters are in the same order as the appended placeholders.
        baseDao.updateBySql(deleteSql.toString(),param.toArray());
    }

    @Override
    public List<InputApply> queryNativeByPage(InputApplyBean queryBean, String controlDepIds,
                                             String controlPolices, Page page) throws Exception{
        StringBuilder selectSql = new StringBuilder("select a.* from T_FJJG_INPUT_APPLY a " +
                "left join t_person p1 on a.FJ_ID = p1.ID " +
                "left join T_PERSON p2 on a.MJ_ID = p2.ID " +
                "where p1.flag='0' and p2.flag='0' ");
        StringBuilder countSql = new StringBuilder("select count(a.ID) from T_FJJG_INPUT_APPLY a " +
                "left join t_person p1 on a.FJ_ID = p1.ID " +
                "left join T_PERSON p2 on a.MJ_ID = p2.ID " +
                "where p1.flag='0' and p2.flag='0' ");
        StringBuilder whereSql = new StringBuilder("");
        // Values are added in the order their placeholders are appended to whereSql; this order is
        // what positional binding relies on.
        ArrayList<String> paramList = new ArrayList<String>();
        // Department scope always applies, with the SQL text from BimsUtil spliced into the
        // statement rather than bound.
        whereSql.append("and p1.dep_Id in ("+ BimsUtil.getChildDepsSql(controlDepIds) +") ");
        //增加按警种控制判断
        if(!"all".equals(controlPolices)){
            // Skipped when controlPolices is exactly "all", leaving every police type.
            whereSql.append("and p1.police in ("+ BimsUtil.getControlPoliceSql(controlPolices) +") ");
        }
        if (StringUtils.hasText(queryBean.getBeginUpdateTime())) {
            whereSql.append("and a.UPDATE_TIME>=? ");
            // The begin date is extended with " 00:00:00" before conversion, so the bound value
            // marks the start of that day.
            paramList.add(Util.getLongDate(queryBean.getBeginUpdateTime()+" 00:00:00") + "");
        }

        if (StringUtils.hasText(queryBean.getEndUpdateTime())) {
            whereSql.append("and a.UPDATE_TIME<=? ");
            // The end date is extended with " 23:59:59", so a begin and end of the same date cover
            // the whole day.
            paramList.add(Util.getLongDate(queryBean.getEndUpdateTime()+" 23:59:59") + "");
        }

        if (StringUtils.hasText(queryBean.getFjName())) {
            whereSql.append("and p1.name like ? ");
            // Name and code filters match substrings: "abc" is bound as "%abc%".
            paramList.add("%"+queryBean.getFjName()+"%");
        }

        if (StringUtils.hasText(queryBean.getMjName())) {
            whereSql.append("and p2.name like ? ");
            paramList.add("%"+queryBean.getMjName()+"%");
        }

        if (StringUtils.hasText(queryBean.getFjCode())) {
            whereSql.append("and p1.code like ? ");
            paramList.add("%"+queryBean.getFjCode()+"%");
        }

        if (StringUtils.hasText(queryBean.getMjCode())) {
            whereSql.append("and p2.code like ? ");
            paramList.add("%"+queryBean.getMjCode()+"%");
        }
        String orderStr = " order by a.UPDATE_TIME desc ";
        // ORDER BY is added to the select only; both statements get the same whereSql and
        // parameters.
        return (List<InputApply>) baseDao.getListBySQL(
                               countSql.append(whereSql).toString(),
                               selectSql.append(whereSql).append(orderStr).toString(),
                               paramList.toArray(), page,InputApply.class);
    }

    @Override
    public List<InputApply> query(InputApplyBean queryBean, Page page) {
        // Unlike the native search, this HQL query filters by fjId, moduleId and state with exact
        // matches and applies no department scope.
        StringBuilder selectHql = new StringBuilder("from InputApply where 1=1 ");
        List<String> params = new ArrayList<>();
        if(StringUtils.hasText(queryBean.getFjId())){
            selectHql.append("and fjId=? ");
            params.add(queryBean.getFjId());
        }
        if(StringUtils.hasText(queryBean.getModuleId())){
            selectHql.append("and moduleId=? ");
            params.add(queryBean.getModuleId());
        }
        if(StringUtils.hasText(queryBean.getState())){
            selectHql.append("and state=? ");
            params.add(queryBean.getState());
        }
        return (List<InputApply>) baseDao.getListByHQL(selectHql.toString(), params.toArray());

    }

    @Override
    public void add(InputApply inputApply) {
        baseDao.create(inputApply);
    }

    @Override
    public void update(InputApply inputApply) {
        baseDao.update(inputApply);
    }
}
