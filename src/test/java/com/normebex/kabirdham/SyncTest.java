/*
 * Checks the background sync that MyService runs once MainActivity starts it: server master,
 * notice and gallery tables are copied into local SQLite, rows are applied by status and date,
 * missing replies are filled in, and the copying repeats in rounds. sync() starts the service as
 * the host would, and later tests advance the main looper's clock to see whether further rounds
 * run while offline, after the server drops, or after the service is destroyed.
 */
package com.normebex.kabirdham;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import sqlserver.SqlServerStandIn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SyncTest extends AppTest
{
	/** Starts MyService from the intent that MainActivity sends, as the host would. */
	ServiceController<MyService> sync()
	{
		Robolectric.buildActivity(MainActivity.class).setup();
		// Advances the main looper 2500 ms so whatever MainActivity posts within that time runs
		// before the started-service intent is taken; with no started service that intent would be
		// null.
		ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
		Intent intent = shadowOf(app).getNextStartedService();
		ServiceController<MyService> service = Robolectric.buildService(MyService.class, intent).create().startCommand(0, 1);
		// Runs what the start command posted, so the first round has finished when sync returns
		// and the tests can read local rows at once.
		ShadowLooper.idleMainLooper();
		return service;
	}

	int count(String table)
	{
		// The table name is joined into the SQL as it stands, so only the tests' own table names
		// are passed here.
		return localRows("SELECT * FROM " + table).size();
	}

	@Test
	public void syncCopiesEveryMasterNoticeAndGalleryTable() throws Exception
	{
		String d = "2026-02-01 10:00:00";
		server("INSERT INTO ZIla_Mst VALUES(1,'कबीरधाम','Insert',?)", d);
		server("INSERT INTO Block_Mast VALUES(10,1,'कवर्धा','Insert',?)", d);
		server("INSERT INTO GramPanchayat_MST VALUES(100,10,'रवेली','स','1','स','2','Insert',?)", d);
		server("INSERT INTO JanPratiNidhi_Zila_Mst VALUES(1,1,'नाम','पद','3','','Insert',?)", d);
		server("INSERT INTO JanPratiNidhi_Block_Mst VALUES(1,10,'नाम','पद','4','Insert',?)", d);
		server("INSERT INTO Prashasan_Zila_Mst VALUES(1,1,'नाम','पद','5','Insert',?)", d);
		server("INSERT INTO Prashasan_Block_Mst VALUES(1,10,'नाम','पद','6','Insert',?)", d);
		server("INSERT INTO YojnaMST VALUES(1,'मनरेगा','Insert',?)", d);
		server("INSERT INTO SanvargMST VALUES(1,'सचिव','Insert',?)", d);
		server("INSERT INTO Panchayat_MST VALUES(1,'ग्राम पंचायत','Insert',?)", d);
		server("INSERT INTO GalleryMST VALUES(1,'उद्घाटन','Insert',?)", d);
		server("INSERT INTO NoticeMST VALUES(1,'बैठक','Insert',?)", d);
		sync();
		for (String table : new String[] {"ZIla_Mst", "Block_Mast", "GramPanchayat_MST", "JanPratiNidhi_Zila_Mst",
				"JanPratiNidhi_Block_Mst", "Prashasan_Zila_Mst", "Prashasan_Block_Mst", "YojnaMST", "SanvargMST",
				"Panchayat_MST", "GalleryMST", "NoticeMST"})
			assertEquals(table, 1, count(table));
		// Beyond the count, the one copied row keeps all nine columns in order as strings, status
		// and date included.
		assertArrayEquals(new String[] {"100", "10", "रवेली", "स", "1", "स", "2", "Insert", d},
				localRows("SELECT * FROM GramPanchayat_MST").get(0));
	}

	@Test
	public void syncAppliesInsertUpdateAndDeleteRowsNewerThanTheNewestLocalOne() throws Exception
	{
		local.execSQL("INSERT INTO YojnaMST VALUES(1,'पुरानी योजना','Insert','2026-01-01 00:00:00')");
		local.execSQL("INSERT INTO YojnaMST VALUES(2,'बंद योजना','Insert','2025-06-01 00:00:00')");
		server("INSERT INTO YojnaMST VALUES(1,'नई योजना','Update','2026-02-01 00:00:00')");
		server("INSERT INTO YojnaMST VALUES(2,'बंद योजना','Delete','2026-02-02 00:00:00')");
		server("INSERT INTO YojnaMST VALUES(3,'आवास','Insert','2026-02-03 00:00:00')");
		server("INSERT INTO YojnaMST VALUES(4,'बिना स्थिति',NULL,'2026-02-04 00:00:00')");
		// The newest local date is 2026-01-01, so rows 1 to 4, dated in February, are applied and
		// row 5, dated 2025-12-31, is skipped. The expected list also shows a Delete row kept with
		// its status and a NULL status stored as null.
		server("INSERT INTO YojnaMST VALUES(5,'पहले की','Insert','2025-12-31 00:00:00')");
		sync();
		assertEquals(Arrays.asList("1|नई योजना|Update", "2|बंद योजना|Delete", "3|आवास|Insert", "4|बिना स्थिति|null"),
				Arrays.asList(localRows("SELECT Yojna_ID||'|'||Yojna_Name||'|'||ifnull(status,'null') FROM YojnaMST ORDER BY Yojna_ID")
						.stream().map(r -> r[0]).toArray()));
	}

	@Test
	public void syncFetchesMissingRepliesAndNewServerRowsAgainEveryRound() throws Exception
	{
		local.execSQL("INSERT INTO WORK_MANG_MST(WorkID,Reply_Words) VALUES(202601001,'')");
		local.execSQL("INSERT INTO Complain_MST(Complain_ID,Reply_Words) VALUES(202601001,'')");
		// This complaint already has a local reply, so the changed server reply must not replace
		// it.
		local.execSQL("INSERT INTO Complain_MST(Complain_ID,Reply_Words) VALUES(202601002,'पहला उत्तर')");
		local.execSQL("INSERT INTO Pan_Complain_MST(Pan_Complain_ID,Reply_Words) VALUES(202601001,'')");
		server("INSERT INTO WORK_MANG_MST(WorkID,Reply_Words,ReplyDate) VALUES(202601001,'कार्य स्वीकृत','2026-02-01 00:00:00')");
		server("INSERT INTO Complain_MST(Complain_ID,Reply_Words) VALUES(202601001,'जांच होगी')");
		server("INSERT INTO Complain_MST(Complain_ID,Reply_Words) VALUES(202601002,'बदला उत्तर')");
		// The server has no reply here yet, so the local reply stays empty after the first round.
		server("INSERT INTO Pan_Complain_MST(Pan_Complain_ID) VALUES(202601001)");
		sync();
		assertEquals("कार्य स्वीकृत", localRows("SELECT Reply_Words FROM WORK_MANG_MST").get(0)[0]);
		assertEquals("2026-02-01 00:00:00", localRows("SELECT ReplyDate FROM WORK_MANG_MST").get(0)[0]);
		assertEquals(Arrays.asList("जांच होगी", "पहला उत्तर"),
				Arrays.asList(localRows("SELECT Reply_Words FROM Complain_MST ORDER BY Complain_ID").stream().map(r -> r[0]).toArray()));
		assertEquals("", localRows("SELECT Reply_Words FROM Pan_Complain_MST").get(0)[0]);

		// Changing the server after the first round and idling one second shows that a later round
		// fetches both the still-missing reply and new table rows.
		server("UPDATE Pan_Complain_MST SET Reply_Words='स्थानांतरण स्वीकृत'");
		server("INSERT INTO NoticeMST VALUES(1,'बैठक','Insert','2026-02-01 00:00:00')");
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals("स्थानांतरण स्वीकृत", localRows("SELECT Reply_Words FROM Pan_Complain_MST").get(0)[0]);
		assertEquals(1, count("NoticeMST"));
	}

	@Test
	public void syncWaitsWhileOffline() throws Exception
	{
		server("INSERT INTO NoticeMST VALUES(1,'बैठक','Insert','2026-02-01 00:00:00')");
		offline();
		sync();
		// Ten seconds of rounds while offline still copy nothing.
		ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
		assertEquals(0, count("NoticeMST"));
	}

	@Test
	public void syncConnectsAgainOnceTheServerIsBackAfterAFailedStartOrADrop() throws Exception
	{
		// The server is down when the service starts, so the first round cannot connect; the row
		// arriving within a second of the restart shows that it connects again.
		SqlServerStandIn.stop();
		sync();
		SqlServerStandIn.start(SERVER.data_source, SERVER.db, SERVER.username, SERVER.pwd);
		server("INSERT INTO NoticeMST VALUES(1,'बैठक','Insert','2026-02-01 00:00:00')");
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(1, count("NoticeMST"));

		SqlServerStandIn.stop();
		// Five seconds with the server stopped lets rounds meet the dropped connection before the
		// server comes back.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		SqlServerStandIn.start(SERVER.data_source, SERVER.db, SERVER.username, SERVER.pwd);
		server("INSERT INTO NoticeMST VALUES(2,'सभा','Insert','2026-02-02 00:00:00')");
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertEquals(2, count("NoticeMST"));
	}

	@Test
	public void syncStopsWithTheService() throws Exception
	{
		// After destroy no further round runs, so a row added later is still missing ten seconds
		// on.
		sync().destroy();
		server("INSERT INTO NoticeMST VALUES(1,'बैठक','Insert','2026-02-01 00:00:00')");
		ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
		assertEquals(0, count("NoticeMST"));
	}
}
