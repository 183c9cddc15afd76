/*
 * Keeps a local SQLite database in step with a remote SQL Server database while the device is
 * online. onStartCommand opens the local database, copies the connection settings and, if a
 * network is up, starts a ConnectToDatabase task at once and posts a Handler loop that starts
 * another task on each tick. Each task opens or reuses the shared JDBC connection and calls
 * fifteen sync methods in a fixed order. Twelve of them pull remote rows whose U_Date is later
 * than the newest local U_Date and apply each row according to its status column. The other three
 * look up server replies for local complaint and work rows whose Reply_Words is still empty.
 */
package com.normebex.kabirdham;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.StrictMode;
import android.view.View;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Started (not bound) service whose fields hold the local database, the remote connection and the
 * per-table timestamps that every sync round reads and overwrites.
 */
public class MyService extends Service{
	/**
	 * Local database opened in onStartCommand; each sync method reads from and writes to it, so a
	 * round must not start before onStartCommand has run.
	 */
	SQLiteDatabase sq;
	String Sessionid,id;
	/**
	 * Remote connection shared across rounds; doInBackground reopens it only when it is null or
	 * reports closed, so a connection that opened successfully is reused by every later round.
	 */
	Connection connect;
	String val="1",userid;
	/**
	 * Created right after a new connection opens; the sync methods shown prepare their own
	 * statements on connect instead of using it.
	 */
	Statement st;
	int i;
	int counter;
	String Pno,PF_No,Emp_ID,MR_ID,Qua_ID,UserID,StuiD,maxid,UName,RdateTime;
	View v;
	String db,username,password,data_source;
	Calendar cal;
	String BigContent="";
	String SmallContent1="";
    String SmallContent2="";
    String SmallContent3="";
    String SmallContent4="";
    String Notification="FALSE";
	String root;
	
	/**
	 * Each of these holds the newest U_Date read from one local table. Before its remote query,
	 * the matching sync method replaces it either with the local maximum or, when the local table
	 * is empty, with a fixed fallback timestamp, so the starting value set here is overwritten
	 * before it is used as a query parameter.
	 */
	String ZilaDateT="2016-12-02 23:55:55.000";
	String BlockDateT="2016-12-02 23:55:55.000";
	String GramDateT="2016-12-02 23:55:55.000";
	String JPZDateT="2016-12-02 23:55:55.000";
	String JPBDateT="2016-12-02 23:55:55.000";
	String PZDateT="2016-12-02 23:55:55.000";
	String PBDateT="2016-12-02 23:55:55.000";
	String YDateT="2016-12-02 23:55:55.000";
	String SMDateT="2016-12-02 23:55:55.000";
	String PMDateT="2016-12-02 23:55:55.000";
	
	/**
	 * Same role as the fields above, for the gallery and notice tables.
	 */
	String GallDateT="2016-12-02 23:55:55.000";
	String NODateT="2016-12-02 23:55:55.000";
	/**
	 * Flag shared by all twelve timestamp-based sync methods: "2" means the local cursor returned
	 * a row, "1" means it did not. Each method sets it back to "1" before its remote query, so the
	 * next method in the round starts from "1"; the methods therefore have to run one after
	 * another.
	 */
	String Vval="1";
	/**
	 * The no-argument constructor binds this Handler to the thread that creates the service, which
	 * is the main thread, so the posted Runnable runs there and only starts tasks rather than
	 * doing network work itself.
	 */
	Handler handler=new Handler();
	
