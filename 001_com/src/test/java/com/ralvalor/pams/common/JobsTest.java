/*
 * Starts the program's initialiser and checks that its Quartz jobs have a next fire time. It then
 * fires single jobs through QuartzUtil and polls the database for their effect. Each job test
 * writes its rows with a JdbcTemplate on the dataSource bean and turns the job's switch in
 * SystemConfigService on only while firing, turning it off again in finally.
 */
package com.ralvalor.pams.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ralvalor.pams.app.AppStoreWebAppTest;
import com.ralvalor.pams.bims.job.PersonStateCheckJob;
import com.ralvalor.pams.common.initServlet.AllInit;
import com.ralvalor.pams.common.util.QuartzUtil;
import com.ralvalor.pams.smcs.job.SmcsAppStatusSynJob;
import com.ralvalor.pams.smcs.job.SmcsDeviceSynJob;
import com.ralvalor.pams.sso.job.UserBillDelJob;
import com.ralvalor.pams.syms.service.SystemConfigService;

import javax.sql.DataSource;

import org.junit.Test;
import org.quartz.Job;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockServletConfig;

/** AllInit schedules the jobs at start; each job, fired by Quartz, does its work on the database (SynThirdJob: synthird/SynThirdTest). */
public class JobsTest extends AppStoreWebAppTest {

	/**
	 * Built when the test instance is created, from the base class's root context, so the rows go
	 * through the program's own data source.
	 */
	private final JdbcTemplate jdbc = new JdbcTemplate(rootContext.getBean("dataSource", DataSource.class));

	@Test
	public void allInitSchedulesTheJobs() throws Exception {
		// the SMS threads it would start too are sms/SmsTest's: running on, they would send the other tests' SMS meanwhile
		SystemConfigService config = rootContext.getBean(SystemConfigService.class);
		config.update("readSms", "off");
		config.update("sendSms", "off");
		// The switches are turned back on in finally even when init throws.
		try {
			new AllInit().init(new MockServletConfig(servletContext, "allInit"));
		} finally {
			config.update("readSms", "on");
			config.update("sendSms", "on");
		}
		// An empty next fire time for any of these job names fails with that name as the message.
		for (String job : new String[] { "000", "person0", "appStatusSyn", "deviceSyn", "synThirdData" }) {
			assertFalse(job, QuartzUtil.getNextFireTime(job).isEmpty());
		}
	}

	@Test
	public void userBillDelJobDeletesTheBillsPastTheirTime() throws Exception {
		long now = System.currentTimeMillis();
		// effectivedate is stored as millisecond text: one row is 121 minutes old and one is from
		// now, so the job must delete by age and keep the fresh row.
		jdbc.update("insert into t_pams_userbill (id, bill, effectivedate) values ('jobOldBill', 'b', ?)", String.valueOf(now - 121 * 60000L));
		jdbc.update("insert into t_pams_userbill (id, bill, effectivedate) values ('jobNewBill', 'b', ?)", String.valueOf(now));
		fire(UserBillDelJob.class, "select count(*) from t_pams_userbill where id = 'jobOldBill'", 0);
		assertEquals(1, count("select count(*) from t_pams_userbill where id = 'jobNewBill'"));
	}

	@Test
	public void personStateCheckJobMovesTheDeadAndRetiredWhenSwitchedOn() throws Exception {
		// A person with state 2 is inserted, whom the job, once switched on, must move to
		// department 4028928a525e2aa501525e303838000b.
		jdbc.update("insert into t_person (id, code, name, dep_id, state, flag, login_error_times, n_last_update_time) "
				+ "values ('jobDead', 'jobDead', 'dead', '8888888888', '2', '0', 0, 0)");
		SystemConfigService config = rootContext.getBean(SystemConfigService.class);
		config.update("personstatecheck", "on");
		try {
			fire(PersonStateCheckJob.class,
					"select count(*) from t_person where id = 'jobDead' and dep_id = '4028928a525e2aa501525e303838000b'", 1);
		} finally {
			config.update("personstatecheck", "off");
		}
	}

	@Test
	public void smcsAppStatusSynJobReportsTheAppsToTheCentralControl() throws Exception {
		// a phone user downloads and reviews an app of the store: the platform's tables hold both for the job
		String appId = publishedApp(login(), "任务" + unique());
		outside("MDP_SERVER_URL", "/dev/download.do", "appId", appId);
		outside("MDP_SERVER_URL", "/dev/addReview.do", "appId", appId, "arContent", "好用", "arScore", "5");
		SystemConfigService config = rootContext.getBean(SystemConfigService.class);
		config.update("SMCS_APP_STATUS_SWITCH", "on");
		try {
			// The query looks for both values, downNum 1 and score 5, inside the JSON text logged
			// with data type 5 for this app.
			fire(SmcsAppStatusSynJob.class,
					"select count(*) from t_smcs_report_log where data_id = '" + appId + "' and data_type = '5'"
							+ " and data like '%\"downNum\":\"1\"%' and data like '%\"score\":\"5\"%'", 1);
		} finally {
			config.update("SMCS_APP_STATUS_SWITCH", "off");
		}
	}

	@Test
	public void smcsDeviceSynJobReportsTheNewCardsAndKeepsTheirTimestamp() throws Exception {
		// The card's last update time 9000000000000 lies later than the current clock, and the job
		// must store exactly that value as SMCS_JOB_TIMESTAMP.
		jdbc.update("insert into t_device (id, person_id, state, n_last_update_time) values ('jobCard', '0', '3', 9000000000000)");
		SystemConfigService config = rootContext.getBean(SystemConfigService.class);
		config.update("SMCS_DEVICE_SWITCH", "on");
		try {
			fire(SmcsDeviceSynJob.class,
					"select count(*) from t_system_config where code = 'SMCS_JOB_TIMESTAMP' and config_value = '9000000000000'", 1);
		} finally {
			config.update("SMCS_DEVICE_SWITCH", "off");
		}
	}

	/** Fires the job once through the program's Quartz scheduler and waits until the query gives the count. */
	private void fire(Class<? extends Job> job, String query, int expected) throws Exception {
		// The job's class name with Test appended gives a name distinct from the names checked at
		// start.
		QuartzUtil.startJob(job.getSimpleName() + "Test", job, null);
		// Polls up to 100 times, 100 ms apart (about ten seconds), then asserts once more, so a
		// slow job fails showing the last count.
		for (int i = 0; i < 100 && count(query) != expected; i++) {
			Thread.sleep(100);
		}
		assertEquals(expected, count(query));
	}

	private int count(String query) {
		// Unboxing to int needs each query to return one non-null number, as count(*) does.
		return jdbc.queryForObject(query, Integer.class);
	}
}
