/*
 * Builds the online-time and data-flow reports from safe-client connection records, each limited
 * to a unit and every unit below it through a connect-by subquery on t_department.
 * queryOnOffTimeData sums the online time per person and card type within a date range,
 * queryOnOffTimeDetailData lists one person's sessions, and queryFlowData sums uploaded and
 * downloaded bytes. Each method builds SQL with positional parameters, wraps it in a count query
 * and passes both, with the page, to BaseDao.getListBySQL. The two time queries then rewrite
 * ONLINETIME from seconds into a 小时/分/秒 string.
 */
package com.ralvalor.pams.report.service.impl;

import com.ralvalor.pams.common.basedao.BaseDao;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.report.service.OnlineTimeReportService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 在线时长报表名称：OnlineTimeReportServiceImpl
 */
@Repository
public class OnlineTimeReportServiceImpl implements OnlineTimeReportService {
    @Autowired
    BaseDao baseDao;

    @Override
    public List<Map<String, Object>> queryOnOffTimeData(String depId, String codeOrName, String startDate, String endDate, String cardType, String orderColumn, String orderType, Page page) {
        // A record qualifies if it lies wholly inside the range, straddles the start bound or
        // straddles the end bound. The f_onlinetime_cxd sum is multiplied by 24*3600, the number
        // of seconds in a day, and the formatting below reads the result as seconds; the function
        // receives the raw dates without times.
        String sql = "select r.person_id,p.code,p.name,d.name as depname,r.card_type as cardtype,(select name from t_commoncode where type='40288cd841f3e6220141f3f13bf70010' and code = r.card_type) as cardtypename, " +
                "SUM(f_onlinetime_cxd(on_time,off_time,?,?))*24*3600 as onlinetime from T_SAFECLIENT_ONOFF_FLOW_RECORD r, t_person p, t_department d " +
                "where r.person_id = p.id and p.dep_id=d.id and p.dep_id in (select id from t_department " +
                "connect by prior id=parent_id start with id=?) " +
                " and ((r.on_time >= to_date(?,'YYYY-MM-DD HH24MISS') and r.off_time <= to_date(?,'YYYY-MM-DD HH24MISS')) or " +
                " (r.on_time <= to_date(?,'YYYY-MM-DD HH24MISS') and r.off_time >= to_date(?,'YYYY-MM-DD HH24MISS')) or " +
                " (r.on_time <= to_date(?,'YYYY-MM-DD HH24MISS') and r.off_time >= to_date(?,'YYYY-MM-DD HH24MISS')) " +
                " )";
        // The adds must follow the placeholder order: the two function dates, the unit id, then
        // the inside pair, the start-straddle pair and the end-straddle pair. Dates are expected
        // as YYYY-MM-DD, so the appended " 000000" and " 235959" fit the HH24MISS mask and widen
        // the range to whole days.
        List<Object> param = new ArrayList<>();
        param.add(startDate);
        param.add(endDate);
        param.add(depId);
        param.add(startDate + " 000000");//补全时分秒，去除非选中时间内的时间
        param.add(endDate + " 235959");
        param.add(startDate + " 000000");
        param.add(startDate + " 000000");
        param.add(endDate + " 235959");
        param.add(endDate + " 235959");

        // Each optional filter adds its SQL and its parameters together, after the fixed ones, so
        // positions stay in step; the search term matches anywhere in the name or the code.
        if (StringUtils.isNotBlank(codeOrName)) {
            sql += " and (p.name like ? or p.code like ? )";
            param.add("%" + codeOrName + "%");
            param.add("%" + codeOrName + "%");
        }
        if (StringUtils.isNotBlank(cardType)) {
            sql += " and r.card_Type = ?";
            param.add(cardType);
        }

        sql += " group by r.person_id, r.card_Type, p.code, p.name,d.name";
        // 排序字段和方向无法绑定参数，只接受合法的列名和 asc/desc
        if (StringUtils.isNotBlank(orderColumn) && StringUtils.isNotBlank(orderType)
                && orderColumn.matches("[A-Za-z0-9_.]+")
                && ("asc".equalsIgnoreCase(orderType) || "desc".equalsIgnoreCase(orderType))) {
            // A value that fails either check, such as a column name containing a space, leaves
            // out the order by clause without raising an error.
            sql += " order by " + orderColumn + " " + orderType;
        }

        // Wrapping the grouped SQL counts person and card-type groups rather than raw records, so
        // the total matches the rows returned.
        String selectCount = "select count(*) from (" + sql + ")";
        List<Map<String, Object>> list = (List<Map<String, Object>>) baseDao.getListBySQL(selectCount, sql, param.toArray(), page, Map.class);
        for (Map<String, Object> row : list) {
            BigDecimal onlineTime = (BigDecimal) row.get("ONLINETIME");
            String onlineTimeStr = "";
            // For example, 3725 seconds becomes 1小时2分5秒: 3725/3600 = 1, and the remainder 125
            // gives 2 分 and 5 秒. 150 becomes 2分30秒. Below 60, intValue truncates, so 59.9 shows as
            // 59秒.
            if (onlineTime.doubleValue() < 60) {
                onlineTimeStr = onlineTime.intValue() + "秒";
            } else if (onlineTime.doubleValue() < 3600) {
                onlineTimeStr = (onlineTime.longValue() / 60) + "分" + onlineTime.longValue() % 60 + "秒";
            } else if (onlineTime.doubleValue() >= 3600) {
                onlineTimeStr = (onlineTime.longValue() / 3600) + "小时" + onlineTime.longValue() % 3600 / 60 + "分" + onlineTime.longValue() % 3600 % 60 + "秒";
            }
            row.put("ONLINETIME", onlineTimeStr);
        }

        return list;
    }

