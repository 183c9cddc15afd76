/*
 * Lists administrative contacts from the database ZPKAWARDHA and calls the number in a tapped row.
 * The contacts come from either the district-level table Prashasan_Zila_Mst or the block-level
 * table Prashasan_Block_Mst. onCreate sets the read-only field E1 to the first option and loads
 * the district list; Zila lets the user switch between the two options, and the chosen text
 * decides which loader runs. zila and block share the items list, the adapter fields and the row
 * layout, so each call replaces what the other showed. Back and the back key return to Samany.
 */
package com.normebex.kabirdham;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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

public class Prashasan  extends Activity {
	SQLiteDatabase sq;
	ListView list;
	EditText E1;
	SimpleAdapter adapter;
	HashMap<String, Object> listItem1 = null;
	ArrayList<HashMap<String, Object>> items = null;
	ArrayAdapter<String> arrayAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTheme(android.R.style.Theme_DeviceDefault_Light_DarkActionBar);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.prashasan_list);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		sq = openOrCreateDatabase("ZPKAWARDHA", MODE_PRIVATE, null);
		
		list=(ListView)findViewById(R.id.listView1);
        items = new ArrayList<HashMap<String,Object>>();
        E1=(EditText)findViewById(R.id.editText3);
        E1.setText("जिला पंचायत");
        // The field is read-only; its text comes only from this line and the Zila dialog.
        E1.setKeyListener(null);
        // Loads the district list to match the initial text of E1.
        zila();
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Call the number shown in the tapped row
				String Mobile=((TextView) view.findViewById(R.id.textView2)).getText().toString();
				
				try{
		            // Same direct call as in the sarpanch list: any exception from startActivity
		            // is caught and ignored.
		            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Mobile));
		            startActivity(intent);
			    }
			    catch (Exception e) {
				}  
				TextView T1=(TextView) view.findViewById(R.id.textView2);
		        // Attached only after the first tap on a row, so later taps on that number call
		        // from the TextView itself.
		        T1.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						try{
				            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + T1.getText()));
				            startActivity(intent);
				        }
				        catch (Exception e) {
						}  
					}
				});
				}
		});
	}
	public void Zila(View v)
	{
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setTitle("विकल्प चुने ");
		List<String> your_array_list = new ArrayList<String>();
		arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, your_array_list);
		your_array_list.add("जिला पंचायत");
		your_array_list.add("जनपद पंचायत");
		ad.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() 
		{
					@Override
					public void onClick(DialogInterface dialog, int which) 
					{
						String strName = arrayAdapter.getItem(which);		
						E1.setText(strName);	
						// Any choice other than the exact first string, here the second option,
						// loads the block list.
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
	/**
	 * Clears items and refills it from Prashasan_Zila_Mst rows not marked 'Delete', reading name,
	 * designation and phone from columns 2, 3 and 4 by position; an empty result leaves an empty
	 * list.
	 */
	public void zila()
    {
    	items.clear();
    	 Cursor c1=sq.rawQuery("SELECT * from Prashasan_Zila_Mst where status!='Delete'",null);
    	 boolean  b=c1.moveToFirst();
		if(b)
		{
			do{
				
				String dept=c1.getString(3);
				 String contactName = c1.getString(2);
                 String phNumber = c1.getString(4);
			        	 listItem1 = new HashMap<String, Object>();
	                     listItem1.put("item1", contactName);
	                     listItem1.put("item2", dept);
	                     listItem1.put("item3", phNumber);
	                     items.add(listItem1);
	            } while(c1.moveToNext());
	         }
		// Keys map by index to the row views: name to textView1, phone to textView2 and
		// designation to textView3, so the click handler finds the number in textView2.
		String[] a = { "item1","item3","item2"};
        adapter = new SimpleAdapter(Prashasan.this, items, R.layout.listview_samany, a, new int[] {R.id.textView1, R.id.textView2, R.id.textView3});
        list.setAdapter(adapter);
    }
	/**
	 * Same as zila but from Prashasan_Block_Mst with the same column positions, so both tables
	 * must share that column order.
	 */
	public void block()
    {
    	items.clear();
    	 Cursor c1=sq.rawQuery("SELECT * from Prashasan_Block_Mst where status!='Delete'",null);
    	 boolean  b=c1.moveToFirst();
		if(b)
		{
			do{
				
				String dept=c1.getString(3);
				 String contactName = c1.getString(2);
                 String phNumber = c1.getString(4);
			        	 listItem1 = new HashMap<String, Object>();
	                     listItem1.put("item1", contactName);
	                     listItem1.put("item2", dept);
	                     listItem1.put("item3", phNumber);
	                     items.add(listItem1);
	            } while(c1.moveToNext());
	         }
		String[] a = { "item1","item3","item2"};
        adapter = new SimpleAdapter(Prashasan.this, items, R.layout.listview_samany, a, new int[] {R.id.textView1, R.id.textView2, R.id.textView3});
        list.setAdapter(adapter);
			
    }
	 /**
	  * Finishes this screen and opens Samany rather than relying on the back stack.
	  */
	 public void Back(View v)
	 {
	  finish(); 
	   Intent intent = new Intent(getApplicationContext(), Samany.class);
	   startActivity(intent);
	 }
	 @Override
	public void onBackPressed() 
	 {
		 finish();
	     Intent intent = new Intent(getApplicationContext(), Samany.class);
		 startActivity(intent);
	 }
}
