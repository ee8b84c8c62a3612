/*
 * Builds the SMS statistics report in the same shape as the GPRS one, per unit or per person,
 * using the DAO's SMS query and SMS count. The generic report entry points turn the parameter map
 * into a GPRSReportQueryFrom. getReportData runs query, which maps the GPRSPOWER codes to column
 * names and spreads each row's comma-separated counts across them with a 总数 total, while
 * getReportDataPagination only sets the page total.
 */
package com.ralvalor.pams.report.service.impl;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.report.bean.GPRSReportQueryFrom;
import com.ralvalor.pams.report.dao.GPRSReportDao;
import com.ralvalor.pams.rptms.bean.ReportBean;
import com.ralvalor.pams.rptms.bean.ViewReportConditionBean;
import com.ralvalor.pams.rptms.service.BReportService;
import com.ralvalor.pams.syms.entity.CommonCode;
import com.ralvalor.pams.syms.service.CommonCodePbService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang3.StringEscapeUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SMSReportServiceImpl implements BReportService {

    @Autowired
    private GPRSReportDao dao;
    @Autowired
    private CommonCodePbService commonCodePbService;

    @Override
    public List<ViewReportConditionBean> getReportConditionList(String reportId) {
        return null;
    }

    @Override
    public List<Map<String, Object>> getReportData(ReportBean reportBean, Map<String, Object> allParams, Page page) {
        // Uses the same parameter keys as the GPRS report, including GPRSPOWER for the selected
        // codes and the STAR_DATE spelling; a missing key leaves the form field null.
        String depId = (String) allParams.get("DEP_ID");
        String powers = (String) allParams.get("GPRSPOWER");
        String auxName = (String) allParams.get("NAME");
        String star_date = (String) allParams.get("STAR_DATE");
        String end_date = (String) allParams.get("END_DATE");
        String reportType = (String)allParams.get("REPORT_TYPE");

        GPRSReportQueryFrom queryForm = new GPRSReportQueryFrom();
        queryForm.setStartDate(star_date);
        queryForm.setEndDate(end_date);
        queryForm.setDepId(depId);
        queryForm.setPowers(powers);
        queryForm.setReportType(reportType);

        return query(queryForm, page);
    }

    @Override
    public Page getReportDataPagination(ReportBean reportBean, Map<String, Object> allParams, Page page) {
        String depId = (String) allParams.get("DEP_ID");
        String powers = (String) allParams.get("GPRSPOWER");
        String auxName = (String) allParams.get("NAME");
        String star_date = (String) allParams.get("STAR_DATE");
        String end_date = (String) allParams.get("END_DATE");
        String reportType = (String)allParams.get("REPORT_TYPE");

        GPRSReportQueryFrom queryForm = new GPRSReportQueryFrom();
        queryForm.setStartDate(star_date);
        queryForm.setEndDate(end_date);
        queryForm.setDepId(depId);
        queryForm.setPowers(powers);
        queryForm.setReportType(reportType);

        // The count comes from getCountSMS with the same form as getReportData, so the total and
        // the rows describe one filter.
        page.setTotal(this.dao.getCountSMS(queryForm));

        return page;
    }

    public List<Map<String, Object>> query(GPRSReportQueryFrom queryForm, Page page) {
        List<Map<String, Object>> list = this.dao.querySMS(queryForm, page);

        // Powers must be present, since a null value fails at split. Each code is looked up among
        // the children of the GPRSPOWER common codes and falls back to the raw code when it has no
        // non-empty name, which keeps powerNames index-aligned with powerCodes.
        String[] powerCodes = queryForm.getPowers().split(",");
        String[] powerNames = new String[powerCodes.length];

        List<CommonCode> gprsCodes = commonCodePbService.queryByType("GPRSPOWER");
        Map<String, String> gprsCodeMap = new HashMap<String, String>();
        for (CommonCode gprsCode : gprsCodes) {
            for (CommonCode commonCode : gprsCode.getcCode()) {
                gprsCodeMap.put(commonCode.getCode(), commonCode.getName());
            }
        }

        for (int i = 0; i < powerCodes.length; i++) {
            String powerName = gprsCodeMap.get(powerCodes[i]);
            if (powerName != null && powerName.length() > 0) {
                powerNames[i] = powerName;
            } else {
                powerNames[i] = powerCodes[i];
            }
        }



        List<Map<String, Object>> reportList = new ArrayList<>();
        for (Map<String, Object> row : list) {
            // Insertion order fixes the columns: the name columns, then the powers in the
            // requested order, then 总数. Two powers that share a name collapse into one column,
            // while both counts stay in the total.
            Map<String, Object> reportrow = new LinkedHashMap<>();
            // 如果是按单位统计
            if ("DEP".equals(queryForm.getReportType())) {
                // The link passes the row id, the dates and the powers to openSubReport, so the
                // sub-report opens with this report's filter for that row's id.
                reportrow.put(
                        "单位名称",
                        "<a href=\"javascript:openSubReport('" + jsArg(row.get("ID"))
                                + "','" + jsArg(queryForm.getStartDate()) + "','"
                                + jsArg(queryForm.getEndDate()) + "','"
                                + jsArg(queryForm.getPowers()) + "')\">"
                                + StringEscapeUtils.escapeHtml4(String.valueOf(row.get("NAME"))) + "</a>");
            } else {
                reportrow.put("姓名", StringEscapeUtils.escapeHtml4(Objects.toString(row.get("NAME"), null)));
                reportrow.put("警号", StringEscapeUtils.escapeHtml4(Objects.toString(row.get("CODE"), null)));
            }
            // Counts are read from the GPRS column, one integer per power by position. For
            // example, powers "A,B" with "2,7" give A=2, B=7 and 总数 9; fewer values than powers
            // makes the indexing throw.
            String gprsbs = (String) row.get("GPRS");
            String[] gprsbsArr = gprsbs.split(",");
            int zs = 0;
            for (int i = 0; i < powerNames.length; i++) {
                String tmp = gprsbsArr[i];
                zs += Integer.parseInt(tmp);
                reportrow.put(powerNames[i], tmp);
            }
            reportrow.put("总数", zs);
            reportList.add(reportrow);
        }



        return reportList;
    }

    /**
     * Escapes for JavaScript before HTML, because the value is read first as HTML attribute text
     * and then as a JavaScript string; a null value becomes "null".
     */
    private static String jsArg(Object value) {
        return StringEscapeUtils.escapeHtml4(StringEscapeUtils.escapeEcmaScript(String.valueOf(value)));
    }
}
