/*
 * Shows, one line per item, the Yojna_Name of each YojnaMST row in the local ZPKAWARDHA database
 * whose status is not 'Delete'. The names are read once in onCreate into items and shown through
 * an ArrayAdapter. Both the Back click handler and the back key finish this screen and start
 * Icons_Page.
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

import java.util.ArrayList;

/**
 * The schemes: the names in YojnaMST whose status is not 'Delete'.
 */
public class Yojnaye extends Activity
{
	SQLiteDatabase sq;
	ListView list;
	ArrayList<String> items = new ArrayList<String>();
	ArrayAdapter<String> arrayAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setTheme(android.R.style.Theme_DeviceDefault_Light_DarkActionBar);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.yojnaye);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Opens the same local database file the other screens read; if YojnaMST does not exist,
		// rawQuery below throws.
		sq=openOrCreateDatabase("ZPKAWARDHA", Context.MODE_PRIVATE, null);
		list =(ListView)findViewById(R.id.listView1);
		// Rows with a NULL status are left out too, because a comparison with NULL is not true in
		// SQL; with no ORDER BY, the list follows SQLite's row order.
		Cursor c1=sq.rawQuery("SELECT Yojna_Name from YojnaMST where status!='Delete'", null);
		// moveToFirst is false on an empty result, so the do-while reads no row and the list stays
		// empty.
		if (c1.moveToFirst())
		{
			do
			{
				items.add(c1.getString(0));
			}while(c1.moveToNext());
		}
		// Closed before the adapter is built, since items already holds the strings.
		c1.close();
		arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items);
		list.setAdapter(arrayAdapter);
	}

	/**
	 * Takes a View so it can serve as a click handler; it finishes this screen and starts
	 * Icons_Page with a new intent.
	 */
	public void Back(View v)
	{
		finish();
		Intent intent=new Intent(getApplicationContext(), Icons_Page.class);
		startActivity(intent);
	}

	@Override
	public void onBackPressed()
	{
		// Replaces the default back behaviour, so the key leads to Icons_Page, as the Back button
		// does.
		finish();
		Intent intent=new Intent(getApplicationContext(), Icons_Page.class);
		startActivity(intent);
	}
}
