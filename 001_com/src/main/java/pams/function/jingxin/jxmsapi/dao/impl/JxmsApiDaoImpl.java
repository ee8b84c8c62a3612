/*
 * Runs Oracle SQL through BaseDao. It uses (+) outer joins and CONNECT BY to walk department
 * trees. Search methods add bound "?" parameters for each non-blank filter in JxQueryBean. The
 * id-string methods instead inline each id in single quotes, doubling any embedded quote, and
 * split person lists into IN groups of at most 1000 ids. They differ in tree direction:
 * getParentDep walks up to ancestors, and the others walk down to descendants.
 */
package pams.function.jingxin.jxmsapi.dao.impl;

import com.ralvalor.pams.bims.entity.Department;
import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.common.basedao.BaseDao;
import com.ralvalor.pams.common.util.Page;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

import pams.function.jingxin.jxmsapi.bean.JxQueryBean;
import pams.function.jingxin.jxmsapi.dao.JxmsApiDao;
import pams.function.jingxin.jxmsapi.entity.JxDepartment;
import pams.function.jingxin.jxmsapi.entity.JxPerson;

@Repository
public class JxmsApiDaoImpl implements JxmsApiDao {

    @Autowired
    private BaseDao baseDao;

    @Override
    public List<JxPerson> queryPerson(JxQueryBean queryBean, Page page) {
        // Keeps only persons with flag '0'. The (+) on the image join keeps persons who have no
        // image row.
        String select = "select p.id,p.name,p.identifier,p.dep_id, d.code as dep_code,d.name as dep_name,p.order_field , p.flag," +
                "i.c_img_summary as img_summary from " +
                "t_person p, " +
                "t_department d,T_PERSON_IMAGE i where p.id=i.person_id(+) and p.dep_id = d.id and p.flag='0' ";
        List<Object> param = new ArrayList<>();
        if(StringUtils.isNotBlank(queryBean.getId())){
            select += " and p.id = ?";
            param.add(queryBean.getId());
        }
        if(StringUtils.isNotBlank(queryBean.getName())){
            select += " and p.name like ?";
            param.add("%"+queryBean.getName()+"%");
        }
        if(StringUtils.isNotBlank(queryBean.getUnitID())){
            // Matches persons in the given unit or in any department beneath it.
            select += " and p.dep_id in (select id from t_department  connect by prior id=parent_id  start with id= ?)";
            param.add(queryBean.getUnitID());
        }
        // Adds one placeholder per id and binds each id in the same order. For example, three ids
        // give "?,?,?" after the trailing comma is trimmed.
        if(queryBean.getPids() != null && !queryBean.getPids().isEmpty()){
            String ids = "";
            for(String id : queryBean.getPids()){
                ids += "?,";
                param.add(id);
            }
            ids = ids.substring(0, ids.length() - 1);
            select += " and p.id in (" + ids + ")";

        }

        // 获取count
        String selectCount = "select count(id) from (" + select + ") ";

        // The count query wraps the filtered select, so it applies exactly the same filters and
        // bound parameters.
        return baseDao.getListBySQL(selectCount, select, param.toArray(), page, JxPerson.class);
    }

    @Override
    public List<JxDepartment> queryDepartment(JxQueryBean queryBean, Page page) {
        // "1=1" lets every optional filter start with "and". No flag filter is applied, so
        // departments with any flag are returned.
        String select = "select id,name,code,dep_abb,order_field,flag,parent_id  from  t_department where 1=1 ";
        List<Object> param = new ArrayList<>();
        if(StringUtils.isNotBlank(queryBean.getId())){
            select += " and id = ?";
            param.add(queryBean.getId());
        }
        if(StringUtils.isNotBlank(queryBean.getName())){
            select += " and name like ?";
            param.add("%"+queryBean.getName()+"%");
        }

        if(queryBean.getDeptIds() != null && !queryBean.getDeptIds().isEmpty()){
            String ids = "";
            for(String id : queryBean.getDeptIds()){
                ids += "?,";
                param.add(id);
            }
            ids = ids.substring(0, ids.length() - 1);
            select += " and id in (" + ids + ")";

        }

        // 获取count
        String selectCount = "select count(id) from (" + select + ") ";

        return baseDao.getListBySQL(selectCount, select, param.toArray(), page, JxDepartment.class);
    }

    @Override
    public List<JxPerson> queryPersonByCodeOrIdentifier(String codeOrIdentifier){

        // The same value is bound twice so it can match either p.code or p.identifier.
        String select = "select p.id,p.name,p.identifier,p.dep_id, d.code as dep_code,p.order_field , p.flag ,i.c_img_summary as img_summary from t_person p, t_department d " +
                ",T_PERSON_IMAGE i where p.id=i.person_id(+) and p.dep_id = d.id and p.flag='0' and  (p.code= ? or p.identifier=?)";
        List<Object> param = new ArrayList<>();
        param.add(codeOrIdentifier);
        param.add(codeOrIdentifier);
        return baseDao.getListBySQL(select, param.toArray(), JxPerson.class);
    }

