/*
 * Covers the 警信 management controllers: types under T, columns under C, information under N and
 * service numbers under SN, plus image uploads and the IMEI query. One unit jgD1 with the persons
 * jgP1 and jgP2 is inserted once before the tests run. Each test creates its own type, column,
 * article or service number under a distinct name and finds it again through list queries. typeId
 * and names read the JSON lists, and png and upload build the image files that the upload
 * interfaces receive.
 */
package pams.function.jingxin.jxgl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.pams.bims.entity.Person;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.apache.commons.io.IOUtils;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MvcResult;

import pams.function.jingxin.JingxinTest;
import pams.function.jingxin.jxgl.bean.ColumnBean;
import pams.function.jingxin.jxgl.bean.ColumnGrabConfigBean;
import pams.function.jingxin.jxgl.bean.JxServiceNoBean;
import pams.function.jingxin.jxgl.bean.TypeBean;

/** 警信管理：types, columns, information, service numbers on the JXMS stand-ins, and the IMEI interface. */
public class JxglTest extends JingxinTest {

	private static final String T = "/jxgl/JxTypeControl/", C = "/jxgl/JxColumnControl/", N = "/jxgl/JxInformation/",
			SN = "/jxgl/JxServiceNoController/";

	@BeforeClass
	public static void people() {
		dep("jgD1", "8888888888", "org", "0");
		person("jgP1", "jgD1", "管理甲", "glj", "0", 8001);
		person("jgP2", "jgD1", "管理乙", "gly", "0", 8002);
	}

	/**
	 * Takes the id of the row with that name among the first 100 types; with a name that is
	 * absent, indexOf gives -1.
	 */
	private static String typeId(String name) throws Exception {
		JSONArray rows = json(T + "queryList.do", "page", "1", "rows", "100").getJSONArray("rows");
		return rows.getJSONObject(ids(rows, "name").indexOf(name)).getString("id");
	}

	/**
	 * Reads the name field of each element of a plain JSON array answer.
	 */
	private static List<String> names(String url, String... params) throws Exception {
		return ids(JSON.parseArray(text(url, params)), "name");
	}

	@Test
	public void typesWithSubscribersAndManagers() throws Exception {
		// depIds is stored as the text given, including jgD2, for which no department row is
		// inserted.
		assertEquals("0", json(T + "saveAddJxType.do", "name", "警信类型甲", "depIds", "jgD1,jgD2").getString("rtnCode"));
		assertEquals("分类名称不能为空", json(T + "saveAddJxType.do", "name", "").getString("rtnMsg"));
		String id = typeId("警信类型甲");
		// The edit page returns depIds exactly as it was saved.
		Map<String, Object> model = page("jxgl/jxType/default/addAndEditWeb", T + "addAndEditWeb.do", "id", id);
		assertEquals("jgD1,jgD2", model.get("depIds"));
		assertEquals("警信类型甲", ((TypeBean) model.get("typeBean")).getName());
		assertEquals("0", json(T + "updateJxType.do", "id", id, "name", "警信类型乙").getString("rtnCode"));
		// A stopped type drops out of the select list, and starting it brings it back.
		json(T + "stopJxType.do", "id", id);
		assertFalse(names(T + "queryTypeListForSelect.do").contains("警信类型乙"));
		json(T + "startJxType.do", "id", id);
		assertTrue(names(T + "queryTypeListForSelect.do").contains("警信类型乙"));
		assertEquals("分类不存在", json(T + "stopJxType.do", "id", "0").getString("rtnMsg"));
		// 代管人员：去掉首尾逗号保存，选人页面列出他们
		assertEquals("0", json(T + "saveTypeManaget.do", "typeId", id, "managerIds", ",jgP1,jgP2,").getString("rtnCode"));
		// The page forwards to the group member page with the managers as the personList request
		// attribute; they are sorted because their order is not asserted.
		MvcResult result = call(T + "toSelectPersonPage.do", "typeId", id);
		assertEquals("/bims/GroupManageControler/toGroupMember.do", result.getResponse().getForwardedUrl());
		List<String> managers = new ArrayList<String>();
		for (Object p : (List<?>) result.getRequest().getAttribute("personList")) {
			managers.add(((Person) p).getId());
		}
		Collections.sort(managers);
		assertEquals(Arrays.asList("jgP1", "jgP2"), managers);
	}

