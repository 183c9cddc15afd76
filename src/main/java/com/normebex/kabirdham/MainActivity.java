/*
 * Splash screen that prepares the local SQLite database, then moves on. It opens the "ZPKAWARDHA"
 * database, which Kary_Search and Notice_Board also open. It then creates each master table the
 * app reads if it is not already there, and every one of them has status and U_Date columns. After
 * a delay of 2500 ms on the main thread it starts MyService, finishes itself and opens Icons_Page.
 * The tables must exist before the other screens query them, so this activity has to be the entry
 * point.
 */
package com.normebex.kabirdham;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

public class MainActivity extends Activity
{
	SQLiteDatabase sq;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setTheme(android.R.style.Theme_DeviceDefault_Light_DarkActionBar);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Creating the file here makes it available to the later screens under the same name.
		sq=openOrCreateDatabase("ZPKAWARDHA", Context.MODE_PRIVATE, null);
		
		// IF NOT EXISTS makes reruns no-ops, but it also means a changed column list here never
		// alters a table created earlier. A bigint PRIMARY KEY is a plain unique key in SQLite,
		// not a rowid alias, because only the exact type INTEGER aliases the rowid.
		String Block_Mast="CREATE TABLE IF NOT EXISTS Block_Mast"+"(blockID bigint PRIMARY KEY,Zila_ID bigint null,BlockName nvarchar null,status nvarchar null,U_Date datetime null)";
		sq.execSQL(Block_Mast);
		
		String ZIla_Mst="CREATE TABLE IF NOT EXISTS ZIla_Mst"+"(Zila_ID bigint PRIMARY KEY,ZIlaName nvarchar null,status nvarchar null,U_Date datetime null)";
		sq.execSQL(ZIla_Mst);
		String GramPanchayat_MST="CREATE TABLE IF NOT EXISTS GramPanchayat_MST"+"(Gram_Panchyat_ID bigint PRIMARY KEY,blockID bigint null,Gram_Panchyat_Name nvarchar null,Sarpanch_Name nvarchar null,Sarpanch_Mobile nvarchar null,Sachiv_Name nvarchar null,Sachiv_Mobile nvarchar null,status nvarchar null,U_Date datetime null)";
		sq.execSQL(GramPanchayat_MST);
		String JanPratiNidhi_Zila_Mst="CREATE TABLE IF NOT EXISTS JanPratiNidhi_Zila_Mst"+"(JanPratinidhi_ID bigint PRIMARY KEY,Zila_ID bigint null,JanPratinidhi_Name nvarchar null,Designation nvarchar null,Mobile nvarchar null,Remark nvarchar null,status nvarchar null,U_Date datetime null)";
		sq.execSQL(JanPratiNidhi_Zila_Mst);
		String JanPratiNidhi_Block_Mst="CREATE TABLE IF NOT EXISTS JanPratiNidhi_Block_Mst"+"(JanPratinidhi_ID bigint PRIMARY KEY,blockID bigint null,JanPratinidhi_Name nvarchar null,Designation nvarchar null,Mobile nvarchar null,status nvarchar null,U_Date datetime null)";
		sq.execSQL(JanPratiNidhi_Block_Mst);
		String Prashasan_Zila_Mst="CREATE TABLE IF NOT EXISTS Prashasan_Zila_Mst"+"(Prashasan_ID bigint PRIMARY KEY,Zila_ID bigint null,Prashasan_Name nvarchar null,Designation nvarchar null,Mobile nvarchar null,status nvarchar null,U_Date datetime null)";
		sq.execSQL(Prashasan_Zila_Mst);
		String Prashasan_Block_Mst="CREATE TABLE IF NOT EXISTS Prashasan_Block_Mst"+"(Prashasan_ID bigint PRIMARY KEY,blockID bigint null,Prashasan_Name nvarchar null,Designation nvarchar null,Mobile nvarchar null,status nvarchar null,U_Date datetime null)";
		sq.execSQL(Prashasan_Block_Mst);
		
		
		// Kary_Search reads Reply_Words from this table, keyed by WorkID.
		String WORK_MANG_MST="CREATE TABLE IF NOT EXISTS WORK_MANG_MST"+
				"(WorkID bigint PRIMARY KEY,Zila_ID bigint null,blockID bigint null,Gram_Panchyat_ID bigint null,Name nvarchar null,"+
				"Mobile nvarchar null,Email nvarchar null,Village nvarchar null,Word_100 nvarchar null,CreateDate datetime null,Reply_Words nvarchar null,ReplyDate datetime null,status nvarchar null,U_Date datetime null)";
		sq.execSQL(WORK_MANG_MST);
		// Kary_Search reads Reply_Words from this table, keyed by Complain_ID, when its selector
		// is not "KARY".
		String Complain_MST="CREATE TABLE IF NOT EXISTS Complain_MST"+
				"(Complain_ID bigint PRIMARY KEY,Zila_ID bigint null,blockID bigint null,Gram_Panchyat_ID bigint null,Yojna_ID bigint null,Name nvarchar null,"+
				"Mobile nvarchar null,Email nvarchar null,Village nvarchar null,Word_100 nvarchar null,CreateDate datetime null,filenames nvarchar null,Reply_Words nvarchar null,ReplyDate datetime null,status nvarchar null,U_Date datetime null)";
		sq.execSQL(Complain_MST);
		
