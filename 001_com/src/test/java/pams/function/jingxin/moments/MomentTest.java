/*
 * Tests the 警信圈 endpoints of momentControl. It posts as a phone would, straight to the JXMS server
 * and the file agent, whose addresses come from t_system_config, then reads the results back
 * through the PAMS controller. Topic and comment ids come from the JXMS answers and drive the
 * later list and delete calls, so the steps inside topicsAndCommentsListedAndDeleted must run in
 * order. Two persons in department moD are made once per class to give names to the posts.
 */
package pams.function.jingxin.moments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.apache.commons.io.IOUtils;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;

import pams.function.jingxin.JingxinTest;
import pams.function.jingxin.moments.bean.OpenImageBean;

/** 警信圈: the topics and comments the phones post to the JXMS server, listed with names from PAMS and deleted; their files. */
public class MomentTest extends JingxinTest {

	private static final String MO = "/moment/momentControl/";

	@BeforeClass
	public static void people() {
		dep("moD", "8888888888", "org", "0");
		person("moP1", "moD", "圈子甲", "qzj", "0", 9101);
		person("moP2", "moD", "圈子乙", "qzy", "0", 9102);
	}

	/** What a phone sends to the JXMS server (JXMS_SERVER_URL). */
	private static String phone(String body, String url) throws Exception {
		// Sends the body as a raw UTF-8 POST with no content type and returns the whole answer as
		// UTF-8 text.
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setDoOutput(true);
		c.setRequestMethod("POST");
		// Only uploads carry the xmlData header, which fixes the file id at moFile for the
		// download tests.
		if (url.endsWith("/FileUpload")) {
			c.setRequestProperty("xmlData", "<Root><FileID>moFile</FileID></Root>");
		}
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.getBytes(StandardCharsets.UTF_8));
		}
		return new String(IOUtils.toByteArray(c.getInputStream()), StandardCharsets.UTF_8);
	}

	private static String config(String code) {
		return db.queryForObject("select config_value from t_system_config where code = ?", String.class, code);
	}

	@Test
	public void topicsAndCommentsListedAndDeleted() throws Exception {
		String jxms = config("JXMS_SERVER_URL");
		// The JXMS answer carries the new topic's id in result.info.
		String topic = JSON.parseObject(phone("{\"method\":\"AddTopic\",\"params\":{\"userId\":\"moP1\",\"content\":\"今天值班\"}}", jxms))
				.getJSONObject("result").getString("info");
		String comment = JSON.parseObject(phone("{\"method\":\"AddComment\",\"params\":{\"userId\":\"moP2\",\"topicId\":\"" + topic
				+ "\",\"content\":\"辛苦\"}}", jxms)).getJSONObject("result").getString("info");
		// The phone sent only userId, so the expected userName and depName must be filled in from
		// the PAMS persons.
		JSONObject row = json(MO + "getPamsTopicList.do", "userId", "moP1", "page", "1", "rows", "10").getJSONArray("rows").getJSONObject(0);
		assertEquals(Arrays.asList(topic, "今天值班", "圈子甲", "部门moD"), Arrays.asList(row.getString("topicId"), row.getString("content"),
				row.getString("userName"), row.getString("depName")));
		assertEquals(topic, page("jxgl/moment/default/commentList", MO + "commentList.do", "topicId", topic).get("topicId"));
		row = json(MO + "getPamsCommentList.do", "topicId", topic, "page", "1", "rows", "10").getJSONArray("rows").getJSONObject(0);
		assertEquals(Arrays.asList(comment, "圈子乙"), Arrays.asList(row.getString("commentId"), row.getString("userName")));

		assertEquals("{\"flag\":1}", text(MO + "deleteComment.do", "commentId", comment));
		// Deleting the same comment again gives flag 0 because it is already gone.
		assertEquals("{\"flag\":0}", text(MO + "deleteComment.do", "commentId", comment));
		assertEquals(0, (int) json(MO + "getPamsCommentList.do", "topicId", topic).getInteger("total"));
		assertEquals("{\"flag\":1}", text(MO + "deleteTopic.do", "topicId", topic));
		assertEquals(0, (int) json(MO + "getPamsTopicList.do", "userId", "moP1").getInteger("total"));
	}

	@Test
	public void picturesAndFilesFromTheFileAgent() throws Exception {
		phone("附件内容", config("FILE_AGENT_URL") + "/FileUpload");
		// The picture comes back as the very bytes uploaded under moFile.
		assertArrayEquals("附件内容".getBytes(StandardCharsets.UTF_8), call(MO + "downloadPicture.do", "fileId", "moFile").getResponse()
				.getContentAsByteArray());
		MockHttpServletResponse file = call(MO + "downloadFile.do", "fileId", "moFile", "fileName", "值班表.txt").getResponse();
		// The file name comes back percent-encoded as UTF-8 in the attachment header.
		assertEquals("attachment;filename=%E5%80%BC%E7%8F%AD%E8%A1%A8.txt", file.getHeader("Content-Disposition"));
		assertEquals("附件内容", new String(file.getContentAsByteArray(), StandardCharsets.UTF_8));
		// Without a fileId the download is an empty body rather than an error.
		assertEquals(0, call(MO + "downloadFile.do", "fileName", "x.txt").getResponse().getContentAsByteArray().length);
		OpenImageBean image = (OpenImageBean) page("jxgl/moment/default/openImage", MO + "openImage.do", "fileId", "moFile").get("openImageBean");
		assertEquals("moFile", image.getFileId());
	}

	@Test
	public void searchPersonsByName() throws Exception {
		// Each match gives the person id as nodeId and name_department as text, in the order moP1,
		// moP2.
		assertEquals("[{\"nodeId\":\"moP1\",\"text\":\"圈子甲_部门moD\",\"name\":\"圈子甲\"},{\"nodeId\":\"moP2\",\"text\":\"圈子乙_部门moD\",\"name\":\"圈子乙\"}]",
				text(MO + "searchPersonName.do", "q", "圈子"));
		assertEquals(1, JSON.parseArray(text(MO + "searchPersonName.do", "q", "圈子", "limit", "1")).size());
		// An empty query gives an empty body, not an empty array.
		assertEquals("", text(MO + "searchPersonName.do", "q", ""));
	}
}
