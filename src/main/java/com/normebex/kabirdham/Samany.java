/*
 * Menu screen that opens the shared database ZPKAWARDHA into sq and sends the user to one of three
 * lists: janp opens Janpratinidhi, prashasn opens Prashasan and sar_sachiv opens Sarpanch_List.
 * Back and the back key both finish it and open Icons_Page.
 */
package com.normebex.kabirdham;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

/**
 * Menu for the three contact lists. Each button finishes this screen first, and each list restarts
 * it when the user goes back.
 */
public class Samany extends Activity{
	SQLiteDatabase sq;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTheme(android.R.style.Theme_DeviceDefault_Light_DarkActionBar);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.samany);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		sq = openOrCreateDatabase("ZPKAWARDHA", MODE_PRIVATE, null);
	}
	/**
	 * Because finish() is called before the new screen starts, returning here depends on the list
	 * screen starting Samany again.
	 */
	public void janp(View v)
	 {
		finish();
		Intent i1 = new Intent(getApplicationContext(),Janpratinidhi.class);
		startActivity(i1);
	 }
	public void prashasn(View v)
	 {
		finish();
		Intent i1 = new Intent(getApplicationContext(),Prashasan.class);
		startActivity(i1);
	 }
	public void sar_sachiv(View v)
	 {
		finish();
		Intent i1 = new Intent(getApplicationContext(),Sarpanch_List.class);
		startActivity(i1);
	 }
	public void Back(View v)
	{
		finish(); 
	 Intent intent = new Intent(getApplicationContext(), Icons_Page.class);
	 startActivity(intent);
	}
	 @Override
	public void onBackPressed() 
	 {
		finish();
	     Intent intent = new Intent(getApplicationContext(), Icons_Page.class);
		 startActivity(intent);
	 }
}