		String YojnaMST="CREATE TABLE IF NOT EXISTS YojnaMST"+"(Yojna_ID bigint PRIMARY KEY,Yojna_Name nvarchar null,status nvarchar null,U_Date datetime null)";
		sq.execSQL(YojnaMST);
		String SanvargMST="CREATE TABLE IF NOT EXISTS SanvargMST"+"(Sanvarg_ID bigint PRIMARY KEY,Sanvarg_Name nvarchar null,status nvarchar null,U_Date datetime null)";
		sq.execSQL(SanvargMST);
		String Panchayat_MST="CREATE TABLE IF NOT EXISTS Panchayat_MST"+"(PID bigint PRIMARY KEY,PName nvarchar null,status nvarchar null,U_Date datetime null)";
		sq.execSQL(Panchayat_MST);
		String Pan_Complain_MST="CREATE TABLE IF NOT EXISTS Pan_Complain_MST"+"(Pan_Complain_ID bigint PRIMARY KEY,PID bigint null,Sanvarg_ID bigint null,"+
				"Name nvarchar null,Mobile nvarchar null,Email nvarchar null,karyshala nvarchar null,Word_100 nvarchar null,CreateDate datetime null,filenames nvarchar null,Reply_Words nvarchar null,ReplyDate datetime null,status nvarchar null,U_Date datetime null)";
		sq.execSQL(Pan_Complain_MST);
		String GalleryMST="CREATE TABLE IF NOT EXISTS GalleryMST"+"(Gall_ID bigint PRIMARY KEY,Gall_Name nvarchar null,status nvarchar null,U_Date datetime null)";
		sq.execSQL(GalleryMST);
		// Column order matters: Notice_Board reads Notice at index 1 and U_Date at index 3.
		String NoticeMST="CREATE TABLE IF NOT EXISTS NoticeMST"+"(Not_ID bigint PRIMARY KEY,Notice nvarchar null,status nvarchar null,U_Date datetime null)";
		sq.execSQL(NoticeMST);
		
		
		// The Handler is bound to the main looper, so run executes on the UI thread once the 2500
		// ms delay passes.
		Handler mHandler=new Handler();
		mHandler.postDelayed(new Runnable() 
		{
			@Override
			public void run()
			{
				// The service is started before this activity finishes, so it is requested on
				// every launch that reaches the splash timeout.
				startService(new Intent(MainActivity.this, MyService.class));
				// Finishing removes the splash from the back stack, so Back from Icons_Page does
				// not return here.
				finish(); 
				Intent intent=new Intent(getApplicationContext(), Icons_Page.class);
				startActivity(intent);
			}
		}, 2500L);
	}
}
