/*
 * Stand-in for the Oracle database PAMS was written for: a JDBC driver for URLs "jdbc:oracle-h2:<H2 URL>"
 * that runs everything on H2 (use MODE=Oracle), rewriting the Oracle SQL that H2 lacks on the way:
 * CONNECT BY ... START WITH becomes WITH RECURSIVE, "(+)" outer joins become LEFT JOIN, "n/m" of whole numbers
 * divides exactly and "(date - TO_DATE(...))" or "(date - date column)" gives days (ORA_DAYS), and WM_CONCAT, TO_NUMBER,
 * ORA_DAYS and the schema's F_ONLINETIME_CXD and P_R_ZDYGD are registered as H2 functions on each connection.
 */
package stubs.oracle;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.*;
import java.util.*;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.h2.api.AggregateFunction;
import org.h2.engine.Mode;
import org.h2.tools.SimpleResultSet;

public class OracleH2Driver implements Driver {
	private static final String PREFIX = "jdbc:oracle-h2:";
	private static final Driver H2 = new org.h2.Driver();
	private static final String[] FUNCTIONS = {
			"CREATE AGGREGATE IF NOT EXISTS WM_CONCAT FOR \"stubs.oracle.OracleH2Driver$WmConcat\"",
			"CREATE ALIAS IF NOT EXISTS TO_NUMBER FOR \"stubs.oracle.OracleH2Driver.toNumber\"",
			"CREATE ALIAS IF NOT EXISTS P_R_ZDYGD FOR \"stubs.oracle.OracleH2Driver.customReport\"",
			"CREATE ALIAS IF NOT EXISTS ORA_DAYS FOR \"stubs.oracle.OracleH2Driver.days\"",
			"CREATE ALIAS IF NOT EXISTS F_ONLINETIME_CXD FOR \"stubs.oracle.OracleH2Driver.onlineTime\"" };
	private static final Pattern KW = Pattern.compile("(?i)\\b(select|from|where|start\\s+with|connect\\s+by"
			+ "|order\\s+by|group\\s+by|having|limit|offset|fetch|union)\\b");
	/** whole-number division, which H2 truncates; "- TO_DATE(" or "- column", which H2 makes an INTERVAL between dates */
	private static final Pattern DIV = Pattern.compile("(?<![\\w.])\\d+(?=\\s*/\\s*\\d+(?![\\w.]))");
	private static final Pattern MINUS_DATE = Pattern.compile("(?i)-\\s*(?:to_date\\s*\\(|(?:[a-z]\\w*\\.)?([a-z]\\w*)\\b(?!\\s*[.(]))");
	/** a name H2 can't take unquoted, such as v$filestat's file# */
	private static final Pattern HASH = Pattern.compile("(?<![\\w$#])[A-Za-z_][\\w$]*#");
	private static final Pattern CONNECT = Pattern.compile("(?i)\\bconnect\\s+by\\b");
	/** CONNECT BY body: "prior X = Y [and rest]" or "Y = prior X [and rest]" */
	private static final Pattern LINK = Pattern.compile("(?is)\\s*(?:prior\\s+([\\w.]+)\\s*=\\s*([\\w.]+)"
			+ "|([\\w.]+)\\s*=\\s*prior\\s+([\\w.]+))(?:\\s+and\\s+(.*))?");
	private static final Pattern JOIN = Pattern.compile("(\\w+)\\.\\w+\\s*(\\[\\+\\])?\\s*=\\s*(\\w+)\\.\\w+(?:\\s*(\\[\\+\\]))?");
	private static final Pattern NAME = Pattern.compile("'(?:[^']|'')*'|\"[^\"]*\"|(?<![\\w.])([A-Za-z_]\\w*)\\b(?!\\s*[.(])");
	private static final Set<String> WORDS = new HashSet<String>(Arrays.asList(
			"AND", "OR", "NOT", "IS", "NULL", "IN", "LIKE", "BETWEEN", "ESCAPE", "TRUE", "FALSE"));

