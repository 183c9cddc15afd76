/*
 * Shows the contact screen in portrait with no title bar and opens the private ZPKAWARDHA
 * database. Both the on-screen Back handler and the system back key finish this screen and start
 * Icons_Page again.
 */
package com.normebex.kabirdham;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

public class ContactUs extends Activity
{
	SQLiteDatabase sq;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{  
		super.onCreate(savedInstanceState);
		setTheme(android.R.style.Theme_DeviceDefault_Light_DarkActionBar);
		// requestWindowFeature must run before setContentView, or Android throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.contactus);
		setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		sq = openOrCreateDatabase("ZPKAWARDHA", MODE_PRIVATE, null);
	}
	public void Back(View v)
	{
		finish();
		Intent ik=new Intent(getApplicationContext(),Icons_Page.class);
		startActivity(ik);
	}
	@Override
	public void onBackPressed()
	{
		finish();
		Intent ik=new Intent(getApplicationContext(),Icons_Page.class);
		startActivity(ik);
	}
}
