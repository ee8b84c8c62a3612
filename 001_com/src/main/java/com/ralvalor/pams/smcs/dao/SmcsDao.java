/*
 * Declares data access for app status statistics, app usage areas and report log records, with
 * report logs covering create, update, lookup by id, filtered paged queries and a flag-based
 * unpaged list.
 */
package com.ralvalor.pams.smcs.dao;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.smcs.bean.ReportLogBean;
import com.ralvalor.pams.smcs.entity.AppStatus;
import com.ralvalor.pams.smcs.entity.AppUserArea;
import com.ralvalor.pams.smcs.entity.ReportLog;

import java.util.List;

public interface SmcsDao {

     List<AppStatus> queryAppStatus();

    List<AppUserArea> queryAppUserArea(String appId, String personId);

    void saveReportLog(ReportLog entity);

    void updateReportLog(ReportLog entity);

    ReportLog getReportLogById(String id);

    List<ReportLog> queryReportLog(ReportLogBean queryBean, Page page);

    List<ReportLog> queryFailReportLog();
}