	static {
		// Hibernate's H2Dialect pages with "limit ? offset ?", which H2 otherwise refuses in Oracle mode
		Mode.getInstance("Oracle").limit = true;
		try {
			DriverManager.registerDriver(new OracleH2Driver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	@Override
	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) return null;
		Connection c = H2.connect("jdbc:h2:" + url.substring(PREFIX.length()), info);
		try (Statement s = c.createStatement()) {
			for (String f : FUNCTIONS) s.execute(f);
			for (String v : OracleViews.VIEWS) s.execute(v);
		}
		return (Connection) wrap(c, Connection.class);
	}

	/** Proxy rewriting the SQL passed to prepareStatement/prepareCall and to a Statement's execute*, addBatch. */
	private static Object wrap(final Object target, final Class<?> type) {
		final Connection c = target instanceof Connection ? (Connection) target : null;
		return Proxy.newProxyInstance(OracleH2Driver.class.getClassLoader(), new Class<?>[] { type }, (p, m, a) -> {
			String n = m.getName();
			if (n.equals("equals")) return p == a[0];
			if (a != null && a.length > 0 && a[0] instanceof String && (n.startsWith("prepare") || n.startsWith("execute")
					|| n.equals("addBatch"))) a[0] = rewrite(c != null ? c : ((Statement) target).getConnection(), (String) a[0]);
			try {
				Object r = m.invoke(target, a);
				return n.equals("createStatement") ? wrap(r, Statement.class) : r;
			} catch (InvocationTargetException e) {
				throw e.getCause();
			}
		});
	}

	/** The Oracle SQL in H2's terms. */
	public static String rewrite(Connection c, String sql) throws SQLException {
		if (sql == null) return null;
		char[] a = sql.toCharArray();
		String m = mask(sql);
		for (int i = 0; i < a.length; i++) if (a[i] == '\u3000' && m.charAt(i) == ' ') a[i] = ' '; // full-width blank
		sql = new String(a).replaceAll("(?i)NUMBER\\(\\*,", "NUMBER(38,"); // NUMBER(*,10) in Activiti's Oracle DDL
		int i;
		while ((i = (m = mask(sql)).indexOf("[+]")) >= 0) sql = outerJoin(sql, m, i);
		Matcher x;
		while ((x = HASH.matcher(m = mask(sql))).find())
			sql = sql.substring(0, x.start()) + '"' + x.group().toUpperCase() + '"' + sql.substring(x.end());
		while ((x = CONNECT.matcher(m = mask(sql))).find()) sql = hierarchy(c, sql, m, x.start());
		return dates(c, emptyText(sql));
	}

	/** A bare '' is Oracle's null text; H2 would give it no type at all (e.g. as a select item). */
	private static String emptyText(String s) {
		String m = mask(s);
		StringBuilder b = new StringBuilder(s);
		for (int i = s.length() - 2; i >= 0; i--)
			if (s.startsWith("''", i) && (i == 0 || m.charAt(i - 1) != '_') && (i + 2 == s.length() || m.charAt(i + 2) != '_'))
				b.replace(i, i + 2, "CAST(NULL AS VARCHAR2(4000))");
		return b.toString();
	}

	/**
	 * Oracle date arithmetic: "8/24" is a third of a day, and "(d - 8/24 - to_date(...))" or "(d - a date column)" the days
	 * between (a number).
	 */
	private static String dates(Connection c, String s) throws SQLException {
		List<Integer> ends = new ArrayList<Integer>();
		for (Matcher x = DIV.matcher(mask(s)); x.find();) ends.add(0, x.end());
		for (int e : ends) s = s.substring(0, e) + ".0" + s.substring(e);
		String m;
		Matcher x;
		for (int from = 0; (x = MINUS_DATE.matcher(m = mask(s))).find(from); from = x.end()) {
			int[] sc = scope(m, x.start());
			int end = x.group(1) == null ? scope(m, x.end())[1] + 1 : x.end();
			boolean comma = false;
			for (int i = sc[0]; i < x.start(); i++) comma |= m.charAt(i) == ',' && depth(m, sc[0], i) == 0;
			if (sc[0] == 0 || comma || !m.substring(end, sc[1]).trim().isEmpty() || x.group(1) != null && !dateColumn(c, x.group(1)))
				continue;
			s = s.substring(0, sc[0]) + "ORA_DAYS(" + s.substring(sc[0], x.start()) + "," + s.substring(x.start() + 1, end)
					+ ")" + s.substring(sc[1]);
		}
		return s;
	}

	/** Whether a table has a date (TIMESTAMP in Oracle mode) column of this name. */
	private static boolean dateColumn(Connection c, String name) throws SQLException {
		try (ResultSet rs = c.getMetaData().getColumns(null, null, null, name.toUpperCase())) {
			while (rs.next())
				if (rs.getString("COLUMN_NAME").equalsIgnoreCase(name) && rs.getInt("DATA_TYPE") == Types.TIMESTAMP) return true;
		}
		return false;
	}

	/** The SQL with quoted text blanked out and "(+)" as "[+]", offsets kept. */
	private static String mask(String s) {
		char[] a = s.toCharArray();
		char q = 0;
		for (int i = 0; i < a.length; i++) {
			char ch = a[i];
			if (q != 0) {
				if (ch == q) q = 0;
				a[i] = '_';
			} else if (ch == '\'' || ch == '"') {
				q = ch;
				a[i] = '_';
			} else if (ch == '\u3000') a[i] = ' ';
		}
		return new String(a).replaceAll("\\(\\s*\\+\\s*\\)", "[+]");
	}

	private static int depth(String m, int from, int to) {
		int d = 0;
		for (int i = from; i < to; i++) d += m.charAt(i) == '(' ? 1 : m.charAt(i) == ')' ? -1 : 0;
		return d;
	}

	/** Bounds of the (sub)query around offset i. */
	private static int[] scope(String m, int i) {
		int b = i, e = i, d = 0;
		for (; b > 0; b--) if (m.charAt(b - 1) == ')') d++; else if (m.charAt(b - 1) == '(' && d-- == 0) break;
		for (d = 0; e < m.length(); e++) if (m.charAt(e) == '(') d++; else if (m.charAt(e) == ')' && d-- == 0) break;
		return new int[] { b, e };
	}

	/** Top-level clauses of the query in m[b,e): first word of keyword -> {keyword start, body start, body end}. */
	private static Map<String, int[]> clauses(String m, int b, int e) {
		Map<String, int[]> r = new LinkedHashMap<String, int[]>();
		Matcher x = KW.matcher(m).region(b, e);
		while (x.find())
			if (depth(m, b, x.start()) == 0) r.putIfAbsent(x.group(1).toLowerCase().split("\\s")[0], new int[] { x.start(), x.end(), e });
		for (int[] v : r.values())
			for (int[] w : r.values()) if (w[0] > v[0] && w[0] < v[2]) v[2] = w[0];
		return r;
	}

	private static String body(String s, Map<String, int[]> r, String k) {
		int[] v = r.get(k);
		return v == null ? null : s.substring(v[1], v[2]).trim();
	}

	/**
	 * select L from T [a] [where W] [start with S] connect by prior X = Y [and R] [order by ...]: walks from every row
	 * (tagged R_ with its row id) down the CONNECT BY link, then keeps the walks whose root meets S and the rows meeting W.
	 */
	private static String hierarchy(Connection c, String s, String m, int at) throws SQLException {
		int[] sc = scope(m, at);
		Map<String, int[]> r = clauses(m, sc[0], sc[1]);
		String from = body(s, r, "from"), where = body(s, r, "where"), start = body(s, r, "start");
		Matcher l = LINK.matcher(body(s, r, "connect"));
		if (from == null || !l.matches()) throw new SQLException("CONNECT BY form not handled: " + s);
		int tail = sc[1];
		for (Map.Entry<String, int[]> k : r.entrySet())
			if (!"select from where start connect".contains(k.getKey())) tail = Math.min(tail, k.getValue()[0]);
		String[] t = from.split("\\s+");
		String alias = t.length > 1 ? t[t.length - 1] : null, q = alias != null ? alias : t[0], cols = "", h = "H" + sc[0] + "_";
		try (Statement st = c.createStatement(); ResultSet rs = st.executeQuery("select * from " + t[0] + " where 1=0")) {
			for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) cols += (i > 1 ? "," : "") + '"' + rs.getMetaData().getColumnName(i) + '"';
		}
		String prior = l.group(1) != null ? l.group(1) : l.group(4), child = l.group(1) != null ? l.group(2) : l.group(3);
		String sel = body(s, r, "select").replaceAll("(?s)(^|,)\\s*(\\w+\\.)?\\*\\s*(?=,|$)", "$1" + Matcher.quoteReplacement(cols));
		return s.substring(0, sc[0]) + "WITH RECURSIVE " + h + "(R_," + cols + ") AS (SELECT _ROWID_, " + q + ".* FROM " + from
				+ " UNION SELECT P_.R_, " + q + ".* FROM " + h + " P_ JOIN " + from + " ON " + q + "." + child.replaceAll(".*\\.", "")
				+ " = P_." + prior.replaceAll(".*\\.", "") + (l.group(5) == null ? "" : " AND (" + qualify(l.group(5), q) + ")")
				+ ") SELECT " + sel + " FROM " + h + (alias != null ? " " + alias : "") + " WHERE "
				+ (where != null ? "(" + where + ") AND " : "")
				+ (start != null ? "R_ IN (SELECT _ROWID_ FROM " + from + " WHERE " + start + ")" : "1=1")
				+ " " + s.substring(tail, sc[1]) + s.substring(sc[1]);
	}

