/*
 * Drives the forms kary_ki_Mang, Shikayat and Panchayat_Complaint through their fields and Submit
 * button, then checks the rows in the server and local tables. An accepted submission gets a
 * number made of the current year and month plus a three-digit count, and that number is shown
 * after the success text. The photo forms also load a page in the WebView, and the success dialog
 * is checked after that page finishes. Refused, incomplete and offline submissions are checked to
 * add no rows and leave no server session open.
 */
package com.normebex.kabirdham;

import android.app.Activity;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FormsTest extends AppTest
{
	/**
	 * Order matches the values passed to submit: name, mobile, email, village or workshop, then
	 * text.
	 */
	static final int[] FIELDS = {R.id.editText4, R.id.editText5, R.id.editText6, R.id.editText7, R.id.editText8};
	/**
	 * The number expected for the first submission of a month: six digits of year and month from
	 * yyyyMM, then 001, computed when the class loads.
	 */
	static final String FIRST = new SimpleDateFormat("yyyyMM").format(new Date()) + "001";
	/**
	 * Counts the rows of all three server tables together; UNION ALL keeps every row, including
	 * equal ids.
	 */
	static final String ALL = "SELECT WorkID FROM WORK_MANG_MST UNION ALL SELECT Complain_ID FROM Complain_MST"
			+ " UNION ALL SELECT Pan_Complain_ID FROM Pan_Complain_MST";
	/**
	 * The success text at the start of the dialog message; the submission number follows it.
	 */
	static final String DONE = "आपकी कार्य की मांग दर्ज हो गयी है.....!!\n\nआपका दर्ज नंबर है ";

	static EditText field(Activity form, int id)
	{
		return form.findViewById(id);
	}

	/** Fills name, mobile, email, village (or workshop) and text, then submits. */
	static void submit(Activity form, String... values)
	{
		for (int i = 0; i < FIELDS.length; i++)
			field(form, FIELDS[i]).setText(values[i]);
		form.findViewById(R.id.Submit).performClick();
	}

	/** Takes a photo as the camera app would: it leaves temp.jpg in external storage. */
	static void photo(Activity form) throws Exception
	{
		File dir = Environment.getExternalStorageDirectory();
		dir.mkdirs();
		// Writes a 300 by 400 image as temp.jpg in external storage, where the form is expected to
		// find the photo once the camera returns.
		ImageIO.write(new BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "temp.jpg"));
		form.findViewById(R.id.Upload).performClick();
		// Item 1 of the upload dialog leads to the camera request, which is answered with
		// RESULT_OK and no data.
		shadowOf(dialog()).clickOnItem(1);
		ShadowActivity.IntentForResult camera = shadowOf(form).getNextStartedActivityForResult();
		shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK, null);
	}

	/** The complaint page loads in the WebView; returns its URL once the page finished. */
	static String pageLoaded(Activity form)
	{
		// Idles first so that the submission's background work has posted the page load.
		dialog();
		WebView web = form.findViewById(R.id.webView1);
		String url = shadowOf(web).getLastLoadedUrl();
		// Robolectric does not finish the page by itself, so the test calls the client's
		// onPageFinished with the loaded URL.
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		return url;
	}

	@Test
	public void workDemandIsSavedOnTheServerThenLocallyUnderTheNextNumber() throws Exception
	{
		districtRows();
		kary_ki_Mang form = open(kary_ki_Mang.class);
		submit(form, "राम", "9300000001", "", "रवेली", "तालाब गहरीकरण");
		assertEquals(DONE + FIRST, message(dialog()));
		// The ids come from districtRows: district 1, block 11 and panchayat 110, the last entries
		// the form preselects.
		assertArrayEquals(new String[] {FIRST, "1", "11", "110", "राम", "9300000001", "रवेली", "तालाब गहरीकरण", "Insert"},
				serverRows("SELECT WorkID,Zila_ID,blockID,Gram_Panchyat_ID,Name,Mobile,Village,Word_100,status FROM WORK_MANG_MST").get(0));
		// Reply_Words is stored empty in the local row.
		assertArrayEquals(new String[] {FIRST, "राम", ""}, localRows("SELECT WorkID,Name,Reply_Words FROM WORK_MANG_MST").get(0));

		// A server number in a later year makes the next one that number plus one, so the count
		// follows the server's highest number rather than the local rows or the current month.
		server("INSERT INTO WORK_MANG_MST(WorkID) VALUES(209901041)");
		submit(form, "सीता", "9300000002", "", "रवेली", "कुआं");
		assertEquals(DONE + "209901042", message(dialog()));
	}

	@Test
	public void complaintWithPhotoIsSavedThenItsPageLoadsAndShowsTheNumber() throws Exception
	{
		districtRows();
		local.execSQL("INSERT INTO YojnaMST VALUES(5,'मनरेगा','Insert','2026-01-01')");
		local.execSQL("INSERT INTO YojnaMST VALUES(6,'आवास','Insert','2026-01-01')");
		Shikayat form = open(Shikayat.class);
		// Scheme 5 is chosen by its name, and its id is expected in Yojna_ID.
		ContactListsTest.pick(form, R.id.editText9, "मनरेगा");
		photo(form);
		submit(form, "गीता", "9300000003", "g@mail.example", "चिल्फी", "मजदूरी नहीं मिली");
		assertEquals("http://portal.example/shikayat_img.aspx?CID=" + FIRST, pageLoaded(form));
		assertEquals(DONE + FIRST, message(dialog()));
		List<String[]> rows = serverRows("SELECT Complain_ID,Zila_ID,blockID,Gram_Panchyat_ID,Yojna_ID,Name,Email,Village,Word_100,status,img FROM Complain_MST");
		assertArrayEquals(new String[] {FIRST, "1", "11", "110", "5", "गीता", "g@mail.example", "चिल्फी", "मजदूरी नहीं मिली", "Insert"},
				Arrays.copyOf(rows.get(0), 10));
		// img is only checked to be non-empty; the stored photo data is not compared.
		assertTrue(rows.get(0)[10].length() > 0);
		assertEquals(FIRST, localRows("SELECT Complain_ID FROM Complain_MST").get(0)[0]);
	}

	@Test
	public void panchayatStaffComplaintIsSavedWithPanchayatAndCadre() throws Exception
	{
		local.execSQL("INSERT INTO Panchayat_MST VALUES(7,'ग्राम पंचायत कवर्धा','Insert','2026-01-01')");
		local.execSQL("INSERT INTO Panchayat_MST VALUES(8,'बंद पंचायत','Delete','2026-01-01')");
		local.execSQL("INSERT INTO SanvargMST VALUES(3,'सचिव','Insert','2026-01-01')");
		local.execSQL("INSERT INTO SanvargMST VALUES(4,'रोजगार सहायक','Insert','2026-01-01')");
		Panchayat_Complaint form = open(Panchayat_Complaint.class);
		// Only the live Panchayat_MST row is offered; the deleted one is left out.
		assertEquals(Arrays.asList("ग्राम पंचायत कवर्धा"), ContactListsTest.pick(form, R.id.editText1, "ग्राम पंचायत कवर्धा"));
		ContactListsTest.pick(form, R.id.editText2, "सचिव");
		photo(form);
		submit(form, "मोहन", "9300000004", "", "कार्यशाला एक", "वेतन लंबित");
		assertEquals("http://complaints.example/Panchayat_Complaint_img.aspx?PID=" + FIRST, pageLoaded(form));
		assertEquals(DONE + FIRST, message(dialog()));
		List<String[]> rows = serverRows("SELECT Pan_Complain_ID,PID,Sanvarg_ID,Name,karyshala,Word_100,status,img FROM Pan_Complain_MST");
		assertArrayEquals(new String[] {FIRST, "7", "3", "मोहन", "कार्यशाला एक", "वेतन लंबित", "Insert"}, Arrays.copyOf(rows.get(0), 7));
		assertTrue(rows.get(0)[7].length() > 0);
		assertEquals(FIRST, localRows("SELECT Pan_Complain_ID FROM Pan_Complain_MST").get(0)[0]);
	}

	@Test
	public void aRefusedSubmissionAfterASavedOneShowsNoNumberKeepsNoLocalRowAndClosesItsConnection() throws Exception
	{
		districtRows();
		// A 22-digit mobile number, which the server refuses to insert.
		String tooLong = "9300000006930000000693";
		// Sessions open before any form is opened; afterwards the open sessions must be a subset
		// of these, so the refused insert left no connection open.
		List<String> sessions = openSessions();
		kary_ki_Mang demand = open(kary_ki_Mang.class);
		submit(demand, "राम", "9300000001", "", "रवेली", "तालाब गहरीकरण");
		assertEquals(DONE + FIRST, message(dialog()));
		submit(demand, "सीता", tooLong, "", "रवेली", "कुआं");
		assertEquals("अपना आवेदन फिर से दर्ज करे ", message(dialog()));
		// Still one local row: the refused submission writes nothing locally.
		assertEquals(1, localRows("SELECT WorkID FROM WORK_MANG_MST").size());
		assertTrue(sessions.containsAll(openSessions()));

		Panchayat_Complaint complaint = open(Panchayat_Complaint.class);
		submit(complaint, "मोहन", "9300000004", "", "कार्यशाला एक", "वेतन लंबित");
		pageLoaded(complaint);
		assertEquals(DONE + FIRST, message(dialog()));
		submit(complaint, "सोहन", tooLong, "", "कार्यशाला दो", "स्थानांतरण");
		assertEquals("अपना आवेदन फिर से दर्ज करे ", message(dialog()));
		assertEquals(1, localRows("SELECT Pan_Complain_ID FROM Pan_Complain_MST").size());
		// One work demand and one staff complaint on the server; the two refusals added nothing.
		assertEquals(2, serverRows(ALL).size());
	}

	@Test
	public void formsRefuseAnEmptyRequiredFieldAndWaitWhileOffline() throws Exception
	{
		districtRows();
		Class<?>[] forms = {kary_ki_Mang.class, Shikayat.class, Panchayat_Complaint.class};
		// The fourth field's error differs: the staff form asks for a workshop, the others for a
		// village.
		String[] seventh = {"कृपया अपना ग्राम दर्ज करे", "कृपया अपना ग्राम दर्ज करे", "कृपया कार्यशाला का नाम दर्ज करे"};
		for (int f = 0; f < forms.length; f++)
		{
			Activity form = open(forms[f].asSubclass(Activity.class));
			// Email is optional, so it is the one field never emptied and has no error.
			String[] errors = {"कृपया अपना नाम दर्ज करे", "कृपया अपना मोबाइल नंबर दर्ज करे", null, seventh[f], "कृपया अपना विवरण लिखे"};
			for (int empty : new int[] {0, 1, 3, 4})
			{
				String[] values = {"नाम", "9300000005", "", "ग्राम", "विवरण"};
				values[empty] = "";
				submit(form, values);
				assertEquals(errors[empty], field(form, FIELDS[empty]).getError().toString());
				// Clearing the error keeps the next round's check to its own field.
				field(form, FIELDS[empty]).setError(null);
			}
			// No dialog in any of the rounds: no submission got past the field checks.
			assertNull(dialog());
		}
		assertEquals(0, serverRows(ALL).size());
		offline();
		for (Class<?> type : forms)
		{
			submit(open(type.asSubclass(Activity.class)), "नाम", "9300000005", "", "ग्राम", "विवरण");
			// Only the start of the offline message is compared.
			assertTrue(message(dialog()).startsWith("कृपया अपने इ"));
		}
		assertEquals(0, serverRows(ALL).size());
	}
}