	/**
	 * Returns null, so clients cannot bind; the service is driven only by start commands.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}
	/**
	 * Runs on every start command. It opens the local database, copies the connection settings
	 * and, only if a network is connected right now, launches one sync at once and schedules the
	 * repeating loop.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		// Opens the app-private database, creating it if it does not exist yet; the tables the
		// sync methods query are expected to exist already.
		sq=openOrCreateDatabase("ZPKAWARDHA", MODE_PRIVATE, null);
		root = Environment.getExternalStorageDirectory().toString();
		// Connection settings are copied from the fields of Connection_class; ConnectionHelper
		// receives them later, in the order user, password, database, server.
		Connection_class  connectionClass=new Connection_class(); 
		username=connectionClass.username;
		password=connectionClass.pwd;
		db=connectionClass.db;
		data_source=connectionClass.data_source;
			
		ConnectivityManager cn = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo nf = cn.getActiveNetworkInfo();
		// When no network is connected at this point, no task runs and no loop is posted; nothing
		// is synced until the service receives another start command while online.
		if (nf != null && nf.isConnected() == true) 
		{
			val="1";
			
			cal = Calendar.getInstance();
			
			final SimpleDateFormat dateformat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm.ss");
			// Records the time this start command ran, using the pattern above; the Runnable
			// formats the same Calendar instance again on each tick.
			RdateTime = dateformat2.format(cal.getTime());
			
			// First round starts at once; it runs on a background thread while onStartCommand
			// returns.
			ConnectToDatabase task1 = new ConnectToDatabase();
			task1.execute();

			// Re-run the sync every 5 seconds while a network is available
			handler.removeCallbacksAndMessages(null);
			// On each tick the Runnable checks connectivity again. When offline it skips only that
			// round and still reschedules, so syncing resumes on its own once the network comes
			// back.
			final Runnable r = new Runnable() {
				public void run() {
					ConnectivityManager cn = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
					NetworkInfo nf = cn.getActiveNetworkInfo();
					if (nf != null && nf.isConnected() == true) 
					{
						
						final SimpleDateFormat dateformat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm.ss");
						RdateTime = dateformat2.format(cal.getTime());
						
						ConnectToDatabase task1 = new ConnectToDatabase();
						task1.execute();
			        
					}
					// Reposts itself after every run, whether or not a round was started; only
					// onDestroy or a later start command, through removeCallbacksAndMessages,
					// stops the chain.
					handler.postDelayed(this, 5000);
				}
			};
			// First tick comes one second after the immediate task, then the loop continues at the
			// repost delay. If a round takes longer than that, further tasks are queued behind it.
			handler.postDelayed(r, 1 * 1000);
		}
		// Returns the platform's default start mode for a Service.
		return super.onStartCommand(intent, flags, startId);
	}
	@Override
	public void onDestroy() {
		// Drops the pending Runnable so the loop stops with the service; a task already running
		// still finishes.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	/**
	 * Builds a jTDS SQL Server URL from the four arguments and opens a connection. Any failure is
	 * caught without logging, so the caller sees only a null return.
	 */
	@SuppressLint("NewApi")
	private Connection ConnectionHelper(String user, String password,
			String database, String server) {
		// Allows network access on the calling thread; here it is called from doInBackground,
		// which already runs off the main thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		Connection connection = null;
		String ConnectionURL = null;
		try {
			Class.forName("net.sourceforge.jtds.jdbc.Driver");
			ConnectionURL = "jdbc:jtds:" + "sqlserver"
					+ "://" + server + ";" + "databaseName=" + database + ";user=" + user
					+ ";password=" + password + ";";
			connection = DriverManager.getConnection(ConnectionURL);
		} catch (android.database.SQLException se) {
			
		} catch (ClassNotFoundException e) {
			
		} catch (Exception e) {
			
		}
		// Null when the driver class cannot be loaded or the connection attempt throws;
		// doInBackground checks for null before any sync method runs.
		return connection;
	}
	