    @Override
    public List<Map<String, Object>> queryOnOffTimeDetailData(String personId, String startDate, String endDate, String cardType, Page page) {
        // onlinetimeH is the full session length in hours, taken straight from off_time minus
        // on_time. onlinetime instead goes through f_onlinetime_cxd with the range bounds, so the
        // two can differ for sessions that cross a bound. The newest sessions come first.
        String sql = "select to_char(on_time,'YYYY-MM-DD HH24:MI') as ontime,to_char(off_time,'YYYY-MM-DD HH24:MI') as offtime, " +
                "to_char((off_time-on_time)*24,'FM9999990.0')||'h' as onlinetimeH, " +
                "f_onlinetime_cxd(on_time,off_time,?,?)*24*3600 as onlinetime from T_SAFECLIENT_ONOFF_FLOW_RECORD r where person_id = ? and card_type=?" +
                " and ((r.on_time >= to_date(?,'YYYY-MM-DD HH24MISS') and r.off_time <= to_date(?,'YYYY-MM-DD HH24MISS')) or " +
                " (r.on_time <= to_date(?,'YYYY-MM-DD HH24MISS') and r.off_time >= to_date(?,'YYYY-MM-DD HH24MISS')) or " +
                " (r.on_time <= to_date(?,'YYYY-MM-DD HH24MISS') and r.off_time >= to_date(?,'YYYY-MM-DD HH24MISS')) " +
                " )" +
                "order by on_time desc";
        // The placeholder order matches the summary query, except that person id and card type
        // take the place of the unit id. Card type is always bound, so a null value matches no
        // rows under SQL equality.
        List<Object> param = new ArrayList<>();
        param.add(startDate);
        param.add(endDate);
        param.add(personId);
        param.add(cardType);
        param.add(startDate + " 000000");//去除非选中时间内的时间
        param.add(endDate + " 235959");
        param.add(startDate + " 000000");
        param.add(startDate + " 000000");
        param.add(endDate + " 235959");
        param.add(endDate + " 235959");
        String selectCount = "select count(*) from (" + sql + ")";
        List<Map<String, Object>> list = (List<Map<String, Object>>) baseDao.getListBySQL(selectCount, sql, param.toArray(), page, Map.class);
        for (Map<String, Object> row : list) {
            BigDecimal onlineTime = (BigDecimal) row.get("ONLINETIME");
            String onlineTimeStr = "";
            if (onlineTime.doubleValue() < 60) {
                onlineTimeStr = onlineTime.intValue() + "秒";
            } else if (onlineTime.doubleValue() < 3600) {
                onlineTimeStr = (onlineTime.longValue() / 60) + "分" + onlineTime.longValue() % 60 + "秒";
            } else if (onlineTime.doubleValue() >= 3600) {
                onlineTimeStr = onlineTime.longValue() / 3600 + "小时" + (onlineTime.longValue() % 3600 / 60) + "分" + onlineTime.longValue() % 3600 % 60 + "秒";
            }
            row.put("ONLINETIME", onlineTimeStr);
        }
        return list;
    }

