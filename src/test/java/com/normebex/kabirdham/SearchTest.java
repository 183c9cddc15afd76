/*
 * Drives the Kary_Search reply lookup as a user would: search opens the screen in a mode, types a
 * number and presses Submit, and reply reads the text the screen shows. The tests check that a
 * local SQLite row is preferred over the server, which table each mode reads, and what appears for
 * an empty number, a pending reply and no network.
 */
package com.normebex.kabirdham;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SearchTest extends AppTest
{
	Kary_Search search(String mode, String number)
	{
		Kary_Search screen = open(Kary_Search.class, new Intent(app, Kary_Search.class).putExtra("Name", mode));
		((EditText) screen.findViewById(R.id.editText1)).setText(number);
		screen.findViewById(R.id.Submit).performClick();
		dialog();
		return screen;
	}

	static String reply(Kary_Search screen)
	{
		return ((TextView) screen.findViewById(R.id.textView2)).getText().toString();
	}

	@Test
	public void replyLookupReadsSqliteFirstThenTheServerAndClosesItsConnection() throws Exception
	{
		local.execSQL("INSERT INTO WORK_MANG_MST(WorkID,Reply_Words) VALUES(202601001,'स्थानीय उत्तर')");
		server("INSERT INTO WORK_MANG_MST(WorkID,Reply_Words) VALUES(202601001,'सर्वर उत्तर')");
		server("INSERT INTO Complain_MST(Complain_ID,Reply_Words) VALUES(202601001,'शिकायत का उत्तर')");
		List<String> sessions = openSessions();
		// Local and server rows hold different text for the same WorkID, so getting the local text
		// shows that SQLite is read first.
		assertEquals("स्थानीय उत्तर", reply(search("KARY", "202601001")));
		// No local Complain_MST row exists, so this reply can only come from the server.
		assertEquals("शिकायत का उत्तर", reply(search("SHIKAYAT", "202601001")));
		// Every session listed after the lookups was already listed before them, so none is left
		// open by them.
		assertTrue(sessions.containsAll(openSessions()));
	}

	@Test
	public void replyLookupShowsErrorsAndDialogsWhereThereIsNoReply() throws Exception
	{
		Kary_Search screen = search("KARY", "");
		assertEquals("कृपया अपना अंक दर्ज करे", ((EditText) screen.findViewById(R.id.editText1)).getError().toString());
		assertNull(dialog());

		server("INSERT INTO WORK_MANG_MST(WorkID) VALUES(202601002)");
		screen = search("KARY", "202601002");
		assertEquals("आपके द्वारादर्ज किये गये निवेदन का उत्तर आपको जल्दी ही दिया जायेगा ", message(dialog()));
		assertEquals("", reply(screen));

		server("UPDATE WORK_MANG_MST SET Reply_Words='उत्तर'");
		// The server now holds a reply, but with no local row and no network the lookup shows the
		// internet message instead.
		offline();
		search("KARY", "202601002");
		assertEquals("कृपया अपने इन्टरनेट की जांच करे", message(dialog()));
	}
}
