// Stand-in for the app store half of the development platform (MDP_SERVER_URL) that PAMS's app, acms, adms and
// smcs packages call: app applications and their audit, publishing, listing and state changes, app types with logos,
// advertisement banners, app reviews, comments (faq) and feedback with their replies, statistics and dictionaries.
// What developers and phone users do on the real platform (submit an app, review, comment, give feedback, download)
// is done through /mdp/dev/*.do. Everything is kept in memory; downloads and reviews also go to the tables T_APP_COUNT and
// T_MDP_APP_REVIEW of the database the platform shares with PAMS, where PAMS's smcs package reads them.
package stubs.appstore;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.appstore.AppStorePeers.Req;
import stubs.sso.Json;

import static stubs.appstore.AppStorePeers.copy;
import static stubs.appstore.AppStorePeers.fail;
import static stubs.appstore.AppStorePeers.id;
import static stubs.appstore.AppStorePeers.like;
import static stubs.appstore.AppStorePeers.ok;
import static stubs.appstore.AppStorePeers.page;
import static stubs.appstore.AppStorePeers.within;

/** The app store paths below /mdp; see {@link #PREFIXES}. */
class MdpAppStorePeer implements HttpHandler {
	static final String[] PREFIXES = {"/dev/", "/appManagerControl/", "/publicAppCenter/", "/app/appcontroller/",
			"/appTypeServiceControl/", "/pamsReviewReplyApi/", "/feedback/", "/pamsAppStatisticsContorl/", "/mam/", "/faq/",
			"/appBannerControl/", "/files/"};
	/** The fields of an app that an application (new app or new version) brings. */
	private static final String[] VERSION = {"appName", "appPackage", "appVersion", "appTypeId", "appTypeName", "appFlag",
			"appDescription", "appLogoFileName", "appLogoFilePath", "appFileName", "appFilePath", "appFileSizeMB",
			"updateFeatures", "hasIcon"};
	/** APP_FLAG: the app categories of the platform's dictionary. */
	private static final String[][] APP_FLAG = {{"1", "公安专用应用"}, {"2", "通用应用"}};

	final Map<String, Map<String, Object>> apps = new LinkedHashMap<String, Map<String, Object>>();
	private final Map<String, Map<String, Object>> applies = new LinkedHashMap<String, Map<String, Object>>();
	private final Map<String, List<Map<String, Object>>> history = new HashMap<String, List<Map<String, Object>>>();
	private final Map<String, Map<String, Object>> types = new LinkedHashMap<String, Map<String, Object>>();
	private final Map<String, Map<String, Object>> banners = new LinkedHashMap<String, Map<String, Object>>();
	private final Map<String, Map<String, Object>> reviews = new LinkedHashMap<String, Map<String, Object>>();
	private final Map<String, Map<String, Object>> faqs = new LinkedHashMap<String, Map<String, Object>>();
	private final Map<String, Map<String, Object>> feedbacks = new LinkedHashMap<String, Map<String, Object>>();
	/** Replies of reviews (arrId), comments (replyId) and feedback (replyId), each with its parent's id. */
	private final Map<String, Map<String, Object>> replies = new LinkedHashMap<String, Map<String, Object>>();
	/** Downloads: appId, time, the downloading person's unit (id, name, parent id) or null. */
	final List<Object[]> downloads = new ArrayList<Object[]>();
	/** Pictures (logos, type logos, banners) by their path below /mdp. */
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();

	@Override
	public synchronized void handle(HttpExchange ex) throws IOException {
		Req r = new Req(ex, "/mdp");
		if (r.path.startsWith("/files/")) {
			byte[] b = files.get(r.path);
			ex.sendResponseHeaders(b == null ? 404 : 200, b == null ? -1 : b.length);
			OutputStream out = ex.getResponseBody();
			if (b != null) out.write(b);
			out.close();
			return;
		}
		Object answer;
		try {
			answer = answer(r);
		} catch (RuntimeException e) {
			answer = fail("请求数据有误:" + e);
		}
		AppStorePeers.send(ex, answer == null ? Json.map("state", "0", "data", "no such interface: /mdp" + r.path) : answer);
	}

