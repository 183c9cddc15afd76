/*
 * Acts as a two-way menu whose mode comes from the "Name" extra read in onCreate: KARY in any
 * case, or anything else. Search opens Kary_Search with KARY or SHIKAYAT to match that mode.
 * Request opens kary_ki_Mang or Shikayat. Each handler finishes this screen first, and back
 * returns to Icons_Page.
 */
package com.normebex.kabirdham;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

public class Kary_Menu extends Activity
{
	SQLiteDatabase sq;
	String Value;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{  
		super.onCreate(savedInstanceState);
		setTheme(android.R.style.Theme_DeviceDefault_Light_DarkActionBar);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.kary_menu);
		setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		sq = openOrCreateDatabase("ZPKAWARDHA", MODE_PRIVATE, null);
		Value=getIntent().getStringExtra("Name");
	}
	public void Search(View v)
	{
		// Value must be non-null here. A start without the Name extra makes equalsIgnoreCase throw
		// a NullPointerException.
		if(Value.equalsIgnoreCase("KARY"))
		{
			finish();
			Intent ik=new Intent(getApplicationContext(),Kary_Search.class);
			ik.putExtra("Name","KARY");
			startActivity(ik);
		}
		else
		{
			finish();
			Intent ik=new Intent(getApplicationContext(),Kary_Search.class);
			// Any value other than KARY is passed on to Kary_Search as SHIKAYAT.
			ik.putExtra("Name","SHIKAYAT");
			startActivity(ik);
		}
	}
	public void Request(View v)
	{
		if(Value.equalsIgnoreCase("KARY"))
		{
			finish();
			Intent ik=new Intent(getApplicationContext(),kary_ki_Mang.class);
			startActivity(ik);
		}
		else
		{
			finish();
			Intent ik=new Intent(getApplicationContext(),Shikayat.class);
			startActivity(ik);
		}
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
