// Stand-in for the resource platform (prs_url) that rsms/service/impl/ResourceAPIServiceImpl calls: the registered
// resources (added through /prs/dev/addRes.do, as resource providers do on the real platform), their data tables,
// and the grants of resources to users (applications), kept in memory.
package stubs.appstore;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.appstore.AppStorePeers.Req;
import stubs.sso.Json;

/**
 * /prs/dev/addRes.do (resName, resType, resDesc, resNetwork, creator, tabs), /prs/resource/queryResPkgList.do,
 * /prs/resapply/batchAddApplyInfo.do (applyInfoJson), queryResApplyList.do, toResApplyDetail.do (applyId) and
 * /prs/drs/getDataSourceInfo.do (resId). Lists answer {state, total, data}.
 */
class PrsPeer implements HttpHandler {
	private final Map<String, Map<String, Object>> resources = new LinkedHashMap<String, Map<String, Object>>();
	private final Map<String, Map<String, Object>> applies = new LinkedHashMap<String, Map<String, Object>>();

	@Override
	public synchronized void handle(HttpExchange ex) throws IOException {
		Req r = new Req(ex, "/prs");
		Object answer;
		try {
			answer = answer(r);
		} catch (RuntimeException e) {
			answer = Json.map("state", "0", "message", "请求数据有误:" + e);
		}
		AppStorePeers.send(ex, answer == null ? Json.map("state", "0", "message", "no such interface: /prs" + r.path) : answer);
	}

	@SuppressWarnings("unchecked")
	private Object answer(Req r) {
		long now = System.currentTimeMillis();
		switch (r.path) {
		case "/dev/addRes.do":
			if (r.get("resName") == null) return Json.map("state", "0", "message", "资源名称不能为空");
			Map<String, Object> res = Json.map("id", AppStorePeers.id(), "auditStatus", "01", "createTime", now, "createDate", AppStorePeers.day(now));
			AppStorePeers.copy(r, res, "resName", "resType", "resDesc", "resNetwork", "creator", "tabs");
			resources.put((String) res.get("id"), res);
			return Json.map("state", "1", "message", res.get("id"));
		case "/resource/queryResPkgList.do":
			String status = r.get("auditStatus");
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> m : resources.values()) {
				if ((r.get("id") == null || r.get("id").equals(m.get("id"))) && (status == null || status.equals(m.get("auditStatus")))
						&& AppStorePeers.like(m.get("resName"), r.get("keyWord")) && AppStorePeers.within(m.get("createTime"), r.get("startDate"), r.get("endDate"))) {
					rows.add(m);
				}
			}
			Collections.reverse(rows);
			return list(rows, r);
		case "/resapply/batchAddApplyInfo.do":
			List<Object> in = (List<Object>) Json.parseObject(r.get("applyInfoJson")).get("resApplyBeanList");
			if (in == null || in.isEmpty()) return Json.map("state", "0", "message", "没有授权信息");
			List<Map<String, Object>> made = new ArrayList<Map<String, Object>>();
			for (Object o : in) {
				Map<String, Object> a = (Map<String, Object>) o;
				List<Object> details = a.get("detailList") instanceof List ? (List<Object>) a.get("detailList") : new ArrayList<Object>();
				if (details.isEmpty()) return Json.map("state", "0", "message", "授权的资源及使用人不能为空");
				String applyId = AppStorePeers.id();
				for (Object d : details) {
					Map<String, Object> detail = (Map<String, Object>) d;
					Map<String, Object> re = resources.get(AppStorePeers.str(detail.get("resId")));
					if (re == null || detail.get("userId") == null || detail.get("userId").toString().trim().isEmpty()) return Json.map("state", "0", "message", "资源不存在或使用人为空");
					detail.put("detailId", AppStorePeers.id());
					detail.put("applyId", applyId);
					detail.put("resName", re.get("resName"));
				}
				Map<String, Object> apply = Json.map("applyId", applyId, "applyPersonId", a.get("applyPersonId"), "applyReason", a.get("applyReason"),
						"applyStatus", "02", "applyTime", now, "applyDate", AppStorePeers.day(now), "detailList", details);
				made.add(apply);
			}
			for (Map<String, Object> a : made) applies.put((String) a.get("applyId"), a);
			return Json.map("state", "1", "message", "授权成功:" + made.size());
		case "/resapply/queryResApplyList.do":
			rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> a : applies.values()) {
				boolean named = r.get("resName") == null;
				for (Object d : (List<Object>) a.get("detailList")) named |= AppStorePeers.like(((Map<String, Object>) d).get("resName"), r.get("resName"));
				if (named && (r.get("applyStatus") == null || r.get("applyStatus").equals(a.get("applyStatus")))
						&& AppStorePeers.within(a.get("applyTime"), r.get("startDate"), r.get("endDate"))) {
					rows.add(a);
				}
			}
			Collections.reverse(rows);
			return list(rows, r);
		case "/resapply/toResApplyDetail.do":
			Map<String, Object> a = applies.get(r.get("applyId"));
			return a == null ? Json.map("state", "0", "total", "0", "data", new ArrayList<Object>()) : Json.map("state", "1", "total", "1", "data", Collections.singletonList(a));
		case "/drs/getDataSourceInfo.do":
			Map<String, Object> re = resources.get(r.get("resId"));
			List<Object> tabs = new ArrayList<Object>();
			if (re != null && re.get("tabs") != null) {
				for (String t : ((String) re.get("tabs")).split(",")) tabs.add(Json.map("tabName", t.trim(), "tabComment", re.get("resName") + ":" + t.trim()));
			}
			return Json.map("state", re == null ? "0" : "1", "data", tabs);
		default:
			return null;
		}
	}

	private static Map<String, Object> list(List<Map<String, Object>> rows, Req r) {
		Map<String, Object> m = AppStorePeers.page(rows, r);
		return Json.map("state", "1", "total", String.valueOf(rows.size()), "data", m.get("data"));
	}
}
