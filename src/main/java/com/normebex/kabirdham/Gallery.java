/*
 * Shows a grid of GalleryMST rows whose Status compares unequal to 'Delete'; rows with a NULL
 * Status are excluded too. For each row, column 3 becomes a file under the gallery base URL with
 * ".JPG" added, column 1 the caption and column 0 the ID. The three lists are filled in the same
 * order, so index i of every array describes the same row. Tapping a cell reads that ID back from
 * the cell and opens FullImageView with it as the "ID" extra.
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
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;

public class Gallery extends Activity
{
	Gallery_LazyAdapter adapter;
	SQLiteDatabase sq;
	GridView Lv;
	String imgurl="http://images.example/admnBlock/GALLERY/";
	ArrayList<String> arrayList1 = new ArrayList<String>();
	ArrayList<String> arrayList2 = new ArrayList<String>();
	ArrayList<String> arrayList3 = new ArrayList<String>();
	String[] imageUrls, TextType, ID;
	String Product_Pn,language;
	@Override
	protected void onCreate(Bundle savedInstanceState) {  
		super.onCreate(savedInstanceState);
		setTheme(android.R.style.Theme_DeviceDefault_Light_DarkActionBar);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gallery);
		setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		sq = openOrCreateDatabase("ZPKAWARDHA", MODE_PRIVATE, null);
		Cursor cursor=sq.rawQuery("SELECT * FROM GalleryMST where Status!='Delete'", null);
		if(cursor.moveToFirst()) { 
			do { 
				// For example, a column-3 value of P7 yields the base prefix plus "P7.JPG". The
				// prefix is reset right after so each row's URL starts fresh.
				imgurl=imgurl+cursor.getString(3)+".JPG";
				arrayList1.add(imgurl);
				imgurl="http://images.example/admnBlock/GALLERY/";
				arrayList2.add(cursor.getString(1));
				arrayList3.add(cursor.getString(0));
			} while(cursor.moveToNext());
		}
		// All three arrays come from lists of equal length, so Gallery_LazyAdapter can index them
		// with one position.
		imageUrls=new String[arrayList1.size()];
		for(int j=0;j<arrayList1.size();j++)
		{
			imageUrls[j]=arrayList1.get(j);
		}
		TextType=new String[arrayList2.size()];
		for(int j=0;j<arrayList2.size();j++)
		{
			TextType[j]=arrayList2.get(j);
		}
		ID=new String[arrayList3.size()];
		for(int j=0;j<arrayList3.size();j++)
		{
			ID[j]=arrayList3.get(j);
		}
		Lv=(GridView)findViewById(R.id.gridView1);
		adapter=new Gallery_LazyAdapter(this,imageUrls,TextType,ID);        
		Lv.setAdapter(adapter); 
		adapter.notifyDataSetChanged();
		Lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{ 
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id)
			{
				// The ID is the text Gallery_LazyAdapter wrote into textView1 for this cell, not
				// the position or id arguments.
				String ID=((TextView) view.findViewById(R.id.textView1)).getText().toString();
				// This screen finishes before FullImageView starts, and FullImageView's back
				// handling starts Gallery again.
				finish();
				Intent ik=new Intent(getApplicationContext(),FullImageView.class);
				ik.putExtra("ID", ID);
				startActivity(ik);
			}
		});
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