	@Test
	public void columnsOfAType() throws Exception {
		json(T + "saveAddJxType.do", "name", "警信类型丙");
		String type = typeId("警信类型丙");
		// channelId is sent with a trailing comma, but the list below returns the bare type id.
		assertEquals("0", json(C + "saveColumn.do", "name", "警信栏目甲", "channelId", type + ",", "newsSourceType", "1").getString("rtnCode"));
		JSONObject column = json(C + "queryList.do", "page", "1", "rows", "10", "channelId", type).getJSONArray("rows").getJSONObject(0);
		assertEquals(Arrays.asList("警信栏目甲", type), Arrays.asList(column.getString("name"), column.getString("channelId")));
		String id = column.getString("id");
		// The same action chooses the detail or the edit JSP from the type parameter.
		assertEquals("警信栏目甲", ((ColumnBean) page("jxgl/jxColumn/default/detailCoulumn", C + "getColumnDetail.do", "columnId", id,
				"type", "detail").get("columnBean")).getName());
		page("jxgl/jxColumn/default/editCoulumn", C + "getColumnDetail.do", "columnId", id, "type", "edit");
		assertEquals("0", json(C + "updateColumn.do", "id", id, "name", "警信栏目乙").getString("rtnCode"));
		assertEquals("0", json(C + "updateColumnConfigInfo.do", "columnId", id, "url", "http://news.example/list").getString("rtnCode"));
		ColumnGrabConfigBean config = (ColumnGrabConfigBean) page("jxgl/jxColumn/default/grabConfig", C + "getColumnConfigInfoById.do", "id", id)
				.get("cgcBean");
		assertEquals(Arrays.asList("警信栏目乙", "http://news.example/list"), Arrays.asList(config.getColumnName(), config.getUrl()));
		// The select list always opens with the placeholder. Filtering on newsSourceType 2 leaves
		// out this column, which was saved with 1.
		assertEquals(Arrays.asList("--请选择--", "警信栏目乙"), names(C + "queryColumnListForSelect.do", "channelId", type));
		assertEquals(Arrays.asList("--请选择--"), names(C + "queryColumnListForSelect.do", "channelId", type, "newsSourceType", "2"));
		json(C + "stopColumn.do", "id", id);
		assertEquals(Arrays.asList("--请选择--"), names(C + "queryColumnListForSelect.do", "channelId", type));
		assertEquals("0", json(C + "startColumn.do", "id", id).getString("rtnCode"));
	}

	@Test
	public void columnImageUploadChecksItsSizeOnlyWithAnImageId() throws Exception {
		// 220×220 lies inside the 200–240 pixel range that the refusal message below names.
		byte[] image = png(220, 220);
		JSONObject res = JSON.parseObject(upload(C + "uploadImg.do", "img", image, "imgUUID", "u1"));
		assertTrue(res.getBoolean("success"));
		// imgUrl is an absolute URL; the file read back from it must equal the uploaded bytes
		// exactly.
		try (InputStream in = new URL(res.getString("imgUrl")).openStream()) {
			assertTrue(Arrays.equals(image, IOUtils.toByteArray(in)));
		}
		// The same 100×100 image is refused with imgUUID and accepted without it.
		res = JSON.parseObject(upload(C + "uploadImg.do", "img", png(100, 100), "imgUUID", "u1"));
		assertEquals("请选择长、宽像素限制在200到240之间的图片", res.getString("message"));
		assertTrue(JSON.parseObject(upload(C + "uploadImg.do", "img", png(100, 100))).getBoolean("success"));
	}

	@Test
	public void informationPublishedAndPreviewed() throws Exception {
		// The answer is the new id as a JSON string. The content's % and + must come back
		// unchanged.
		String id = JSON.parseObject(text(N + "addInformation.do", "title", "警信资讯甲", "content", "比例 50% + 1", "channelId", "7001",
				"columnId", "7002"), String.class);
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		assertEquals(Arrays.asList(id), ids(json(N + "queryList.do", "page", "1", "rows", "10", "columnId", "7002").getJSONArray("rows"), "id"));
		// Before publishing, a startDate of today finds nothing; after publishing, the same filter
		// bounded by today finds the article.
		assertTrue(json(N + "queryList.do", "page", "1", "rows", "10", "columnId", "7002", "startDate", today).getJSONArray("rows").isEmpty());
		assertEquals("比例 50% + 1", JSON.parseObject(text(N + "viewInformation.do", "id", id)).getJSONObject("result").getString("content"));
		assertEquals("\"操作成功\"", text(N + "editInformation.do", "id", id, "title", "警信资讯乙"));
		assertEquals("\"操作成功\"", text(N + "publishInformation.do", "id", id));
		assertEquals(Arrays.asList(id), ids(json(N + "queryList.do", "page", "1", "rows", "10", "columnId", "7002", "startDate", today,
				"endDate", today).getJSONArray("rows"), "id"));
		Map<String, Object> model = page("jxgl/jxInformation/default/preView", N + "getPreView.do", "id", id);
		assertEquals(Arrays.asList("警信资讯乙", "比例 50% + 1"), Arrays.asList(model.get("title"), model.get("content")));
		assertEquals("\"删除成功\"", text(N + "delInformation.do", "id", id));
		// After deletion, view answers plain text instead of JSON.
		assertEquals("资讯不存在", text(N + "viewInformation.do", "id", id));
	}