	/**
	 * Pulls notices newer than the newest local U_Date and stores them in the local NoticeMST
	 * table, following the same pattern as the other timestamp-based methods.
	 */
	public void Notice(Connection connect){
		try {
			try {
				// Only the latest local U_Date is needed; limit 1 means the loop below runs at
				// most once.
				Cursor cursor = sq.rawQuery("SELECT U_Date from NoticeMST order by U_Date DESC limit 1", null);
				   if(cursor.moveToFirst()){
				    do {			    		   
				    	NODateT=cursor.getString(0);
				    	Vval="2";
					} while (cursor.moveToNext());
				}
				cursor.close();
				// An empty local table leaves the flag at "1", so the fixed fallback is used and
				// the first round fetches every remote row newer than it.
				if(Vval.equalsIgnoreCase("1")){
					NODateT="2016-11-18 23:55:55.000";
					Vval="1";
					}
					// Reset so the next sync method in the round starts with "1".
					Vval="1";
		    		// Strict greater-than: rows whose U_Date equals the newest local value are not
		    		// fetched again. The parameter is sent as a string and compared by the server.
		    		String Sql="select * from NoticeMST where U_Date>? order by U_Date DESC";
					PreparedStatement ps=connect.prepareStatement(Sql);
					ps.setString(1, NODateT);
					ResultSet rs=ps.executeQuery();
					while(rs.next()){
						String Not_ID=rs.getString("Not_ID");
						String Notice=rs.getString("Notice");
						String status=rs.getString("status");
						String U_Date=rs.getString("U_Date");
						ContentValues cr1=new ContentValues();
						cr1.put("Not_ID",Not_ID);
						cr1.put("Notice",Notice);
						cr1.put("status",status);
						cr1.put("U_Date",U_Date);
									
						// A null status or "Insert" inserts the row. "Update" and "Delete" insert
						// and then overwrite every local row with that Not_ID using the server
						// values, so a "Delete" row is stored with its status rather than removed.
						// Any other status is skipped. SQLiteDatabase.insert returns -1 instead of
						// throwing when a constraint rejects the row, so the update still runs in
						// that case.
						if(status==null) {
							sq.insert("NoticeMST", null, cr1);
						}else {
							if(status.equalsIgnoreCase("Insert")){
								sq.insert("NoticeMST", null, cr1);
							}else if(status.equalsIgnoreCase("Update") || status.equalsIgnoreCase("Delete")){
								sq.insert("NoticeMST", null, cr1);
								sq.update("NoticeMST", cr1, "Not_ID=?", new String[]{String.valueOf(Not_ID)});
							}
						}		
					}
					// Closing the statement also closes its ResultSet. A remote error thrown
					// earlier skips this line and goes to the outer catch.
					ps.close();
			}
			catch(android.database.SQLException se){

			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same incremental pull as Notice, for GalleryMST, keyed by Gall_ID when applying "Update" and
	 * "Delete" rows.
	 */
	public void Gallery(Connection connect){
		try {
			try {
				// Newest local gallery timestamp; if there is none, the fallback below is used.
				Cursor cursor = sq.rawQuery("SELECT U_Date from GalleryMST order by U_Date DESC limit 1", null);
				   if(cursor.moveToFirst()){
				    do {			    		   
				    	GallDateT=cursor.getString(0);
				    	Vval="2";
					} while (cursor.moveToNext());
				}
				cursor.close();
				if(Vval.equalsIgnoreCase("1")){
					GallDateT="2016-11-18 23:55:55.000";
					Vval="1";
					}
					Vval="1";
		    		String Sql="select * from GalleryMST where U_Date>? order by U_Date DESC";
					PreparedStatement ps=connect.prepareStatement(Sql);
					ps.setString(1, GallDateT);
					ResultSet rs=ps.executeQuery();
					while(rs.next()){
						String Gall_ID=rs.getString("Gall_ID");
						String Gall_Name=rs.getString("Gall_Name");
						String status=rs.getString("status");
						String U_Date=rs.getString("U_Date");
						ContentValues cr1=new ContentValues();
						cr1.put("Gall_ID",Gall_ID);
						cr1.put("Gall_Name",Gall_Name);
						cr1.put("status",status);
						cr1.put("U_Date",U_Date);
									
						// Same status dispatch as in Notice: null or "Insert" only inserts;
						// "Update" and "Delete" insert and then update by Gall_ID.
						if(status==null) {
							sq.insert("GalleryMST", null, cr1);
						}else {
							if(status.equalsIgnoreCase("Insert")){
								sq.insert("GalleryMST", null, cr1);
							}else if(status.equalsIgnoreCase("Update") || status.equalsIgnoreCase("Delete")){
								sq.insert("GalleryMST", null, cr1);
								sq.update("GalleryMST", cr1, "Gall_ID=?", new String[]{String.valueOf(Gall_ID)});
							}
						}		
					}
					ps.close();
			}
			catch(android.database.SQLException se){

			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	
	
	
	/**
	 * Fetches server replies for local panchayat complaints that have none yet. It selects every
	 * local id whose Reply_Words is an empty string and sends one remote query per id, so N
	 * pending complaints cost N round trips each round.
	 */
	public void Pan_Complain_MST(Connection connect){
			
		try {
			Cursor cursor = sq.rawQuery("SELECT Pan_Complain_ID from Pan_Complain_MST where Reply_Words=''", null);
		    if(cursor.moveToFirst()){
		    do {
		    	// Each id gets its own try block, so a remote failure for one complaint does not
		    	// stop the others from being checked.
		    	String ab=cursor.getString(0);
		    	
		    	try {
					String Sql="select Reply_Words,ReplyDate from Pan_Complain_MST where Pan_Complain_ID=?";
					PreparedStatement ps=connect.prepareStatement(Sql);
					ps.setString(1, ab);
					ResultSet rs=ps.executeQuery();
					while(rs.next()){
						String Reply_Words=rs.getString("Reply_Words");
						String ReplyDate=rs.getString("ReplyDate");
						ContentValues cr1=new ContentValues();
						cr1.put("Reply_Words",Reply_Words);
						cr1.put("ReplyDate",ReplyDate);
						// Writes the server's reply and date over the local row. An empty reply
						// keeps the row pending for the next round, but a NULL reply stores NULL,
						// which does not equal '', so that id is no longer selected afterwards.
						sq.update("Pan_Complain_MST", cr1, "Pan_Complain_ID=?", new String[]{ab});
					}
					ps.close();
				}catch (Exception e) {
					
				}
		    } while (cursor.moveToNext());
		    }
			// Local query errors are caught by the outer catch and end the method quietly.
			cursor.close();
			}catch(android.database.SQLException se){

			}	
	}
	
	
	
	
	/**
	 * Same reply lookup as Pan_Complain_MST, for work records keyed by WorkID: one remote query
	 * per local row whose Reply_Words is empty.
	 */
	public void WORK_MANG_MST(Connection connect){
		
		try {
			Cursor cursor = sq.rawQuery("SELECT WorkID from WORK_MANG_MST where Reply_Words=''", null);
		    if(cursor.moveToFirst()){
		    do {
		    	String ab=cursor.getString(0);
		    	
		    	try {
					String Sql="select Reply_Words,ReplyDate from WORK_MANG_MST where WorkID=?";
					PreparedStatement ps=connect.prepareStatement(Sql);
					ps.setString(1, ab);
					ResultSet rs=ps.executeQuery();
					while(rs.next()){
						String Reply_Words=rs.getString("Reply_Words");
						String ReplyDate=rs.getString("ReplyDate");
						ContentValues cr1=new ContentValues();
						cr1.put("Reply_Words",Reply_Words);
						cr1.put("ReplyDate",ReplyDate);
						// Reply and date from the server overwrite the local work row; a row stays
						// pending only while the stored reply is still an empty string.
						sq.update("WORK_MANG_MST", cr1, "WorkID=?", new String[]{ab});
					}
					ps.close();
				}catch (Exception e) {
					
				}
		    } while (cursor.moveToNext());
		    }
			cursor.close();
			}catch(android.database.SQLException se){

			}	
	}
	
	
	
	/**
	 * Same reply lookup, for Complain_MST keyed by Complain_ID.
	 */
	public void ComplaintMst(Connection connect){
		
		try {
			Cursor cursor = sq.rawQuery("SELECT Complain_ID from Complain_MST where Reply_Words=''", null);
		    if(cursor.moveToFirst()){
		    do {
		    	String ab=cursor.getString(0);
		    	
		    	try {
					String Sql="select Reply_Words,ReplyDate from Complain_MST where Complain_ID=?";
					PreparedStatement ps=connect.prepareStatement(Sql);
					ps.setString(1, ab);
					ResultSet rs=ps.executeQuery();
					while(rs.next()){
						String Reply_Words=rs.getString("Reply_Words");
						String ReplyDate=rs.getString("ReplyDate");
						ContentValues cr1=new ContentValues();
						cr1.put("Reply_Words",Reply_Words);
						cr1.put("ReplyDate",ReplyDate);
						// Each matching remote row updates the local complaint; with more than one
						// remote match, the last one read wins.
						sq.update("Complain_MST", cr1, "Complain_ID=?", new String[]{ab});
					}
					ps.close();
				}catch (Exception e) {
					
				}
		    } while (cursor.moveToNext());
		    }
			cursor.close();
			}catch(android.database.SQLException se){

			}	
	}
	
	
	
	
	
	
	
	/**
	 * Incremental pull of the Zila table, keyed by Zila_ID. It is the first method called in each
	 * round.
	 */
	public void ZilaMST(Connection connect){
		try {
			try {
				// Newest local Zila timestamp; it becomes the lower bound of the remote query.
				Cursor cursor = sq.rawQuery("SELECT U_Date from ZIla_Mst order by U_Date DESC limit 1", null);
				   if(cursor.moveToFirst()){
				    do {			    		   
				    	ZilaDateT=cursor.getString(0);
				    	Vval="2";
					} while (cursor.moveToNext());
				}
				cursor.close();
				if(Vval.equalsIgnoreCase("1")){
					ZilaDateT="2016-11-18 23:55:55.000";
					Vval="1";
					}
					Vval="1";
		    		String Sql="select * from ZIla_Mst where U_Date>? order by U_Date DESC";
					PreparedStatement ps=connect.prepareStatement(Sql);
					ps.setString(1, ZilaDateT);
					ResultSet rs=ps.executeQuery();
					while(rs.next()){
						String Zila_ID=rs.getString("Zila_ID");
						String ZIlaName=rs.getString("ZIlaName");
						String status=rs.getString("status");
						String U_Date=rs.getString("U_Date");
						ContentValues cr1=new ContentValues();
						cr1.put("Zila_ID",Zila_ID);
						cr1.put("ZIlaName",ZIlaName);
						cr1.put("status",status);
						cr1.put("U_Date",U_Date);					
						// null or "Insert" only inserts; "Update" and "Delete" insert and then
						// update by Zila_ID, as in the other pull methods.
						if(status==null) {
							sq.insert("ZIla_Mst", null, cr1);
						}else {
							if(status.equalsIgnoreCase("Insert")){
								sq.insert("ZIla_Mst", null, cr1);
							}else if(status.equalsIgnoreCase("Update") || status.equalsIgnoreCase("Delete")){
								sq.insert("ZIla_Mst", null, cr1);
								sq.update("ZIla_Mst", cr1, "Zila_ID=?", new String[]{String.valueOf(Zila_ID)});
							}
						}		
					}
					ps.close();
			}
			catch(android.database.SQLException se){

			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Incremental pull of Block_Mast. Each row carries its Zila_ID, and "Update"/"Delete" rows are
	 * matched by blockID.
	 */
	public void BlockMST(Connection connect){
		try {
			try {
				Cursor cursor = sq.rawQuery("SELECT U_Date from Block_Mast order by U_Date DESC limit 1", null);
				   if(cursor.moveToFirst()){
				    do {			    		   
				    	BlockDateT=cursor.getString(0);
				    	Vval="2";
					} while (cursor.moveToNext());
				}
				cursor.close();
				if(Vval.equalsIgnoreCase("1")){
					BlockDateT="2016-11-18 23:55:55.000";
					Vval="1";
					}
					Vval="1";
		    		String Sql="select * from Block_Mast where U_Date>? order by U_Date DESC";
					PreparedStatement ps=connect.prepareStatement(Sql);
					ps.setString(1, BlockDateT);
					ResultSet rs=ps.executeQuery();
					while(rs.next()){
						String blockID=rs.getString("blockID");
						String Zila_ID=rs.getString("Zila_ID");
						String BlockName=rs.getString("BlockName");
						String status=rs.getString("status");
						String U_Date=rs.getString("U_Date");
						ContentValues cr1=new ContentValues();
						cr1.put("blockID",blockID);
						cr1.put("Zila_ID",Zila_ID);
						cr1.put("BlockName",BlockName);
						cr1.put("status",status);
						cr1.put("U_Date",U_Date);		
									
						// Same status dispatch, keyed by blockID.
						if(status==null) {
							sq.insert("Block_Mast", null, cr1);
						}else {
							if(status.equalsIgnoreCase("Insert")){
								sq.insert("Block_Mast", null, cr1);
							}else if(status.equalsIgnoreCase("Update") || status.equalsIgnoreCase("Delete")){
								sq.insert("Block_Mast", null, cr1);
								sq.update("Block_Mast", cr1, "blockID=?", new String[]{String.valueOf(blockID)});
							}
						}		
					}
					ps.close();
			}
			catch(android.database.SQLException se){

			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Incremental pull of GramPanchayat_MST, including the sarpanch and sachiv contact columns,
	 * keyed by Gram_Panchyat_ID. Unlike the other pull methods, it uses a single try block, and
	 * local database errors are printed rather than silently dropped.
	 */
	public void GramMST(Connection connect){
		try {
				Cursor cursor = sq.rawQuery("SELECT U_Date from GramPanchayat_MST order by U_Date DESC limit 1", null);
				   if(cursor.moveToFirst()){
				    do {			    		   
				    	GramDateT=cursor.getString(0);
				    	Vval="2";
					} while (cursor.moveToNext());
				}
				cursor.close();
				if(Vval.equalsIgnoreCase("1")){
					GramDateT="2016-11-18 23:55:55.000";
					Vval="1";
					}
					Vval="1";
		    		String Sql="select * from GramPanchayat_MST where U_Date>? order by U_Date DESC";
					PreparedStatement ps=connect.prepareStatement(Sql);
					ps.setString(1, GramDateT);
					ResultSet rs=ps.executeQuery();
					while(rs.next()){
						String Gram_Panchyat_ID=rs.getString("Gram_Panchyat_ID");
						String blockID=rs.getString("blockID");
						String Gram_Panchyat_Name=rs.getString("Gram_Panchyat_Name");
						String Sarpanch_Name=rs.getString("Sarpanch_Name");
						String Sarpanch_Mobile=rs.getString("Sarpanch_Mobile");
						String Sachiv_Name=rs.getString("Sachiv_Name");
						String Sachiv_Mobile=rs.getString("Sachiv_Mobile");
						String status=rs.getString("status");
						String U_Date=rs.getString("U_Date");
						ContentValues cr1=new ContentValues();
						cr1.put("Gram_Panchyat_ID",Gram_Panchyat_ID);
						cr1.put("blockID",blockID);
						cr1.put("Gram_Panchyat_Name",Gram_Panchyat_Name);
						cr1.put("Sarpanch_Name",Sarpanch_Name);
						cr1.put("Sarpanch_Mobile",Sarpanch_Mobile);
						cr1.put("Sachiv_Name",Sachiv_Name);
						cr1.put("Sachiv_Mobile",Sachiv_Mobile);
						cr1.put("status",status);
						cr1.put("U_Date",U_Date);	
									
						// Same status dispatch, keyed by Gram_Panchyat_ID.
						if(status==null) {
							sq.insert("GramPanchayat_MST", null, cr1);
						}else {
							if(status.equalsIgnoreCase("Insert")){
								sq.insert("GramPanchayat_MST", null, cr1);
							}else if(status.equalsIgnoreCase("Update") || status.equalsIgnoreCase("Delete")){
								sq.insert("GramPanchayat_MST", null, cr1);
								sq.update("GramPanchayat_MST", cr1, "Gram_Panchyat_ID=?", new String[]{String.valueOf(Gram_Panchyat_ID)});
							}
						}		
					}
					ps.close();
		}
		catch(android.database.SQLException se){
			se.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Incremental pull of JanPratiNidhi_Zila_Mst, linked by Zila_ID and keyed by JanPratinidhi_ID;
	 * it is the only representative table here that also copies Remark.
	 */
	public void JPZMST(Connection connect){
		try {
			try {
				Cursor cursor = sq.rawQuery("SELECT U_Date from JanPratiNidhi_Zila_Mst order by U_Date DESC limit 1", null);
				   if(cursor.moveToFirst()){
				    do {			    		   
				    	JPZDateT=cursor.getString(0);
				    	Vval="2";
					} while (cursor.moveToNext());
				}
				cursor.close();
				if(Vval.equalsIgnoreCase("1")){
					JPZDateT="2016-11-18 23:55:55.000";
					Vval="1";
					}
					Vval="1";
		    		String Sql="select * from JanPratiNidhi_Zila_Mst where U_Date>? order by U_Date DESC";
					PreparedStatement ps=connect.prepareStatement(Sql);
					ps.setString(1, JPZDateT);
					ResultSet rs=ps.executeQuery();
					while(rs.next()){
						String JanPratinidhi_ID=rs.getString("JanPratinidhi_ID");
						String Zila_ID=rs.getString("Zila_ID");
						String JanPratinidhi_Name=rs.getString("JanPratinidhi_Name");
						String Designation=rs.getString("Designation");
						String Mobile=rs.getString("Mobile");
						String Remark=rs.getString("Remark");
						String status=rs.getString("status");
						String U_Date=rs.getString("U_Date");
						ContentValues cr1=new ContentValues();
						cr1.put("JanPratinidhi_ID",JanPratinidhi_ID);
						cr1.put("Zila_ID",Zila_ID);
						cr1.put("JanPratinidhi_Name",JanPratinidhi_Name);
						cr1.put("Designation",Designation);
						cr1.put("Mobile",Mobile);
						cr1.put("Remark",Remark);
						cr1.put("status",status);
						cr1.put("U_Date",U_Date);				
						// Same status dispatch, keyed by JanPratinidhi_ID.
						if(status==null) {
							sq.insert("JanPratiNidhi_Zila_Mst", null, cr1);
						}else {
							if(status.equalsIgnoreCase("Insert")){
								sq.insert("JanPratiNidhi_Zila_Mst", null, cr1);
							}else if(status.equalsIgnoreCase("Update") || status.equalsIgnoreCase("Delete")){
								sq.insert("JanPratiNidhi_Zila_Mst", null, cr1);
								sq.update("JanPratiNidhi_Zila_Mst", cr1, "JanPratinidhi_ID=?", new String[]{String.valueOf(JanPratinidhi_ID)});
							}
						}		
					}
					ps.close();
			}
			catch(android.database.SQLException se){

			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Incremental pull of JanPratiNidhi_Block_Mst, linked by blockID and keyed by
	 * JanPratinidhi_ID.
	 */
	public void JPBMST(Connection connect){
		try {
			try {
				Cursor cursor = sq.rawQuery("SELECT U_Date from JanPratiNidhi_Block_Mst order by U_Date DESC limit 1", null);
				   if(cursor.moveToFirst()){
				    do {			    		   
				    	JPBDateT=cursor.getString(0);
				    	Vval="2";
					} while (cursor.moveToNext());
				}
				cursor.close();
				if(Vval.equalsIgnoreCase("1")){
					JPBDateT="2016-11-18 23:55:55.000";
					Vval="1";
					}
					Vval="1";
		    		String Sql="select * from JanPratiNidhi_Block_Mst where U_Date>? order by U_Date DESC";
					PreparedStatement ps=connect.prepareStatement(Sql);
					ps.setString(1, JPBDateT);
					ResultSet rs=ps.executeQuery();
					while(rs.next()){
						String JanPratinidhi_ID=rs.getString("JanPratinidhi_ID");
						String blockID=rs.getString("blockID");
						String JanPratinidhi_Name=rs.getString("JanPratinidhi_Name");
						String Designation=rs.getString("Designation");
						String Mobile=rs.getString("Mobile");
						String status=rs.getString("status");
						String U_Date=rs.getString("U_Date");
						ContentValues cr1=new ContentValues();
						cr1.put("JanPratinidhi_ID",JanPratinidhi_ID);
						cr1.put("blockID",blockID);
						cr1.put("JanPratinidhi_Name",JanPratinidhi_Name);
						cr1.put("Designation",Designation);
						cr1.put("Mobile",Mobile);
						cr1.put("status",status);
						cr1.put("U_Date",U_Date);				
						// Same status dispatch, keyed by JanPratinidhi_ID within the block table.
						if(status==null) {
							sq.insert("JanPratiNidhi_Block_Mst", null, cr1);
						}else {
							if(status.equalsIgnoreCase("Insert")){
								sq.insert("JanPratiNidhi_Block_Mst", null, cr1);
							}else if(status.equalsIgnoreCase("Update") || status.equalsIgnoreCase("Delete")){
								sq.insert("JanPratiNidhi_Block_Mst", null, cr1);
								sq.update("JanPratiNidhi_Block_Mst", cr1, "JanPratinidhi_ID=?", new String[]{String.valueOf(JanPratinidhi_ID)});
							}
						}		
					}
					ps.close();
			}
			catch(android.database.SQLException se){

			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	
	
	
	/**
	 * Incremental pull of Prashasan_Zila_Mst, linked by Zila_ID and keyed by Prashasan_ID.
	 */
	public void PZMST(Connection connect){
		try {
			try {
				Cursor cursor = sq.rawQuery("SELECT U_Date from Prashasan_Zila_Mst order by U_Date DESC limit 1", null);
				   if(cursor.moveToFirst()){
				    do {			    		   
				    	PZDateT=cursor.getString(0);
				    	Vval="2";
					} while (cursor.moveToNext());
				}
				cursor.close();
				if(Vval.equalsIgnoreCase("1")){
					PZDateT="2016-11-18 23:55:55.000";
					Vval="1";
					}
					Vval="1";
		    		String Sql="select * from Prashasan_Zila_Mst where U_Date>? order by U_Date DESC";
					PreparedStatement ps=connect.prepareStatement(Sql);
					ps.setString(1, PZDateT);
					ResultSet rs=ps.executeQuery();
					while(rs.next()){
						String Prashasan_ID=rs.getString("Prashasan_ID");
						String Zila_ID=rs.getString("Zila_ID");
						String Prashasan_Name=rs.getString("Prashasan_Name");
						String Designation=rs.getString("Designation");
						String Mobile=rs.getString("Mobile");
						String status=rs.getString("status");
						String U_Date=rs.getString("U_Date");
						ContentValues cr1=new ContentValues();
						cr1.put("Prashasan_ID",Prashasan_ID);
						cr1.put("Zila_ID",Zila_ID);
						cr1.put("Prashasan_Name",Prashasan_Name);
						cr1.put("Designation",Designation);
						cr1.put("Mobile",Mobile);
						cr1.put("status",status);
						cr1.put("U_Date",U_Date);				
						// Same status dispatch, keyed by Prashasan_ID.
						if(status==null) {
							sq.insert("Prashasan_Zila_Mst", null, cr1);
						}else {
							if(status.equalsIgnoreCase("Insert")){
								sq.insert("Prashasan_Zila_Mst", null, cr1);
							}else if(status.equalsIgnoreCase("Update") || status.equalsIgnoreCase("Delete")){
								sq.insert("Prashasan_Zila_Mst", null, cr1);
								sq.update("Prashasan_Zila_Mst", cr1, "Prashasan_ID=?", new String[]{String.valueOf(Prashasan_ID)});
							}
						}		
					}
					ps.close();
			}
			catch(android.database.SQLException se){

			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Incremental pull of Prashasan_Block_Mst, linked by blockID and keyed by Prashasan_ID.
	 */
	public void PBMST(Connection connect){
		try {
			try {
				Cursor cursor = sq.rawQuery("SELECT U_Date from Prashasan_Block_Mst order by U_Date DESC limit 1", null);
				   if(cursor.moveToFirst()){
				    do {			    		   
				    	PBDateT=cursor.getString(0);
				    	Vval="2";
					} while (cursor.moveToNext());
				}
				cursor.close();
				if(Vval.equalsIgnoreCase("1")){
					PBDateT="2016-11-18 23:55:55.000";
					Vval="1";
					}
					Vval="1";
		    		String Sql="select * from Prashasan_Block_Mst where U_Date>? order by U_Date DESC";
					PreparedStatement ps=connect.prepareStatement(Sql);
					ps.setString(1, PBDateT);
					ResultSet rs=ps.executeQuery();
					while(rs.next()){
						String Prashasan_ID=rs.getString("Prashasan_ID");
						String blockID=rs.getString("blockID");
						String Prashasan_Name=rs.getString("Prashasan_Name");
						String Designation=rs.getString("Designation");
						String Mobile=rs.getString("Mobile");
						String status=rs.getString("status");
						String U_Date=rs.getString("U_Date");
						ContentValues cr1=new ContentValues();
						cr1.put("Prashasan_ID",Prashasan_ID);
						cr1.put("blockID",blockID);
						cr1.put("Prashasan_Name",Prashasan_Name);
						cr1.put("Designation",Designation);
						cr1.put("Mobile",Mobile);
						cr1.put("status",status);
						cr1.put("U_Date",U_Date);				
						// Same status dispatch, keyed by Prashasan_ID within the block table.
						if(status==null) {
							sq.insert("Prashasan_Block_Mst", null, cr1);
						}else {
							if(status.equalsIgnoreCase("Insert")){
								sq.insert("Prashasan_Block_Mst", null, cr1);
							}else if(status.equalsIgnoreCase("Update") || status.equalsIgnoreCase("Delete")){
								sq.insert("Prashasan_Block_Mst", null, cr1);
								sq.update("Prashasan_Block_Mst", cr1, "Prashasan_ID=?", new String[]{String.valueOf(Prashasan_ID)});
							}
						}		
					}
					ps.close();
			}
			catch(android.database.SQLException se){

			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Incremental pull of YojnaMST, keyed by Yojna_ID.
	 */
	public void YojnaMST(Connection connect){
		try {
			try {
				Cursor cursor = sq.rawQuery("SELECT U_Date from YojnaMST order by U_Date DESC limit 1", null);
				   if(cursor.moveToFirst()){
				    do {			    		   
				    	YDateT=cursor.getString(0);
				    	Vval="2";
					} while (cursor.moveToNext());
				}
				cursor.close();
				if(Vval.equalsIgnoreCase("1")){
					YDateT="2016-11-18 23:55:55.000";
					Vval="1";
					}
					Vval="1";
		    		String Sql="select * from YojnaMST where U_Date>? order by U_Date DESC";
					PreparedStatement ps=connect.prepareStatement(Sql);
					ps.setString(1, YDateT);
					ResultSet rs=ps.executeQuery();
					while(rs.next()){
						String Yojna_ID=rs.getString("Yojna_ID");
						String Yojna_Name=rs.getString("Yojna_Name");
						String status=rs.getString("status");
						String U_Date=rs.getString("U_Date");
						ContentValues cr1=new ContentValues();
						cr1.put("Yojna_ID",Yojna_ID);
						cr1.put("Yojna_Name",Yojna_Name);
						cr1.put("status",status);
						cr1.put("U_Date",U_Date);		
									
						// Same status dispatch, keyed by Yojna_ID.
						if(status==null) {
							sq.insert("YojnaMST", null, cr1);
						}else {
							if(status.equalsIgnoreCase("Insert")){
								sq.insert("YojnaMST", null, cr1);
							}else if(status.equalsIgnoreCase("Update") || status.equalsIgnoreCase("Delete")){
								sq.insert("YojnaMST", null, cr1);
								sq.update("YojnaMST", cr1, "Yojna_ID=?", new String[]{String.valueOf(Yojna_ID)});
							}
						}		
					}
					ps.close();
			}
			catch(android.database.SQLException se){

			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Incremental pull of SanvargMST, keyed by Sanvarg_ID.
	 */
	public void SanvargMST(Connection connect){
		try {
			try {
				Cursor cursor = sq.rawQuery("SELECT U_Date from SanvargMST order by U_Date DESC limit 1", null);
				   if(cursor.moveToFirst()){
				    do {			    		   
				    	SMDateT=cursor.getString(0);
				    	Vval="2";
					} while (cursor.moveToNext());
				}
				cursor.close();
				if(Vval.equalsIgnoreCase("1")){
					SMDateT="2016-11-18 23:55:55.000";
					Vval="1";
					}
					Vval="1";
		    		String Sql="select * from SanvargMST where U_Date>? order by U_Date DESC";
					PreparedStatement ps=connect.prepareStatement(Sql);
					ps.setString(1, SMDateT);
					ResultSet rs=ps.executeQuery();
					while(rs.next()){
						String Sanvarg_ID=rs.getString("Sanvarg_ID");
						String Sanvarg_Name=rs.getString("Sanvarg_Name");
						String status=rs.getString("status");
						String U_Date=rs.getString("U_Date");
						ContentValues cr1=new ContentValues();
						cr1.put("Sanvarg_ID",Sanvarg_ID);
						cr1.put("Sanvarg_Name",Sanvarg_Name);
						cr1.put("status",status);
						cr1.put("U_Date",U_Date);		
									
						// Same status dispatch, keyed by Sanvarg_ID.
						if(status==null) {
							sq.insert("SanvargMST", null, cr1);
						}else {
							if(status.equalsIgnoreCase("Insert")){
								sq.insert("SanvargMST", null, cr1);
							}else if(status.equalsIgnoreCase("Update") || status.equalsIgnoreCase("Delete")){
								sq.insert("SanvargMST", null, cr1);
								sq.update("SanvargMST", cr1, "Sanvarg_ID=?", new String[]{String.valueOf(Sanvarg_ID)});
							}
						}		
					}
					ps.close();
			}
			catch(android.database.SQLException se){

			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Incremental pull of Panchayat_MST, keyed by PID.
	 */
	public void PanchayatMST(Connection connect){
		try {
			try {
				Cursor cursor = sq.rawQuery("SELECT U_Date from Panchayat_MST order by U_Date DESC limit 1", null);
				   if(cursor.moveToFirst()){
				    do {			    		   
				    	PMDateT=cursor.getString(0);
				    	Vval="2";
					} while (cursor.moveToNext());
				}
				cursor.close();
				if(Vval.equalsIgnoreCase("1")){
					PMDateT="2016-11-18 23:55:55.000";
					Vval="1";
					}
					Vval="1";
		    		String Sql="select * from Panchayat_MST where U_Date>? order by U_Date DESC";
					PreparedStatement ps=connect.prepareStatement(Sql);
					ps.setString(1, PMDateT);
					ResultSet rs=ps.executeQuery();
					while(rs.next()){
						String PID=rs.getString("PID");
						String PName=rs.getString("PName");
						String status=rs.getString("status");
						String U_Date=rs.getString("U_Date");
						ContentValues cr1=new ContentValues();
						cr1.put("PID",PID);
						cr1.put("PName",PName);
						cr1.put("status",status);
						cr1.put("U_Date",U_Date);		
									
						// Same status dispatch, keyed by PID.
						if(status==null) {
							sq.insert("Panchayat_MST", null, cr1);
						}else {
							if(status.equalsIgnoreCase("Insert")){
								sq.insert("Panchayat_MST", null, cr1);
							}else if(status.equalsIgnoreCase("Update") || status.equalsIgnoreCase("Delete")){
								sq.insert("Panchayat_MST", null, cr1);
								sq.update("Panchayat_MST", cr1, "PID=?", new String[]{String.valueOf(PID)});
							}
						}		
					}
					ps.close();
			}
			catch(android.database.SQLException se){

			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	
	
	
	
	/**
	 * One sync round. The type parameters are unused beyond the String result, and onPreExecute
	 * and onPostExecute only call their superclass versions.
	 */
	class ConnectToDatabase extends AsyncTask<Void, Integer, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(Void... params) {
			String is = "";
			// Opened here, off the main thread, and again in a later round if it failed or dropped
			try{
				// isClosed can throw when the driver cannot reach the server; the catch below logs
				// it, and connect then keeps its old value.
				if (connect == null || connect.isClosed()) {
					connect = ConnectionHelper(username, password, db, data_source);
					if (connect != null) {
						st=connect.createStatement();
					}
				}
			}
			catch (SQLException e){
				e.printStackTrace();
			}

			// With no connection, the round does nothing and the next tick tries to connect again.
			// Otherwise all fifteen methods run in this order on this worker thread; each method
			// catches its own errors, so a failure in one table does not skip the rest.
			if (connect != null) {
				ZilaMST(connect);
				BlockMST(connect);
				GramMST(connect);

				JPZMST(connect);
				JPBMST(connect);
				PZMST(connect);

				PBMST(connect);
				YojnaMST(connect);
				SanvargMST(connect);

				PanchayatMST(connect);
				ComplaintMst(connect);
				WORK_MANG_MST(connect);

				Pan_Complain_MST(connect);
				Gallery(connect);
				Notice(connect);
			}
			// Always an empty string; nothing reads it after the task finishes.
			return is;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}
	}
}
