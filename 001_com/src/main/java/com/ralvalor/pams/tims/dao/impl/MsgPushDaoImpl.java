/*
 * Saves push messages and looks them up, and finds the devices a message should reach, all through
 * native SQL on BaseDao. query pages sent messages joined to their sender and receiver in
 * t_person. queryAppUserImei and queryAppUserICCID resolve the audience of an app from
 * T_APP_USE_AREA rows. Each row names a person, a department that covers its whole subtree, or a
 * further type whose name is used as a t_person column. The remaining lookups return IMEI or ICCID
 * values, or person ids, for one person or a department subtree.
 */
package com.ralvalor.pams.tims.dao.impl;

import com.ralvalor.pams.bims.bean.PersonTerminal;
import com.ralvalor.pams.common.basedao.BaseDao;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.tims.bean.QueryForm;
import com.ralvalor.pams.tims.dao.MsgPushDao;
import com.ralvalor.pams.tims.entity.MsgPush;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class MsgPushDaoImpl implements MsgPushDao {

    @Autowired
    private BaseDao baseDao;

    @Override
    public MsgPush save(MsgPush msgPush) {
       baseDao.create(msgPush);
       return msgPush;
    }

    @Override
    public List<MsgPush> query(QueryForm queryForm, Page page) {
       // t_person is joined twice, as s for the sender and r for the receiver, so each side can be
       // filtered by name separately.
       String sql = "from t_msgpush m,t_person s,t_person r where m.sender=s.id and m.receiver = r.id ";
       List<Object> param = new ArrayList<>();
       // Each filter adds one placeholder and one value in the same order; the text filters are
       // substring matches.
       if(queryForm != null && StringUtils.isNotBlank(queryForm.getTitle())){
           sql = sql+" and m.title like ?";
           param.add("%"+queryForm.getTitle()+"%");
       }
       if(queryForm != null && StringUtils.isNotBlank(queryForm.getContext())){
           sql = sql+" and m.message like ?";
           param.add("%"+queryForm.getContext()+"%");
       }
       if(queryForm != null && StringUtils.isNotBlank(queryForm.getReceiver())){
           sql = sql+" and r.name like ?";
           param.add("%"+queryForm.getReceiver()+"%");
       }
       if(queryForm != null && StringUtils.isNotBlank(queryForm.getSender())){
           sql = sql+" and s.name like ?";
           param.add("%"+queryForm.getSender()+"%");
       }
       // The date string is trimmed and given a time so it fits the to_date pattern. The start day
       // gets 000000 and the end day gets 235959, which makes both ends of the range whole days.
       if (queryForm != null && StringUtils.isNotBlank(queryForm.getStartDate())) {
           sql = sql+" and m.senddate >= to_date(?, 'YYYY-MM-DD hh24miss')";
           param.add(queryForm.getStartDate().trim()+" 000000");
       }
       if (queryForm != null && StringUtils.isNotBlank(queryForm.getEndDate())) {
           sql = sql+" and m.senddate <= to_date(?, 'YYYY-MM-DD hh24miss')";
           param.add(queryForm.getEndDate().trim()+" 235959");
       }
       
       Object[] values = null;
       if(param.size()>0){
           values  = param.toArray(new Object[0]);
       }
       // The count covers the same joined rows as the list. Only the m columns are selected and
       // mapped to MsgPush, with the newest first.
       String selectCount = "select count(m.id) "+sql;
       String select = "select m.* "+sql+" order by m.senddate desc";
       return (List<MsgPush>) baseDao.getListBySQL(selectCount, select, values, page,MsgPush.class);
    }

    /**
     * Returns the type unchanged only if it is a plain identifier: a letter followed by letters,
     * digits, _, $ or #. Anything else, including null or text with spaces or quotes, throws
     * IllegalArgumentException, because the result is written into the SQL text as a column name
     * rather than bound as a parameter.
     */
    private static String personColumn(String type) {
        if (type == null || !type.matches("[A-Za-z][A-Za-z0-9_$#]*")) {
            throw new IllegalArgumentException("invalid area type: " + type);
        }
        return type;
    }

    @Override
    public List<String> queryAppUserImei(String appId) {
        // Reads the further area types of this app, that is, every type other than dep and person;
        // each one later becomes a filter on a t_person column.
        String sqlQueryAreaType = "select distinct type from T_APP_USE_AREA where type != 'dep' and type != 'person' and app_id = ?";
        List<String> typeList = (List<String>) baseDao.getListBySQL(sqlQueryAreaType, new String[]{appId},null);
     
         List<Object> param = new ArrayList<>();         
         // The parenthesis opened after p.id in groups the person branch with the department
         // branch, joined by or. It is closed at the end of the method.
         String sql = "select distinct d.imei from t_person p, t_device d "
                     + "where p.id = d.person_id and d.imei is not null and (p.id in "
                     + "(select area_id as person_id from T_APP_USE_AREA where app_id = ? and type='person') ";
         // Two appId values are added: the first for the person subquery above, the second for the
         // department subquery that both branches below contain.
         param.add(appId);
         param.add(appId);
         if(typeList != null && typeList.size()>0){
             // connect by prior id = parent_id start with ... walks the department tree downward,
             // so a listed department brings in every department under it. The t_person subquery
             // is left open here so the type filters can be added inside it.
             sql += "or p.id in "
                     + "(select id as person_id from t_person pp where pp.dep_id in "
                     + "(select id from t_department connect by prior id = parent_id start with id in "
                     + "(select area_id from  T_APP_USE_AREA where app_id = ? and type='dep')) ";
             
             // each further area type narrows the department members by the matching person column
             for(String type : typeList){
                    // Skips the two types already covered by the fixed person and department
                    // subqueries.
                    if("dep".equals(type)||"person".equals(type)){
                        continue;
                    }
                    // Each type adds two placeholders, bound as appId and then the type. With one
                    // extra type the list holds appId, appId, appId, type, matching the four
                    // question marks in order.
                    sql += " and pp." + personColumn(type) + " in " + "(select area_id  from T_APP_USE_AREA where app_id = ? and type = ?"
                            + ")";
                    param.add(appId);
                    param.add(type);
             }
             // Closes the t_person subquery that was left open above.
             sql += ")";
         }else{
             // With no further types, the department branch is closed here in full, so membership
             // of the listed department subtrees alone decides.
             sql += "or p.id in "
                     + "(select id as person_id from t_person where dep_id in "
                     + "(select id from t_department connect by prior id = parent_id start with id in "
                     + "(select area_id from  T_APP_USE_AREA where app_id = ? and type='dep'))) ";
         }
         // Closes the group opened after p.id in, so the or stays confined to the two branches.
         sql += ")";
        Object[] values = null;
        if(param.size()>0){
            values  = param.toArray(new Object[0]);
        }
        return (List<String>) baseDao.getListBySQL(sql, values, null);
    }

    @Override
    public List<String> queryToPersonIdByDepId(String depId) {
        // Returns only persons with flag '0' whose device has an IMEI of at least ten characters,
        // drawn from the given department and every department below it.
        String sql = "select p.id from t_person p, t_device d where p.flag='0' and p.id=d.person_id and d.imei is not null and length(d.imei) >= 10 and p.dep_id in "
                + "(select id from t_department connect by prior id = parent_id start with id =  ?)";
        return (List<String>) baseDao.getListBySQL(sql, new String[]{depId}, null);

    }

    @Override
    public List<String> queryToPersonImeiByDepId(String depId) {
        // Uses the same filters as queryToPersonIdByDepId but returns the IMEI itself.
        String sql = "select d.imei from t_person p, t_device d where  p.flag='0' and p.id=d.person_id and d.imei is not null and length(d.imei) >= 10 and p.dep_id in "
                + "(select id from t_department connect by prior id = parent_id start with id =  ?)";
        return (List<String>) baseDao.getListBySQL(sql, new String[]{depId}, null);
    }

    @Override
    public List<String> queryToPersonImeiByPersonId(String personId) {
        // Applies the same person flag and IMEI length checks as the department lookups, for one
        // person.
        String sql = "select d.imei from t_person p, t_device d where  p.flag='0' and p.id=d.person_id and d.imei is not null and length(d.imei) >= 10 and p.id = ?";
        return (List<String>) baseDao.getListBySQL(sql, new String[]{personId}, null);
    }

    @Override
    public List<String> queryToPersonICCIDByPersonId(String personId) {
        // Reads t_device alone, so no person flag is checked here; ICCIDs shorter than ten
        // characters are left out.
        String sql = "select d.ICCID from t_device d where  d.ICCID is not null and length(d.ICCID) >= 10 and d.person_id = ?";
        return (List<String>)baseDao.getListBySQL(sql, new String[]{personId}, null);
    }

    @Override
    public List<String> queryToPersonICCIDByDepId(String depId) {
        // ICCID counterpart of queryToPersonImeiByDepId: flag '0' persons in the department
        // subtree whose device ICCID has at least ten characters.
        String sql = "select d.ICCID from t_person p, t_device d where  p.flag='0' and p.id=d.person_id and d.ICCID is not null and length(d.ICCID) >= 10 and p.dep_id in "
                + "(select id from t_department connect by prior id = parent_id start with id =  ?)";
        return (List<String>) baseDao.getListBySQL(sql, new String[]{depId}, null);
    }
    
    
    @SuppressWarnings("unchecked")
    @Override
    public List<String> queryAppUserICCID(String appId) {
        // Builds the same audience query as queryAppUserImei, with the same placeholder order, but
        // returns distinct ICCID values.
        String sqlQueryAreaType = "select distinct type from T_APP_USE_AREA where type != 'dep' and type != 'person' and app_id = ?";
        List<String> typeList = (List<String>) baseDao.getListBySQL(sqlQueryAreaType, new String[]{appId},null);
     
         List<Object> param = new ArrayList<>();         
         String sql = "select distinct d.ICCID from t_person p, t_device d "
                     + "where p.id = d.person_id and d.ICCID is not null and (p.id in "
                     + "(select area_id as person_id from T_APP_USE_AREA where app_id = ? and type='person') ";
         param.add(appId);
         param.add(appId);
         if(typeList != null && typeList.size()>0){
             sql += "or p.id in "
                     + "(select id as person_id from t_person pp where pp.dep_id in "
                     + "(select id from t_department connect by prior id = parent_id start with id in "
                     + "(select area_id from  T_APP_USE_AREA where app_id = ? and type='dep')) ";
             
             // each further area type narrows the department members by the matching person column
             for(String type : typeList){
                    if("dep".equals(type)||"person".equals(type)){
                        continue;
                    }
                    sql += " and pp." + personColumn(type) + " in " + "(select area_id  from T_APP_USE_AREA where app_id = ? and type = ?"
                            + ")";
                    param.add(appId);
                    param.add(type);
             }
             sql += ")";
         }else{
             sql += "or p.id in "
                     + "(select id as person_id from t_person where dep_id in "
                     + "(select id from t_department connect by prior id = parent_id start with id in "
                     + "(select area_id from  T_APP_USE_AREA where app_id = ? and type='dep'))) ";
         }
         sql += ")";
        Object[] values = null;
        if(param.size()>0){
            values  = param.toArray(new Object[0]);
        }
        return (List<String>) baseDao.getListBySQL(sql, values, null);
    }

    @Override
    public PersonTerminal queryPTByPersonId(String personId) {
        String sql = "select * from T_PERSON_TERMINAL where personId = ? ";
        List<PersonTerminal> list = (List<PersonTerminal>) baseDao.getListBySQL(sql,new String[]{personId},PersonTerminal.class);
        // Returns the first matching row, or null when there is none.
        return list.isEmpty() ? null : list.get(0);
      
    }
}