	/** Unqualified column names of a CONNECT BY condition prefixed with q (the child row). */
	private static String qualify(String cond, String q) {
		Matcher x = NAME.matcher(cond);
		StringBuffer b = new StringBuffer();
		while (x.find()) {
			String n = x.group(1);
			x.appendReplacement(b, Matcher.quoteReplacement(n == null || WORDS.contains(n.toUpperCase()) ? x.group() : q + "." + n));
		}
		return x.appendTail(b).toString();
	}

	/** "from A a, B b where a.x = b.y(+)" becomes "from A a LEFT JOIN B b ON a.x = b.y where 1=1". */
	private static String outerJoin(String s, String m, int at) throws SQLException {
		int[] sc = scope(m, at);
		Map<String, int[]> r = clauses(m, sc[0], sc[1]);
		int[] f = r.get("from"), w = r.get("where");
		if (f == null || w == null) throw new SQLException("(+) form not handled: " + s);
		Map<String, String> on = new LinkedHashMap<String, String>(), base = new HashMap<String, String>();
		StringBuilder o = new StringBuilder(s);
		List<int[]> conds = new ArrayList<int[]>();
		Matcher x = JOIN.matcher(m).region(w[1], w[2]);
		while (x.find()) {
			if (depth(m, w[1], x.start()) != 0 || (x.group(2) == null) == (x.group(4) == null)) continue;
			String opt = x.group(2) != null ? x.group(1) : x.group(3), cond = s.substring(x.start(), x.end()).replaceAll("\\(\\s*\\+\\s*\\)", "");
			on.put(opt, on.containsKey(opt) ? on.get(opt) + " AND " + cond : cond);
			base.put(opt, x.group(2) != null ? x.group(3) : x.group(1));
			conds.add(new int[] { x.start(), x.end() });
		}
		if (conds.isEmpty()) throw new SQLException("(+) form not handled: " + s);
		for (int i = conds.size() - 1; i >= 0; i--) o.replace(conds.get(i)[0], conds.get(i)[1], "1=1");
		Map<String, String> items = new LinkedHashMap<String, String>();
		for (int i = f[1], j = f[1], d = 0; j <= f[2]; j++) {
			char ch = j < f[2] ? m.charAt(j) : ',';
			d += ch == '(' ? 1 : ch == ')' ? -1 : 0;
			if (ch == ',' && d == 0) {
				String it = s.substring(i, j).trim();
				items.put(it.replaceAll("(?s).*?(\\w+)$", "$1").toLowerCase(), it);
				i = j + 1;
			}
		}
		for (Map.Entry<String, String> e : on.entrySet()) {
			String b = base.get(e.getKey()).toLowerCase(), opt = items.remove(e.getKey().toLowerCase());
			if (opt == null || !items.containsKey(b)) throw new SQLException("(+) form not handled: " + s);
			items.put(b, items.get(b) + " LEFT JOIN " + opt + " ON " + e.getValue());
		}
		return o.replace(f[1], f[2], " " + String.join(", ", items.values()) + " ").toString();
	}

