/*
 * Serves as the home menu. Each of the five button handlers finishes this screen and starts
 * another. Kary_Menu is started with a "Name" extra of KARY or SHIKAYAT to pick its mode. A popup
 * menu leads to Notice_Board, Gallery, PMAY_hitgrahi or ContactUs, or exits. Exiting, from either
 * the menu's Exit item or a confirmed back-key dialog, plays the preview sound, then after one
 * second finishes and ends the process with System.exit(0).
 */
package com.normebex.kabirdham;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.PopupMenu;

public class Icons_Page extends Activity
{
	SQLiteDatabase sq;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{  
		super.onCreate(savedInstanceState);
		setTheme(android.R.style.Theme_DeviceDefault_Light_DarkActionBar);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.icons);
		setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		sq = openOrCreateDatabase("ZPKAWARDHA", MODE_PRIVATE, null);
	}
	public void samany(View v)
	{
		finish();
		Intent ik=new Intent(getApplicationContext(),Samany.class);
		startActivity(ik);
	}
	public void kary(View v)
	{
		finish();
		Intent ik=new Intent(getApplicationContext(),Kary_Menu.class);
		// Kary_Menu reads this extra in onCreate and compares it case-insensitively with KARY. Any
		// other value, such as SHIKAYAT here, selects its other branch.
		ik.putExtra("Name","KARY");
		startActivity(ik);
	}
	public void shikayat(View v)
	{
		finish();
		Intent ik=new Intent(getApplicationContext(),Kary_Menu.class);
		ik.putExtra("Name","SHIKAYAT");
		startActivity(ik);
	}
	public void panchayat(View v)
	{
		finish();
		Intent ik=new Intent(getApplicationContext(),Panchayat_Menu.class);
		startActivity(ik);
	}
	public void yojnaye(View v)
	{
		finish();
		Intent ik=new Intent(getApplicationContext(),Yojnaye.class);
		startActivity(ik);
	}
	/**
	 * PopupMenu was added in API level 11, so the lint check for newer APIs is suppressed on this
	 * method.
	 */
	@SuppressLint("NewApi")
	public void menulist(View v)
	{                                                       
		PopupMenu popup = new PopupMenu(Icons_Page.this, v);
		popup.getMenuInflater().inflate(R.menu.main, popup.getMenu());
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() 
		{
			@Override
			public boolean onMenuItemClick(MenuItem item) 
			{
				int id = item.getItemId();
				if (id == R.id.notice) 
				{
					finish();
					Intent ik=new Intent(getApplicationContext(),Notice_Board.class);
					startActivity(ik);
				} 
				else if (id == R.id.gallery) 
				{
					finish();
					Intent ik=new Intent(getApplicationContext(),Gallery.class);
					startActivity(ik);
				}
				else if (id == R.id.hitgrahi) 
				{
					finish();
					Intent ik=new Intent(getApplicationContext(),PMAY_hitgrahi.class);
					startActivity(ik);
				}
				else if (id == R.id.contact)
				{
					finish();
					Intent ik=new Intent(getApplicationContext(),ContactUs.class);
					startActivity(ik);
				}
				else if(id == R.id.Exit)
				{
					MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.preview);
					mp.start();
					// The Handler posts to the main thread's looper. This gives the sound about a
					// second to play before the activity finishes and the process exits.
					Handler mHandler = new Handler();
					mHandler.postDelayed(new Runnable()
					{
						public void run() 
						{
							finish();
							System.exit(0);
						}
					}, 1000);
				}
				// Returning true marks the click handled for every item, including an id that no
				// branch matches.
				return true;
			}
		});
		popup.show();
	}
	public void onBackPressed()
	{
		AlertDialog.Builder ad;
		ad=new AlertDialog.Builder(this);
		ad.setTitle("आपका दन्यवाद");
		ad.setMessage(Html.fromHtml("<font color='#1F4392'>क्या आप अप्प से बाहर आना चाहते है </font>"));
		// Only the positive button exits, using the same sound-then-exit sequence as the menu's
		// Exit item. The negative button just cancels the dialog and keeps this screen open.
		ad.setPositiveButton("हा",new OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.preview);
				mp.start();
				Handler mHandler = new Handler();
				mHandler.postDelayed(new Runnable()
				{
					public void run() 
					{
						finish();
						System.exit(0);
					}
				}, 1000);
			}
		});
		ad.setNegativeButton("नहीं", new OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.cancel();
			}
		});
		ad.show();
	}	
}
