/*
 * Lists representatives from JanPratiNidhi_Zila_Mst or JanPratiNidhi_Block_Mst, skipping rows
 * whose status is 'Delete'. E1 shows the current choice and cannot be typed into. The Zila handler
 * offers two labels in a dialog; the pick is written to E1 and compared with the first label to
 * call zila or block. Both loaders clear and refill the shared items list, then attach a fresh
 * SimpleAdapter. Tapping a row tries to dial the number shown in its textView2.
 */
package com.normebex.kabirdham;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Janpratinidhi extends Activity
{
	SQLiteDatabase sq;
	ListView list;
	EditText E1;
	/**
	 * This field is reused by zila and block, but each row gets a new map, so earlier rows are not
	 * overwritten.
	 */
	HashMap<String, Object> listItem1 = null;
    ArrayList<HashMap<String, Object>> items  = null;
    SimpleAdapter adapter;
    ArrayAdapter<String> arrayAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{  
		super.onCreate(savedInstanceState);
		setTheme(android.R.style.Theme_DeviceDefault_Light_DarkActionBar);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.janpratinidhi_list);
		setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		sq = openOrCreateDatabase("ZPKAWARDHA", MODE_PRIVATE, null);
		list=(ListView)findViewById(R.id.listView1);
		items = new ArrayList<HashMap<String, Object>>();
		E1=(EditText)findViewById(R.id.editText3);
		E1.setText("जिला पंचायत");
		// A null KeyListener blocks typing, so E1's text changes only through the dialog in Zila.
		E1.setKeyListener(null);
		// The first table loads at start, so the list matches the label just placed in E1.
		zila();
		list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{ 
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id)
			{
				final String Mobile=((TextView) view.findViewById(R.id.textView2)).getText().toString();
				try
				{
					// ACTION_CALL dials directly. Any exception from startActivity, such as a
					// SecurityException when call permission is missing, is caught and ignored, so
					// the tap does nothing.
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+Mobile));
					startActivity(intent);
				}
				catch (Exception e)
				{
				}
				// After a row tap, that row's textView2 also gets its own listener that dials the
				// same way.
				final TextView T1=(TextView)view.findViewById(R.id.textView2);
				T1.setOnClickListener(new View.OnClickListener() 
				{  
					@Override
					public void onClick(View v) 
					{
						try
						{
							Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+T1.getText()));
							startActivity(intent);
						}
						catch (Exception e)
						{

						}
					}  
				});
			}
		});
	}
	public void Zila(View v)
	{
		AlertDialog.Builder ad;
		ad=new AlertDialog.Builder(this);
		ad.setTitle("विकल्प चुने ");
		List<String> your_array_list = new ArrayList<String>();  
		// The adapter holds this list by reference, so the two labels added afterwards still
		// appear in the dialog.
		arrayAdapter =new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,your_array_list);
		your_array_list.add("जिला पंचायत");
		your_array_list.add("जनपद पंचायत");
		ad.setAdapter(arrayAdapter, new OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which)
			{
				String strName = arrayAdapter.getItem(which);
				E1.setText(strName);
				// Any pick other than the first label, which here means the second option, loads
				// the block table.
				if(E1.getText().toString().equalsIgnoreCase("जिला पंचायत"))
				{
					zila();
				}
				else
				{
					block();
				}
			}
		});
		ad.show();
	}
	public void zila()
	{
		items.clear();
		String dept,phNumber,contactName;
		Cursor cursor=sq.rawQuery("SELECT * from JanPratiNidhi_Zila_Mst where status!='Delete'", null);
		if(cursor.moveToFirst()) { 
			do { 
				// Columns are read by position: column 2 goes to item1, column 3 to item2 and
				// column 4 to item3.
				dept=cursor.getString(3);
				contactName=cursor.getString(2);
				phNumber=cursor.getString(4);
				listItem1 = new HashMap<String, Object>();
				listItem1.put("item1", contactName);
				listItem1.put("item2", dept);
				listItem1.put("item3", phNumber);
				items.add(listItem1);
			} while(cursor.moveToNext());
		}
		// Keys and view ids pair by index: item1 goes to textView1, item3 to textView2 and item2
		// to textView3. This puts column 4 in textView2, the view the click handler dials from.
		String[] columns = new String[] { "item1", "item3", "item2" };
		adapter = new SimpleAdapter(this, items, R.layout.listview_samany, columns,new int[]{R.id.textView1,R.id.textView2,R.id.textView3});
		list.setAdapter(adapter);
	}
	public void block()
	{
		items.clear();
		String dept,phNumber,contactName;
		Cursor cursor=sq.rawQuery("SELECT * from JanPratiNidhi_Block_Mst where status!='Delete'", null);
		if(cursor.moveToFirst()) { 
			do { 
				dept=cursor.getString(3);
				contactName=cursor.getString(2);
				phNumber=cursor.getString(4);
				listItem1 = new HashMap<String, Object>();
				listItem1.put("item1", contactName);
				listItem1.put("item2", dept);
				listItem1.put("item3", phNumber);
				items.add(listItem1);
			} while(cursor.moveToNext());
		}
		String[] columns = new String[] { "item1", "item3", "item2" };
		adapter = new SimpleAdapter(this, items, R.layout.listview_samany, columns,new int[]{R.id.textView1,R.id.textView2,R.id.textView3});
		list.setAdapter(adapter);
	}
	public void Back(View v)
	{
		finish();
		Intent ik=new Intent(getApplicationContext(),Samany.class);
		startActivity(ik);
	}
	@Override
	public void onBackPressed()
	{
		finish();
		Intent ik=new Intent(getApplicationContext(),Samany.class);
		startActivity(ik);
	}
}
