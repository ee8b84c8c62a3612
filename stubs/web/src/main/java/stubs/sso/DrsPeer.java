// Stand-in for the DRS data-request service (datawebservice_url) that syn/service/impl/BaseInfoQueryServiceImpl
// queries through com.ralvalor.drs.service.DrsServiceClient: it runs the asked query on its own H2 database
// (drs.jdbc.url, ~/pams-h2/drs unless set), which holds the population register rk_czrk (c_gmsfhm, c_xm).
package stubs.sso;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * POST /drs/ws/DataRequest with form fields table, fields, condition and the requester (policeName, policeSfzh,
 * unitCode, unitName) answers {state: 0, errMsg, rows: [[value, ...], ...]}, or state 1 with the error.
 */
class DrsPeer implements HttpHandler {
	private static final String NAME = "[A-Za-z_][A-Za-z0-9_]*";

	DrsPeer() {
		try (Connection c = connect(); Statement st = c.createStatement()) {
			st.execute("create table if not exists rk_czrk (c_gmsfhm varchar(18) primary key, c_xm varchar(64))");
		} catch (SQLException e) {
			throw new IllegalStateException("DRS stand-in: no database: " + e.getMessage(), e);
		}
	}

	private static Connection connect() throws SQLException {
		return DriverManager.getConnection(System.getProperty("drs.jdbc.url", "jdbc:h2:~/pams-h2/drs;AUTO_SERVER=TRUE"), "sa", "");
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		Map<String, String> p = Peers.params(ex, Peers.body(ex));
		String table = p.get("table");
		String fields = p.get("fields");
		String error = null;
		if (!ex.getRequestURI().getPath().equals("/drs/ws/DataRequest")) {
			error = "no such service: " + ex.getRequestURI().getPath();
		} else if (Peers.blank(p.get("policeSfzh")) || Peers.blank(p.get("unitCode"))) {
			error = "requester (policeSfzh, unitCode) is required";
		} else if (table == null || !table.matches(NAME) || fields == null || !fields.matches(NAME + "(\\s*,\\s*" + NAME + ")*")) {
			error = "table and fields must be names";
		}
		if (error != null) {
			Peers.send(ex, 200, Json.map("state", 1, "errMsg", error));
			return;
		}
		String sql = "select " + fields + " from " + table + (Peers.blank(p.get("condition")) ? "" : " where " + p.get("condition"));
		List<Object> rows = new ArrayList<Object>();
		try (Connection c = connect(); Statement st = c.createStatement(); ResultSet rs = st.executeQuery(sql)) {
			int n = rs.getMetaData().getColumnCount();
			while (rs.next()) {
				List<Object> row = new ArrayList<Object>();
				for (int i = 1; i <= n; i++) row.add(rs.getString(i));
				rows.add(row);
			}
		} catch (SQLException e) {
			Peers.send(ex, 200, Json.map("state", 1, "errMsg", e.getMessage()));
			return;
		}
		Peers.send(ex, 200, Json.map("state", 0, "errMsg", "", "fields", fields, "rows", rows));
	}
}
