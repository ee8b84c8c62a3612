/*
 * Stores and reads Bklx records in table t_bklx_jh with native SQL through BaseDao; query results
 * come back as maps and are converted to Bklx objects by a private helper.
 */
package com.ralvalor.pams.fjjg.dao.impl;

import com.ralvalor.pams.common.basedao.BaseDao;
import com.ralvalor.pams.fjjg.bean.BklxBean;
import com.ralvalor.pams.fjjg.dao.BklxDao;
import com.ralvalor.pams.fjjg.entity.Bklx;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

/**
 * 文件简述：布控卡类型
 */
@Repository
public class BklxDaoImpl implements BklxDao{

    @Autowired
    private BaseDao baseDao;

    @Override
    public List<Bklx> query(BklxBean queryBean) {
        StringBuilder selectSql = new StringBuilder("select * from t_bklx_jh where 1=1 ");
        List<String> param = new ArrayList<>();
        if(StringUtils.hasText(queryBean.getJh())){
            // jh is the only filter; with no jh every row is returned.
            selectSql.append("and jh=?");
            param.add(queryBean.getJh());
        }
        List<Map> list = (List<Map>) baseDao.getListBySQL(selectSql.toString(), param.toArray(),Map.class);
        return cover2Bklx(list);
    }

    /**
     * Returns an empty list for null or empty input. Column BKLX goes to bhlx and JH to jh; a null
     * column value becomes the string "null" through concatenation.
     */
    private List<Bklx> cover2Bklx(List<Map> list) {
        List<Bklx> result = new ArrayList<>();
        if(CollectionUtils.isEmpty(list)){
            return result;
        }
        Bklx bklx = null;
        for(Map map : list){
            bklx = new Bklx();
            bklx.setBhlx(map.get("BKLX")+"");
            bklx.setJh(map.get("JH")+"");
            result.add(bklx);
        }
        return result;
    }

    @Override
    public void add(Bklx bklx) {
        String insertSql="insert into t_bklx_jh(bklx,jh) values(?,?)";
        List<String> param = new ArrayList<>();
        // Parameter order must match the column list (bklx, jh).
        param.add(bklx.getBhlx());
        param.add(bklx.getJh());
        baseDao.updateBySql(insertSql,param.toArray());
    }

    @Override
    public void remove(String jh) {
        // Deletes every row with the given jh.
        String deleteSql = "delete from t_bklx_jh where jh=? ";
        baseDao.updateBySql(deleteSql,new String[]{jh});
    }

}
