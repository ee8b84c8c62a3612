/*
 * Reads incremental changes to departments, persons and devices from a separate database through
 * its own JdbcTemplate, one page of 1000 rows at a time. Each query unions live rows with rows
 * from a matching delete table, and deleted rows get flag '1'. It keeps only rows changed strictly
 * after the given epoch-millisecond time and orders them by change time, then thirdId, so
 * successive page numbers walk one stable sequence. Column aliases match the bean property names,
 * which lets BeanPropertyRowMapper fill the beans without hand-written mapping.
 */
package com.ralvalor.pams.synthirdcomm.dao.impl;

import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.synthirdcomm.bean.ThirdDepartmentBean;
import com.ralvalor.pams.synthirdcomm.bean.ThirdDeviceBean;
import com.ralvalor.pams.synthirdcomm.bean.ThirdPersonBean;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

@Repository
public class JitaDao {

    /**
     * Every query in this class runs through this template, not through BaseDao.
     */
    @Autowired
    private JdbcTemplate jdbcTemplateJita;

    /**
     * lastUpdateTime is epoch milliseconds as text, and page is zero-based. Page 0 reads rows 0 to
     * 999, and page 2 becomes LIMIT 2000,1000.
     */
    public List<ThirdDepartmentBean> queryDepartment(String lastUpdateTime, int page) {
        long nLastUpdateTime = 0L;
        // A null, empty or non-numeric value leaves 0, which is the epoch start, so every row is
        // eligible and is returned page by page.
        try {
            nLastUpdateTime = Long.parseLong(lastUpdateTime);
        } catch (NumberFormatException e) {
            // 默认值为 0L;
        }
        // The start time is rendered in the same yyyy-MM-dd HH:mm:ss layout that str_to_date
        // parses below, so both sides of the filter compare as datetimes.
        String startTime = Util.getDate("yyyy-MM-dd HH:mm:ss", new Date(nLastUpdateTime));
        int pageSize = 1000;
        int startNum = page * pageSize;
        RowMapper<ThirdDepartmentBean> rw = new BeanPropertyRowMapper<>(ThirdDepartmentBean.class);
        // Live rows keep their parent code and id and get flag '0', with createtime as change
        // time. Deleted rows have empty parent fields, flag '1' and deletetime as change time.
        // UNION drops rows that are identical in every column. The filter is strictly
        // greater-than, so a row stamped exactly at the start time is skipped.
        String sql = "select * from (" +
                "select id as thirdId,name,code, pcode as parentCode, pid as thirdParentId,'0' as flag,str_to_date(createtime,'%Y-%m-%d %H:%i:%s') as lastUpdateTimeDate from jbase_department " +
                "union " +
                "select id as thirdId,name,code, '' as parentCode, '' as thirdParentId,'1' as flag,str_to_date(deletetime,'%Y-%m-%d %H:%i:%s') as lastUpdateTimeDate from jbase_department_delete" +
                ") t_dep " +
                " where lastUpdateTimeDate>str_to_date('" + startTime + "','%Y-%m-%d %H:%i:%s')" +
                " order by lastUpdateTimeDate,thirdId asc LIMIT " + startNum + "," + pageSize;
        List<ThirdDepartmentBean> list = jdbcTemplateJita.query(sql, rw);
        return list;
    }


    /**
     * Uses the same time parsing, paging and ordering as queryDepartment.
     */
    public List<ThirdPersonBean> queryPerson(String lastUpdateTime, int page) {
         long nLastUpdateTime = 0L;
        try {
            nLastUpdateTime = Long.parseLong(lastUpdateTime);
        } catch (NumberFormatException e) {
            // 默认值为 0L;
        }
        String startTime = Util.getDate("yyyy-MM-dd HH:mm:ss", new Date(nLastUpdateTime));
        int pageSize = 1000;
        int startNum = page * pageSize;
        RowMapper<ThirdPersonBean> rw = new BeanPropertyRowMapper<>(ThirdPersonBean.class);
        // Live users are joined to their extended attributes by userid, taking code from b.col1.
        // Their commType comes from the first keyword found in b.col2 (1, 2 or 3) and falls back
        // to 1. Deleted users use loginid as code and get an empty commType. Both branches map
        // modelcode 'jingyuan' or 'jy' to personType '1' and anything else to '2'.
        String sql = "select * from (" +
                "select a.id as thirdId,a.name,b.col1 as code, a.IDCARD as identifier, a.depid,a.policeclass as police," +
                "a.position as position,a.telephone as officephone,a.mobile,a.sex,a.sort," +
                "'0' as flag,str_to_date(a.createtime,'%Y-%m-%d %H:%i:%s') as lastUpdateTimeDate," +
                "(case when a.modelcode='jingyuan' then '1' when a.modelcode='jy' then '1' else '2'  end  ) as personType," +
                "(CASE when LOCATE('移动',b.col2) >0 then '1' when LOCATE('联通',b.col2)>0 then '2' when " +
                "LOCATE('电信',b.col2)>0 then '3' else '1' end ) as commType " +
                "from jbase_user a,jbase_userextattr b where a.id=b.userid " +
                "union " +
                " select id as thirdId,name,loginid as code, IDCARD as identifier, depid,policeclass as police," +
                "position as position,telephone as officephone,mobile,sex,sort," +
                "'1' as flag,str_to_date(deletetime,'%Y-%m-%d %H:%i:%s') as lastUpdateTimeDate," +
                "(case when modelcode='jingyuan' then '1' when modelcode='jy' then '1' else '2'  end  ) as personType, ''as commType " +
                "from jbase_user_delete " +
                ") t_person" +
                " where lastUpdateTimeDate>str_to_date('" + startTime + "','%Y-%m-%d %H:%i:%s')" +
                " order by lastUpdateTimeDate,thirdId asc LIMIT " + startNum + "," + pageSize;
        List<ThirdPersonBean> list = jdbcTemplateJita.query(sql, rw);
        return list;
    }


