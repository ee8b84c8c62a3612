/*
 * Exercises the card register pages as the logged-in admin through AdminPageTest's helpers. Every
 * card number carries a random six-character tag, so the cardNumber filter of query.do sees only
 * this run's cards. registerCards walks through save, the duplicate check, query, update, read and
 * delete. importCardsFromExcel builds an .xls file in memory with jxl and posts it to import.do
 * through upload.
 */
package com.ralvalor.pams.syms;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockMultipartFile;

/** The register of safe cards made (卡片入库): by hand and from Excel. */
public class CardRegisterTest extends AdminPageTest {

	private static final String K = "/syms/cardregistercontroller/";

	@Test
	public void registerCards() throws Exception {
		MockHttpSession s = login();
		assertEquals("syms/cardregister/default/index", view(s, K + "index.do", "menuId", "SYMS08", "parentId", "SYMS"));
		assertEquals("syms/cardregister/default/add", view(s, K + "add.do"));
		assertEquals("syms/cardregister/default/import", view(s, K + "toImport.do"));
		String tag = UUID.randomUUID().toString().substring(0, 6);
		// card numbers are kept in lower case, so a number is taken whatever its case
		assertEquals("1", json(s, K + "save.do", "cardNumber", "A" + tag, "packNO", "P1", "unit", "单位", "produceDate", "2024-01-02").get("flag"));
		// Two cards are kept: A+tag produced 2024-01-02 and b+tag produced 2024-03-04.
		assertEquals("1", json(s, K + "save.do", "cardNumber", "b" + tag, "packNO", "P2", "produceDate", "2024-03-04").get("flag"));
		// a+tag clashes with the stored A+tag, so saving it is refused with the existing-number
		// message.
		assertEquals("保存失败，硬件编号已存在", json(s, K + "save.do", "cardNumber", "a" + tag).get("message"));
		assertEquals("false", text(s, K + "checkCardNumber.do", "cardNumber", "B" + tag));

		// startDate 2024-02-01 drops the January card, so the single row found is the b+tag card.
		JSONObject page = json(s, K + "query.do", "cardNumber", tag, "startDate", "2024-02-01", "page", "1", "rows", "10");
		assertEquals(1, page.get("total"));
		String id = page.getJSONArray("rows").getJSONObject(0).getString("id");
		// Passing the card's own id makes its current number count as free.
		assertEquals("true", text(s, K + "checkCardNumber.do", "cardNumber", "b" + tag, "id", id));
		assertEquals("1", json(s, K + "update.do", "id", id, "cardNumber", "c" + tag, "packNO", "P3", "produceDate", "2024-03-05").get("flag"));
		assertEquals("P3", json(s, K + "getById.do", "id", id).get("packNO"));
		// Updating to a+tag, which the other card holds, answers flag 0 and keeps the number
		// c+tag, as the next line checks.
		assertEquals("0", json(s, K + "update.do", "id", id, "cardNumber", "a" + tag).get("flag"));
		assertEquals("c" + tag, json(s, K + "getById.do", "id", id).get("cardNumber"));
		assertEquals("1", json(s, K + "del.do", "id", id).get("flag"));
		// Without a date filter only the A card is left after the delete, so total is 1.
		assertEquals(1, json(s, K + "query.do", "cardNumber", tag, "page", "1", "rows", "10").get("total"));
	}

	@Test
	public void importCardsFromExcel() throws Exception {
		MockHttpSession s = login();
		String tag = UUID.randomUUID().toString().substring(0, 6);
		// The header row must match the expected column names and order; the two data rows follow
		// it.
		String[][] rows = { { "卡序列号", "外包装条码", "用户单位", "最终用户", "出厂日期" }, { "x" + tag, "P1", "单位", "甲", "2024-01-02" },
				{ "y" + tag, "P2", "单位", "乙", "2024-01-03" } };
		assertEquals("成功导入2条数据。", upload(s, rows).get("message"));
		assertEquals(2, json(s, K + "query.do", "cardNumber", tag, "page", "1", "rows", "10").get("total"));
		// Renaming only the last header is enough for the whole file to be rejected.
		rows[0][4] = "日期";
		assertEquals("您选择的excel文件包含的列的名称或者顺序不正确，请修改文件内容后再导入", upload(s, rows).get("message"));
	}

	/**
	 * jxl's Label takes the column first, then the row; the workbook is written and closed before
	 * its bytes are taken, and then posted as the multipart part named file.
	 */
	private static JSONObject upload(MockHttpSession s, String[][] rows) throws Exception {
		ByteArrayOutputStream xls = new ByteArrayOutputStream();
		WritableWorkbook book = Workbook.createWorkbook(xls);
		WritableSheet sheet = book.createSheet("cards", 0);
		for (int r = 0; r < rows.length; r++) {
			for (int c = 0; c < rows[r].length; c++) {
				sheet.addCell(new Label(c, r, rows[r][c]));
			}
		}
		book.write();
		book.close();
		return JSON.parseObject(mvc.perform(multipart("/pams" + K + "import.do").file(new MockMultipartFile("file", "cards.xls",
				"application/vnd.ms-excel", xls.toByteArray())).contextPath("/pams").session(s)).andReturn().getResponse()
				.getContentAsString(StandardCharsets.UTF_8));
	}
}
