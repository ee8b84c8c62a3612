/*
 * Contract for service-number records: listing and single lookup by id, state change, update and
 * create, a report list with an export returned as an InputStream, and two name checks, one of
 * which also takes an id. Unlike the sibling service interfaces here, none of these methods
 * declares a checked exception.
 */
package pams.function.jingxin.jxgl.service;

import java.io.InputStream;

import pams.function.jingxin.jxgl.bean.JxServiceNoBean;
import pams.function.jingxin.jxgl.bean.JxServiceNoListBean;
import pams.function.jingxin.jxgl.bean.JxServiceNoReportListBean;
import pams.function.jingxin.jxgl.bean.JxServiceNoReqBean;
import pams.function.jingxin.jxgl.bean.JxServiceNoRspBean;

public interface JxServiceNoService {

	JxServiceNoListBean queryJxServiceNoList(JxServiceNoReqBean jxServiceNoReqBean);

	JxServiceNoBean queryJxServiceNoById(String id);

	JxServiceNoRspBean updateJxServiceNoState(String id, String state);

	JxServiceNoRspBean updateJxServiceNo(JxServiceNoReqBean reqBean);

	JxServiceNoReportListBean queryJxServiceNoReportList(JxServiceNoReqBean jxServiceNoReqBean);

	InputStream expJxServiceNoReport(JxServiceNoReqBean jxServiceNoReqBean);

	boolean checkJxServiceNoName(String name);

	boolean checkJxServiceNoName(String name, String id);

	JxServiceNoRspBean createJxServiceNo(JxServiceNoReqBean reqBean);
}
