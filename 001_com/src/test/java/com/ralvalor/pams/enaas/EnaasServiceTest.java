/*
 * Calls the enaasWebService bean directly for two fresh cards from ScmsSupport and checks each
 * card's state after the notification.
 */
package com.ralvalor.pams.enaas;

import static org.junit.Assert.assertEquals;

import com.ralvalor.pams.scms.ScmsSupport;
import com.ralvalor.pams.scms.entity.Device;
import com.ralvalor.pams.webservice.service.IEnaasWebService;

import org.junit.Test;

/** enaas reports its authentication results through the EnaasWebService that CXF publishes; the cards follow them. */
public class EnaasServiceTest extends ScmsSupport {

	@Test
	public void authenticationResultsDecideTheCards() throws Exception {
		IEnaasWebService ws = (IEnaasWebService) rootContext.getBean("enaasWebService");
		Device passed = card(enaasCard(person())), failed = card(enaasCard(person()));
		assertEquals("5", passed.getState());

		// The reply joins the version, 1 and null with #; result 1 moves the card from state 5 to
		// 1.
		assertEquals("1.0#1#null", ws.approveResultNotify("1.0", passed.getEnaasUserId(), "1", "认证通过"));
		assertEquals("1", card(passed.getId()).getState());

		// Result 2 leaves the card at state 5 and stores the result and its text on the card.
		assertEquals("1.0#1#null", ws.approveResultNotify("1.0", failed.getEnaasUserId(), "2", "照片不符"));
		Device d = card(failed.getId());
		assertEquals("5", d.getState());
		assertEquals("2", d.getEnaasState());
		assertEquals("照片不符", d.getEnaasDesc());
	}
}
