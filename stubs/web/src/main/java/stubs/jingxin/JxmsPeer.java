// Stand-in for the 警信 message server JXMS that pams.function.jingxin (jxgl, moments) calls at JXMS_SERVER_URL:
// a JSON-RPC style interface. Request {"method":M,"params":{...}}; answer {"result":{"resultStatus":"1"|"0","info":...}}
// with '%' and '+' escaped (%25, %2B), as the callers URL-decode the answer. It keeps the types (channels),
// columns, articles and the moments' topics and comments in memory. AddTopic and AddComment stand for the
// phones posting to the moments (PAMS itself only lists and deletes them).
package stubs.jingxin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.sso.Json;

final class JxmsPeer {
	private final Map<String, Map<String, Object>> types = new LinkedHashMap<String, Map<String, Object>>();
	private final Map<String, Map<String, Object>> columns = new LinkedHashMap<String, Map<String, Object>>();
	private final Map<String, Map<String, Object>> grabConfigs = new LinkedHashMap<String, Map<String, Object>>();
	private final Map<String, Map<String, Object>> articles = new LinkedHashMap<String, Map<String, Object>>();
	private final Map<String, String> proxies = new LinkedHashMap<String, String>();
	private final Map<String, Map<String, Object>> topics = new LinkedHashMap<String, Map<String, Object>>();
	private final Map<String, Map<String, Object>> comments = new LinkedHashMap<String, Map<String, Object>>();
	private long seq = 1;

