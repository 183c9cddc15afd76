/*
 * Menu screen with five handlers: awkash, niymitikaran, Transfer, vetanman and shiksha. Each one
 * finishes this screen and opens Panchayat_Complaint, so all five lead to the same screen with no
 * extra data passed. The back key finishes it and opens Icons_Page. onCreate opens the shared
 * database ZPKAWARDHA into sq.
 */
package com.normebex.kabirdham;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

public class Panchayat_Menu extends Activity{
SQLiteDatabase sq;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTheme(android.R.style.Theme_DeviceDefault_Light_DarkActionBar);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.panchayat);
		   setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		sq = openOrCreateDatabase("ZPKAWARDHA", MODE_PRIVATE, null);
	}
	public void awkash(View v)
	 {
		// finish() runs before startActivity, so this menu is not left on the back stack under the
		// complaint screen.
		finish();
		Intent i1 = new Intent(getApplicationContext(),Panchayat_Complaint.class);
		startActivity(i1);
	 }
	public void niymitikaran(View v)
	 {
		finish();
		Intent i1 = new Intent(getApplicationContext(),Panchayat_Complaint.class);
		startActivity(i1);
	 }
	public void Transfer(View v)
	 {
		finish();
		Intent i1 = new Intent(getApplicationContext(),Panchayat_Complaint.class);
		startActivity(i1);
	 }
	public void vetanman(View v)
	 {
		finish();
		Intent i1 = new Intent(getApplicationContext(),Panchayat_Complaint.class);
		startActivity(i1);
	 }
	public void shiksha(View v)
	 {
		finish();
		Intent i1 = new Intent(getApplicationContext(),Panchayat_Complaint.class);
		startActivity(i1);
	 }
	@Override
	public void onBackPressed()
	{
		finish();
		Intent ik=new Intent(getApplicationContext(),Icons_Page.class);
		startActivity(ik);
	}

}
