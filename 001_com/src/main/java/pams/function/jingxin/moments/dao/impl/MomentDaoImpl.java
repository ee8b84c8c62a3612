/*
 * Runs both person lookups as SQL through the injected BaseDao, joining t_person to T_DEPARTMENT
 * and keeping only rows where both flag columns equal '0'. Results map onto PersonDepBean through
 * the quoted column aliases userId, userName and depName. Null or empty input returns a new empty
 * list without touching the database.
 */
package pams.function.jingxin.moments.dao.impl;

import com.ralvalor.pams.common.basedao.BaseDao;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

import pams.function.jingxin.moments.bean.PersonDepBean;
import pams.function.jingxin.moments.dao.MomentDao;

@Repository
public class MomentDaoImpl implements MomentDao {

    @Autowired
    private BaseDao baseDao;

    /**
     * 根据人员ID，获取人员名字、所在部门列表
     */
    @Override
    public List<PersonDepBean> queryPersonDepBeanList(List<String> personIdList){
        // This early return also protects the placeholder step: an empty list would leave
        // personIds empty, and substring(0, -1) would then throw.
        if(personIdList == null || personIdList.size() == 0){
            return new ArrayList<PersonDepBean>();
        }
        // one bound placeholder per person id
        String personIds = "";

        for(String personId : personIdList){
            personIds += "?,";
        }
        // Drops the trailing comma, so three ids give "?,?,?", one for each bound value.
        personIds = personIds.substring(0, personIds.length() - 1);

        StringBuffer sb = new StringBuffer("");
        sb.append(" select p.id \"userId\", p.name \"userName\", d.NAME \"depName\" ");
        sb.append(" from t_person p, T_DEPARTMENT d where p.DEP_ID = d.id and p.flag='0' and d.flag='0'");
        sb.append(" and  p.id in(" + personIds + ")");

        return baseDao.getListBySQL(sb.toString(), personIdList.toArray(new String[0]), PersonDepBean.class);
    }

    @Override
    public List<PersonDepBean> queryPersonDepBeanList(String name, int limit){
        if(StringUtils.isEmpty(name)){
            return new ArrayList<PersonDepBean>();
        }

        StringBuffer sb = new StringBuffer("");
        sb.append(" select p.id \"userId\", p.name \"userName\", d.NAME \"depName\" ");
        sb.append(" from t_person p, T_DEPARTMENT d where p.DEP_ID = d.id and p.flag='0' and d.flag='0'");
        sb.append(" and  p.name like ?");
        sb.append(" and  rownum <= " + limit);
        sb.append(" order by p.name desc");
        // The name is bound with a trailing %, so it matches as a prefix: "Li" finds any name
        // starting with "Li". The limit is an int and is appended into the SQL text rather than
        // bound.
        return  baseDao.getListBySQL(sb.toString(), new String[]{name + "%"}, PersonDepBean.class);
    }

}