	private Object answer(Req r) {
		String p = r.path;
		if (p.startsWith("/dev/")) return dev(r, p.substring(5));
		if (p.startsWith("/appManagerControl/") || p.startsWith("/publicAppCenter/") || p.startsWith("/app/appcontroller/")) {
			return app(r, p.substring(p.lastIndexOf('/') + 1));
		}
		if (p.startsWith("/appTypeServiceControl/")) return type(r, p.substring(23));
		if (p.startsWith("/appBannerControl/")) return banner(r, p.substring(18));
		if (p.startsWith("/pamsReviewReplyApi/")) return review(r, p.substring(20));
		if (p.startsWith("/faq/")) return faq(r, p.substring(5));
		if (p.startsWith("/feedback/pamsContorl/")) return feedback(r, p.substring(22));
		if (p.equals("/pamsAppStatisticsContorl/appStatistics.do")) return statistics(r);
		if (p.equals("/mam/dict/getDictByType.do")) {
			List<Object> dict = new ArrayList<Object>();
			for (String[] d : "APP_FLAG".equals(r.get("dictType")) ? APP_FLAG : new String[0][]) dict.add(Json.map("dictCode", d[0], "dictName", d[1]));
			return ok(dict);
		}
		return null;
	}

	/** What developers and phone users do on the platform. */
	private Object dev(Req r, String op) {
		long now = System.currentTimeMillis();
		if ("submitApp.do".equals(op)) {
			if (r.get("appName") == null || r.get("appPackage") == null || r.get("appVersion") == null) return fail("应用名称、包名、版本号不能为空");
			String appId = r.get("appId") == null ? id() : r.get("appId");
			if (r.get("appId") != null && !apps.containsKey(appId)) return fail("应用不存在");
			Map<String, Object> a = Json.map("applyId", id(), "appId", appId, "applyStatus", "0", "publishStatus", "0", "lockVersion", "1",
					"applyTime", now, "createTime", now, "modifyTime", now);
			copy(r, a, VERSION);
			copy(r, a, "createUserId", "createUserName", "serverIp");
			Map<String, Object> t = types.get(r.get("appTypeId"));
			if (t != null) a.put("appTypeName", t.get("typeName"));
			String ext = r.get("logoSuffix") == null ? "png" : r.get("logoSuffix");
			a.put("appLogoFileName", r.get("appPackage") + "." + ext);
			a.put("appLogoFilePath", "/files/logo/" + a.get("applyId") + "." + ext);
			if (r.get("logoBase64") != null) files.put((String) a.get("appLogoFilePath"), Base64.getMimeDecoder().decode(r.get("logoBase64")));
			a.put("appFilePath", "/files/apk/" + r.get("appPackage") + "_" + r.get("appVersion") + ".apk");
			List<Object> perms = new ArrayList<Object>();
			for (String s : r.get("usesPermission") == null ? new String[0] : r.get("usesPermission").split(",")) {
				perms.add(Json.map("applyId", a.get("applyId"), "appId", appId, "usesPermission", s.trim()));
			}
			a.put("tmpAppUsesPermission", perms);
			List<Object> pics = new ArrayList<Object>();
			for (String s : r.get("pictures") == null ? new String[0] : r.get("pictures").split(",")) {
				pics.add(Json.map("applyId", a.get("applyId"), "appPictureId", id(), "appId", appId, "pictureFileName", s.trim(),
						"pictureFilePath", "/files/picture/" + s.trim()));
			}
			a.put("pictures", pics);
			applies.put((String) a.get("applyId"), a);
			return ok(Json.map("applyId", a.get("applyId"), "appId", appId));
		}
		if ("addReview.do".equals(op)) {
			Map<String, Object> app = apps.get(r.get("appId"));
			if (app == null || r.get("arContent") == null) return fail("应用不存在或评论内容为空");
			Map<String, Object> v = Json.map("arId", id(), "appId", r.get("appId"), "appName", app.get("appName"), "createTime", now, "ifEnable", "1");
			copy(r, v, "arContent", "arScore", "reviewerId", "reviewerName");
			AppStorePeers.sql("INSERT INTO T_MDP_APP_REVIEW (ar_id, app_id, ar_score, statistics_flag, if_enable) VALUES (?, ?, ?, 1, 1)",
					v.get("arId"), v.get("appId"), v.get("arScore"));
			reviews.put((String) v.get("arId"), v);
			return ok(v.get("arId"));
		}
		if ("addFaq.do".equals(op)) {
			Map<String, Object> app = apps.get(r.get("resourceId"));
			if (app == null || r.get("faqContent") == null) return fail("应用不存在或留言内容为空");
			Map<String, Object> f = Json.map("faqId", id(), "resourceId", r.get("resourceId"), "resourceName", app.get("appName"),
					"resourceType", "02", "createDate", AppStorePeers.day(now), "createTime", now, "ifEnable", "1");
			copy(r, f, "faqContent", "creatorId", "creatorName");
			faqs.put((String) f.get("faqId"), f);
			return ok(f.get("faqId"));
		}
		if ("addFeedback.do".equals(op)) {
			Map<String, Object> app = apps.get(r.get("appId"));
			if (app == null || r.get("feedbackContent") == null) return fail("应用不存在或反馈内容为空");
			Map<String, Object> f = Json.map("feedbackId", id(), "appId", r.get("appId"), "appName", app.get("appName"), "createTime", now);
			copy(r, f, "feedBackType", "feedbackContent", "feedbackUserId", "feedbackUserName");
			feedbacks.put((String) f.get("feedbackId"), f);
			return ok(f.get("feedbackId"));
		}
		if ("download.do".equals(op)) {
			Map<String, Object> app = apps.get(r.get("appId"));
			if (app == null || !"1".equals(app.get("appStatus"))) return fail("应用不存在或已下架");
			int count = ((Number) app.get("downloadCount")).intValue() + 1;
			// the unit of the downloading person (id, name, parent id), for the usage statistics
			Object[] dep = r.get("userId") == null ? null
					: AppStorePeers.sql("SELECT d.id, d.name, d.parent_id FROM t_person p JOIN t_department d ON d.id = p.dep_id WHERE p.id = ?", r.get("userId"));
			AppStorePeers.sql("DELETE FROM T_APP_COUNT WHERE app_id = ?", r.get("appId"));
			AppStorePeers.sql("INSERT INTO T_APP_COUNT (app_id, download_count) VALUES (?, ?)", r.get("appId"), count);
			app.put("downloadCount", count);
			downloads.add(new Object[] {r.get("appId"), now, dep});
			return ok(app.get("appFilePath"));
		}
		return null;
	}

