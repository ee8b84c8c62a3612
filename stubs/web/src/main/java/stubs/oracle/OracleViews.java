/*
 * Stand-in for the Oracle views that the database monitor reads: v$session, v$session_wait, v$sga, v$datafile,
 * v$filestat and SYS.SM$TS_AVAIL, SM$TS_USED, SM$TS_FREE. OracleH2Driver makes them on each connection as H2 views over
 * H2's own figures, computed when they are read: the sessions of INFORMATION_SCHEMA.SESSIONS (ACTIVE while a statement
 * runs, else INACTIVE; waiting, WAIT_TIME 0, while another session blocks it), the reads, writes, size and fill of the
 * database's file (one tablespace, named after the database; none for an in-memory database), and as memory areas the
 * JVM's non-heap and heap memory in use, H2's page cache and the changes H2 keeps before it writes them.
 */
package stubs.oracle;

import java.lang.management.ManagementFactory;
import java.lang.management.MemoryMXBean;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import org.h2.engine.SessionLocal;
import org.h2.jdbc.JdbcConnection;
import org.h2.mvstore.FileStore;
import org.h2.mvstore.MVStore;
import org.h2.tools.SimpleResultSet;

public class OracleViews {
	static final String[] VIEWS = {
			"CREATE ALIAS IF NOT EXISTS ORA_SGA FOR \"stubs.oracle.OracleViews.sga\"",
			"CREATE ALIAS IF NOT EXISTS ORA_FILES FOR \"stubs.oracle.OracleViews.files\"",
			"CREATE VIEW IF NOT EXISTS V$SESSION AS SELECT SESSION_ID SID, USER_NAME USERNAME,"
					+ " CASE WHEN EXECUTING_STATEMENT IS NULL THEN 'INACTIVE' ELSE 'ACTIVE' END STATUS FROM INFORMATION_SCHEMA.SESSIONS",
			"CREATE VIEW IF NOT EXISTS V$SESSION_WAIT AS SELECT SESSION_ID SID, CASE WHEN BLOCKER_ID IS NULL THEN -1 ELSE 0 END WAIT_TIME"
					+ " FROM INFORMATION_SCHEMA.SESSIONS",
			"CREATE VIEW IF NOT EXISTS V$SGA AS SELECT * FROM ORA_SGA()",
			"CREATE VIEW IF NOT EXISTS V$DATAFILE AS SELECT \"FILE#\", NAME, BYTES FROM ORA_FILES()",
			"CREATE VIEW IF NOT EXISTS V$FILESTAT AS SELECT \"FILE#\", PHYRDS, PHYWRTS FROM ORA_FILES()",
			"CREATE SCHEMA IF NOT EXISTS SYS",
			"CREATE VIEW IF NOT EXISTS SYS.SM$TS_AVAIL AS SELECT TABLESPACE_NAME, BYTES FROM PUBLIC.ORA_FILES()",
			"CREATE VIEW IF NOT EXISTS SYS.SM$TS_USED AS SELECT TABLESPACE_NAME, USED BYTES FROM PUBLIC.ORA_FILES()",
			"CREATE VIEW IF NOT EXISTS SYS.SM$TS_FREE AS SELECT TABLESPACE_NAME, BYTES - USED BYTES FROM PUBLIC.ORA_FILES()" };

	private static MVStore store(Connection c) {
		return ((SessionLocal) ((JdbcConnection) c).getSession()).getDatabase().getStore().getMvStore();
	}

	/** v$sga: NAME, VALUE (bytes). */
	public static ResultSet sga(Connection c) {
		MemoryMXBean m = ManagementFactory.getMemoryMXBean();
		MVStore s = store(c);
		SimpleResultSet r = new SimpleResultSet();
		r.addColumn("NAME", Types.VARCHAR, 20, 0);
		r.addColumn("VALUE", Types.NUMERIC, 38, 0);
		r.addRow("Fixed Size", BigDecimal.valueOf(m.getNonHeapMemoryUsage().getUsed()));
		r.addRow("Variable Size", BigDecimal.valueOf(m.getHeapMemoryUsage().getUsed()));
		r.addRow("Database Buffers", BigDecimal.valueOf(s.getCacheSize() * 1048576L));
		r.addRow("Redo Buffers", BigDecimal.valueOf(s.getAutoCommitMemory()));
		return r;
	}

	/** The database's file: FILE#, NAME, TABLESPACE_NAME, PHYRDS, PHYWRTS, BYTES, USED (bytes in the blocks in use). */
	public static ResultSet files(Connection c) throws SQLException {
		FileStore<?> f = store(c).getFileStore();
		SimpleResultSet r = new SimpleResultSet();
		r.addColumn("FILE#", Types.INTEGER, 10, 0);
		r.addColumn("NAME", Types.VARCHAR, 4000, 0);
		r.addColumn("TABLESPACE_NAME", Types.VARCHAR, 128, 0);
		for (String n : new String[] { "PHYRDS", "PHYWRTS", "BYTES", "USED" }) r.addColumn(n, Types.NUMERIC, 38, 0);
		if (f != null) r.addRow(1, f.getFileName(), c.getCatalog(), BigDecimal.valueOf(f.getReadCount()),
				BigDecimal.valueOf(f.getWriteCount()), BigDecimal.valueOf(f.size()), BigDecimal.valueOf(f.size() * f.getFillRate() / 100));
		return r;
	}
}
