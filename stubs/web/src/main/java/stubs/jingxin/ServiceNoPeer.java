// Stand-in for the 警信 service-number (服务号) server that pams.function.jingxin.jxgl calls at JXMS_SERVICE_NO_URL:
// a REST interface under /jxsp/providers. Answers {"status":"1"|"0","message":...,"data":...}; it keeps the
// service numbers it is sent in memory.
package stubs.jingxin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import stubs.sso.Json;

final class ServiceNoPeer {
	private final Map<String, Map<String, Object>> providers = new LinkedHashMap<String, Map<String, Object>>();

	void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().replaceFirst("^/jxsp/providers/?", "");
		String[] seg = path.isEmpty() ? new String[0] : path.split("/");
		for (int i = 0; i < seg.length; i++) seg[i] = URLDecoder.decode(seg[i], "UTF-8");
		String method = ex.getRequestMethod();
		byte[] body = JingxinPeers.read(ex.getRequestBody());
		Map<String, String> q = JingxinPeers.form(ex, new byte[0]);
		if (seg.length == 2 && "stats".equals(seg[0]) && "excel".equals(seg[1])) {
			String xls;
			synchronized (this) {
				xls = excel(stats(q));
			}
			JingxinPeers.send(ex, 200, "application/vnd.ms-excel", xls.getBytes(StandardCharsets.UTF_8));
			return;
		}
		Object[] r;
		synchronized (this) {
			try {
				r = answer(method, seg, q, body.length == 0 ? new LinkedHashMap<String, Object>() : Json.parseObject(new String(body, StandardCharsets.UTF_8)));
			} catch (RuntimeException e) {
				r = new Object[] {"0", "请求有误：" + e.getMessage(), null};
			}
		}
		JingxinPeers.send(ex, 200, "application/json;charset=UTF-8",
				Json.write(Json.map("status", r[0], "message", r[1], "data", r[2])).getBytes(StandardCharsets.UTF_8));
	}

	private Object[] answer(String method, String[] seg, Map<String, String> q, Map<String, Object> b) {
		if ("POST".equals(method) && seg.length == 0) {
			if (JxmsPeer.blank(JxmsPeer.s(b.get("name")))) return new Object[] {"0", "服务号名称不能为空", null};
			if (nameUsed(JxmsPeer.s(b.get("name")), null)) return new Object[] {"0", "服务号名称已存在", null};
			String id = UUID.randomUUID().toString().replace("-", "");
			Map<String, Object> p = new LinkedHashMap<String, Object>();
			p.put("serviceId", id);
			p.put("status", "1");
			p.put("createTime", System.currentTimeMillis());
			providers.put(id, p);
			set(p, b);
			return new Object[] {"1", "创建成功", id};
		}
		if ("GET".equals(method) && seg.length == 0) return ok(page(list(q), q));
		if ("GET".equals(method) && seg.length == 1 && "stats".equals(seg[0])) return ok(page(stats(q), q));
		if ("GET".equals(method) && seg.length == 1 && "checkName".equals(seg[0])) return ok(false);
		if ("GET".equals(method) && seg.length == 2 && "checkName".equals(seg[0])) return ok(nameUsed(seg[1], null));
		Map<String, Object> p = seg.length == 0 ? null : providers.get(seg[0]);
		if (p == null) return new Object[] {"0", "服务号不存在", null};
		if ("GET".equals(method) && seg.length == 3 && "checkName".equals(seg[1])) return ok(nameUsed(seg[2], seg[0]));
		if ("GET".equals(method) && seg.length == 1) return ok(p);
		if ("PUT".equals(method) && seg.length == 2 && "status".equals(seg[1])) {
			p.put("status", JxmsPeer.s(b.get("status")));
			return ok(true);
		}
		if ("PUT".equals(method) && seg.length == 1) {
			String name = JxmsPeer.s(b.get("name"));
			if (name != null && nameUsed(name, seg[0])) return new Object[] {"0", "服务号名称已存在", null};
			set(p, b);
			return ok(true);
		}
		return new Object[] {"0", "不支持的请求：" + method + " " + String.join("/", seg), null};
	}

	/** Copies the given fields; the subscriber ids become the id lists the service number answers with. */
	private static void set(Map<String, Object> p, Map<String, Object> b) {
		for (String k : new String[] {"name", "introduction", "avatarId", "thumbnailId", "unitID", "unitName", "managerId", "orderType", "orderPermission"}) {
			if (b.get(k) != null) p.put(k, JxmsPeer.s(b.get(k)));
		}
		if (b.get("depIds") != null) p.put("pamsDeptQueryRetList", idList(b.get("depIds")));
		if (b.get("personIds") != null) p.put("pamsUserBeanList", idList(b.get("personIds")));
	}

	private static List<Object> idList(Object ids) {
		List<Object> l = new ArrayList<Object>();
		for (String id : String.valueOf(ids).split(",")) if (!id.trim().isEmpty()) l.add(Json.map("id", id.trim()));
		return l;
	}

	private boolean nameUsed(String name, String exceptId) {
		for (Map<String, Object> p : providers.values()) if (name.equals(p.get("name")) && !p.get("serviceId").equals(exceptId)) return true;
		return false;
	}

	/** The service numbers matching providerName (part), unitID, unitName (part) and status, when given. */
	private List<Map<String, Object>> list(Map<String, String> q) {
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> p : providers.values()) {
			if (has(q, "providerName") && !String.valueOf(p.get("name")).contains(q.get("providerName"))) continue;
			if (has(q, "unitName") && !String.valueOf(p.get("unitName")).contains(q.get("unitName"))) continue;
			if (has(q, "unitID") && !q.get("unitID").equals(p.get("unitID"))) continue;
			if (has(q, "status") && !q.get("status").equals(p.get("status"))) continue;
			l.add(p);
		}
		return l;
	}

	private List<Map<String, Object>> stats(Map<String, String> q) {
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> p : list(q)) {
			l.add(Json.map("serviceId", p.get("serviceId"), "name", p.get("name"), "unitName", p.get("unitName"), "status", p.get("status"),
					"deptCount", size(p.get("pamsDeptQueryRetList")), "personCount", size(p.get("pamsUserBeanList")), "createTime", p.get("createTime")));
		}
		return l;
	}

	private static int size(Object l) {
		return l instanceof List ? ((List<?>) l).size() : 0;
	}

	private static Map<String, Object> page(List<Map<String, Object>> l, Map<String, String> q) {
		int n = num(q.get("count")), pg = Math.max(num(q.get("page")), 1);
		List<Map<String, Object>> rows = l;
		if (n > 0) {
			int from = Math.min((pg - 1) * n, l.size());
			rows = new ArrayList<Map<String, Object>>(l.subList(from, Math.min(from + n, l.size())));
		}
		return Json.map("recordCount", l.size(), "data", rows);
	}

	/** The statistics as an Excel 2003 XML workbook. */
	private static String excel(List<Map<String, Object>> rows) {
		StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Workbook xmlns=\"urn:schemas-microsoft-com:office:spreadsheet\""
				+ " xmlns:ss=\"urn:schemas-microsoft-com:office:spreadsheet\"><Worksheet ss:Name=\"report\"><Table>");
		b.append(row(new Object[] {"服务号", "单位", "状态", "订阅部门数", "订阅人数"}));
		for (Map<String, Object> r : rows) b.append(row(new Object[] {r.get("name"), r.get("unitName"), r.get("status"), r.get("deptCount"), r.get("personCount")}));
		return b.append("</Table></Worksheet></Workbook>").toString();
	}

	private static String row(Object[] cells) {
		StringBuilder b = new StringBuilder("<Row>");
		for (Object c : cells) {
			String v = c == null ? "" : c.toString().replace("&", "&amp;").replace("<", "&lt;");
			b.append("<Cell><Data ss:Type=\"String\">").append(v).append("</Data></Cell>");
		}
		return b.append("</Row>").toString();
	}

	private static boolean has(Map<String, String> q, String k) {
		return !JxmsPeer.blank(q.get(k)) && !"null".equals(q.get(k));
	}

	private static int num(String v) {
		try {
			return Integer.parseInt(v);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static Object[] ok(Object data) {
		return new Object[] {"1", "成功", data};
	}
}