	/** Applications and apps: list, detail, audit, publish and the state changes. */
	private Object app(Req r, String op) {
		Map<String, Object> a = applies.get(r.get("applyId"));
		Map<String, Object> app = apps.get(r.get("appId"));
		String user = r.get("mdpOperatorUserId");
		switch (op) {
		case "queryAppListTmp.do":
		case "queryAppList.do":
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> m : "queryAppList.do".equals(op) ? apps.values() : applies.values()) {
				if (like(m.get("appName"), r.get("queryKey")) && same(m, r, "applyStatus") && same(m, r, "appStatus")
						&& same(m, r, "createUserId") && same(m, r, "appRecommendStatus")
						&& ("queryAppList.do".equals(op) || same(m, r, "publishStatus"))
						&& within(m.get("createTime"), r.get("createTimeStart"), r.get("createTimeEnd"))) {
					rows.add(m);
				}
			}
			Collections.reverse(rows);
			return page(rows, r);
		case "queryAppTmp.do":
			return a == null ? fail("应用申请不存在") : ok(a);
		case "queryApp.do":
			return app == null ? fail("应用不存在") : ok(app);
		case "queryAppPictureListTmp.do":
			return a == null ? fail("应用申请不存在") : page((List<?>) a.get("pictures"), r);
		case "queryAppPictureList.do":
			return app == null ? fail("应用不存在") : page((List<?>) app.get("pictures"), r);
		case "queryAppHistory.do":
			List<Map<String, Object>> h = new ArrayList<Map<String, Object>>(history.getOrDefault(r.get("appId"), new ArrayList<Map<String, Object>>()));
			Collections.reverse(h);
			return page(h, r);
		case "approved.do":
		case "disapproved.do":
			String why = check(a, r);
			if (why != null) return fail(why);
			if (!"0".equals(a.get("applyStatus"))) return fail("该申请已审核");
			if ("disapproved.do".equals(op) && r.get("auditResult") == null) return fail("请填写不通过的原因");
			a.put("applyStatus", "approved.do".equals(op) ? "1" : "2");
			a.put("auditResult", r.get("auditResult"));
			a.put("auditUserId", user);
			a.put("auditTime", System.currentTimeMillis());
			bump(a);
			return ok("审核完成");
		case "createApp.do":
		case "updateApp.do":
			why = check(a, r);
			if (why != null) return fail(why);
			if (!"1".equals(a.get("applyStatus")) || !"0".equals(a.get("publishStatus"))) return fail("该申请未审核通过或已发布");
			if (!a.get("appId").equals(r.get("appId"))) return fail("应用与申请不符");
			if ("createApp.do".equals(op) == (app != null)) return fail(app != null ? "应用已存在" : "应用不存在");
			if (app == null) {
				app = Json.map("appId", a.get("appId"), "appStatus", "1", "appRecommendStatus", "0", "resStatus", "1", "downloadCount", 0,
						"createUserId", a.get("createUserId"), "createTime", a.get("createTime"));
				apps.put((String) app.get("appId"), app);
			}
			for (String k : VERSION) app.put(k, a.get(k));
			app.put("appUsesPermission", a.get("tmpAppUsesPermission"));
			app.put("pictures", a.get("pictures"));
			app.put("publishStatus", "1");
			app.put("applyStatus", "1");
			app.put("modifyTime", System.currentTimeMillis());
			history.computeIfAbsent((String) app.get("appId"), k -> new ArrayList<Map<String, Object>>()).add(new LinkedHashMap<String, Object>(app));
			a.put("publishStatus", "1");
			bump(a);
			return ok("发布成功");
		default:
			break;
		}
		if (app == null) return op.endsWith(".do") ? fail("应用不存在") : null;
		switch (op) {
		case "topApp.do":
		case "downApp.do":
			app.put("appRecommendStatus", "topApp.do".equals(op) ? "1" : "0");
			return ok("操作成功");
		case "enableApp.do":
		case "disableApp.do":
			app.put("appStatus", "enableApp.do".equals(op) ? "1" : "0");
			return ok("操作成功");
		case "enableAppRes.do":
		case "disableAppRes.do":
			app.put("resStatus", "enableAppRes.do".equals(op) ? "1" : "0");
			return ok("操作成功");
		case "silentInstall.do":
			app.put("silentInstall", r.get("silentInstall"));
			return ok("操作成功");
		case "recommend.do": // 标记备案
			app.put("zjbb", r.get("recommend"));
			return ok("操作成功");
		case "rollbackApp.do":
			List<Map<String, Object>> versions = history.get(app.get("appId"));
			if (versions == null || versions.size() < 2) return fail("没有可回退的历史版本");
			versions.remove(versions.size() - 1);
			for (String k : VERSION) app.put(k, versions.get(versions.size() - 1).get(k));
			app.put("modifyTime", System.currentTimeMillis());
			return ok("回退成功");
		default:
			return null;
		}
	}

	/** The reason an audit or publish of the application can't go on, or null. */
	private static String check(Map<String, Object> a, Req r) {
		if (a == null) return "应用申请不存在";
		if (r.get("lockVersion") != null && !r.get("lockVersion").equals(a.get("lockVersion"))) return "数据已被他人修改，请刷新后重试";
		return null;
	}

	/** A changed application gets the next lock version. */
	private static void bump(Map<String, Object> a) {
		a.put("lockVersion", String.valueOf(Integer.parseInt((String) a.get("lockVersion")) + 1));
	}

	private static boolean same(Map<String, Object> m, Req r, String k) {
		return r.get(k) == null || r.get(k).equals(m.get(k));
	}

	private Object type(Req r, String op) {
		Map<String, Object> t = types.get(r.get("appTypeId"));
		if ("queryAppTypelist.do".equals(op)) {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> m : types.values()) {
				if (same(m, r, "ifEnable") && like(m.get("typeName"), r.get("queryKey"))) rows.add(m);
			}
			return page(rows, r);
		}
		if ("saveAppType.do".equals(op) || "updateAppType.do".equals(op)) {
			if (r.get("typeName") == null) return fail("分类名称不能为空");
			if ("updateAppType.do".equals(op) && t == null) return fail("应用分类不存在");
			for (Map<String, Object> m : types.values()) {
				if (m != t && r.get("typeName").equals(m.get("typeName")) && "1".equals(m.get("ifEnable"))) return fail("分类名称已存在");
			}
			if (t == null) {
				t = Json.map("appTypeId", id(), "typeStatus", "1", "ifEnable", "1", "createTime", System.currentTimeMillis());
				types.put((String) t.get("appTypeId"), t);
			}
			copy(r, t, "typeName", "typeSequence", "typeDescription", "createUserId", "createUserName");
			t.put("modifyTime", System.currentTimeMillis());
			if (r.get("Base64Logo") != null) {
				String path = "/files/app_type_picture/" + t.get("appTypeId") + "." + r.get("logoSuffix");
				files.put(path, Base64.getMimeDecoder().decode(r.get("Base64Logo")));
				t.put("typeLogoFileName", t.get("appTypeId") + "." + r.get("logoSuffix"));
				t.put("typeLogoFilePath", path);
			}
			return ok("保存成功");
		}
		if (t == null) return fail("应用分类不存在");
		if ("getAppTypeById.do".equals(op)) return ok(t);
		if ("deleteAppType.do".equals(op)) {
			String status = r.get("ifEnable") == null ? "0" : r.get("ifEnable");
			t.put("typeStatus", status);
			t.put("ifEnable", status);
			return ok("操作成功");
		}
		return null;
	}

	private Object banner(Req r, String op) {
		Map<String, Object> b = banners.get(r.get("appBannerId"));
		if ("getAppBannerList.do".equals(op)) {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> m : banners.values()) {
				if (r.get("appBannerId") == null || m == b) rows.add(m);
			}
			rows.sort((x, y) -> Integer.compare(AppStorePeers.num(String.valueOf(x.get("orderNum")), 0), AppStorePeers.num(String.valueOf(y.get("orderNum")), 0)));
			Map<String, Object> m = ok(rows);
			m.put("total", rows.size());
			return m;
		}
		if ("saveAppBanner.do".equals(op) || "updateAppBanner.do".equals(op)) {
			if ("updateAppBanner.do".equals(op) && b == null) return fail("广告不存在");
			if (b == null && r.get("picBase64") == null) return fail("请上传广告图片");
			if (r.get("appId") != null && !apps.containsKey(r.get("appId"))) return fail("应用不存在");
			if (b == null) {
				b = Json.map("appBannerId", id(), "disable", "0", "createTime", System.currentTimeMillis());
				banners.put((String) b.get("appBannerId"), b);
			}
			copy(r, b, "appId", "bannerNote", "orderNum", "createUserId", "createUserName");
			if (r.get("picBase64") != null) {
				String path = "/files/banner/" + b.get("appBannerId") + "_" + System.currentTimeMillis() + "." + r.get("picSuffix");
				files.put(path, Base64.getMimeDecoder().decode(r.get("picBase64")));
				b.put("picPath", path);
				b.put("picSuffix", r.get("picSuffix"));
			}
			return ok("保存成功");
		}
		if (b == null) return fail("广告不存在");
		if ("deleteAppBanner.do".equals(op)) {
			banners.remove(b.get("appBannerId"));
			return ok("删除成功");
		}
		if ("updateAppBannerDisable.do".equals(op)) {
			b.put("disable", "1".equals(r.get("disable")) ? "1" : "0");
			return ok("操作成功");
		}
		return null;
	}

	/** App reviews and their replies (JSON bodies; lists answered as data.arList). */
	private Object review(Req r, String op) {
		if ("getAllAppList.do".equals(op)) {
			List<Object> rows = new ArrayList<Object>();
			for (Map<String, Object> m : apps.values()) rows.add(Json.map("appId", m.get("appId"), "appName", m.get("appName")));
			return ok(rows);
		}
		Map<String, Object> v = reviews.get(r.get("arId"));
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		if ("appReviewList.do".equals(op)) {
			for (Map<String, Object> m : reviews.values()) {
				if ("1".equals(m.get("ifEnable")) && same(m, r, "appId") && like(m.get("arContent"), r.get("queryContent"))) rows.add(m);
			}
		} else if ("appReviewReplyList.do".equals(op)) {
			if (v == null) return fail("评论不存在");
			rows = children("arId", v.get("arId"));
		} else if ("appReviewDetail.do".equals(op)) {
			return v == null ? fail("评论不存在") : ok(v);
		} else if ("appReviewer.do".equals(op)) {
			if (v == null || r.get("arrContent") == null) return fail("评论不存在或回复内容为空");
			Map<String, Object> x = Json.map("arrId", id(), "arId", v.get("arId"), "createTime", System.currentTimeMillis(), "ifEnable", "1");
			copy(r, x, "arrContent", "arrReplyerId", "originReplyerId", "originArrId");
			replies.put((String) x.get("arrId"), x);
			return ok("回复成功");
		} else if ("appReviewDel.do".equals(op)) {
			if (v == null) return fail("评论不存在");
			AppStorePeers.sql("UPDATE T_MDP_APP_REVIEW SET if_enable = 0 WHERE ar_id = ?", v.get("arId"));
			v.put("ifEnable", "0");
			v.put("delPersonId", r.get("delPersonId"));
			return ok("删除成功");
		} else if ("appReviewReplyDel.do".equals(op)) {
			return remove(r.get("arrId"));
		} else {
			return null;
		}
		Map<String, Object> m = page(rows, r);
		m.put("data", Json.map("arList", m.get("data")));
		return m;
	}

	/** Comments (留言) on apps and their replies. */
	private Object faq(Req r, String op) {
		Map<String, Object> f = faqs.get(r.get("faqId"));
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		switch (op) {
		case "getNearestFaqList.do":
			for (Map<String, Object> m : faqs.values()) {
				if ("1".equals(m.get("ifEnable")) && same(m, r, "resourceType") && same(m, r, "resourceId") && like(m.get("resourceName"), r.get("resourceName"))
						&& like(m.get("creatorName"), r.get("creatorName")) && within(m.get("createTime"), r.get("createDateStart"), r.get("createDateEnd"))) {
					m.put("replyCount", children("faqId", m.get("faqId")).size());
					rows.add(m);
				}
			}
			Collections.reverse(rows);
			return page(rows, r);
		case "getFaqDetail.do":
			return f == null ? fail("留言不存在") : ok(f);
		case "getFaqReplyList.do":
			return f == null ? fail("留言不存在") : page(children("faqId", f.get("faqId")), r);
		case "addFaqReply.do":
			if (f == null || r.get("replyContent") == null) return fail("留言不存在或回复内容为空");
			Map<String, Object> x = Json.map("replyId", id(), "faqId", f.get("faqId"), "createDate", AppStorePeers.day(System.currentTimeMillis()),
					"floorNum", children("faqId", f.get("faqId")).size() + 1);
			copy(r, x, "replyContent", "ifRead", "ifEnable", "creatorId");
			replies.put((String) x.get("replyId"), x);
			return ok("回复成功");
		case "delFaqReply.do":
			return remove(r.get("replyId"));
		case "setFaqUnEnable.do":
			if (f == null) return fail("留言不存在");
			f.put("ifEnable", "0");
			return ok("删除成功");
		default:
			return null;
		}
	}

	private Object feedback(Req r, String op) {
		Map<String, Object> f = feedbacks.get(r.get("feedbackId"));
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		switch (op) {
		case "listFeedback.do":
			for (Map<String, Object> m : feedbacks.values()) {
				if (like(m.get("appName"), r.get("appName")) && like(m.get("feedbackUserName"), r.get("feedbackUserName")) && same(m, r, "feedBackType")) rows.add(m);
			}
			Collections.reverse(rows);
			return page(rows, r);
		case "getFeedback.do":
			return f == null ? fail("反馈不存在") : ok(f);
		case "listReply.do":
			return f == null ? fail("反馈不存在") : page(children("feedbackId", f.get("feedbackId")), r);
		case "reply.do":
			if (f == null || r.get("replyContent") == null) return fail("反馈不存在或回复内容为空");
			Map<String, Object> x = Json.map("replyId", id(), "feedbackId", f.get("feedbackId"), "replyTime", System.currentTimeMillis(), "ifEnable", "1");
			copy(r, x, "replyContent", "replySourceType", "replyUserId", "replyUserName");
			replies.put((String) x.get("replyId"), x);
			return ok("回复成功");
		case "deleteFeedback.do":
			if (f == null) return fail("反馈不存在");
			feedbacks.remove(f.get("feedbackId"));
			for (Map<String, Object> m : children("feedbackId", f.get("feedbackId"))) replies.remove(m.get("replyId"));
			return ok("删除成功");
		case "deleteReply.do":
			return remove(r.get("replyId"));
		default:
			return null;
		}
	}

	/** Per app: downloads in the period, reviews with their mean score, comments and feedback. */
	private Object statistics(Req r) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> app : apps.values()) {
			if (!same(app, r, "appId") || !same(app, r, "appFlag")) continue;
			int dl = 0;
			for (Object[] d : downloads) {
				if (d[0].equals(app.get("appId")) && within(d[1], r.get("startDate"), r.get("endDate"))) dl++;
			}
			int n = 0;
			double score = 0;
			for (Map<String, Object> v : reviews.values()) {
				if (app.get("appId").equals(v.get("appId")) && "1".equals(v.get("ifEnable"))) {
					n++;
					score += AppStorePeers.num(String.valueOf(v.get("arScore")), 0);
				}
			}
			int fq = 0;
			for (Map<String, Object> f : faqs.values()) fq += app.get("appId").equals(f.get("resourceId")) && "1".equals(f.get("ifEnable")) ? 1 : 0;
			int fb = 0;
			for (Map<String, Object> f : feedbacks.values()) fb += app.get("appId").equals(f.get("appId")) ? 1 : 0;
			rows.add(Json.map("appId", app.get("appId"), "appName", app.get("appName"), "appVersion", app.get("appVersion"),
					"downloadCount", dl, "reviewCount", n, "avgScore", n == 0 ? 0 : Math.round(score * 10 / n) / 10.0, "faqCount", fq, "feedbackCount", fb));
		}
		return page(rows, r);
	}

	private List<Map<String, Object>> children(String parentKey, Object parentId) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> m : replies.values()) {
			if (parentId.equals(m.get(parentKey)) && !"0".equals(m.get("ifEnable"))) rows.add(m);
		}
		return rows;
	}

	private Object remove(String replyId) {
		return replies.remove(replyId) == null ? fail("回复不存在") : ok("删除成功");
	}
}
