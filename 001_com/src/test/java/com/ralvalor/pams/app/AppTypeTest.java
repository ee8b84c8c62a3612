/*
 * Tests the app type controller. A PNG is made in memory, uploaded through impGra.do and cut with
 * saveSubGra2.do. The cut file's path is then the logo when the type is saved, edited and deleted.
 * The cut file is found under the servlet context's real path and removed in the finally block.
 * The stored logo is fetched from the platform address in MDP_SERVER_URL to check its width.
 */
package com.ralvalor.pams.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.pams.app.bean.AppTypeBean;
import com.ralvalor.pams.syms.service.SystemConfigPbService;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockMultipartFile;

/** App types: a logo is uploaded and cut in PAMS, then the type with that logo is kept on the platform. */
public class AppTypeTest extends AppStoreWebAppTest {

	private static final String TYPES = "/app/AppTypeControler/";

	/**
	 * Posts the bytes as the multipart part fuPhoto and gives the model of the page the upload
	 * answers with. On success it holds width, height and picUrl; on refusal it holds msg.
	 */
	private static Map<String, Object> upload(MockHttpSession session, String fileName, byte[] content) throws Exception {
		return mvc.perform(multipart("/pams" + TYPES + "impGra.do").file(new MockMultipartFile("fuPhoto", fileName, "image/png", content))
				.contextPath("/pams").session(session)).andReturn().getModelAndView().getModel();
	}

	@Test
	public void typesAreKeptWithTheirCutLogos() throws Exception {
		MockHttpSession session = login();
		String name = "类型" + unique();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A blank 40 by 30 RGB image, so the upload must report exactly those sizes.
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);

		Map<String, Object> uploaded = upload(session, "logo.png", png.toByteArray());
		assertEquals(40, uploaded.get("width"));
		assertEquals(30, uploaded.get("height"));
		// Cuts a 20 by 10 area at top 5 and left 5 out of the 40 by 30 picture; the 20-pixel width
		// is checked again on the logo the platform stores.
		String cut = json(session, TYPES + "saveSubGra2.do?imageWidth=40&imageHeight=30&cutTop=5&cutLeft=5&dropWidth=20&dropHeight=10&picture="
				+ uploaded.get("picUrl")).getString("picUrl");
		File cutFile = new File(session.getServletContext().getRealPath("/"), cut);
		try {
			// the uploaded picture made way for the cut one
			assertTrue(!new File(session.getServletContext().getRealPath("/"), (String) uploaded.get("picUrl")).exists() && cutFile.exists());
			String save = TYPES + "saveAddType.do?typeSequence=1&typeDescription=说明&logoPath=" + cut + "&typeName=" + name;
			assertEquals("0", json(session, save).getString("rtnCode"));
			// Saving the same type name a second time is refused.
			JSONObject again = json(session, save);
			assertEquals("1", again.getString("rtnCode"));
			assertEquals("分类名称已存在", again.getString("rtnMsg"));
		} finally {
			// Removes the cut file from the web root even when an assertion above fails.
			cutFile.delete();
		}

		JSONArray rows = json(session, TYPES + "queryAppTypeList.do?page=1&rows=10&typeName=" + name).getJSONArray("rows");
		assertEquals(1, rows.size());
		String id = rows.getJSONObject(0).getString("appTypeId");
		String logo = rows.getJSONObject(0).getString("typeLogoFilePath");
		// The stored logo path from the list is relative to the platform address read from the
		// settings.
		try (InputStream in = new URL(rootContext.getBean(SystemConfigPbService.class).getValueByCode("MDP_SERVER_URL") + logo).openStream()) {
			assertEquals(20, ImageIO.read(in).getWidth());
		}

		AppTypeBean edit = (AppTypeBean) page(session, TYPES + "addTypeWeb.do?appTypeId=" + id).get("appTypeBean");
		assertEquals(logo, edit.getLogoPath());
		// the stored logo stays when the type is changed without a new one
		assertEquals("0", json(session, TYPES + "updateAppType.do?typeSequence=2&typeDescription=新说明&logoPath=" + logo
				+ "&appTypeId=" + id + "&typeName=" + name + "改").getString("rtnCode"));
		JSONObject changed = json(session, TYPES + "queryAppTypeList.do?page=1&rows=10&typeName=" + name).getJSONArray("rows").getJSONObject(0);
		assertEquals(name + "改", changed.getString("typeName"));
		assertEquals(logo, changed.getString("typeLogoFilePath"));

		// Deleting with typeStatus 0 takes the type out of the list filtered by its name.
		assertEquals("0", json(session, TYPES + "deleteAddType.do?typeStatus=0&id=" + id).getString("rtnCode"));
		assertEquals(0, json(session, TYPES + "queryAppTypeList.do?page=1&rows=10&typeName=" + name).getIntValue("total"));
	}

	@Test
	public void onlyPicturesAreTakenAsLogos() throws Exception {
		MockHttpSession session = login();
		// A .bmp file name with two bytes that form no picture is refused, and the reason comes
		// back in the model's msg.
		assertEquals("上传图片格式不匹配", upload(session, "logo.bmp", new byte[] {1, 2}).get("msg"));
	}
}
