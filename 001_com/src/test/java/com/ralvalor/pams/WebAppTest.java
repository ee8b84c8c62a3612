package com.ralvalor.pams;

import static org.junit.Assert.assertNotNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.servlet.Filter;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.BeforeClass;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletContext;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.DefaultMockMvcBuilder;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.util.StreamUtils;
import org.springframework.web.context.ContextLoader;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.XmlWebApplicationContext;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Starts PAMS once per test run as web.xml does: the root context through a ContextLoader on a servlet
 * context, then the DispatcherServlet's context under it, each from the XML that web.xml names, behind
 * the filters that web.xml declares (all of them map *.do, the only URLs the tests call).
 */
public abstract class WebAppTest {

	protected static MockServletContext servletContext;

	protected static WebApplicationContext rootContext;

	protected static XmlWebApplicationContext mvcContext;

	protected static MockMvc mvc;

	@BeforeClass
	public static synchronized void startWebApp() throws Exception {
		// @BeforeClass runs for every subclass; this guard and synchronized start the program once
		// per JVM.
		if (mvc != null) {
			return;
		}
		Document webXml = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File("src/main/webapp/WEB-INF/web.xml"));
		servletContext = new MockServletContext("src/main/webapp", new FileSystemResourceLoader());
		// web.xml's first context-param supplies the root context's XML.
		servletContext.addInitParameter(ContextLoader.CONFIG_LOCATION_PARAM, param(webXml, "context-param"));
		// The root context must exist before the servlet context, which takes it as parent.
		rootContext = new ContextLoader().initWebApplicationContext(servletContext);
		mvcContext = new XmlWebApplicationContext();
		mvcContext.setParent(rootContext);
		mvcContext.setServletContext(servletContext);
		// The first init-param of the first servlet names the DispatcherServlet's XML.
		mvcContext.setConfigLocation(param(webXml, "servlet"));
		mvcContext.refresh();
		DefaultMockMvcBuilder builder = MockMvcBuilders.webAppContextSetup(mvcContext);
		NodeList filters = webXml.getElementsByTagName("filter");
		for (int i = 0; i < filters.getLength(); i++) {
			Element filter = (Element) filters.item(i);
			MockFilterConfig config = new MockFilterConfig(servletContext, text(filter, "filter-name"));
			NodeList params = filter.getElementsByTagName("init-param");
			for (int j = 0; j < params.getLength(); j++) {
				config.addInitParameter(text((Element) params.item(j), "param-name"), text((Element) params.item(j), "param-value"));
			}
			// newInstance needs a public no-argument constructor on each filter class.
			Filter instance = (Filter) Class.forName(text(filter, "filter-class")).newInstance();
			// init runs before addFilter, as the container would do, and filters are added in
			// web.xml order, the order they run in.
			instance.init(config);
			builder.addFilter(instance, "/*");
		}
		mvc = builder.build();
	}

	/** Logs in through the login URL as the seeded administrator and gives the session. */
	protected static MockHttpSession login() throws Exception {
		return loginAs("admin", "123456");
	}

	/** Logs in through the login URL with the account and password and gives the session. */
	protected static MockHttpSession loginAs(String account, String password) throws Exception {
		MockHttpSession session = new MockHttpSession();
		// The URI repeats /pams because MockMvc needs it to begin with the context path.
		mvc.perform(post("/pams/login/loginControler/login.do").contextPath("/pams").session(session)
				.param("account", account).param("password", password))
				.andExpect(redirectedUrl("/pams/portals/index.do?isSuccessLogin=1"));
		return session;
	}

	/** The text of a static page under /pams (a file of src/main/webapp, which the container serves as it is). */
	protected static String staticPage(String url) throws Exception {
		// url must start with /pams; that prefix is cut off to get the path under src/main/webapp.
		InputStream in = servletContext.getResourceAsStream(url.substring("/pams".length()));
		assertNotNull(url, in);
		return StreamUtils.copyToString(in, StandardCharsets.UTF_8);
	}

	private static String text(Element parent, String tag) {
		// Takes the first element with that tag; a missing tag throws NullPointerException.
		return parent.getElementsByTagName(tag).item(0).getTextContent().trim();
	}

	/** The contextConfigLocation that web.xml gives in its first element of that name. */
	private static String param(Document webXml, String element) {
		Element parent = (Element) webXml.getElementsByTagName(element).item(0);
		// Takes the first param-value whatever its param-name, so the config location must be
		// listed first.
		return parent.getElementsByTagName("param-value").item(0).getTextContent().trim();
	}
}