	/** Oracle TO_NUMBER(text). */
	public static BigDecimal toNumber(String s) {
		return s == null || s.trim().isEmpty() ? null : new BigDecimal(s.trim());
	}

	/**
	 * The schema function F_ONLINETIME_CXD(on, off, startDate, endDate): the days of [on, off] that fall within the
	 * queried dates, from startDate 00:00:00 to endDate 23:59:59 (dates as YYYY-MM-DD). Rounded up at the 30th decimal
	 * so that, as with Oracle's 38-digit NUMBER, days * 24 * 3600 gives whole seconds again.
	 */
	public static BigDecimal onlineTime(Timestamp on, Timestamp off, String from, String to) {
		if (on == null || off == null || from == null || to == null) return null;
		long b = Math.max(on.getTime(), Timestamp.valueOf(from.trim() + " 00:00:00").getTime());
		long e = Math.min(off.getTime(), Timestamp.valueOf(to.trim() + " 23:59:59").getTime());
		return BigDecimal.valueOf(Math.max(0, e - b)).divide(BigDecimal.valueOf(86400000), 30, RoundingMode.CEILING);
	}

	/**
	 * The schema procedure P_R_ZDYGD(depIds, from, to, ywdms, ywdmCzlx, jz, zwjb, xjdwbs, OUT result); H2 reads an OUT
	 * parameter from that column of the row returned. result: ";" and, for each department of depIds, a ";"-separated row
	 * "id,name,count,..." with per business code of ywdms the sum of t_gprs_back_ywtj_day.n_zs over c_rq from..to for the
	 * persons of the department (and of its sub-departments if xjdwbs is 1), of police type jz and position zwjb unless 0.
	 */
	public static ResultSet customReport(Connection c, String depIds, String from, String to, String ywdms, String ywdmCzlx,
			String jz, String zwjb, String xjdwbs, String result) throws SQLException {
		SimpleResultSet r = new SimpleResultSet();
		for (int i = 1; i <= 9; i++) r.addColumn("P" + i, Types.VARCHAR, 4000, 0);
		if (c.getMetaData().getURL().equals("jdbc:columnlist:connection")) return r;
		String sql = "select upper(c_ywdm), sum(n_zs) from t_gprs_back_ywtj_day where c_rq between ? and ? and c_jh in (select code"
				+ " from t_person where dep_id in (" + ("1".equals(xjdwbs) ? rewrite(c, "select id from t_department connect by prior"
				+ " id = parent_id start with id = ?") : "?") + ")";
		List<String> args = new ArrayList<String>();
		for (String[] f : new String[][] { { "police", jz }, { "position", zwjb } })
			if (!"0".equals(f[1])) {
				sql += " and " + f[0] + " in (" + f[1].replaceAll("[^,]+", "?") + ")";
				args.addAll(Arrays.asList(f[1].split(",")));
			}
		StringJoiner rows = new StringJoiner(";", ";", "");
		try (PreparedStatement n = c.prepareStatement("select name from t_department where id = ?");
				PreparedStatement q = c.prepareStatement(sql + ") group by upper(c_ywdm)")) {
			for (String dep : depIds.split(",")) {
				if (dep.isEmpty()) continue;
				n.setString(1, dep);
				q.setString(1, from.replace("-", ""));
				q.setString(2, to.replace("-", ""));
				q.setString(3, dep);
				for (int i = 0; i < args.size(); i++) q.setString(i + 4, args.get(i));
				Map<String, Long> sums = new HashMap<String, Long>();
				try (ResultSet rs = q.executeQuery()) {
					while (rs.next()) sums.put(rs.getString(1), rs.getLong(2));
				}
				StringBuilder row = new StringBuilder(dep);
				try (ResultSet rs = n.executeQuery()) {
					row.append(',').append(rs.next() ? rs.getString(1) : "");
				}
				for (String code : ywdms.split(",")) row.append(',').append(sums.getOrDefault(code.toUpperCase(), 0L));
				rows.add(row);
			}
		}
		r.addRow(depIds, from, to, ywdms, ywdmCzlx, jz, zwjb, xjdwbs, rows.toString());
		return r;
	}

