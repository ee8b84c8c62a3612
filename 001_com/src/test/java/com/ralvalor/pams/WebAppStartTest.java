package com.ralvalor.pams;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.hibernate.SessionFactory;
import org.junit.Test;

/** The program starts: both contexts load from the XML that web.xml names. */
public class WebAppStartTest extends WebAppTest {

	@Test
	public void contextsStart() {
		// The DispatcherServlet context must sit under the root one, and the root must hold the
		// Hibernate SessionFactory.
		assertSame(rootContext, mvcContext.getParent());
		assertNotNull(rootContext.getBean(SessionFactory.class));
	}
}
