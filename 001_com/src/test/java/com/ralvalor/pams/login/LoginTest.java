/*
 * Checks the login flow through MockMvc under the /pams context path. A successful login stores an
 * Operator with person, top menus and IP in the session, and logout invalidates it. A request
 * without a session redirects to the login page, and an emptied session asking for a page by Ajax
 * goes to a static timeout page. Five wrong passwords lock admin; the test then resets his error
 * count so other tests can still log in.
 */
package com.ralvalor.pams.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.ralvalor.pams.WebAppTest;
import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.bims.service.UserManageService;
import com.ralvalor.pams.common.resource.ResourceBundleMessageSource;
import com.ralvalor.pams.login.entity.Operator;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/** The login puts the operator with the menus of his roles into the session; the filters guard the rest. */
public class LoginTest extends WebAppTest {

	@Test
	public void loginPutsOperatorIntoSessionAndLogoutEndsIt() throws Exception {
		MockHttpSession session = login();
		Operator operator = (Operator) session.getAttribute("operator");
		assertEquals("admin", operator.getPerson().getCode());
		assertFalse(operator.getTopFunctions().isEmpty());
		assertNotNull(operator.getLoginIp());

		mvc.perform(get("/pams/login/loginControler/loginOut.do").contextPath("/pams").session(session));
		assertTrue(session.isInvalid());
	}

	@Test
	public void withoutSessionEveryPageLeadsToLogin() throws Exception {
		// With no session at all, a page redirects to the login controller, which itself renders
		// the login view.
		mvc.perform(get("/pams/bims/UserManageControler/index.do").contextPath("/pams"))
				.andExpect(redirectedUrl("/pams/login/loginControler/login.do"));
		mvc.perform(get("/pams/login/loginControler/login.do").contextPath("/pams")).andExpect(view().name("login/login"));
	}

	@Test
	public void anExpiredSessionAskingForAPageGetsTimeOutError() throws Exception {
		// the filter reads its message first, so the app's messages, read after it, must not take the filter's encoding
		((ResourceBundleMessageSource) rootContext.getBean("message")).clearCache();
		// A new empty session stands for an expired one. The X-Requested-With header and
		// rtnDataType page lead to a redirect to the static timeout page.
		String url = mvc.perform(get("/pams/bims/UserManageControler/index.do").contextPath("/pams").session(new MockHttpSession())
				.header("X-Requested-With", "XMLHttpRequest").param("rtnDataType", "page")).andReturn().getResponse().getRedirectedUrl();
		assertEquals("/pams/view/error/timeOutError.html", url);
		assertTrue(staticPage(url).contains("登录已超时，请重新登录"));
		// A failed login with an unknown account checks that the app's own message still reads
		// correctly after the cache was cleared.
		mvc.perform(post("/pams/login/loginControler/login.do").contextPath("/pams").param("account", "nobody")
				.param("password", "x")).andExpect(model().attribute("message", "用户名或密码错误"));
	}

	@Test
	public void wrongPasswordsCountUpToTheLock() throws Exception {
		UserManageService users = rootContext.getBean(UserManageService.class);
		Person admin = users.getUserByCode("admin");
		try {
			// Each wrong attempt raises the stored error count by one, checked after every try
			// from 1 to 5.
			for (int i = 1; i <= 5; i++) {
				mvc.perform(attempt("wrong")).andExpect(view().name("login/login"))
						.andExpect(model().attribute("message", "用户名或密码错误"));
				assertEquals(i, users.getUserByCode("admin").getLoginErrorTimes());
			}
			// maxLoginErrorTimes is 5: now even the right password is refused
			mvc.perform(attempt("123456")).andExpect(model().attribute("message", "用户已被锁定，请稍后再试"));
		} finally {
			// The count is reset in finally, so admin can log in again in other tests even when an
			// assertion here fails.
			admin = users.getUserByCode("admin");
			admin.setLoginErrorTimes(0);
			users.updateUserNotUpdateLastupdatetime(admin);
		}
		mvc.perform(post("/pams/login/loginControler/login.do").contextPath("/pams").param("account", "nobody")
				.param("password", "x")).andExpect(model().attribute("message", "用户名或密码错误"));
	}

	private static MockHttpServletRequestBuilder attempt(String password) {
		return post("/pams/login/loginControler/login.do").contextPath("/pams").param("account", "admin")
				.param("password", password);
	}
}