    @Override
    public List<Map<String, Object>> queryFlowData(String depId, String codeOrName, String startDate, String endDate, String cardType, String orderColumn, String orderType, Page page) {
        // Unlike the time queries, only off_time is tested. A session therefore counts wholly in
        // whichever range its off time falls in, and one ending after the end bound is left out.
        // Bytes are divided by 1024 twice and printed in MB with one decimal; for example, 1572864
        // bytes gives 1.5MB.
        String sql = "select r.person_id,p.code,p.name,d.name as depname,r.card_type as cardtype,(select name from t_commoncode where type='40288cd841f3e6220141f3f13bf70010' and code = r.card_type) as cardtypename," +
                "to_char(sum(uploaded)/1024/1024,'FM9999990.0')||'MB' as UPLOADEDSUM,to_char(sum(downloaded)/1024/1024,'FM9999990.0') ||'MB' DOWNLOADEDSUM , " +
                "to_char((sum(uploaded) + sum(downloaded))/1024/1024, 'FM9999990.0')||'MB' as UDSUM " +
                " from T_SAFECLIENT_ONOFF_FLOW_RECORD r, t_person p, " +
                "t_department d where r.person_id = p.id and p.dep_id=d.id and p.dep_id in " +
                "(select id from t_department connect by prior id=parent_id start with id=?)  and " +
                "r.off_time >= to_date(?,'YYYY-MM-DD HH24MISS') and r.off_time <= to_date(?,'YYYY-MM-DD HH24MISS') ";

        // The unit id comes first, then the whole-day start and end bounds, matching the
        // placeholder order.
        List<Object> param = new ArrayList<>();
        param.add(depId);
        param.add(startDate + " 000000");
        param.add(endDate + " 235959");

        if (StringUtils.isNotBlank(codeOrName)) {
            sql += " and (p.name like ? or p.code like ? )";
            param.add("%" + codeOrName + "%");
            param.add("%" + codeOrName + "%");
        }
        if (StringUtils.isNotBlank(cardType)) {
            sql += " and r.card_Type = ?";
            param.add(cardType);
        }

        sql += " group by r.person_id, r.card_Type, p.code, p.name,d.name";
        // 排序字段和方向无法绑定参数，只接受合法的列名和 asc/desc
        if (StringUtils.isNotBlank(orderColumn) && StringUtils.isNotBlank(orderType)
                && orderColumn.matches("[A-Za-z0-9_.]+")
                && ("asc".equalsIgnoreCase(orderType) || "desc".equalsIgnoreCase(orderType))) {
            sql += " order by " + orderColumn + " " + orderType;
        }

        String selectCount = "select count(*) from (" + sql + ")";

        // Rows are returned as fetched, because the SQL already formats the flow totals as text.
        return (List<Map<String, Object>>) baseDao.getListBySQL(selectCount, sql, param.toArray(), page, Map.class);
    }
}
