/*
 * Stores and reads Kkbh records in table t_kkbh_jh with native SQL through BaseDao; query rows
 * come back as maps that a private helper turns into Kkbh objects.
 */
package com.ralvalor.pams.fjjg.dao.impl;

import com.ralvalor.pams.common.basedao.BaseDao;
import com.ralvalor.pams.fjjg.bean.KkbhBean;
import com.ralvalor.pams.fjjg.dao.KkbhDao;
import com.ralvalor.pams.fjjg.entity.Kkbh;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

/**
 * 文件简述：无感卡ID
 */
@Repository
public class KkbhDaoImpl implements KkbhDao{

    @Autowired
    private BaseDao baseDao;

    @Override
    public List<Kkbh> query(KkbhBean queryBean) {
        StringBuilder selectSql = new StringBuilder("select * from t_kkbh_jh where 1=1 ");
        List<String> param = new ArrayList<>();
        // cardId and jh each add an exact match only when they have text; with neither, every row
        // is returned.
        if(StringUtils.hasText(queryBean.getCardId())){
            selectSql.append(" and cardid=? ");
            param.add(queryBean.getCardId());
        }
        if(StringUtils.hasText(queryBean.getJh())){
            selectSql.append(" and jh=? ");
            param.add(queryBean.getJh());
        }
        List<Map> list = (List<Map>) baseDao.getListBySQL(selectSql.toString(), param.toArray(), Map.class);
        return cover2Kkbh(list);
    }

    @Override
    public void add(Kkbh kkbh) {
        // Parameter order must follow the column list: kkbh, jh, cardid, fx.
        String inserSql = "insert into t_kkbh_jh(kkbh,jh,cardid,fx) values(?,?,?,?)";
        List<String> param = new ArrayList<>();
        param.add(kkbh.getKkbh());
        param.add(kkbh.getJh());
        param.add(kkbh.getCardId());
        param.add(kkbh.getFx());
        baseDao.updateBySql(inserSql,param.toArray());
    }

    @Override
    public void remove(String jh) {
        // Deletes all rows with the given jh, whatever their card.
        String deleteSql = "delete from t_kkbh_jh where jh=? ";
        baseDao.updateBySql(deleteSql,new String[]{jh});
    }

    /**
     * Returns an empty list for null or empty input; otherwise reads the CARDID, FX, KKBH and JH
     * keys, and any null value becomes the string "null" through concatenation.
     */
    private List<Kkbh> cover2Kkbh(List<Map> list) {
        List<Kkbh> result = new ArrayList<>();
        if(CollectionUtils.isEmpty(list)){
            return result;
        }
        Kkbh kkbh = null;
        for(Map map : list){
            kkbh = new Kkbh();
            kkbh.setCardId(map.get("CARDID")+"");
            kkbh.setFx(map.get("FX")+"");
            kkbh.setKkbh(map.get("KKBH")+"");
            kkbh.setJh(map.get("JH")+"");
            result.add(kkbh);
        }
        return result;
    }
}
