package com.ralvalor.pams;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.BeforeClass;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockServletContext;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.ContextLoader;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.XmlWebApplicationContext;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Starts PAMS once per test run as web.xml does: the root context through a ContextLoader on a servlet
 * context, then the DispatcherServlet's context under it, each from the XML that web.xml names.
 */
public abstract class WebAppTest {

	protected static WebApplicationContext rootContext;

	protected static XmlWebApplicationContext mvcContext;

	protected static MockMvc mvc;

	@BeforeClass
	public static synchronized void startWebApp() throws Exception {
		if (mvc != null) {
			return;
		}
		Document webXml = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File("src/main/webapp/WEB-INF/web.xml"));
		MockServletContext servletContext = new MockServletContext("src/main/webapp", new FileSystemResourceLoader());
		servletContext.addInitParameter(ContextLoader.CONFIG_LOCATION_PARAM, param(webXml, "context-param"));
		rootContext = new ContextLoader().initWebApplicationContext(servletContext);
		mvcContext = new XmlWebApplicationContext();
		mvcContext.setParent(rootContext);
		mvcContext.setServletContext(servletContext);
		mvcContext.setConfigLocation(param(webXml, "servlet"));
		mvcContext.refresh();
		mvc = MockMvcBuilders.webAppContextSetup(mvcContext).build();
	}

	/** The contextConfigLocation that web.xml gives in its first element of that name. */
	private static String param(Document webXml, String element) {
		Element parent = (Element) webXml.getElementsByTagName(element).item(0);
		return parent.getElementsByTagName("param-value").item(0).getTextContent().trim();
	}
}