	void handle(HttpExchange ex) throws IOException {
		Object[] r;
		try {
			Map<String, Object> req = Json.parseObject(new String(JingxinPeers.read(ex.getRequestBody()), StandardCharsets.UTF_8));
			Object p = req.get("params");
			@SuppressWarnings("unchecked")
			Map<String, Object> params = p instanceof Map ? (Map<String, Object>) p : new LinkedHashMap<String, Object>();
			synchronized (this) {
				r = call(String.valueOf(req.get("method")), params);
			}
		} catch (RuntimeException e) {
			r = fail("请求有误：" + e.getMessage());
		}
		Map<String, Object> result = Json.map("resultStatus", r[0], "info", r[1]);
		String body = Json.write(Json.map("result", result)).replace("%", "%25").replace("+", "%2B");
		JingxinPeers.send(ex, 200, "application/json;charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
	}

	private Object[] call(String method, Map<String, Object> p) {
		switch (method) {
			case "QueryTypeList": return list(types.values(), p, "curPageNo", "pageSize", "status", null, null);
			case "AddJxType": return add(types, p, "name", "分类名称不能为空", "status", "1");
			case "UpdateJxType": return update(types, s(p.get("id")), p, "分类");
			case "StartJxType": return update(types, s(p.get("id")), Json.map("status", "1"), "分类");
			case "StopJxType": return update(types, s(p.get("id")), Json.map("status", "2"), "分类");
			case "QueryTypeDetail": {
				Map<String, Object> t = types.get(s(p.get("id")));
				if (t == null) return fail("分类不存在");
				return ok(Json.map("channelBean", t, "subscribers", ids(t.get("depIds"))));
			}
			case "QueryChannelProxyPersons":
				return types.containsKey(s(p.get("channelId"))) ? ok(proxies.get(s(p.get("channelId")))) : fail("分类不存在");
			case "SetChannelProxy":
				if (!types.containsKey(s(p.get("channelId")))) return fail("分类不存在");
				proxies.put(s(p.get("channelId")), s(p.get("proxyPersonIds")));
				return ok("设置成功");
			case "QueryColumnList": return list(columns.values(), p, "curPageNo", "pageSize", "status", "channelId", null);
			case "addColumn": return add(columns, p, "name", "栏目名称不能为空", "status", "1");
			case "UpdateColumn": return update(columns, s(p.get("id")), p, "栏目");
			case "StartColumn": return update(columns, s(p.get("id")), Json.map("status", "1"), "栏目");
			case "StopColumn": return update(columns, s(p.get("id")), Json.map("status", "2"), "栏目");
			case "queryColumnDetail": return columns.containsKey(s(p.get("id"))) ? ok(columns.get(s(p.get("id")))) : fail("栏目不存在");
			case "GetColumnGrabConfigById": {
				Map<String, Object> c = columns.get(s(p.get("columnId")));
				if (c == null) return fail("栏目不存在");
				Map<String, Object> cfg = new LinkedHashMap<String, Object>(grabConfigs.containsKey(c.get("id")) ? grabConfigs.get(c.get("id")) : Json.map());
				cfg.put("columnId", Long.valueOf(s(c.get("id"))));
				cfg.put("columnName", c.get("name"));
				return ok(cfg);
			}
			case "UpdateColumnGrabConfig": {
				if (!columns.containsKey(s(p.get("columnId")))) return fail("栏目不存在");
				grabConfigs.put(s(p.get("columnId")), new LinkedHashMap<String, Object>(p));
				return ok("保存成功");
			}
			case "QueryInformationList": return list(articles.values(), p, "curPageNo", "pageSize", "status", "channelId", "columnId");
			case "AddInformation": return add(articles, p, "title", "标题不能为空", "status", "1");
			case "EditInformation": return update(articles, s(p.get("id")), p, "资讯");
			case "ViewInformation": {
				Map<String, Object> a = articles.get(s(p.get("articleId")));
				if (a == null) return fail("资讯不存在");
				Map<String, Object> art = Json.map("id", Long.valueOf(s(a.get("id"))), "title", a.get("title"), "author", a.get("author"),
						"content", a.get("content"), "createTime", a.get("createTime"));
				return ok(Json.write(Json.map("jsonrpc", "2.0", "result", art)));
			}
			case "DelInformation": return articles.remove(s(p.get("articleId"))) == null ? fail("资讯不存在") : ok("删除成功");
			case "PublishInformation":
				return update(articles, s(p.get("articleId")), Json.map("status", "2", "publishTime", System.currentTimeMillis()), "资讯");
			case "AddTopic": {
				Object[] r = add(topics, p, "userId", "发布人不能为空", "deleteFlag", 0);
				if ("1".equals(r[0])) topics.get(r[1]).put("topicId", r[1]);
				return r;
			}
			case "AddComment": {
				if (!topics.containsKey(s(p.get("topicId")))) return fail("话题不存在");
				Object[] r = add(comments, p, "userId", "评论人不能为空", "deleteFlag", 0);
				if ("1".equals(r[0])) comments.get(r[1]).put("commentId", r[1]);
				return r;
			}
			case "QueryTopicList": return moments(topics.values(), p, "userId");
			case "QueryCommentList": return moments(comments.values(), p, "topicId");
			case "DeleteTopic": return delete(topics, s(p.get("topicId")));
			case "DeleteComment": return delete(comments, s(p.get("commentId")));
			default: return fail("未知方法：" + method);
		}
	}

	/** Adds a record with a new numeric id; the field named must not be blank. */
	private Object[] add(Map<String, Map<String, Object>> table, Map<String, Object> p, String required, String msg, String flag, Object dflt) {
		if (blank(s(p.get(required)))) return fail(msg);
		String id = String.valueOf(seq++);
		Map<String, Object> rec = fields(p);
		rec.put("id", id);
		if (blank(s(rec.get(flag)))) rec.put(flag, dflt);
		rec.put("createTime", System.currentTimeMillis());
		table.put(id, rec);
		return ok(id);
	}

	private Object[] update(Map<String, Map<String, Object>> table, String id, Map<String, Object> p, String what) {
		Map<String, Object> rec = table.get(id);
		if (rec == null) return fail(what + "不存在");
		for (Map.Entry<String, Object> e : fields(p).entrySet()) if (e.getValue() != null && !"id".equals(e.getKey())) rec.put(e.getKey(), e.getValue());
		return ok("操作成功");
	}

	/** The moments: a deleted record stays, marked deleteFlag 1. */
	private Object[] delete(Map<String, Map<String, Object>> table, String id) {
		Map<String, Object> rec = table.get(id);
		if (rec == null || !"0".equals(s(rec.get("deleteFlag")))) return new Object[] {"0", Json.map("total", 0, "items", new ArrayList<Object>())};
		rec.put("deleteFlag", 1);
		return ok(Json.map("total", 1, "items", Arrays.asList(id)));
	}

	/** {total, rows} of the records matching status (0 or blank: all) and the given id fields (0 or blank: all). */
	private Object[] list(Collection<Map<String, Object>> all, Map<String, Object> p, String pageKey, String sizeKey, String... keys) {
		List<Map<String, Object>> hit = new ArrayList<Map<String, Object>>();
		Object start = p.get("publishTimeStart"), end = p.get("publishTimeEnd");
		String search = s(p.get("searchKey"));
		for (Map<String, Object> rec : all) {
			boolean in = true;
			for (String k : keys) {
				String want = k == null ? null : s(p.get(k));
				if (k != null && !blank(want) && !"0".equals(want)) in &= ids(rec.get(k)).contains(want);
			}
			Object t = rec.get("publishTime");
			if (start != null) in &= t != null && ((Number) t).longValue() >= ((Number) start).longValue();
			if (end != null) in &= t != null && ((Number) t).longValue() < ((Number) end).longValue();
			if (!blank(search)) in &= String.valueOf(rec.get("title")).contains(search);
			if (in) hit.add(rec);
		}
		return ok(Json.map("total", hit.size(), "rows", page(hit, p.get(pageKey), p.get(sizeKey))));
	}

	/** {total, items} of the moments not deleted whose key field equals the parameter (when given), newest first. */
	private Object[] moments(Collection<Map<String, Object>> all, Map<String, Object> p, String key) {
		List<Map<String, Object>> hit = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> rec : all) {
			if ("0".equals(s(rec.get("deleteFlag"))) && (blank(s(p.get(key))) || s(p.get(key)).equals(s(rec.get(key))))) hit.add(0, rec);
		}
		return ok(Json.map("total", hit.size(), "items", page(hit, p.get("page"), p.get("rows"))));
	}

