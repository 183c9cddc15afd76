/*
 * Shows sarpanch and sachiv phone contacts from the local SQLite database ZPKAWARDHA and places a
 * call when a row is tapped. onCreate fills three read-only fields in order: a district, then a
 * block in that district, then a gram panchayat in that block. Each query filters on the text the
 * previous step wrote. Zila, Block and Gram open pick lists built the same way and write the
 * choice back into those fields, sharing one arrayAdapter field with their click handlers.
 * listView builds the contact list from every non-deleted gram panchayat row and does not read the
 * three fields.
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

public class PMAY_hitgrahi extends Activity{
	SQLiteDatabase sq;
	ListView list;
	/**
	 * E1 holds the district, E2 the block and E3 the gram panchayat name; each later query filters
	 * on the text of the one before it.
	 */
	EditText E1,E2,E3;
	SimpleAdapter adapter;
	HashMap<String, Object> listItem1 = null;
	/**
	 * Row maps backing the list; listView clears and refills it, and the SimpleAdapter reads
	 * item1, item2 and item3 from each map.
	 */
	ArrayList<HashMap<String, Object>> items = null;
	/**
	 * Reassigned by each picker dialog; its click handler reads the chosen text from whichever
	 * adapter was built last.
	 */
	ArrayAdapter<String> arrayAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTheme(android.R.style.Theme_DeviceDefault_Light_DarkActionBar);
		// Window features must be requested before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hitgrahi_list);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		sq = openOrCreateDatabase("ZPKAWARDHA", MODE_PRIVATE, null);
		
		list=(ListView)findViewById(R.id.listView1);
		items = new ArrayList<HashMap<String,Object>>();
		E1=(EditText)findViewById(R.id.editText3);
		E2=(EditText)findViewById(R.id.editText2);
		E3=(EditText)findViewById(R.id.editText1);
		// With no key listener the fields accept no typing, so their text comes only from the
		// queries and pick dialogs.
		E2.setKeyListener(null);
		E3.setKeyListener(null);
		E1.setKeyListener(null);
		// Preselect the last district, block and gram panchayat found in the database
		Cursor c = sq.rawQuery("SELECT ZIlaName FROM ZIla_Mst",null);
		boolean b=c.moveToFirst();
		if(b)
		{
			// The loop overwrites E1 on every row, so the district left is the last row the query
			// returns; an empty table leaves E1 as the layout set it.
			do{
				E1.setText(c.getString(0));
			} while(c.moveToNext());
		}
		
		// Filters on E1's text, so it must follow the district step; if no block matches, E2 keeps
		// its layout text and the next query filters on that.
		c = sq.rawQuery("SELECT BlockName FROM Block_Mast inner join ZIla_Mst on ZIla_Mst.Zila_ID=Block_Mast.Zila_ID where ZIlaName=?",new String[]{E1.getText().toString()});
		b=c.moveToFirst();
		if(b)
		{
			do{
				E2.setText(c.getString(0));
			} while(c.moveToNext());
		}
		c = sq.rawQuery("SELECT Gram_Panchyat_Name FROM GramPanchayat_MST inner join Block_Mast on GramPanchayat_MST.blockID=Block_Mast.blockID where BlockName=?",new String[]{E2.getText().toString()});
		b=c.moveToFirst();
		if(b)
		{
			do{
				E3.setText(c.getString(0));
			} while(c.moveToNext());
		}
		// Filled before the click listener is set; the list does not depend on the selected
		// district, block or panchayat.
		listView();
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Call the number shown in the tapped row
				String Mobile=((TextView) view.findViewById(R.id.textView2)).getText().toString();
				
				try{
		            // ACTION_CALL dials directly; any exception from startActivity, such as a
		            // missing permission, is caught and ignored, so the tap then does nothing.
		            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Mobile));
		            startActivity(intent);
			    }
			    catch (Exception e) {
				}  
				TextView T1=(TextView) view.findViewById(R.id.textView2);
		        // Set only after a row has been tapped once, so later taps on that row's number
		        // text call straight from the TextView.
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
	/**
	 * Lists the second column of each ZIla_Mst row whose status is not 'Delete' and puts the
	 * picked name in E1; E2 and E3 keep their text until Block or Gram is used.
	 */
	public void Zila(View v) 
	{
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setTitle("जिला चुने ");
		List<String> your_array_list = new ArrayList<String>();
		arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, your_array_list);
		Cursor c =sq.rawQuery("SELECT * FROM ZIla_Mst where status!='Delete'",null);
		boolean b=c.moveToFirst();
		if(b)
		{
			do{
				your_array_list.add(c.getString(1));
			} while(c.moveToNext());
		}
		// which is the tapped position, so getItem(which) returns the same text shown in the
		// dialog.
		ad.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				String strName = arrayAdapter.getItem(which);		
				E1.setText(strName);			
			}
		});
		ad.show();
	}
	/**
	 * Lists blocks of the district named in E1; picking one also sets E3 to the last gram
	 * panchayat of that block, as onCreate does, or leaves E3 unchanged if the block has none.
	 */
	public void Block(View v)  
	{
		  AlertDialog.Builder ad = new AlertDialog.Builder(this);
		  ad.setTitle("विकासखंड  चुने ");
		  List<String> your_array_list = new ArrayList<String>();
	      arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, your_array_list);
		  Cursor c =sq.rawQuery("SELECT BlockName FROM Block_Mast inner join ZIla_Mst on ZIla_Mst.Zila_ID=Block_Mast.Zila_ID where ZIlaName=?",new String[]{E1.getText().toString()});
	      boolean b=c.moveToFirst();
	      if(b)
	      {
	    	do{
	        your_array_list.add(c.getString(0));
			} while(c.moveToNext());
	      }
	      ad.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() 
			{
				@Override
				public void onClick(DialogInterface dialog, int which) 
				{
					String strName = arrayAdapter.getItem(which);		
					E2.setText(strName);
					Cursor c =sq.rawQuery("SELECT Gram_Panchyat_Name FROM GramPanchayat_MST inner join Block_Mast on GramPanchayat_MST.blockID=Block_Mast.blockID where BlockName=?",new String[]{E2.getText().toString()});
				    boolean b=c.moveToFirst();
				    if(b)
				    {
				      do{
				          E3.setText(c.getString(0));
					  } while(c.moveToNext());
				    }
					}
			});
	       ad.show();  
	  }
	/**
	 * Lists gram panchayats of the block named in E2; if E2 matches no block the dialog opens
	 * empty.
	 */
	public void Gram(View v)  
	{
		 AlertDialog.Builder ad = new AlertDialog.Builder(this);
		  ad.setTitle("ग्राम पंचायत  चुने ");
		  List<String> your_array_list = new ArrayList<String>();
	      arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, your_array_list);
	      Cursor c =sq.rawQuery("SELECT Gram_Panchyat_Name FROM GramPanchayat_MST inner join Block_Mast on GramPanchayat_MST.blockID=Block_Mast.blockID where BlockName=?",new String[]{E2.getText().toString()});
	      boolean b=c.moveToFirst();
	      if(b)
	      {
	    	do{
	        your_array_list.add(c.getString(0));
			} while(c.moveToNext());
	      }
	      ad.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() 
	    	{  
					@Override
					public void onClick(DialogInterface dialog, int which) 
					{
						String strName = arrayAdapter.getItem(which);		
						E3.setText(strName); 
			       }
			});
	       ad.show();     
	}
	 /**
	  * Two passes over the same query, so all sarpanch rows come first and all sachiv rows after;
	  * with panchayats A and B the order is A sarpanch, B sarpanch, A sachiv, B sachiv.
	  */
	 public void listView()
	    {
	    	items.clear();
	    	 Cursor c1=sq.rawQuery("SELECT * from GramPanchayat_MST where status!='Delete'",null);
	    	 boolean  b=c1.moveToFirst();
			if(b)
			{
				do{
					String dept="(सरपंच )";
						 // Columns 3 and 4 are read by position, so the sarpanch name and phone
						 // depend on the column order of GramPanchayat_MST.
						 String contactName = c1.getString(3);
		                 String phNumber = c1.getString(4);
					        	 listItem1 = new HashMap<String, Object>();
			                     listItem1.put("item1", contactName);
			                     listItem1.put("item2", dept);
			                     listItem1.put("item3", phNumber);
			                     items.add(listItem1);
			            } while(c1.moveToNext());
			         }
			 c1=sq.rawQuery("SELECT * from GramPanchayat_MST where status!='Delete'",null);
	    	 b=c1.moveToFirst();
			if(b)
			{
				do{
					String dept="(सचिव )";
						 // Columns 5 and 6 give the sachiv name and phone for the same rows.
						 String contactName = c1.getString(5);
		                 String phNumber = c1.getString(6);
					        	 listItem1 = new HashMap<String, Object>();
			                     listItem1.put("item1", contactName);
			                     listItem1.put("item2", dept);
			                     listItem1.put("item3", phNumber);
			                     items.add(listItem1);
			            } while(c1.moveToNext());
			         }
			// Keys and view ids pair by index: item1 name to textView1, item3 phone to textView2,
			// item2 role to textView3. This is why the click handler reads the number from
			// textView2.
			String[] a = { "item1","item3","item2"};
		    adapter = new SimpleAdapter(PMAY_hitgrahi.this, items, R.layout.listview_samany, a, new int[] {R.id.textView1, R.id.textView2, R.id.textView3});
		    list.setAdapter(adapter);
	    }

	/**
	 * Finishes this screen and opens Icons_Page instead of returning through the back stack;
	 * onBackPressed does the same.
	 */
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
