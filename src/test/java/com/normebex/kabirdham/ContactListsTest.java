/*
 * Checks the contact screens Janpratinidhi, Prashasan, Sarpanch_List and PMAY_hitgrahi. Rows are
 * read by populating the ListView and joining the three text views of each row. Pickers are driven
 * by clicking a field and choosing in the AlertDialog it opens. A call shows up as the ACTION_CALL
 * intent the app records after a row or number tap. Each test seeds its own local rows, often
 * through districtRows, and expects rows marked 'Delete' to be left out.
 */
package com.normebex.kabirdham;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ContactListsTest extends AppTest
{
	/** Each row of the list as name, phone, designation. */
	static List<String> rows(Activity screen)
	{
		ListView list = screen.findViewById(R.id.listView1);
		// Has Robolectric create the adapter's rows as children; without it getChildCount can be
		// 0.
		shadowOf(list).populateItems();
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++)
		{
			View row = list.getChildAt(i);
			// Joined with '|' so each row is one string and a whole list compares in one
			// assertion.
			rows.add(text(row, R.id.textView1) + "|" + text(row, R.id.textView2) + "|" + text(row, R.id.textView3));
		}
		return rows;
	}

	static String text(View view, int id)
	{
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Taps the row and returns the number it dialled. */
	String dial(Activity screen, int position)
	{
		// Populates the list first so that a child exists at position when it is clicked.
		rows(screen);
		shadowOf((ListView) screen.findViewById(R.id.listView1)).performItemClick(position);
		Intent call = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The tel: URI's scheme-specific part is the bare number dialled.
		return call.getData().getSchemeSpecificPart();
	}

	/** Opens the picker behind the field and returns its choices, choosing the given one if any. */
	static List<String> pick(Activity screen, int field, String choice)
	{
		screen.findViewById(field).performClick();
		AlertDialog dialog = dialog();
		List<String> choices = new ArrayList<>();
		for (int i = 0; i < dialog.getListView().getAdapter().getCount(); i++)
			choices.add(dialog.getListView().getAdapter().getItem(i).toString());
		// With a null choice the dialog only lists its choices and stays open.
		if (choice != null)
			shadowOf(dialog).clickOnItem(choices.indexOf(choice));
		return choices;
	}

	/** Taps the first row, scrolls until its view shows a later row, then taps the number in that view. */
	void assertARecycledRowDialsTheNumberItShows(Activity screen)
	{
		ListView list = screen.findViewById(R.id.listView1);
		// A 300-pixel-high list fits only a few rows, so two scrolls of its height move the first
		// child out and the list reuses that View for a later position.
		list.layout(0, 0, 320, 300);
		View first = list.getChildAt(0);
		list.performItemClick(first, 0, 0);
		// Discards the first tap's call so that the check below reads only the second call.
		shadowOf(app).getNextStartedActivity();
		list.scrollListBy(300);
		list.scrollListBy(300);
		// A position above 0 shows that the same View object now displays a later row.
		assertTrue(list.getPositionForView(first) > 0);
		TextView number = first.findViewById(R.id.textView2);
		// Taps the number text rather than the row: the call must use the number this view shows
		// now, not the one it was first bound to.
		number.performClick();
		assertEquals(number.getText().toString(), shadowOf(app).getNextStartedActivity().getData().getSchemeSpecificPart());
	}

	@Test
	public void aNumberTappedInARecycledRowDialsThatRowOnEveryList()
	{
		for (int i = 1; i <= 8; i++)
		{
			// Eight rows per table, each with its own number (sarpanch and sachiv differ too), so
			// a stale binding would dial a number other than the one shown.
			local.execSQL("INSERT INTO JanPratiNidhi_Zila_Mst VALUES(?,1,'नाम','पद',?,'','Insert','2026-01-01')", new Object[] {i, "91000000" + (10 + i)});
			local.execSQL("INSERT INTO Prashasan_Zila_Mst VALUES(?,1,'नाम','पद',?,'Insert','2026-01-01')", new Object[] {i, "92000000" + (10 + i)});
			local.execSQL("INSERT INTO GramPanchayat_MST VALUES(?,10,'ग्राम','सरपंच',?,'सचिव',?,'Insert','2026-01-01')", new Object[] {i, "90000000" + (10 + i), "90000000" + (20 + i)});
		}
		assertARecycledRowDialsTheNumberItShows(open(Janpratinidhi.class));
		assertARecycledRowDialsTheNumberItShows(open(Prashasan.class));
		assertARecycledRowDialsTheNumberItShows(open(PMAY_hitgrahi.class));
	}

	@Test
	public void representativesListTheZilaThenTheJanpadTableAndDial()
	{
		local.execSQL("INSERT INTO JanPratiNidhi_Zila_Mst VALUES(1,1,'अध्यक्ष नाम','अध्यक्ष','9100000001','','Insert','2026-01-01')");
		local.execSQL("INSERT INTO JanPratiNidhi_Zila_Mst VALUES(2,1,'हटाया','सदस्य','9100000002','','Delete','2026-01-01')");
		local.execSQL("INSERT INTO JanPratiNidhi_Block_Mst VALUES(3,10,'जनपद नाम','जनपद अध्यक्ष','9100000003','Update','2026-01-01')");
		Janpratinidhi screen = open(Janpratinidhi.class);
		// Only the live zila row appears at first; the deleted one is absent.
		assertEquals(Arrays.asList("अध्यक्ष नाम|9100000001|अध्यक्ष"), rows(screen));
		assertEquals("9100000001", dial(screen, 0));
		// Choosing the janpad level switches the list to JanPratiNidhi_Block_Mst, where a status
		// of 'Update' also counts as live.
		pick(screen, R.id.editText3, "जनपद पंचायत");
		assertEquals(Arrays.asList("जनपद नाम|9100000003|जनपद अध्यक्ष"), rows(screen));
		assertEquals("9100000003", dial(screen, 0));
	}

	@Test
	public void administrationListsBothTablesAndATapDialsTheRowsNumber()
	{
		local.execSQL("INSERT INTO Prashasan_Zila_Mst VALUES(1,1,'सीईओ नाम','मुख्य कार्यपालन अधिकारी','9200000001','Insert','2026-01-01')");
		local.execSQL("INSERT INTO Prashasan_Block_Mst VALUES(2,10,'जनपद सीईओ','कार्यपालन अधिकारी','9200000002','Insert','2026-01-01')");
		local.execSQL("INSERT INTO Prashasan_Block_Mst VALUES(3,10,'हटाया','लिपिक','9200000003','Delete','2026-01-01')");
		Prashasan screen = open(Prashasan.class);
		assertEquals(Arrays.asList("सीईओ नाम|9200000001|मुख्य कार्यपालन अधिकारी"), rows(screen));
		pick(screen, R.id.editText3, "जनपद पंचायत");
		assertEquals(Arrays.asList("जनपद सीईओ|9200000002|कार्यपालन अधिकारी"), rows(screen));
		assertEquals("9200000002", dial(screen, 0));
		// After switching back to the zila level, the first row dials the zila officer, so the tap
		// follows the list as it is now shown.
		pick(screen, R.id.editText3, "जिला पंचायत");
		assertEquals("9200000001", dial(screen, 0));
	}

	@Test
	public void sarpanchListFollowsTheDistrictBlockAndPanchayatPickers()
	{
		districtRows();
		local.execSQL("INSERT INTO ZIla_Mst VALUES(2,'पुराना जिला','Delete','2026-01-01 00:00:00')");
		Sarpanch_List screen = open(Sarpanch_List.class);
		// preselected: the last district, its last block and that block's last panchayat
		assertEquals("पुराना जिला", text(screen.getWindow().getDecorView(), R.id.editText3));
		assertEquals(Arrays.asList("कबीरधाम"), pick(screen, R.id.editText3, "कबीरधाम"));
		assertEquals(Arrays.asList("कवर्धा", "बोड़ला"), pick(screen, R.id.editText2, "बोड़ला"));
		// Choosing block 11 preselects its last panchayat, 110.
		assertEquals("चिल्फी", text(screen.getWindow().getDecorView(), R.id.editText1));
		// Each panchayat gives two rows, sarpanch then sachiv, with the designation in
		// parentheses.
		assertEquals(Arrays.asList("सरपंच तीन|9000000005|(सरपंच )", "सचिव तीन|9000000006|(सचिव )"), rows(screen));
		assertEquals("9000000006", dial(screen, 1));
		// the block's last panchayat is deleted: no rows until a live one is picked
		pick(screen, R.id.editText2, "कवर्धा");
		assertEquals(0, rows(screen).size());
		// The panchayat picker lists the deleted 101 as well; only the rows below it are filtered
		// by status.
		assertEquals(Arrays.asList("रवेली", "पुराना"), pick(screen, R.id.editText1, "रवेली"));
		assertEquals(Arrays.asList("सरपंच एक|9000000001|(सरपंच )", "सचिव एक|9000000002|(सचिव )"), rows(screen));
	}

	@Test
	public void pmayListsSarpanchThenSachivOfEveryLivePanchayatAndDials()
	{
		districtRows();
		PMAY_hitgrahi screen = open(PMAY_hitgrahi.class);
		// Sarpanch rows of the live panchayats come first, then their sachiv rows, each group with
		// 100 before 110; deleted 101 is absent.
		assertEquals(Arrays.asList("सरपंच एक|9000000001|(सरपंच )", "सरपंच तीन|9000000005|(सरपंच )",
				"सचिव एक|9000000002|(सचिव )", "सचिव तीन|9000000006|(सचिव )"), rows(screen));
		// Position 1 is the second sarpanch row, the one for panchayat 110.
		assertEquals("9000000005", dial(screen, 1));
		assertEquals(Arrays.asList("कवर्धा", "बोड़ला"), pick(screen, R.id.editText2, "कवर्धा"));
		// Picking block 10 preselects its last panchayat, 101, even though it is deleted.
		assertEquals("पुराना", text(screen.getWindow().getDecorView(), R.id.editText1));
	}
}
