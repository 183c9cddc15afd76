/*
 * Lists the images of one gallery entry, chosen by the "ID" string extra that Gallery puts in the
 * intent. GalleryMST rows whose Gall_ID equals that ID are read in cursor order. Column 3 of each
 * row becomes a file name under the gallery base URL with ".JPG" appended. The resulting URL array
 * is handed to FullImageView_LazyAdapter for the ListView. Back and the system back key both
 * finish this screen and start Gallery again.
 */
package com.normebex.kabirdham;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import java.util.ArrayList;

public class FullImageView extends Activity
{
	FullImageView_LazyAdapter adapter;
	SQLiteDatabase sq;
	ListView Lv;
	String imgurl="http://images.example/admnBlock/GALLERY/";
	ArrayList<String> arrayList1 = new ArrayList<String>();
	String[] imageUrls;
	String ID;
	@Override
	protected void onCreate(Bundle savedInstanceState) {  
		super.onCreate(savedInstanceState);
		setTheme(android.R.style.Theme_DeviceDefault_Light_DarkActionBar);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fullimageview_listone);
		setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		sq = openOrCreateDatabase("ZPKAWARDHA", MODE_PRIVATE, null);
		ID=getIntent().getStringExtra("ID");
		// String.valueOf turns a missing extra into the text "null", so the query binds that text
		// rather than a null argument.
		Cursor cursor=sq.rawQuery("SELECT * FROM GalleryMST where Gall_ID=?", new String[]{String.valueOf(ID)});
		if(cursor.moveToFirst()) { 
			do { 
				// For example, a column-3 value of A1 gives the base prefix plus "A1.JPG". The
				// prefix is restored right after, so the next row does not append to this URL.
				imgurl=imgurl+cursor.getString(3)+".JPG";
				arrayList1.add(imgurl);
				imgurl="http://images.example/admnBlock/GALLERY/";
			} while(cursor.moveToNext());
		}
		// The adapter takes a String[], so the list is copied. A query with no rows gives a
		// zero-length array and an empty list.
		imageUrls=new String[arrayList1.size()];
		for(int j=0;j<arrayList1.size();j++)
		{
			imageUrls[j]=arrayList1.get(j);
		}
		Lv=(ListView)findViewById(R.id.listView1);
		adapter=new FullImageView_LazyAdapter(this,imageUrls);        
		Lv.setAdapter(adapter); 
		adapter.notifyDataSetChanged();
	}
	public void Back(View v)
	{
		finish();
		Intent ik=new Intent(getApplicationContext(),Gallery.class);
		startActivity(ik);
	}
	@Override
	public void onBackPressed()
	{
		finish();
		Intent ik=new Intent(getApplicationContext(),Gallery.class);
		startActivity(ik);
	}
}
