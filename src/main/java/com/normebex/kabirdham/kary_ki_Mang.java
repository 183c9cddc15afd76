/*
 * Lets a user file a work demand: district, block and gram panchayat are picked from lists read
 * from the local SQLite master tables, and the user types name, mobile, email, village and a
 * description. Submit checks the required fields and the network, then an AsyncTask turns the
 * chosen names into IDs and derives the next WorkID from the remote SQL Server table. It inserts
 * the row there over jTDS and, only when that insert reports a stored row, copies it into the
 * local WORK_MANG_MST and shows the number. The IDs, maxid and the success count i live in
 * activity fields so the background step can hand them to onPostExecute.
 */
package com.normebex.kabirdham;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.io.FileInputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class kary_ki_Mang extends Activity {
	/**
	 * Local SQLite database opened in onCreate; it supplies the master lists and the local copy of
	 * each submitted demand.
	 */
	SQLiteDatabase sq;
	ArrayAdapter<String> arrayAdapter;
	ListView list;
	SimpleAdapter adapter;
	HashMap<String, Object> listItem1=null;
	ArrayList<HashMap<String, Object>> items = null;
	int len = 0;
	FileInputStream fis;
	Statement st;
	Connection connect;
	/**
	 * i holds the row count from the remote insert; onPostExecute reads it to choose the success
	 * or failure dialog.
	 */
	boolean EmpLogin=true;
	int i,counter;
	EditText E1,E2,E3,E4,E5,E6,E7,E8;
	/**
	 * ZID, BID, GID and maxid are written in doInBackground and read in onPostExecute. The date
	 * strings are fixed once in onCreate, so every submission from this screen carries the time it
	 * was opened.
	 */
	String maxid,Rdate,Rtime,DT,MT,YR,ZID,BID,GID,Special;
	PreparedStatement pstmt;
	String query;
	/**
	 * Remote login values copied from Connection_class in onCreate and passed to ConnectionHelper
	 * on each submit.
	 */
	String username ,pwd,db,data_source;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(android.R.style.Theme_DeviceDefault_Light_DarkActionBar);
    	requestWindowFeature(Window.FEATURE_NO_TITLE);	
    	setContentView(R.layout.kary);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

				sq=openOrCreateDatabase("ZPKAWARDHA", MODE_PRIVATE, null);
			     E1=(EditText)findViewById(R.id.editText1);
			     E2=(EditText)findViewById(R.id.editText2);
			     E3=(EditText)findViewById(R.id.editText3);
			     E4=(EditText)findViewById(R.id.editText4);
			     E5=(EditText)findViewById(R.id.editText5);
			     E6=(EditText)findViewById(R.id.editText6);
			     E7=(EditText)findViewById(R.id.editText7);
			     E8=(EditText)findViewById(R.id.editText8);
			     // Clearing the key listeners stops typing in the three location fields, so only
			     // the picker dialogs set them.
			     E2.setKeyListener(null);
			     E3.setKeyListener(null);
			     E1.setKeyListener(null);

			     			   
			     Connection_class connectionClass=new Connection_class();
			     username=connectionClass.username;
			     pwd=connectionClass.pwd;
			     db=connectionClass.db;
			     data_source=connectionClass.data_source;
			     
			     Calendar cal = Calendar.getInstance();
			        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
			        Rdate=dateformat.format(cal.getTime());
			        SimpleDateFormat dateformat1 = new SimpleDateFormat("HH:mm:ss", Locale.US);
			        Rtime=dateformat1.format(cal.getTime());
			        SimpleDateFormat dateformat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			        DT=dateformat2.format(cal.getTime());
			        // YR and MT are only used to build the first WorkID when the remote table has
			        // none.
			        SimpleDateFormat dateformat11 = new SimpleDateFormat("yyyy");
			        YR=dateformat11.format(cal.getTime());
			        SimpleDateFormat dateformat22 = new SimpleDateFormat("MM");
			        MT=dateformat22.format(cal.getTime());
			        
			        
			        // Each loop sets the field again for every row, so the last row returned wins;
			        // with no rows the field stays empty. The block query then filters on whatever
			        // district ended up in E1, and the panchayat query on the block in E2.
			        Cursor c=sq.rawQuery("SELECT ZIlaName FROM ZIla_Mst", null);
	        		  if (c.moveToFirst()) {
	                   do {
	                	   E1.setText(c.getString(0));
	                	   
	                	   } while (c.moveToNext());
	               }
	        		  
	        		  c=sq.rawQuery("SELECT BlockName FROM Block_Mast inner join ZIla_Mst on ZIla_Mst.Zila_ID=Block_Mast.Zila_ID where ZIlaName=?", new String[]{E1.getText().toString()});
		        		  if (c.moveToFirst()) {
		                   do {
		                	   E2.setText(c.getString(0));
		                	   
		                	   } while (c.moveToNext());
		               }
		        		  
		        		  c=sq.rawQuery("SELECT Gram_Panchyat_Name FROM GramPanchayat_MST inner join Block_Mast on GramPanchayat_MST.blockID=Block_Mast.blockID where BlockName=?", new String[]{E2.getText().toString()});
		        		  if (c.moveToFirst()) {
		                   do {
		                	   E3.setText(c.getString(0));
		                	   
		                	   } while (c.moveToNext());
		               }
		       

	}
	public void Zila(View v) {
	     	final AlertDialog.Builder ad=new AlertDialog.Builder(kary_ki_Mang.this);
	     	ad.setTitle("जिला चुने ");
	     	final List<String> your_array_list = new ArrayList<String>();
	             arrayAdapter = new ArrayAdapter<String>(kary_ki_Mang.this, android.R.layout.simple_list_item_1, your_array_list );
	             // Rows whose status is 'Delete' are left out. The second column is what is listed
	             // and written into E1, and the later lookups match it against ZIlaName.
	             Cursor c=sq.rawQuery("SELECT * FROM ZIla_Mst where status!='Delete'", null);
	               if (c.moveToFirst()) {
	                   do {
	                	 your_array_list.add(c.getString(1)); 
	                   } while (c.moveToNext());
	               }
	             ad.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
	            	 public void onClick(DialogInterface dialog, int which) {
	            		 String strName = arrayAdapter.getItem(which);
	            		// Picking a district does not touch E2 or E3, so they keep the earlier
	            		// block and panchayat until the user picks again.
	            		E1.setText(strName);
	            	 }
	                 });
			ad.show();
	     }
	 public void Block(View v) {
     	final AlertDialog.Builder ad=new AlertDialog.Builder(kary_ki_Mang.this);
     	ad.setTitle("विकासखंड  चुने ");
     	final List<String> your_array_list = new ArrayList<String>();
             arrayAdapter = new ArrayAdapter<String>(kary_ki_Mang.this, android.R.layout.simple_list_item_1, your_array_list );
             
             // Lists only blocks joined to the district name now in E1; an empty E1 or an unknown
             // name gives an empty dialog.
             Cursor c=sq.rawQuery("SELECT BlockName FROM Block_Mast inner join ZIla_Mst on ZIla_Mst.Zila_ID=Block_Mast.Zila_ID where ZIlaName=?", new String[]{E1.getText().toString()});
             if (c.moveToFirst()) {
                   do {
                	 your_array_list.add(c.getString(0)); 
                   } while (c.moveToNext());
               }
             ad.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            	 public void onClick(DialogInterface dialog, int which) {
            		 String strName = arrayAdapter.getItem(which);
            		 E2.setText(strName);
            		 
            		 // refresh the gram panchayat for the chosen block
            	        Cursor c=sq.rawQuery("SELECT Gram_Panchyat_Name FROM GramPanchayat_MST inner join Block_Mast on GramPanchayat_MST.blockID=Block_Mast.blockID where BlockName=?", new String[]{E2.getText().toString()});
   	        		  if (c.moveToFirst()) {
   	                   do {
   	                	   E3.setText(c.getString(0));
   	                	   
   	                	   } while (c.moveToNext());
   	               }
   	        		 
            	 }
                 });
		ad.show();
     }
	 public void Gram(View v) {
       	final AlertDialog.Builder ad=new AlertDialog.Builder(kary_ki_Mang.this);
       	ad.setTitle("ग्राम पंचायत  चुने ");
       	final List<String> your_array_list = new ArrayList<String>();
               arrayAdapter = new ArrayAdapter<String>(kary_ki_Mang.this, android.R.layout.simple_list_item_1, your_array_list );
               // Lists the gram panchayats of the block currently named in E2.
               Cursor c=sq.rawQuery("SELECT Gram_Panchyat_Name FROM GramPanchayat_MST inner join Block_Mast on GramPanchayat_MST.blockID=Block_Mast.blockID where BlockName=?", new String[]{E2.getText().toString()});
               if (c.moveToFirst()) {
                   do {
                	 your_array_list.add(c.getString(0)); 
                   } while (c.moveToNext());
               }
               ad.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
              	 public void onClick(DialogInterface dialog, int which) {
              		 String strName = arrayAdapter.getItem(which);
              		 E3.setText(strName);
              	 }
                   });
  		ad.show();
       } 
	 public void Submit(View v) { 
		    // Fields are checked in order E4, E5, E7, E8, and only the first empty one gets an
		    // error per tap. E6 (email) may stay empty.
		    if(E4.getText().toString().equalsIgnoreCase(""))
	    	{
	    		E4.setError("कृपया अपना नाम दर्ज करे");
	    	}
	    	else if(E5.getText().toString().equalsIgnoreCase(""))
	    	{
	    		E5.setError("कृपया अपना मोबाइल नंबर दर्ज करे");
	    	}
	    	else if(E7.getText().toString().equalsIgnoreCase(""))
	    	{
	    		E7.setError("कृपया अपना ग्राम दर्ज करे");
	    	}
	    	else if(E8.getText().toString().equalsIgnoreCase(""))
	    	{
	    		E8.setError("कृपया अपना विवरण लिखे");
	    	}
	    	else
	    	{
	            ConnectivityManager cn=(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
	            NetworkInfo nf=cn.getActiveNetworkInfo();
	    		// A quick connectivity check before starting the task; with no active connected
	    		// network the user only gets the alert below and nothing is sent.
	    		if(nf != null && nf.isConnected()==true )
	    		{
	    			
	    		new performBackgroundtask().execute();
	    		
	    		}
	    		else
	    	  	{
	    	  	final AlertDialog.Builder ad=new AlertDialog.Builder(kary_ki_Mang.this);
	    	  	ad.setTitle(Html.fromHtml("<font color='#1F4392'>इन्टरनेट समस्या</font>"));
	    	  	ad.setMessage("कृपया अपने इन्टरनेट की जांच करे");
	    	  	ad.setNegativeButton("ओके", new DialogInterface.OnClickListener() {
	    			
	    			public void onClick(DialogInterface dialog, int which) {
	    				dialog.cancel();
	    			}
	    		});
	    		 
	    		ad.show();
	    		
	    	  	}
	    	}
	     }
	 /**
	  * Runs the remote insert off the UI thread: onPreExecute shows a progress dialog,
	  * doInBackground does the lookups and the insert, and onPostExecute reports the result and
	  * stores the local copy.
	  */
	 class performBackgroundtask extends AsyncTask<Void, Void, Void> {
			
			ProgressDialog p = new ProgressDialog(kary_ki_Mang.this);
			
			protected void onPreExecute()
			{
				// Resetting i keeps an earlier successful submission from being taken as success
				// for this one.
				i = 0;
				p = ProgressDialog.show(kary_ki_Mang.this, "प्रोसेस" , "प्रतीक्षा कीजिये...", true);
				 // Not cancelable, so the user cannot leave the dialog while the insert is still
				 // running.
				 p.setCancelable(false);
			}
			protected Void doInBackground(Void... params) 
			{
				try
				{
				      ConnectivityManager cn1=(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
			          NetworkInfo nf1=cn1.getActiveNetworkInfo();
			 		  if(nf1 != null && nf1.isConnected()==true )
			 		   {
			 			 // ConnectionHelper returns null on any failure; then every step is
			 			 // skipped, i stays 0 and the failure dialog is shown.
			 			 connect=ConnectionHelper(username,pwd,db,data_source);
			 			 if(connect!=null)
			 			 {
			 				  try
			 				      {

			 		                   try {
			 		                	  
			 		             	      
			 		             	  // Names from E1 to E3 are turned into IDs in the local
			 		             	  // tables. If a name has several rows the last ID wins. If it
			 		             	  // has none, the field keeps its value from an earlier
			 		             	  // submission, or null.
			 		             	  Cursor c=sq.rawQuery("SELECT Zila_ID FROM ZIla_Mst where ZIlaName=?", new String[]{E1.getText().toString()});
			 					     	   if (c.moveToFirst()) {
			 				                   do {
			 				                	    	ZID=c.getString(0);
				 				                       } while (c.moveToNext());
			 				               }
			 					     	
			 					     	 c=sq.rawQuery("SELECT blockID FROM Block_Mast where BlockName=?", new String[]{E2.getText().toString()});
			 						     	   if (c.moveToFirst()) {
			 					                   do {
			 					                	    	BID=c.getString(0);
					 					                       } while (c.moveToNext());
			 					               }
			 						     	  c=sq.rawQuery("SELECT Gram_Panchyat_ID FROM GramPanchayat_MST where Gram_Panchyat_Name=?", new String[]{E3.getText().toString()});
			 							     	   if (c.moveToFirst()) {
			 						                   do {
			 						                	    	GID=c.getString(0);
						 						                       } while (c.moveToNext());
			 						               }
			 									
			 									st=connect.createStatement();
				 									// The highest WorkID already on the server is the
				 									// base for the next number.
				 									String Sql="SELECT Max(WorkID) as WorkID  FROM WORK_MANG_MST";
				 									  ResultSet rs= st.executeQuery(Sql);
				 									    while(rs.next())
				 									    {
				 									        maxid = rs.getString("WorkID");
				 									    }

				 						
				 							// no existing work ID yet: start from yyyyMM001
				 							if(maxid==null || maxid.equalsIgnoreCase(""))
				 							{
				 									String DateT=YR+MT+"001";
				 									counter=Integer.parseInt(DateT);
				 									maxid=String.valueOf(counter);
				 							}
				 							else
				 							{
				 							 counter=Integer.parseInt(maxid)+1;	
				 							 maxid=String.valueOf(counter);
				 							}

				 							try
											{
					 									
				 						             // status is fixed to 'Insert', and CreateDate and
				 						             // U_Date both get DT.
				 						             Sql="INSERT INTO WORK_MANG_MST(WorkID,Zila_ID,blockID,Gram_Panchyat_ID,Name,Mobile,Email,Village,Word_100,CreateDate,status,U_Date)" +
 			         		         				" VALUES (?,?,?,?,?,?,?,?,?,?,'Insert',?)";
				 						             pstmt=connect.prepareStatement(Sql);
				 						             pstmt.setString(1, maxid);
				 						             pstmt.setString(2, ZID);
				 						             pstmt.setString(3, BID);
				 						             pstmt.setString(4, GID);
				 						             pstmt.setString(5, E4.getText().toString());
				 						             pstmt.setString(6, E5.getText().toString());
				 						             pstmt.setString(7, E6.getText().toString());
				 						             pstmt.setString(8, E7.getText().toString());
				 						             pstmt.setString(9, E8.getText().toString());
				 						             pstmt.setString(10, DT);
				 						             pstmt.setString(11, DT);
			         		         			// executeUpdate returns the number of rows stored; 1
			         		         			// here makes onPostExecute take the success path. If
			         		         			// the insert throws, i stays 0.
			         		         			i = pstmt.executeUpdate();
				 				    			
				 				    			
				 					    	}catch(Exception e)
											{
												
											
											}
											// Closed after the insert attempt whether it succeeded
											// or not; an exception before this point skips the
											// close.
											connect.close();
			 		             	} catch (SQLException e) 
			 		             	{
					 		      		
			 		             	}
			 				      }
			 				      catch (java.sql.SQLException e) 
			 				      {
			 						e.printStackTrace();
			 						
			 					  }
			 				
			 			 		     
			 		   
			 		}
			 		  	
					   }
				}
				catch(Exception e)
				{
					
				}
				
			
				return null;
			}
			
 	 		
			protected void onPostExecute(Void result) 	
			{
			
				// Runs on the UI thread, so the dialogs and the SQLite write below can touch views
				// directly.
				p.dismiss();
				if(i>0)
				{
				// Mirrors the remote row locally with the same WorkID and values, plus empty
				// Reply_Words and ReplyDate that the remote insert does not set.
				ContentValues cr1 = new ContentValues();
			    	    	cr1.put("WorkID", maxid);
			    	    	cr1.put("Zila_ID", ZID);
			    	    	cr1.put("blockID", BID);
			    	    	cr1.put("Gram_Panchyat_ID", GID);
			    	    	cr1.put("Name", E4.getText().toString());
			    	    	cr1.put("Mobile", E5.getText().toString());
			    	    	cr1.put("Email", E6.getText().toString());
			    	    	cr1.put("Village", E7.getText().toString());
			                cr1.put("Word_100", E8.getText().toString());
			                cr1.put("CreateDate", DT);
			                cr1.put("Reply_Words", "");
			                cr1.put("ReplyDate","");
			                cr1.put("status", "Insert");
			                cr1.put("U_Date",DT);
			                sq.insert("WORK_MANG_MST", null, cr1);
			                
			                final AlertDialog.Builder ad=new AlertDialog.Builder(kary_ki_Mang.this);
			            	ad.setTitle(Html.fromHtml("<font color='#1F4392'>कार्य की मांग</font>"));
			            	
			            	ad.setMessage("आपकी कार्य की मांग दर्ज हो गयी है.....!!"+"\n\n"
			            	+ "आपका दर्ज नंबर है "+maxid);
			            	ad.setNegativeButton("OK", new DialogInterface.OnClickListener() {
			        			public void onClick(DialogInterface dialog, int which) {
			        				dialog.cancel();
			        				  // Only the typed fields are cleared; district, block and
			        				  // panchayat stay selected for the next demand.
			        				  E4.setText("");
						    	        E5.setText("");
						    	       	E6.setText("");
						    	       	E7.setText("");
						    	       	E8.setText("");
			 
			        			}
			        		});
			         		ad.show();
			                
		    	    }
				else
				{
					// Shown for every case where no remote row was stored: no connection, no
					// database link, or an insert error.
					final AlertDialog.Builder ad=new AlertDialog.Builder(kary_ki_Mang.this);
			  	  	ad.setTitle(Html.fromHtml("<font color='#1F4392'> समस्या</font>"));
			  	  	ad.setMessage("अपना आवेदन फिर से दर्ज करे ");
			  	  	ad.setNegativeButton("ओके", new DialogInterface.OnClickListener() {
			  			
			  			public void onClick(DialogInterface dialog, int which) {
			  				dialog.cancel();
			  			}
			  		});
			  		 
			  		ad.show();
				}
			}
	 } 	
	 
			
	 /**
	  * Opens a jTDS connection to SQL Server from the given login values and returns it, or null
	  * if the driver load or connect fails. It is called from doInBackground.
	  */
	 @SuppressLint("NewApi") private Connection ConnectionHelper(String user,
	            String password, String database, String server)
	        {
	       // Declare the class Driver for SQL Server database
	            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	            // The permit-all thread policy lets network calls run on whatever thread calls
	            // this method.
	            StrictMode.setThreadPolicy(policy);
	            java.sql.Connection connection = null;
	     
	        
	        try
	                {
	                Class.forName("net.sourceforge.jtds.jdbc.Driver");
	                // The server, database and credentials go straight into the jTDS URL as
	                // semicolon-separated properties.
	                connection = DriverManager.getConnection("jdbc:jtds:sqlserver://"+server+";"
	                           + "databaseName="+database+";user="+user+";password="+password+";");
	                           

	                }
	        catch (SQLException se) 
	                {
	                }
	        catch (ClassNotFoundException e) 
	                {
	                }
	        catch (Exception e)
	                {
	                }
	        
	       return connection;
	       }
	    
     
     public void Back(View v) {
		finish();
		// finish comes first so this screen leaves the back stack and Icons_Page opens as the next
		// screen.
		Intent intent = new Intent(getApplicationContext(), Icons_Page.class);
        startActivity(intent);
	}
    
     public void onBackPressed() {
    	 // The system back key follows the same path as the Back button and returns to Icons_Page.
    	 finish();
 		Intent intent = new Intent(getApplicationContext(), Icons_Page.class);
         startActivity(intent);
    	 }

}
