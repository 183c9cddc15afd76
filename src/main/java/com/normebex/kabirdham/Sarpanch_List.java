/*
 * Shows the sarpanch and sachiv names and mobile numbers for one gram panchayat, read from a local
 * SQLite database. Three read-only fields hold a district, block and gram panchayat name. onCreate
 * fills them from the database and builds the list. Zila, Block and Gram open picker dialogs that
 * change a field and rebuild the list through listView. Tapping a row dials its number, and both
 * back paths return to Samany.
 */
package com.normebex.kabirdham;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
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
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Sarpanch_List extends Activity 
{
	/**
	 * Rows built by listView or listView1; the tap listener reads the number out of each row view.
	 */
	ListView list;
    /**
     * Shared row storage, cleared and refilled on every rebuild; listItem1 only holds the row map
     * most recently added.
     */
    HashMap<String, Object> listItem1 = null;
    ArrayList<HashMap<String, Object>> items = null;
    SimpleAdapter adapter;
    SQLiteDatabase sq;
	/**
	 * E1 holds the district name, E2 the block name and E3 the gram panchayat name, as the queries
	 * that fill them show.
	 */
	EditText E1,E2,E3;
	/**
	 * Replaced by each picker method, so a dialog's click listener reads from the adapter built by
	 * the most recent picker call.
	 */
	ArrayAdapter<String> arrayAdapter;
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setTheme(android.R.style.Theme_DeviceDefault_Light_DarkActionBar);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sarpanch_list);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Opens the private database ZPKAWARDHA, creating an empty one if absent; the queries here
		// expect its tables to exist already.
		sq=openOrCreateDatabase("ZPKAWARDHA", Context.MODE_PRIVATE, null);
		list = (ListView) findViewById(R.id.listView1);
        items = new ArrayList<HashMap<String, Object>>();
		E1=(EditText)findViewById(R.id.editText3);
		E2=(EditText)findViewById(R.id.editText2);
		E3=(EditText)findViewById(R.id.editText1);
		// A null key listener blocks typing, so these fields change only through code and the
		// picker dialogs.
		E2.setKeyListener(null);
		E3.setKeyListener(null);
		E1.setKeyListener(null);
		// Preselect the last district, block and gram panchayat found in the database
		Cursor c=sq.rawQuery("SELECT ZIlaName FROM ZIla_Mst",null);
		// If the table is empty, E1 stays empty and the block and panchayat queries below match
		// nothing.
		if(c.moveToFirst()){
        	do{
        		E1.setText(c.getString(0));
        	}while(c.moveToNext());}
		// Must run after E1 is set, because its filter parameter is E1's text; likewise the next
		// query depends on E2.
		c=sq.rawQuery("SELECT BlockName FROM Block_Mast inner join ZIla_Mst on ZIla_Mst.Zila_ID=Block_Mast.Zila_ID where ZIlaName=?",new String[]{E1.getText().toString()});
		if(c.moveToFirst()){
        	do{
        		E2.setText(c.getString(0));
        	}while(c.moveToNext());}
		c=sq.rawQuery("SELECT Gram_Panchyat_Name FROM GramPanchayat_MST inner join Block_Mast on GramPanchayat_MST.blockID=Block_Mast.blockID where BlockName=?",new String[]{E2.getText().toString()});
		if(c.moveToFirst()){
        	do{
        		E3.setText(c.getString(0));
        	}while(c.moveToNext());}
        // Runs last so the list is filtered by the panchayat just placed in E3.
        listView();
        list.setOnItemClickListener(new OnItemClickListener() 
        {
	        public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	        {
	        // textView2 is the view that listView maps the item3 phone number into.
	        final String Mobile=((TextView)view.findViewById(R.id.textView2)).getText().toString();
	        try
	        {
	    	 	// ACTION_CALL dials at once without a confirmation screen; any exception from
	    	 	// startActivity is swallowed, so a failed call leaves the screen unchanged.
	    	 	Intent intent = new  Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Mobile));
	    	 	startActivity(intent);
	        }
			catch(Exception e)
			{
			}
	        // Later taps on the number itself also place the call
	        TextView T1 = (TextView)view.findViewById(R.id.textView2);
	        // A new listener is attached on every row tap, replacing the previous one on that
	        // view.
	        T1.setOnClickListener(new View.OnClickListener()
	        {
	            @Override
	            public void onClick(View v)
	            {
		        		try
		    	        {
		    	    	 	// Reads T1's text when clicked, not the number captured at the first
		    	    	 	// tap.
		    	    	 	Intent intent = new  Intent(Intent.ACTION_CALL, Uri.parse("tel:" + T1.getText()));
		    	    	 	startActivity(intent);
		    	        }
		    			catch(Exception e)
		    			{
		    			}
		    		}
			});			
	        }
        });
	}
	/**
	 * Lists districts for selection; choosing one sets E1 and rebuilds the list, while E2 and E3
	 * keep their earlier values.
	 */
	public void Zila(View v){
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setTitle( "जिला चुने " );
		final List<String> your_array_list = new ArrayList<String>();
		// The adapter wraps your_array_list itself, so rows added below still show when the dialog
		// opens.
		arrayAdapter = new ArrayAdapter<String> (this, android.R.layout.simple_list_item_1,your_array_list);
		// In SQL, a NULL status makes status!='Delete' unknown, so such rows are left out along
		// with deleted ones.
		Cursor c=sq.rawQuery("SELECT ZIlaName FROM ZIla_Mst where status!='Delete'",null);
		if(c.moveToFirst())
        {
        	do
        	{	   	
        		your_array_list.add(c.getString(0));
        	}
        	while(c.moveToNext());
        }
		ad.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) 
			{

				// which is the tapped position in the adapter, matching the query's row order.
				String strName = arrayAdapter.getItem(which);
				E1.setText(strName);
				listView();
			}		
		});	
		ad.show();
	}
	public void Block(View v){
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setTitle( "विकासखंड  चुने " );
		final List<String> your_array_list = new ArrayList<String>();
		arrayAdapter = new ArrayAdapter<String> (this, android.R.layout.simple_list_item_1,your_array_list);
		// Blocks of the district currently in E1; this query has no status filter.
		Cursor c=sq.rawQuery("SELECT BlockName FROM Block_Mast inner join ZIla_Mst on ZIla_Mst.Zila_ID=Block_Mast.Zila_ID where ZIlaName=?",new String[]{E1.getText().toString()});
		if(c.moveToFirst())
        {
        	do
        	{   	
        		your_array_list.add(c.getString(0));
        	}
        	while(c.moveToNext());
        }
		ad.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) 
			{

				String strName = arrayAdapter.getItem(which);
				E2.setText(strName);
				// Resets E3 to the last panchayat of the chosen block so the list follows the new
				// block; if the block has no panchayats, E3 keeps its old value.
				Cursor c=sq.rawQuery("SELECT Gram_Panchyat_Name FROM GramPanchayat_MST inner join Block_Mast on GramPanchayat_MST.blockID=Block_Mast.blockID where BlockName=?",new String[]{E2.getText().toString()});
				if(c.moveToFirst()){
		        	do{
		        		E3.setText(c.getString(0));
		        	}while(c.moveToNext());}
				listView();
			}		
		});	
		ad.show();

	}
	public void Gram(View v){
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setTitle( "ग्राम पंचायत  चुने " );
		final List<String> your_array_list = new ArrayList<String>();
		arrayAdapter = new ArrayAdapter<String> (this, android.R.layout.simple_list_item_1,your_array_list);
		// Offers only the panchayats of the block currently in E2.
		Cursor c=sq.rawQuery("SELECT Gram_Panchyat_Name FROM GramPanchayat_MST inner join Block_Mast on GramPanchayat_MST.blockID=Block_Mast.blockID where BlockName=?",new String[]{E2.getText().toString()});
		if(c.moveToFirst())
        {
        	do
        	{   	
        		your_array_list.add(c.getString(0));
        	}
        	while(c.moveToNext());
        }
		ad.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) 
			{

				String strName = arrayAdapter.getItem(which);
				E3.setText(strName);
				listView();
			}		
		});	
		ad.show();
	}
	/**
	 * Builds rows from two queries, every sarpanch first and then every sachiv, filtered only by
	 * the panchayat name in E3. One matching panchayat yields two rows; two panchayats sharing
	 * that name in different blocks yield four.
	 */
	public void listView()
	{
		// Clearing first keeps repeated calls from stacking rows from earlier selections.
		items.clear();
		Cursor c1 = sq.rawQuery ("SELECT Sarpanch_Name,Sarpanch_Mobile from GramPanchayat_MST  inner join Block_Mast on Block_Mast.blockID=GramPanchayat_MST.blockID "
    			+ " inner join ZIla_Mst on ZIla_Mst.Zila_ID=Block_Mast.Zila_ID  where Gram_Panchyat_Name=? and GramPanchayat_MST.status!='Delete'",new String[]{E3.getText().toString()});
    	if (c1.moveToFirst()) 
    	{
    		do 
    		{
    			String dept="(सरपंच )";
    			String contactName = c1.getString(0);
    			String phNumber = c1.getString(1);
    			// A SQL NULL or the text null in any letter case is shown as a blank name.
    			if (contactName == null || contactName.equalsIgnoreCase(null)|| contactName.equalsIgnoreCase("null")) 
    			{
                   contactName = "";
    			}
    			// The same blanking applies to the number, so tapping such a row dials tel: with
    			// nothing after it.
    			if (phNumber == null || phNumber.equalsIgnoreCase(null)|| phNumber.equalsIgnoreCase("null"))
    			{ 
    				phNumber = "";
    			}
    			listItem1 = new HashMap<String, Object>();
    			listItem1.put( "item1", contactName);
    			listItem1.put("item2", dept);
    			listItem1.put("item3", phNumber);
    			items.add(listItem1);
    		} while (c1.moveToNext());
    	}
        c1 = sq.rawQuery ("SELECT Sachiv_Name,Sachiv_Mobile from GramPanchayat_MST inner join Block_Mast on Block_Mast.blockID=GramPanchayat_MST.blockID  inner join ZIla_Mst on ZIla_Mst.Zila_ID=Block_Mast.Zila_ID "
    			+ " where Gram_Panchyat_Name=? and GramPanchayat_MST.status!='Delete'",new String[]{E3.getText().toString()});
    	if (c1.moveToFirst()) 
    	{
    		do 
    		{
    			String dept="(सचिव )";
    			String contactName = c1.getString(0);
    			String phNumber = c1.getString(1);
    			if (contactName == null || contactName.equalsIgnoreCase(null)|| contactName.equalsIgnoreCase("null")) 
    			{
                   contactName = "";
    			}
    			if (phNumber == null || phNumber.equalsIgnoreCase(null)|| phNumber.equalsIgnoreCase("null"))
    			{ 
    				phNumber = "";
    			}
    			listItem1 = new HashMap<String, Object>();
    			listItem1.put( "item1", contactName);
    			listItem1.put("item2", dept);
    			listItem1.put("item3", phNumber);
    			items.add(listItem1);
    		} while (c1.moveToNext());
    	}
        // Keys pair with view ids by position: item1 name to textView1, item3 number to textView2,
        // item2 role label to textView3.
        String[] a = {"item1", "item3","item2"};
        // A fresh adapter each call binds the rebuilt items list to the ListView.
        adapter = new SimpleAdapter(this, items, R.layout.listview_samany, a, new int[] { R.id.textView1, R.id.textView2 ,R.id.textView3 });
        list.setAdapter(adapter);
	}
	/**
	 * Same as listView except that rows must also match the district in E1 and the block in E2, so
	 * a panchayat name repeated in another block does not appear.
	 */
	public void listView1()
	{
		items.clear();
		Cursor c1 = sq.rawQuery ("SELECT Sarpanch_Name,Sarpanch_Mobile from GramPanchayat_MST inner join Block_Mast on Block_Mast.blockID=GramPanchayat_MST.blockID  inner join ZIla_Mst on ZIla_Mst.Zila_ID=Block_Mast.Zila_ID "
    			+ " where ZIlaName=? and BlockName=? and Gram_Panchyat_Name=? and GramPanchayat_MST.status!='Delete'",new String[]{E1.getText().toString(),E2.getText().toString(),E3.getText().toString()});
    	if (c1.moveToFirst()) 
    	{
    		do 
    		{
    			String dept="(सरपंच )";
    			String contactName = c1.getString(0);
    			String phNumber = c1.getString(1);
    			if (contactName == null || contactName.equalsIgnoreCase(null)|| contactName.equalsIgnoreCase("null")) 
    			{
                   contactName = "";
    			}
    			if (phNumber == null || phNumber.equalsIgnoreCase(null)|| phNumber.equalsIgnoreCase("null"))
    			{ 
    				phNumber = "";
    			}
    			listItem1 = new HashMap<String, Object>();
    			listItem1.put( "item1", contactName);
    			listItem1.put("item2", dept);
    			listItem1.put("item3", phNumber);
    			items.add(listItem1);
    		} while (c1.moveToNext());
    	}
        c1 = sq.rawQuery ("SELECT Sachiv_Name,Sachiv_Mobile from GramPanchayat_MST inner join Block_Mast on Block_Mast.blockID=GramPanchayat_MST.blockID  inner join ZIla_Mst on ZIla_Mst.Zila_ID=Block_Mast.Zila_ID "
    			+ " where ZIlaName=? and BlockName=? and Gram_Panchyat_Name=? and GramPanchayat_MST.status!='Delete'",new String[]{E1.getText().toString(),E2.getText().toString(),E3.getText().toString()});
    	if (c1.moveToFirst()) 
    	{
    		do 
    		{
    			String dept="(सचिव )";
    			String contactName = c1.getString(0);
    			String phNumber = c1.getString(1);
    			if (contactName == null || contactName.equalsIgnoreCase(null)|| contactName.equalsIgnoreCase("null")) 
    			{
                   contactName = "";
    			}
    			if (phNumber == null || phNumber.equalsIgnoreCase(null)|| phNumber.equalsIgnoreCase("null"))
    			{ 
    				phNumber = "";
    			}
    			listItem1 = new HashMap<String, Object>();
    			listItem1.put( "item1", contactName);
    			listItem1.put("item2", dept);
    			listItem1.put("item3", phNumber);
    			items.add(listItem1);
    		} while (c1.moveToNext());
    	}
        String[] a = {"item1", "item3","item2"};
        adapter = new SimpleAdapter(this, items, R.layout.listview_samany, a, new int[] { R.id.textView1, R.id.textView2,R.id.textView3 });
        list.setAdapter(adapter);
	}
	/**
	 * finish only marks this activity to close, so the lines after it still run and Samany is
	 * started.
	 */
	public void Back(View v)
	{
    	finish();
        Intent intent = new  Intent(getApplicationContext(), Samany.class);
        startActivity(intent);
	}
	/**
	 * Replaces the default back behaviour without calling super, sending the user to Samany
	 * exactly as Back does.
	 */
	public void onBackPressed()
	{
		finish();
        Intent intent = new  Intent(getApplicationContext(), Samany.class);
        startActivity(intent);
	}

}
