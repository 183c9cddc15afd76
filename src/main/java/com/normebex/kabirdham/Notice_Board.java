/*
 * Shows the notices stored in NoticeMST, skipping rows whose status is 'Delete'. Each row is
 * turned into a map of notice text and date, with the date reformatted from "yyyy-MM-dd HH:mm:ss"
 * to "dd-MMM-yyyy". These maps feed a SimpleAdapter on the list view. Back and the Back button
 * both return to Icons_Page.
 */
package com.normebex.kabirdham;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class Notice_Board extends Activity
{
	SQLiteDatabase sq;
	ListView list;
	SimpleAdapter adapter;
	HashMap<String, Object> listItem1 = null;
	ArrayList<HashMap<String, Object>> items = null;
	ArrayAdapter<String> arrayAdapter;
	TextView T1,T2;
	Date d;
	String ddate;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setTheme(android.R.style.Theme_DeviceDefault_Light_DarkActionBar);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.notice_board);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		sq=openOrCreateDatabase("ZPKAWARDHA", Context.MODE_PRIVATE, null);
		
		list =(ListView)findViewById(R.id.listView1);
		items = new ArrayList<HashMap<String, Object>>();
		
		T1=(TextView)findViewById(R.id.t1);
		T2=(TextView)findViewById(R.id.t2);
		listview();
	}
	public void listview()
	{
		// Clearing first lets listview run again without duplicating rows.
		items.clear();
		
		Cursor c1;
		// Rows with a NULL status are also left out, because comparing NULL with != is not true in
		// SQL.
		c1=sq.rawQuery("SELECT * from NoticeMST where status!='Delete'", null);
		if (c1.moveToFirst()) 
		{
			do
			{
				// Columns are read by position: 1 is Notice and 3 is U_Date, in the order
				// MainActivity creates them.
				String notice=c1.getString(1);
				String dt=c1.getString(3);
				SimpleDateFormat gsdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    			// MMM gives a month abbreviation in the device's default locale.
    			SimpleDateFormat sdf=new SimpleDateFormat("dd-MMM-yyyy");
    			 try
    	        {
    				 d=gsdf.parse(dt);  
    				 ddate=sdf.format(d);
				}
				catch(Exception e)
				{
					// An unparsable or null U_Date makes parse throw, so the raw stored text is
					// shown instead.
					ddate=dt;
				}
				listItem1 = new HashMap<String, Object>();
				listItem1.put("item1",notice);
				listItem1.put("item2",ddate);
				items.add(listItem1);
			}while(c1.moveToNext());
		}
		String[] from = { "item1","item2" };
		// Keys item1 and item2 fill t1 and t2 in each listview_notice row.
		adapter = new SimpleAdapter(this, items,R.layout.listview_notice, from, new int[] {R.id.t1,R.id.t2});

		list.setAdapter(adapter);
	}
	
	public void Back(View v)
	{
		// Finishes before opening Icons_Page, so this screen is not kept on the back stack.
		finish();
		Intent intent=new Intent(getApplicationContext(), Icons_Page.class);
		startActivity(intent);
	}
	
	@Override
	public void onBackPressed()
	{
		finish();
		Intent intent=new Intent(getApplicationContext(), Icons_Page.class);
		startActivity(intent);
	}
}
