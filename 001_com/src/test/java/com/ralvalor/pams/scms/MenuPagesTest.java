/*
 * Opens every scms menu's index page with its menu id and checks the view name. A controller path
 * that no longer matches its seeded power row fails here, and an unknown menu id must fall through
 * to the error view.
 */
package com.ralvalor.pams.scms;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Each scms menu opens the page its seeded power row links. */
public class MenuPagesTest extends ScmsSupport {

	@Test
	public void everyMenuOpensItsPage() throws Exception {
		// Each row holds the menu id, the controller path segment, and the view folder under
		// scms/.
		String[][] menus = {{"SCMS01", "applyterminalcontroller", "applyterminal"}, {"SCMS02", "deviceapprovecontroller", "approve"},
				{"SCMS03", "devicecontroller", "manage"}, {"SCMS04", "devicehistorycontroller", "devicehistory"},
				{"SCMS05", "readcardcontroller", "readcard"}, {"SCMS06", "deviceaddmobilecontroller", "addmobile"},
				{"SCMS07", "AuthenticationController", "authentication"}, {"SCMS08", "certdownloadcontrol", "certdownload"},
				{"SCMS09", "terminallogcontroller", "terminallog"}, {"SCMS10", "terminalmanagercontroller", "terminalmanager"},
				{"SCMS11", "terminalgrantcontroller", "terminalgrant"}, {"SCMS12", "terminaltestcontroller", "terminaltest"},
				{"SCMS13", "WriteCardAirController", "writecardair"}};
		for (String[] m : menus) {
			assertEquals("scms/" + m[2] + "/default/index", view("/scms/" + m[1] + "/index.do", "menuId", m[0], "parentId", "SCMS"));
		}
		// A menuId with no power row answers the error view instead of the page.
		assertEquals("error/error", view("/scms/devicecontroller/index.do", "menuId", "NONE", "parentId", "SCMS"));
	}
}
