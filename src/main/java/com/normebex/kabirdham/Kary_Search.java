/*
 * Looks up the reply text for a work request or a complaint by the ID the user types. The intent
 * extra "Name" picks the table: "KARY" searches WORK_MANG_MST by WorkID, and any other value
 * searches Complain_MST by Complain_ID. Submit first reads the local SQLite database. Only when no
 * row is found, and the device is online, does performBackgroundtask run the same query against
 * the remote SQL Server through jTDS. onCreate must run first because it copies the connection
 * settings. The background task shares ReplyWord, connect and Sql with the activity: it writes
 * them in doInBackground and reads them in onPostExecute.
 */
package com.normebex.kabirdham;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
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
import android.widget.EditText;
import android.widget.TextView;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class Kary_Search extends Activity
{
	/**
	 * Local database, opened under the same name that MainActivity uses to create the tables
	 * queried here.
	 */
	SQLiteDatabase sq;
	EditText E1;
	int i;
	TextView T1;
	/**
	 * Table selector from the launching intent, compared case-insensitively with "KARY".
	 */
	String Value;
	Cursor c;
	/**
	 * Remote result; reset in onPreExecute, set in doInBackground, read in onPostExecute.
	 */
	String ReplyWord="";
	Connection connect;
	String username,pwd,db,data_source,Special;
	String Sql;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setTheme(android.R.style.Theme_DeviceDefault_Light_DarkActionBar);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.kary_search);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		sq=openOrCreateDatabase("ZPKAWARDHA", Context.MODE_PRIVATE, null);
		
		E1=(EditText)findViewById(R.id.editText1);
		T1=(TextView)findViewById(R.id.textView2);
		
		Value=getIntent().getStringExtra("Name");
		
		// Only the four credential fields are copied; ConnectionHelper later receives them as
		// user, password, database and server.
		Connection_class connectionClass= new Connection_class();

		username=connectionClass.username;
		pwd=connectionClass.pwd;
		db=connectionClass.db;
		data_source=connectionClass.data_source;
		
		
		T1.setText("");
	}
	public void Submit(View v)
	{
		T1.setText("");
		// Only an exactly empty field is rejected; a field of spaces is sent on as the lookup key.
		if(E1.getText().toString().equalsIgnoreCase(""))
		{
			E1.setError("कृपया अपना अंक दर्ज करे");
		}
		else
		{
			// val acts as a found flag: "1" means no local row, and "2" means at least one row was
			// read.
			String Reply="",val="1";
			if(Value.equalsIgnoreCase("KARY"))
			{
				c=sq.rawQuery("SELECT Reply_Words FROM WORK_MANG_MST  where WorkID=?", new String[]{E1.getText().toString()});
			}
			else
			{
				c=sq.rawQuery("SELECT Reply_Words FROM Complain_MST  where Complain_ID=?", new String[]{E1.getText().toString()});
			}
			// With several rows the last Reply_Words wins. A row whose Reply_Words is null still
			// counts as found, so no remote lookup happens.
			if(c.moveToFirst())
			{
				do
				{
					Reply=c.getString(0);
					val="2";
				}
				while(c.moveToNext());
			}
			if(val.equalsIgnoreCase("1"))
			{
				ConnectivityManager cn=(ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
				NetworkInfo nf=cn.getActiveNetworkInfo();
				// Offline with no local answer, a dialog is shown instead of the task.
				if(nf != null && nf.isConnected()==true )
				{
					new performBackgroundtask().execute();
				}
				else
				{
					AlertDialog.Builder ad=new AlertDialog.Builder(this);
					ad.setTitle(Html.fromHtml("<font color='#1F4392'>इन्टरनेट समस्या</font>"));
					ad.setMessage("कृपया अपने इन्टरनेट की जांच करे");
					ad.setNegativeButton("ओके", new DialogInterface.OnClickListener()
					{
						
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							dialog.cancel();
							
						}
					});
					ad.show();
				}
			}
			else
			{
				T1.setText(Reply);
			}
		}
	}
	@SuppressLint("NewApi")
	private Connection ConnectionHelper(String user, String password,String database, String server)
	{
		// Lifts the strict-mode checks for the calling thread so that the JDBC connect is not
		// blocked by the network-on-main-thread policy.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		Connection connection = null;
		try
		{
			Class.forName("net.sourceforge.jtds.jdbc.Driver");
			// The jTDS URL is assembled as server, then ";databaseName=", user and password, each
			// ending in ";".
			connection = DriverManager.getConnection("jdbc:jtds:sqlserver://" + server + ";databaseName=" + database + ";user=" + user + ";password=" + password + ";");
		} 
		catch(SQLException e)
		{
		}
		catch (ClassNotFoundException e)
		{
		}
		catch (Exception e)
		{
		}
		// The result is null whenever loading the driver or connecting fails, so callers must
		// check it before use.
		return connection;
	}
	
	public void Back(View v)
	{
		// Finishes before starting Icons_Page, so this screen is not kept on the back stack.
		finish();
		Intent intent=new Intent(getApplicationContext(), Icons_Page.class);
		startActivity(intent);
	}
	
	@Override
	public void onBackPressed()
	{
		// Back is routed to Icons_Page the same way the Back button is.
		finish();
		Intent intent=new Intent(getApplicationContext(), Icons_Page.class);
		startActivity(intent);
	}
	//**********************************************doInBackground class**********************************************
		class performBackgroundtask extends AsyncTask<Void,Void,Void>
		{
			/**
			 * This initial instance is replaced by the ProgressDialog.show result in onPreExecute.
			 */
			ProgressDialog progressDialog=new ProgressDialog(Kary_Search.this);
			@Override
			protected void onPreExecute()
			{
				// Cleared so that an answer from an earlier search is not shown for this one.
				ReplyWord="";
				progressDialog=ProgressDialog.show(Kary_Search.this, "प्रोसेस","प्रतीक्षा कीजिये...", true);
				// Not cancelable, so the user stays on the spinner until onPostExecute dismisses
				// it.
				progressDialog.setCancelable(false);
			}
			@Override
			protected Void doInBackground(Void... params)
			{
				try
				{
					ConnectivityManager cn=(ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
					NetworkInfo nf=cn.getActiveNetworkInfo();
					// Connectivity is checked again because it may have changed since Submit.
					if(nf != null && nf.isConnected()==true )
					{
						connect=ConnectionHelper(username,pwd,db,data_source);//Connection Object
						if(connect!=null)
						{
							if(Value.equalsIgnoreCase("KARY"))
							{
								Sql="SELECT Reply_Words "+
									" FROM WORK_MANG_MST where WorkID=?";
							}
							else
							{
								Sql="SELECT Reply_Words "+
									" FROM Complain_MST where Complain_ID=?";
							}
							// The typed ID is bound as a parameter, not concatenated into the SQL.
							PreparedStatement ps=connect.prepareStatement(Sql);
							ps.setString(1,E1.getText().toString());
							ResultSet rs=ps.executeQuery();
							while(rs.next())
							{
								ReplyWord=rs.getString("Reply_Words");
							}
							// Reached only when the query succeeds; an exception skips it and
							// lands in the empty catch.
							connect.close();
						}
					}
				}
				catch(Exception e)
				{
					
				}
				// Any failure leaves ReplyWord empty, which onPostExecute treats as no reply yet.
				return null;
			}
			@Override
			protected void onPostExecute(Void result)
			{
				progressDialog.dismiss();
				// Null covers a SQL NULL Reply_Words. Empty covers no row, no connection or an
				// exception; all of them show the waiting dialog.
				if(ReplyWord==null || ReplyWord.equalsIgnoreCase(""))
				{
					AlertDialog.Builder ad=new AlertDialog.Builder(Kary_Search.this);
					ad.setTitle(Html.fromHtml("<font color='#1F4392'>कृपया प्रतीक्षा करे</font>"));
					ad.setMessage("आपके द्वारादर्ज किये गये निवेदन का उत्तर आपको जल्दी ही दिया जायेगा ");
					ad.setNegativeButton("ओके", new DialogInterface.OnClickListener() 
					{
						
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							dialog.cancel();
							
						}
					});
					ad.show();
				}
				else
				{
					T1.setText(ReplyWord);
				}
			}
			
		}
	
	
	
	


}
