/*
 * Sends SMS through the SMS controller to the administrator. For the length of each test,
 * withMobiles inserts the administrator's mobiles straight into t_bims_mobile, and the tests check
 * the rows written to sms_t_khdx. The send helper URL-encodes a JSON form into the param field,
 * and json parses any response into a Map with Jackson. The third test turns the readSms and
 * sendSms settings on, starts ReadSmsThread and SendSmsThread, and polls a row's status until it
 * reads 6. It then turns the settings off, joins the threads, and asks the gateway for its status
 * reports through SmsOperator.
 */
package com.ralvalor.pams.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.ralvalor.pams.WebAppTest;
import com.ralvalor.pams.bims.service.UserManageService;
import com.ralvalor.pams.sms.bean.SmsStatus;
import com.ralvalor.pams.sms.bean.SmsStatusRequest;
import com.ralvalor.pams.sms.service.ReadSmsThread;
import com.ralvalor.pams.sms.service.SendSmsThread;
import com.ralvalor.pams.sms.service.SmsOperator;
import com.ralvalor.pams.syms.service.SystemConfigService;

import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.sql.DataSource;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;

/** Sending SMS to persons' mobiles, their list, and the threads that hand them to the SMS gateway. */
public class SmsTest extends WebAppTest {

	/**
	 * One shared Jackson mapper, used by json here and by MessageTest through that package-private
	 * helper.
	 */
	private static final ObjectMapper JSON = new ObjectMapper();

	/**
	 * Built from the root context's dataSource bean when each test instance is created, for direct
	 * SQL on the SMS and mobile tables.
	 */
	private final JdbcTemplate jdbc = new JdbcTemplate(rootContext.getBean("dataSource", DataSource.class));

	@Test
	public void sendSmsToEachMobileOfThePersonAndListThem() throws Exception {
		MockHttpSession session = login();
		mvc.perform(get("/pams/sms/smscontroller/index.do").contextPath("/pams").session(session)
				.param("menuId", "TIMS06").param("parentId", "TIMS")).andExpect(view().name("sms/sms/default/index"));
		mvc.perform(get("/pams/sms/smscontroller/toSendPage.do").contextPath("/pams").session(session))
				.andExpect(view().name("sms/sms/default/smsSend"));
		String text = "会议通知" + UUID.randomUUID();
		withMobiles(() -> {
			// One send to a single toId gives one row per mobile of that person, which is why the
			// total below is 2.
			assertEquals("1", send(session, "{\"toId\":\"" + adminId() + "\",\"message\":\"" + text + "\"}").get("flag"));
			Map<String, Object> page = json(mvc.perform(post("/pams/sms/smscontroller/query.do").contextPath("/pams")
					.session(session).param("content", text).param("state", "0").param("page", "1").param("rows", "10")));
			assertEquals(2, page.get("total"));
			for (Map<?, ?> row : (List<Map<?, ?>>) page.get("rows")) {
				assertEquals("admin", row.get("sender"));
				assertEquals("待发送", row.get("fsbz"));
			}
			// operator and port follow the number section: 139 China Mobile, 130 China Unicom
			assertEquals("1/10657001", jdbc.queryForObject("select c_yysbh || '/' || c_dkh from sms_t_khdx where c_sjh = '13900000001' and c_dxnr = ?", String.class, text));
			assertEquals("2/10655001", jdbc.queryForObject("select c_yysbh || '/' || c_dkh from sms_t_khdx where c_sjh = '13000000002' and c_dxnr = ?", String.class, text));
		}, "13900000001", "13000000002");
	}