	private static List<Map<String, Object>> page(List<Map<String, Object>> hit, Object pageNo, Object size) {
		int n = num(size, 0), pg = Math.max(num(pageNo, 1), 1);
		if (n <= 0) return hit;
		int from = Math.min((pg - 1) * n, hit.size());
		return new ArrayList<Map<String, Object>>(hit.subList(from, Math.min(from + n, hit.size())));
	}

	/** The record fields of the parameters (paging and session keys left out). */
	private static Map<String, Object> fields(Map<String, Object> p) {
		Map<String, Object> m = new LinkedHashMap<String, Object>(p);
		for (String k : new String[] {"curPageNo", "pageSize", "page", "rows", "sessionId", "ignoreCheckSession", "version"}) m.remove(k);
		return m;
	}

	private static List<String> ids(Object v) {
		List<String> l = new ArrayList<String>();
		if (v != null) for (String id : String.valueOf(v).split(",")) if (!id.trim().isEmpty()) l.add(id.trim());
		return l;
	}

	private static int num(Object v, int dflt) {
		try {
			return v == null ? dflt : Integer.parseInt(String.valueOf(v).trim());
		} catch (NumberFormatException e) {
			return dflt;
		}
	}

	private static Object[] ok(Object info) {
		return new Object[] {"1", info};
	}

	private static Object[] fail(String msg) {
		return new Object[] {"0", msg};
	}

	static String s(Object o) {
		return o == null ? null : o instanceof Double && (Double) o == Math.rint((Double) o) ? String.valueOf(((Double) o).longValue()) : o.toString();
	}

	static boolean blank(String v) {
		return v == null || v.trim().isEmpty();
	}
}
