/*
 * Base for the Robolectric tests. Before each test it starts the SQL Server test database with
 * Connection_class's settings, deletes the rows of every PUBLIC table, and runs MainActivity
 * through its splash so that the local ZPKAWARDHA tables exist. It then clears the activity and
 * service starts that this recorded and opens the local database. Subclasses seed rows with
 * districtRows or execSQL, open screens with open, check navigation with assertOpened, read either
 * database through localRows, serverRows or openSessions, and read dialogs through dialog and
 * message.
 */
package com.normebex.kabirdham;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import sqlserver.SqlServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The app as it starts: local tables made by MainActivity, the SQL Server stand-in emptied. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest
{
	/**
	 * Its fields give both the started server and connect their host, database name and login.
	 */
	static final Connection_class SERVER = new Connection_class();
	Application app;
	SQLiteDatabase local;

	@Before
	public void startApp() throws Exception
	{
		app = RuntimeEnvironment.getApplication();
		SqlServerStandIn.start(SERVER.data_source, SERVER.db, SERVER.username, SERVER.pwd);
		List<String> tables = new ArrayList<>();
		// Table names are listed before any DELETE runs, and each statement uses its own
		// connection; only rows are removed, so the tables stay for the app to use.
		for (String[] row : serverRows("SELECT TABLE_NAME FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA='PUBLIC'"))
			tables.add(row[0]);
		for (String table : tables)
			server("DELETE FROM " + table);
		// background work runs at once; its onPostExecute still waits for the main looper
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// 2500 ms is enough for the splash's delayed step: NavigationTest sees MyService start
		// only after 2400 ms plus another 100 ms.
		Robolectric.buildActivity(MainActivity.class).setup();
		ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
		// Forgets the Icons_Page and MyService starts caused by the splash, so a test's first
		// getNextStartedActivity sees only what that test did.
		shadowOf(app).clearNextStartedActivities();
		shadowOf(app).clearStartedServices();
		// Opened after MainActivity so that the tables it made are present; mode 0 is private.
		local = app.openOrCreateDatabase("ZPKAWARDHA", 0, null);
	}

	static Connection connect() throws Exception
	{
		// Builds a jTDS URL from the same four Connection_class fields, with the login inside the
		// URL.
		return DriverManager.getConnection("jdbc:jtds:sqlserver://" + SERVER.data_source + ";databaseName=" + SERVER.db
				+ ";user=" + SERVER.username + ";password=" + SERVER.pwd + ";");
	}

	static void server(String sql, Object... args) throws Exception
	{
		// Each call opens and closes its own connection through try-with-resources; args bind to
		// the ? marks in order, starting at index 1.
		try (Connection c = connect(); PreparedStatement ps = c.prepareStatement(sql))
		{
			for (int i = 0; i < args.length; i++) ps.setObject(i + 1, args[i]);
			ps.executeUpdate();
		}
	}

	static List<String[]> serverRows(String sql, Object... args) throws Exception
	{
		List<String[]> rows = new ArrayList<>();
		try (Connection c = connect(); PreparedStatement ps = c.prepareStatement(sql))
		{
			for (int i = 0; i < args.length; i++) ps.setObject(i + 1, args[i]);
			ResultSet rs = ps.executeQuery();
			while (rs.next())
			{
				// Every column is read as a string, and JDBC gives null for SQL NULL, so callers
				// can compare whole rows with assertArrayEquals.
				String[] row = new String[rs.getMetaData().getColumnCount()];
				for (int i = 0; i < row.length; i++) row[i] = rs.getString(i + 1);
				rows.add(row);
			}
		}
		return rows;
	}

	/** The ids of the server's open sessions, this query's own left out. */
	static List<String> openSessions() throws Exception
	{
		List<String> ids = new ArrayList<>();
		// FormsTest compares this list before and after a refused submission to see that no
		// session was left open.
		for (String[] row : serverRows("SELECT SESSION_ID FROM INFORMATION_SCHEMA.SESSIONS WHERE SESSION_ID<>SESSION_ID()"))
			ids.add(row[0]);
		return ids;
	}

	List<String[]> localRows(String sql, String... args)
	{
		List<String[]> rows = new ArrayList<>();
		// Same shape as serverRows, but on the local SQLite database, with the args bound as
		// strings.
		try (Cursor c = local.rawQuery(sql, args))
		{
			while (c.moveToNext())
			{
				String[] row = new String[c.getColumnCount()];
				for (int i = 0; i < row.length; i++) row[i] = c.getString(i);
				rows.add(row);
			}
		}
		return rows;
	}

	/** District 1 with block 10 holding panchayats 100 and 101 (101 deleted), block 11 holding 110. */
	void districtRows()
	{
		// Values follow each table's column order; the 'Delete' status on panchayat 101 is what
		// the screens are expected to filter out.
		local.execSQL("INSERT INTO ZIla_Mst VALUES(1,'कबीरधाम','Insert','2026-01-01 00:00:00')");
		local.execSQL("INSERT INTO Block_Mast VALUES(10,1,'कवर्धा','Insert','2026-01-01 00:00:00')");
		local.execSQL("INSERT INTO Block_Mast VALUES(11,1,'बोड़ला','Insert','2026-01-01 00:00:00')");
		local.execSQL("INSERT INTO GramPanchayat_MST VALUES(100,10,'रवेली','सरपंच एक','9000000001','सचिव एक','9000000002','Insert','2026-01-01 00:00:00')");
		local.execSQL("INSERT INTO GramPanchayat_MST VALUES(101,10,'पुराना','सरपंच दो','9000000003','सचिव दो','9000000004','Delete','2026-01-01 00:00:00')");
		local.execSQL("INSERT INTO GramPanchayat_MST VALUES(110,11,'चिल्फी','सरपंच तीन','9000000005','सचिव तीन','9000000006','Insert','2026-01-01 00:00:00')");
	}

	<T extends Activity> T open(Class<T> type)
	{
		return open(type, new Intent(app, type));
	}

	<T extends Activity> T open(Class<T> type, Intent intent)
	{
		// setup drives the activity to resumed, so onCreate has already read the database when
		// this returns.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Asserts that the screen finished and started the given one, and returns the intent it sent. */
	Intent assertOpened(Activity from, Class<? extends Activity> to)
	{
		// Takes the oldest start not yet read, so checks must follow the order of starts; if
		// nothing was started, next is null and the line below throws.
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(to.getName(), next.getComponent().getClassName());
		assertEquals(true, from.isFinishing());
		return next;
	}

	void offline()
	{
		shadowOf((ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	static AlertDialog dialog()
	{
		// Idling runs posted work first, so a dialog shown after background work is present; the
		// result is the latest dialog of this test, or null if none was shown.
		ShadowLooper.idleMainLooper();
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	static String message(AlertDialog dialog)
	{
		return shadowOf(dialog).getMessage().toString();
	}
}
