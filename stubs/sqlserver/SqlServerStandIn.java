/*
 * Stand-in for the district's SQL Server: an H2 TCP server on the data source's host and port,
 * given the server's tables from tables.sql beside this file. The start and the tests run it
 * in-process; the app reaches it through the stand-in jTDS driver.
 */
package sqlserver;

import org.h2.tools.Server;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public final class SqlServerStandIn
{
	private static Server server;

	private SqlServerStandIn()
	{
	}

	/** Starts the server at dataSource (HOST:PORT), unless it runs already, and creates its tables. */
	public static void start(String dataSource, String database, String user, String password) throws Exception
	{
		String host = dataSource.substring(0, dataSource.lastIndexOf(':'));
		String port = dataSource.substring(dataSource.lastIndexOf(':') + 1);
		System.setProperty("h2.bindAddress", host);
		try
		{
			server = Server.createTcpServer("-tcpPort", port, "-ifNotExists").start();
		}
		catch (SQLException alreadyRunning)
		{
			// started before in this process: the tables are checked again below
		}
		Class.forName("net.sourceforge.jtds.jdbc.Driver");
		try (Connection connection = DriverManager.getConnection("jdbc:jtds:sqlserver://" + dataSource
				+ ";databaseName=" + database + ";user=" + user + ";password=" + password + ";"))
		{
			connection.createStatement().execute("RUNSCRIPT FROM 'stubs/sqlserver/tables.sql' CHARSET 'UTF-8'");
		}
	}

	/** Stops the server, as when it can't be reached; start() brings it back with its rows. */
	public static void stop()
	{
		server.stop();
	}
}