	@Test
	public void sensitiveWordsAndBadFormsAreRefused() throws Exception {
		MockHttpSession session = login();
		Map<String, Object> answer = send(session, "{\"toId\":\"" + adminId() + "\",\"message\":\"机密文件" + UUID.randomUUID() + "\"}");
		assertEquals("短信内容包含敏感词汇", answer.get("message"));
		// The refused message leaves no row; the LIKE pattern counts any message that starts with
		// the sensitive word.
		assertEquals(0, (int) jdbc.queryForObject("select count(*) from sms_t_khdx where c_dxnr like '机密文件%'", Integer.class));
		// A form that is not JSON is answered with flag 0.
		assertEquals("0", send(session, "not json").get("flag"));
	}

	@Test
	public void threadsHandWaitingSmsToTheGatewayWhichReportsThem() throws Exception {
		MockHttpSession session = login();
		String text = "值班提醒" + UUID.randomUUID();
		withMobiles(() -> {
			send(session, "{\"toId\":\"" + adminId() + "\",\"message\":\"" + text + "\"}");
			SystemConfigService config = rootContext.getBean(SystemConfigService.class);
			config.update(config.getByCode("readSms").getId(), "on");
			config.update(config.getByCode("sendSms").getId(), "on");
			Thread read = new ReadSmsThread(), write = new SendSmsThread();
			read.start();
			write.start();
			try {
				String sql = "select c_fsbz from sms_t_khdx where c_dxnr = ? and c_sjh = ?";
				// Polls at most 60 times with 500 ms between tries, about 30 seconds, and stops
				// early once the status reads 6.
				for (int i = 0; i < 60 && !"6".equals(jdbc.queryForObject(sql, String.class, text, "13900000003")); i++) {
					Thread.sleep(500);
				}
				assertEquals("6", jdbc.queryForObject(sql, String.class, text, "13900000003"));
				// the gateway refuses a malformed number: it goes back to waiting
				assertNotEquals("6", jdbc.queryForObject(sql, String.class, text, "1390000x004"));
			} finally {
				config.update(config.getByCode("readSms").getId(), "off");
				config.update(config.getByCode("sendSms").getId(), "off");
				// join waits at most 10 seconds for each thread; a thread that is still running
				// does not fail the test.
				read.join(10000);
				write.join(10000);
			}
		}, "13900000003", "1390000x004");
		SmsStatusRequest request = new SmsStatusRequest();
		request.setVersion("1.0");
		boolean delivered = false;
		// Asks the gateway for its status reports with a version 1.0 request and passes only if
		// some report shows DELIVRD for the valid number.
		for (SmsStatus status : SmsOperator.getSmsStatus(request)) {
			delivered |= "13900000003".equals(status.getDestAddress()) && "DELIVRD".equals(status.getReportStatus());
		}
		assertTrue(delivered);
	}

	private Map<String, Object> send(MockHttpSession session, String form) throws Exception {
		return json(mvc.perform(post("/pams/sms/smscontroller/sendSms.do").contextPath("/pams").session(session)
				.param("param", URLEncoder.encode(form, "utf-8"))));
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> json(org.springframework.test.web.servlet.ResultActions result) throws Exception {
		return JSON.readValue(result.andReturn().getResponse().getContentAsString(), Map.class);
	}

	private String adminId() {
		return rootContext.getBean(UserManageService.class).getUserByCode("admin").getId();
	}

	/**
	 * Lets the bodies passed to withMobiles throw checked exceptions, which Runnable does not
	 * allow.
	 */
	interface Body {
		void run() throws Exception;
	}

	/** Runs body while the administrator has these mobile numbers. */
	private void withMobiles(Body body, String... mobiles) throws Exception {
		for (String mobile : mobiles) {
			// Each mobile number also serves as the row id, so the cleanup deletes by number; a
			// number already used as an id makes the insert conflict.
			jdbc.update("insert into t_bims_mobile(id, mobile, person_id) values (?, ?, ?)", mobile, mobile, adminId());
		}
		// Deleting in finally means a failed assertion still leaves no test mobile attached to the
		// administrator.
		try {
			body.run();
		} finally {
			for (String mobile : mobiles) {
				jdbc.update("delete from t_bims_mobile where id = ?", mobile);
			}
		}
	}
}