	/**
	 * Oracle DATE - DATE: the days from b to a, rounded away from zero at the 30th decimal so that, as with Oracle's
	 * 38-digit NUMBER, days * 86400 gives whole seconds again.
	 */
	public static BigDecimal days(Timestamp a, Timestamp b) {
		return a == null || b == null ? null
				: BigDecimal.valueOf(a.getTime() - b.getTime()).divide(BigDecimal.valueOf(86400000), 30, RoundingMode.UP);
	}

	/** Oracle WM_CONCAT: the group's non-null values joined with commas. */
	public static class WmConcat implements AggregateFunction {
		private final StringJoiner values = new StringJoiner(",");
		private boolean any;

		@Override
		public void init(Connection conn) {
		}

		@Override
		public int getType(int[] inputTypes) {
			return Types.VARCHAR;
		}

		@Override
		public void add(Object value) {
			if (value != null) {
				values.add(value.toString());
				any = true;
			}
		}

		@Override
		public Object getResult() {
			return any ? values.toString() : null;
		}
	}

	@Override
	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(PREFIX);
	}

	@Override
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	@Override
	public int getMajorVersion() {
		return 1;
	}

	@Override
	public int getMinorVersion() {
		return 0;
	}

	@Override
	public boolean jdbcCompliant() {
		return false;
	}

	@Override
	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