	@Test
	public void serviceNumbersAndTheirReport() throws Exception {
		page("jxgl/serviceNO/default/add", SN + "toAdd.do");
		String[] sn = {"name", "警信服务号甲", "unitID", "jgD1", "unitName", "管理单位", "depIds", "jgD1", "personIds", "jgP1", "orderType", "0"};
		// Adding the same name twice is refused. A second service number that has only a name is
		// added so the rename below can collide with it.
		assertEquals("0", json(SN + "add.do", sn).getString("rtnCode"));
		assertEquals("操作失败服务号名称已存在", json(SN + "add.do", sn).getString("rtnMsg"));
		json(SN + "add.do", "name", "警信服务号丙");
		JSONObject list = json(SN + "queryList.do", "page", "1", "rows", "10", "providerName", "警信服务号甲");
		assertEquals(1, (int) list.getInteger("total"));
		String id = list.getJSONArray("rows").getJSONObject(0).getString("serviceId");
		JSONObject report = json(SN + "queryReport.do", "page", "1", "rows", "10", "providerName", "警信服务号甲").getJSONArray("rows").getJSONObject(0);
		// The report counts the one department and the one person given in depIds and personIds.
		assertEquals(Arrays.asList(1, 1), Arrays.asList(report.getInteger("deptCount"), report.getInteger("personCount")));
		MvcResult excel = call(SN + "expReport.do", "page", "1", "rows", "10", "providerName", "警信服务号甲");
		// The export is an Excel response whose UTF-8 bytes contain the name.
		assertTrue(excel.getResponse().getContentType().startsWith("application/vnd.ms-excel"));
		assertTrue(new String(excel.getResponse().getContentAsByteArray(), StandardCharsets.UTF_8).contains("警信服务号甲"));
		assertEquals("警信服务号甲", ((JxServiceNoBean) page("jxgl/serviceNO/default/detail", SN + "toDetail.do", "serviceId", id).get("serviceNo"))
				.getName());
		assertEquals(id, ((JxServiceNoBean) page("jxgl/serviceNO/default/edit", SN + "toEdit.do", "serviceId", id).get("serviceNo")).getServiceId());
		assertEquals("0", json(SN + "edit.do", "serviceId", id, "name", "警信服务号乙").getString("rtnCode"));
		// Renaming to the name of the other service number is refused.
		assertEquals("操作失败服务号名称已存在", json(SN + "edit.do", "serviceId", id, "name", "警信服务号丙").getString("rtnMsg"));
		assertEquals("0", json(SN + "updateStatus.do", "serviceId", id, "status", "2").getString("rtnCode"));
		// providerName matches part of a name, so both service numbers match it; the status 2
		// filter leaves only the one that was renamed.
		assertEquals(Arrays.asList("警信服务号乙"), ids(json(SN + "queryList.do", "page", "1", "rows", "10", "providerName", "警信服务号", "status", "2")
				.getJSONArray("rows"), "name"));
		// An unknown serviceId answers rtnCode "1".
		assertEquals("1", json(SN + "updateStatus.do", "serviceId", "none", "status", "2").getString("rtnCode"));
	}

	@Test
	public void serviceNumberAvatarIsCutAndKeptInTheFileAgent() throws Exception {
		// One byte over 1 MiB is refused before the image is read.
		assertEquals("上传图片过大，不能超过1MB", JSON.parseObject(upload(SN + "uploadAvatar.do", "file", new byte[1024 * 1024 + 1], "fileId", "jgBig"))
				.getString("rtnMsg"));
		assertEquals("0", JSON.parseObject(upload(SN + "uploadAvatar.do", "file", png(400, 300), "fileId", "jgAvatar")).getString("rtnCode"));
		BufferedImage avatar = ImageIO.read(new ByteArrayInputStream(call(SN + "downloadAvatar.do", "fileId", "jgAvatar").getResponse()
				.getContentAsByteArray()));
		// A 400×300 image fitted into 216 while keeping its ratio would be 216×162, which these
		// bounds accept.
		assertTrue(avatar.getWidth() + "x" + avatar.getHeight(), avatar.getWidth() <= 216 && avatar.getHeight() <= 216 && avatar.getHeight() > 150);
	}

	@Test
	public void imeisOfPersons() throws Exception {
		// The device's iccid value is what the query returns as the imei.
		db.update("insert into t_device (id, person_id, iccid, n_last_update_time) values ('jgDev1', 'jgP1', '89860001', 0)");
		String body = perform(session, post("/pams/jxgl/JxApiController/queryPersonImei.do").content("{\"users\":\"jgP1,jgP2\",\"depts\":\"\"}"))
				.getResponse().getContentAsString();
		// jgP2 has no device, so only jgP1 is answered.
		assertEquals("{\"data\":[{\"userId\":\"jgP1\",\"imei\":\"89860001\"}]}", body);
	}

	private static byte[] png(int width, int height) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A blank RGB image of the given size, encoded as PNG.
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
		return out.toByteArray();
	}

	private static String upload(String url, String part, byte[] data, String... params) throws Exception {
		// The file part is named by part and sent as a.png with type image/png, alongside the
		// extra name/value pairs.
		return perform(session, multipart("/pams" + url).file(new MockMultipartFile(part, "a.png", "image/png", data)), params)
				.getResponse().getContentAsString();
	}
}