    /**
     * Uses the same time parsing, paging and ordering as queryDepartment; change time is the
     * certificate's updateTime or deleteTime.
     */
    public List<ThirdDeviceBean> queryDevice(String lastUpdateTime, int page) {
         long nLastUpdateTime = 0L;
        try {
            nLastUpdateTime = Long.parseLong(lastUpdateTime);
        } catch (NumberFormatException e) {
            // 默认值为 0L;
        }
        String startTime = Util.getDate("yyyy-MM-dd HH:mm:ss", new Date(nLastUpdateTime));
        int pageSize = 1000;
        int startNum = page * pageSize;
        RowMapper<ThirdDeviceBean> rw = new BeanPropertyRowMapper<>(ThirdDeviceBean.class);
        // Live certificates are joined to device info by cardid. STATUS 0 gives flag '3', STATUS
        // '1' gives '4', and anything else gives '1'. cardType comes from the first keyword
        // matched in CASE order in the upper-cased device drive name: the two card keywords give
        // '3', POS gives '4', and USBKEY or no match gives '2'. Deleted certificates get flag '1'
        // and an empty cardType.
        String sql = "select * from (" +
                "select a.id as thirdId, a.userid as personId,a.cardid cardNo, " +
                "a.RSASIGNCERTSN as snSignCertRSA,a.RSAENCCERTSN as snEncCertRSA,a.RSASIGNCERTENTITY as certentitySignRSA," +
                "a.RSAENCCERTENTITY as certentityEncRSA,a.SM2SIGNCERTSN as snSignCertSM2, a.SM2ENCCERTSN as snEncCertSM2," +
                "a.SM2SIGNCERTENTITY as certentitySignSM2,a.SM2ENCCERTENTITY as certentityEncSM2, " +
                "(case when a.STATUS=0 then '3' when a.STATUS='1' then '4' else '1'  end  ) as flag," +
                "a.CERTTYPE as certType," +
                "str_to_date(a.updateTime,'%Y-%m-%d %H:%i:%s') as lastUpdateTimeDate," +
                "(CASE when LOCATE('TF卡',upper(b.devicedrivename)) >0 then '3' when LOCATE('贴膜卡',upper(b.devicedrivename)) >0 then '3' when LOCATE('POS',upper(b.devicedrivename)) >0 then '4' " +
                "when LOCATE('USBKEY',upper(b.devicedrivename)) >0 then '2'" +
                "else '2' end ) as cardType " +
                "from jbase_wireless_certinfo a, jbase_wireless_deviceinfo b where a.cardid=b.cardid " +
                " union " +
                " select id as thirdId, userid as personId,cardid cardNo, " +
                "RSASIGNCERTSN as snSignCertRSA,RSAENCCERTSN as snEncCertRSA,RSASIGNCERTENTITY as certentitySignRSA," +
                "RSAENCCERTENTITY as certentityEncRSA,SM2SIGNCERTSN as snSignCertSM2, SM2ENCCERTSN as snEncCertSM2," +
                "SM2SIGNCERTENTITY as certentitySignSM2,SM2ENCCERTENTITY as certentityEncSM2," +
                "'1' as flag," +
                "CERTTYPE as certType," +
                "str_to_date(deleteTime,'%Y-%m-%d %H:%i:%s') as lastUpdateTimeDate," +
                "'' as cardType "+
                "from jbase_yd_certinfo_delete" +
                ") t_device " +
                " where lastUpdateTimeDate>str_to_date('" + startTime + "','%Y-%m-%d %H:%i:%s')" +
                " order by lastUpdateTimeDate,thirdId asc LIMIT " + startNum + "," + pageSize;
        List<ThirdDeviceBean> list = jdbcTemplateJita.query(sql, rw);
        return list;
    }
}
