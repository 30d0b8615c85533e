/*
 * Stand-in for the Oracle database server, which can't be had on these machines: a JDBC driver for
 * the jdbc:oracle:thin URLs that hands each connection on to an embedded H2 database in Oracle
 * mode, one per SID or service name under ./oradata/. Its main registers it ahead of the real
 * Oracle driver and starts the program.
 */
package StandIn;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;

public class OracleStandIn implements Driver{

	public static final String	DATAPATH	= "./oradata/";

	/**
	 * Registers the stand-in before the first connection, so DriverManager asks it first.
	 */
	public static void main(String[] args) throws Exception{
		DriverManager.registerDriver(new OracleStandIn());
		Guis.MainGui.main(args);
	}

	public boolean acceptsURL(String _url){
		return _url != null && _url.startsWith("jdbc:oracle:thin:@");
	}

	/**
	 * Opens the database named by the SID or service name, the part after the URL's last ':' or
	 * '/'; host and port are not used. The first login creates it with that user and password.
	 */
	public Connection connect(String _url, Properties _info) throws SQLException{
		if(!acceptsURL(_url)){
			return null;
		}
		String name = _url.substring(Math.max(_url.lastIndexOf(':'), _url.lastIndexOf('/')) + 1);
		Connection conn;
		try{
			conn = org.h2.Driver.load().connect("jdbc:h2:" + DATAPATH + name + ";MODE=Oracle", _info);
		}catch(SQLException e){
			// H2's wrong user name or password becomes the Oracle error that Database retries on.
			if(e.getErrorCode() == 28000){
				throw new SQLException("ORA-01017: invalid username/password; logon denied", "28000", 1017, e);
			}
			throw e;
		}
		// The dictionary views that the table tree reads, made from H2's own.
		Statement state = conn.createStatement();
		state.execute("CREATE OR REPLACE VIEW USER_TABLES AS SELECT TABLE_NAME FROM INFORMATION_SCHEMA.TABLES"
				+ " WHERE TABLE_SCHEMA = CURRENT_SCHEMA AND TABLE_TYPE = 'BASE TABLE'");
		state.execute("CREATE OR REPLACE VIEW USER_PROCEDURES AS SELECT DISTINCT ROUTINE_NAME AS OBJECT_NAME"
				+ " FROM INFORMATION_SCHEMA.ROUTINES WHERE ROUTINE_SCHEMA = CURRENT_SCHEMA");
		state.execute("CREATE OR REPLACE VIEW ALL_SOURCE AS SELECT ROUTINE_NAME AS NAME, 1 AS LINE,"
				+ " COALESCE(ROUTINE_DEFINITION, EXTERNAL_NAME) AS TEXT FROM INFORMATION_SCHEMA.ROUTINES");
		state.close();
		return conn;
	}

	public DriverPropertyInfo[] getPropertyInfo(String _url, Properties _info){
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion(){
		return 1;
	}

	public int getMinorVersion(){
		return 0;
	}

	public boolean jdbcCompliant(){
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException{
		throw new SQLFeatureNotSupportedException();
	}
}
