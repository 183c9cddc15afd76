/*
 * Stand-in for the district's SQL Server, not the jTDS driver: under jTDS's class name it takes the
 * app's jdbc:jtds:sqlserver://HOST:PORT;databaseName=DB;user=U;password=P; URL and hands the
 * connection on to the H2 server (MSSQLServer mode) that sqlserver.SqlServerStandIn starts at
 * HOST:PORT. It takes the real driver's place on the test class path only.
 */
package net.sourceforge.jtds.jdbc;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class Driver implements java.sql.Driver
{
	private static final String PREFIX = "jdbc:jtds:sqlserver://";

	static
	{
		try
		{
			DriverManager.registerDriver(new Driver());
		}
		catch (SQLException e)
		{
			throw new ExceptionInInitializerError(e);
		}
	}

	public Connection connect(String url, Properties info) throws SQLException
	{
		if (!acceptsURL(url))
		{
			return null;
		}
		String[] parts = url.substring(PREFIX.length()).split(";");
		Properties login = new Properties();
		String database = "";
		for (int i = 1; i < parts.length; i++)
		{
			String[] pair = parts[i].split("=", 2);
			if (pair.length < 2) continue;
			if (pair[0].equalsIgnoreCase("databaseName")) database = pair[1];
			else if (pair[0].equalsIgnoreCase("user")) login.setProperty("user", pair[1]);
			else if (pair[0].equalsIgnoreCase("password")) login.setProperty("password", pair[1]);
		}
		return new org.h2.Driver().connect("jdbc:h2:tcp://" + parts[0] + "/mem:" + database
				+ ";MODE=MSSQLServer;DB_CLOSE_DELAY=-1", login);
	}

	public boolean acceptsURL(String url)
	{
		return url != null && url.startsWith(PREFIX);
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
	{
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion()
	{
		return 1;
	}

	public int getMinorVersion()
	{
		return 3;
	}

	public boolean jdbcCompliant()
	{
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException
	{
		throw new SQLFeatureNotSupportedException();
	}
}