    @Override
    public List<Department> getParentDep(String personIds , String depIds) {
        String dTmp = "";
        // pTmp opens an IN list and closes it after every 1000th id with "or id in (", which keeps
        // each Oracle IN list within its 1000-element limit. For example, "a,b" yields " id in
        // ('a','b','') ", and exactly 1000 ids end with "or id in ('') ".
        String pTmp = " id in ('";
        if(personIds != null){
            int i = 0;
            for(String personId : personIds.split(",")){
                pTmp += personId.replace("'", "''");
                i++;
                if( i % 1000 == 0){
                    pTmp += "') or id in ('";
                }else{
                   pTmp +=  "','";
                }
            }}
        pTmp +=  "') ";
        if(depIds != null){
            for(String depId : depIds.split(",")){
                dTmp += "'"+depId.replace("'", "''") + "',";
            }}

        // Gives the department IN list at least one element so the generated SQL still parses.
        if(dTmp.equals("")){
            dTmp = "''";
        }

        if(dTmp.endsWith(",")){
            dTmp = dTmp.substring(0 , dTmp.length() - 1);
        }

        // "prior parent_id = id" walks upward. The start rows are the listed departments plus the
        // departments of the listed persons, so each start row's ancestors are returned as well.
        String select = "select  * from t_department connect by prior parent_id = id " +
                "start with ( id in ( "+dTmp+") or id in (select distinct dep_id from t_person where "+pTmp+"))";


        return baseDao.getListBySQL(select, null, Department.class);
    }


    @Override
    public List<Person> getPersonByIds(String personIds , String depIds) {
        String dTmp = "";
        String pTmp = " id in ('";
        if(personIds != null){
            int i = 0;
            for(String personId : personIds.split(",")){
                pTmp += personId.replace("'", "''");
                i++;
                if( i % 1000 == 0){
                    pTmp += "') or id in ('";
                }else{
                    pTmp +=  "','";
                }
            }}
        pTmp +=  "') ";
        if(depIds != null){
            for(String depId : depIds.split(",")){
                dTmp += "'"+depId.replace("'", "''") + "',";
            }}

        if(dTmp.equals("")){
            dTmp = "''";
        }

        if(dTmp.endsWith(",")){
            dTmp = dTmp.substring(0 , dTmp.length() - 1);
        }

        // Returns persons listed directly or belonging to any department beneath a listed
        // department. Only persons with jx_flag '1' and flag '0' are kept.
        String select = "select * from t_person where ( " + pTmp + " or dep_id in " +
                "(select id from t_department connect by prior id = parent_id start with id in " +
                "(select id from t_department where id in ("+ dTmp +"))) ) and jx_flag = '1' and flag='"+"0" +"'";


        return baseDao.getListBySQL(select, null, Person.class);
    }

    @Override
    public List<Department> getDepByIds(String depIds) {

        String dTmp = "";

        if(depIds != null){
            for(String depId : depIds.split(",")){
                dTmp += "'"+depId.replace("'", "''") + "',";
            }}

        if(dTmp.equals("")){
            dTmp = "''";
        }

        if(dTmp.endsWith(",")){
            dTmp = dTmp.substring(0 , dTmp.length() - 1);
        }

        // flag='0' in CONNECT BY stops the descent below any department with another flag. The
        // WHERE flag='0' also drops such rows from the output, including start rows.
        String select = "select * from t_department where flag='0' connect by prior id = parent_id and flag='0' start with id" +
                " in (select id from t_department where id in ("+ dTmp +"))";

        return baseDao.getListBySQL(select, null, Department.class);
    }

    @Override
    public List<String> getJxServiceNOPersonId(String depIds , String personIds , String sDepIDs , String sPersonIds){

        String dTmp = "";
        String pTmp = " id in ('";
        if(personIds != null){
            int i = 0;
            for(String personId : personIds.split(",")){
                pTmp += personId.replace("'", "''");
                i++;
                if( i % 1000 == 0){
                    pTmp += "') or id in ('";
                }else{
                    pTmp +=  "','";
                }
            }}
        pTmp +=  "') ";
        if(depIds != null){
            for(String depId : depIds.split(",")){
                dTmp += "'"+depId.replace("'", "''") + "',";
            }}

        if(dTmp.equals("")){
            dTmp = "''";
        }

        if(dTmp.endsWith(",")){
            dTmp = dTmp.substring(0 , dTmp.length() - 1);
        }

        // Builds the caller's filter lists with the same quoting and 1000-id grouping as the
        // service-number lists above.
        String sdTmp = "";
        String spTmp = " id in ('";

        if(sPersonIds != null){
            int i = 0;
            for(String personId : sPersonIds.split(",")){
                spTmp += personId.replace("'", "''");
                i++;
                if( i % 1000 == 0){
                    spTmp += "') or id in ('";
                }else{
                    spTmp +=  "','";
                }
            }}
        spTmp +=  "')";
        if(sDepIDs != null){
            for(String depId : sDepIDs.split(",")){
                sdTmp += "'"+depId.replace("'", "''") + "',";
            }}

        if(sdTmp.equals("")){
            sdTmp = "''";
        }

        if(sdTmp.endsWith(",")){
            sdTmp = sdTmp.substring(0 , sdTmp.length() - 1);
        }

        // Both subset conditions must hold, giving the intersection of the service number's
        // members and the caller's members. DISTINCT removes duplicate ids when a person qualifies
        // through more than one path.
        String select = "select distinct id from t_person where ( " + pTmp + " or dep_id in " +
                "(select id from t_department connect by prior id = parent_id start with id in " +
                "(select id from t_department where id in ("+ dTmp +"))) ) " +
                " and (" + spTmp + " or dep_id in " +
                "(select id from t_department connect by prior id = parent_id start with id in " +
                "(select id from t_department where id in ("+ sdTmp +"))) ) " +
                " and jx_flag = '1' and flag='"+"0" +"'";
        return baseDao.getListBySQL(select, null, null);
    }


}
