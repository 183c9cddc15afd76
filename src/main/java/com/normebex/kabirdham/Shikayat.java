/*
 * Collects a form entry, fills its location and scheme fields from a local SQLite database, and
 * sends it as a new row of the remote Complain_MST table. onCreate opens the local database and
 * pre-fills the read-only district, block, gram panchayat and scheme fields. The picker dialogs
 * change those fields, and Upload can attach a downscaled PNG photo. Submit checks the required
 * fields and connectivity, then starts performBackgroundtask. That task turns the chosen names
 * into IDs, inserts the row over a jTDS connection, and on success copies it into the local
 * database and shows the new number. The methods share state through instance fields: the
 * EditTexts, imageArray and len for the photo, maxid for the new ID, and i for the insert result.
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
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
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

public class Shikayat extends Activity {

	/**
	 * E1, E2, E3 and E9 hold the district, block, gram panchayat and scheme names, and only the
	 * picker dialogs set them. E4 to E8 are filled into the Name, Mobile, Email, Village and
	 * Word_100 columns, in that order.
	 */
	EditText E1,E2,E3,E4,E5,E6,E7,E8,E9;
	ImageView Iv;
	/**
	 * DT fills both CreateDate and U_Date. YR and MT seed the first ID. ZID, BID, GID and YID hold
	 * the IDs looked up from the chosen names, and maxid holds the ID given to the row being
	 * inserted.
	 */
	String DT,maxid,Rdate,Rtime,MT,YR,image1,Special,ZID,BID,GID,YID;
	Bitmap bitMap;
	/**
	 * TAKE_PICTURE is both the request code and the flag onActivityResult checks: 1 means gallery
	 * and 2 means camera. i is the row count from the remote insert, and onPostExecute reads it to
	 * decide between success and failure.
	 */
	int TAKE_PICTURE,i,counter;
	Connection connect;
	ArrayAdapter<String> arrayAdapter;ListView list;
	WebView myWebView;
	HashMap<String,Object> listItem1=null;
	ArrayList<HashMap<String,Object>> items=null;
	/**
	 * A nonzero len means a photo within the size limit is attached, so its PNG bytes in
	 * imageArray are uploaded after the insert.
	 */
	FileInputStream fis;int len=0;byte[] imageArray = null;boolean EmpLogin = true;
	String data_source,db,username,pwd,CameraImg="Camera",query;SimpleAdapter adapter;
	PreparedStatement pstmt;Statement st;SQLiteDatabase sq;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(android.R.style.Theme_DeviceDefault_Light_DarkActionBar);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);    
	    setContentView(R.layout.shikayat_kary);
	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	    
	    // One local database handle is opened here and used by onCreate, every picker dialog, the
	    // background lookups and the local copy made after a successful insert.
	    sq=openOrCreateDatabase("ZPKAWARDHA", MODE_PRIVATE, null);
		E1=(EditText) findViewById(R.id.editText1);E2=(EditText) findViewById(R.id.editText2);
		E3=(EditText) findViewById(R.id.editText3);E4=(EditText) findViewById(R.id.editText4);
		E5=(EditText) findViewById(R.id.editText5);E6=(EditText) findViewById(R.id.editText6);
		E7=(EditText) findViewById(R.id.editText7);E8=(EditText) findViewById(R.id.editText8);
		E9=(EditText) findViewById(R.id.editText9);myWebView=(WebView) findViewById(R.id.webView1);
		// Removing the key listeners stops typing into the four location and scheme fields, so
		// their text always comes from a database row.
		Iv=(ImageView) findViewById(R.id.imageView1);E2.setKeyListener(null);E3.setKeyListener(null);
		E1.setKeyListener(null);E9.setKeyListener(null);
		
		Connection_class connectionClass=new Connection_class();
		username=connectionClass.username;pwd=connectionClass.pwd;
		db=connectionClass.db;data_source=connectionClass.data_source;
		
		// The timestamps are taken once, when the activity is created, so DT records when the
		// screen opened, not when Submit was pressed. YR is a four-digit year and MT a zero-padded
		// two-digit month.
		Calendar cal=Calendar.getInstance();SimpleDateFormat dateformat=new SimpleDateFormat("yyyy-MM-dd");
		Rdate=dateformat.format(cal.getTime());SimpleDateFormat dateformat1=new SimpleDateFormat("HH:mm:ss",Locale.US);
		Rtime=dateformat1.format(cal.getTime());SimpleDateFormat dateformat2=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		DT=dateformat2.format(cal.getTime());SimpleDateFormat dateformat11=new SimpleDateFormat("yyyy");
		YR=dateformat11.format(cal.getTime());SimpleDateFormat dateformat22=new SimpleDateFormat("MM");
		MT=dateformat22.format(cal.getTime());
		 
		
		// The loop overwrites the field for each row, so the last district row wins. If the table
		// is empty, the field stays blank.
		Cursor c=sq.rawQuery("SELECT ZIlaName FROM ZIla_Mst",null);
	      if (c.moveToFirst()) {
	         do {  
	        
	        	 E1.setText(c.getString(0));	   
	         } while(c.moveToNext());
	      } 
	      
	      c=sq.rawQuery("SELECT * FROM YojnaMST",null);
		      if (c.moveToFirst()) {
		         do {  
		        
		        	 E9.setText(c.getString(1));	   
		         } while(c.moveToNext());
		      } 
	      
	      // These queries must run in this order: the block query filters on the district just
	      // placed in E1, and the panchayat query at 122 filters on the block placed in E2.
	      c=sq.rawQuery("SELECT BlockName FROM Block_Mast inner join ZIla_Mst on ZIla_Mst.Zila_ID=Block_Mast.Zila_ID where ZIlaName='"+E1.getText().toString()+"'",null);
	      if (c.moveToFirst()) {
		         do {   
		        	 E2.setText(c.getString(0));	   
		         } while(c.moveToNext());
		      }
	      
	      c=sq.rawQuery("SELECT Gram_Panchyat_Name FROM GramPanchayat_MST inner join Block_Mast on GramPanchayat_MST.blockID=Block_Mast.blockID where BlockName='"+E2.getText().toString()+"'",null);
	      if (c.moveToFirst()) {
		         do {   
		        	 E3.setText(c.getString(0));		   
		         } while(c.moveToNext());
		      }
	      
	}
	
	/**
	 * Lists districts whose status is not 'Delete', taking column index 1, and writes the chosen
	 * name into E1. Choosing a district does not refresh E2 or E3.
	 */
	public void Zila(View v){
	  	
	  	AlertDialog.Builder ad = new AlertDialog.Builder(Shikayat.this);  
	  	ad.setTitle("जिला चुने ");
	  
	  	List<String> your_array_list = new ArrayList<String>();
	    arrayAdapter = new ArrayAdapter<String>(Shikayat.this, android.R.layout.simple_list_item_1,your_array_list );
	    Cursor c=sq.rawQuery("SELECT * FROM ZIla_Mst where status!='Delete'",null);
	      if (c.moveToFirst()) {
	         do {  
	        
	        	 your_array_list.add(c.getString(1));
	         } while(c.moveToNext());
	      }
	      
	      // The click handler reads the shared arrayAdapter field. Every picker reassigns that
	      // field, which works because only one picker dialog is open at a time.
	      ad.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
					 String strName = arrayAdapter.getItem(which);
					 E1.setText(strName);
				}
		 });
           ad.show();
	 }
	
	/**
	 * Lists the blocks of the district now in E1. Choosing one sets E2 and then resets E3 to the
	 * last gram panchayat of that block, so the panchayat never points to a different block.
	 */
	public void Block(View v){
		
		AlertDialog.Builder ad = new AlertDialog.Builder(Shikayat.this);  
	  	ad.setTitle("विकासखंड  चुने ");
	  
	  	List<String> your_array_list = new ArrayList<String>();
	    arrayAdapter = new ArrayAdapter<String>(Shikayat.this, android.R.layout.simple_list_item_1,your_array_list );
	    Cursor c=sq.rawQuery("SELECT BlockName FROM Block_Mast inner join ZIla_Mst on ZIla_Mst.Zila_ID=Block_Mast.Zila_ID where ZIlaName='"+E1.getText().toString()+"'",null);
	      if (c.moveToFirst()) {
	         do {  
	        
	        	 your_array_list.add(c.getString(0));
	         } while(c.moveToNext());
	      }
	      
	      ad.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
					 String strName = arrayAdapter.getItem(which);
					 E2.setText(strName);
					 
			  	     Cursor c=sq.rawQuery("SELECT Gram_Panchyat_Name FROM GramPanchayat_MST inner join Block_Mast on GramPanchayat_MST.blockID=Block_Mast.blockID where BlockName='"+E2.getText().toString()+"'",null);
			  	     if (c.moveToFirst()) 
			  	     {
						         do {   
						        	 E3.setText(c.getString(0));	   
						         } while(c.moveToNext());
						 }
			  	      
				}
		 });
           ad.show();
		
	}	
	
	/**
	 * Lists only the gram panchayats of the block now in E2, so Block should be chosen first when
	 * the district changes.
	 */
	public void Gram(View v){
		
		AlertDialog.Builder ad = new AlertDialog.Builder(Shikayat.this);  
	  	ad.setTitle("ग्राम पंचायत  चुने ");
	  
	  	List<String> your_array_list = new ArrayList<String>();
	    arrayAdapter = new ArrayAdapter<String>(Shikayat.this, android.R.layout.simple_list_item_1,your_array_list );
	    Cursor c=sq.rawQuery("SELECT Gram_Panchyat_Name FROM GramPanchayat_MST inner join Block_Mast on GramPanchayat_MST.blockID=Block_Mast.blockID where BlockName='"+E2.getText().toString()+"'",null);
	      if (c.moveToFirst()) {
	         do {  
	        
	        	 your_array_list.add(c.getString(0));
	         } while(c.moveToNext());
	      }
	      
	      ad.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
					 String strName = arrayAdapter.getItem(which);
					 E3.setText(strName);
					 
				}
		 });
           ad.show();
		
	}
	
	/**
	 * Lists every Yojna_Name without a filter and writes the chosen one into E9.
	 */
	public void Yojna(View v){
		
		AlertDialog.Builder ad = new AlertDialog.Builder(Shikayat.this);  
	  	ad.setTitle("योजना  चुने ");
	  
	  	List<String> your_array_list = new ArrayList<String>();
	    arrayAdapter = new ArrayAdapter<String>(Shikayat.this, android.R.layout.simple_list_item_1,your_array_list );
	    Cursor c=sq.rawQuery("SELECT Yojna_Name FROM YojnaMST",null);
	      if (c.moveToFirst()) {
	         do {  
	        
	        	 your_array_list.add(c.getString(0));
	         } while(c.moveToNext());
	      }
	      
	      ad.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
					 String strName = arrayAdapter.getItem(which);
					 E9.setText(strName);
					
				}
		 });
           ad.show();
		
	}
	
	/**
	 * Checks name, mobile, village and description in that order, and marks only the first empty
	 * field with an error. Email (E6) is optional. Only when all four are filled and a network is
	 * connected does the background submission start.
	 */
	public void Submit(View v){
		
		if(E4.getText().toString().equalsIgnoreCase("")){
			
			E4.setError("कृपया अपना नाम दर्ज करे");
		}
		else if(E5.getText().toString().equalsIgnoreCase("")){
			
			E5.setError("कृपया अपना मोबाइल नंबर दर्ज करे");
		}
		else if(E7.getText().toString().equalsIgnoreCase("")){
			
			E7.setError("कृपया अपना ग्राम दर्ज करे");
		}
		else if(E8.getText().toString().equalsIgnoreCase("")){
			
			E8.setError("कृपया अपना विवरण लिखे");
		}
		else{
			
			ConnectivityManager cn=(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo nf=cn.getActiveNetworkInfo();
			
			if(nf != null && nf.isConnected()==true )
			{
				new performBackgroundtask().execute();
			}
			else
			{
				AlertDialog.Builder ad = new AlertDialog.Builder(Shikayat.this);  
				ad.setTitle(Html.fromHtml("<font color='#1F4392'>इन्टरनेट समस्या</font>")); 
				ad.setMessage("कृपया अपने इन्टरनेट की जांच करे");  
				ad.setNegativeButton("ओके", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
					}
				});
				ad.show();		
			}
			
		}
	}
	
    @SuppressLint("NewApi") private Connection ConnectionHelper(String user, String password, String database,String server)
    {
    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
    StrictMode.setThreadPolicy(policy);
    Connection connection = null;
    String ConnectionURL = null;
     
       try
       {
			Class.forName("net.sourceforge.jtds.jdbc.Driver");
			ConnectionURL = "jdbc:jtds:sqlserver://" + server + ";" + "databaseName=" + database + ";user=" + user + ";password=" + password + ";";
			connection = DriverManager.getConnection(ConnectionURL);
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

	/**
	 * Item 0 opens the gallery picker and item 1 opens the camera.
	 */
	public void Upload(View v)
	{
		final String[] values = new String[] {"From File","Take Picture",};
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Take Picture");
		builder.setItems(values, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which) 
			{
				switch(which) 
				{
				case 0: choosePicture();
				break;
				case 1: capturebtn();
				break;
				}
			}
		});
		builder.setIcon(R.drawable.circle);
		builder.create().show();
	}
	
	/**
	 * CameraImg and TAKE_PICTURE are set before launching, because onActivityResult branches on
	 * these fields rather than only on the request code.
	 */
	public void choosePicture()
	{
		CameraImg="Gallery";
		TAKE_PICTURE=1;
		Intent chooseFileIntent = new Intent(Intent.ACTION_PICK);
		chooseFileIntent.setType("image/*");
		Intent intent = Intent.createChooser(chooseFileIntent, "Select Picture");
		startActivityForResult(intent, TAKE_PICTURE);
	}
	
	/**
	 * The camera is told to write a full-size image to temp.jpg at the root of external storage.
	 * onActivityResult later finds that file by name instead of reading the result intent.
	 */
	public void capturebtn() 
	{
		CameraImg="Camera";
		TAKE_PICTURE=2;
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")));
		startActivityForResult(cameraIntent, TAKE_PICTURE);
	}
	
	/**
	 * Turns a content Uri into a file path by reading the DATA column of the first row of the
	 * content resolver's query.
	 */
	public String getRealPathFromURI(Uri uri) 
	{
		Cursor cursor = getContentResolver().query(uri, null, null, null, null);
		cursor.moveToFirst();
		int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
		return cursor.getString(idx);
	}
	
	@SuppressLint("NewApi") 
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) 
	{
		super.onActivityResult(requestCode, resultCode, intent);

		// The camera branch tests only the TAKE_PICTURE field, not requestCode. Any result
		// arriving after capturebtn is handled as a camera photo.
		if (TAKE_PICTURE == 2) 
		{
			if (resultCode == Activity.RESULT_OK)
			{
				File finalFile = null ;

				Uri selectedPath = null;
				String picturePath = null;

				// Scans the storage root for temp.jpg. If it is not found, picturePath stays null
				// and finalFile still points at the directory.
				if (!CameraImg.equalsIgnoreCase("Gallery")) 
				{
					finalFile = new File(Environment.getExternalStorageDirectory().toString());
					for (File temp : finalFile.listFiles()) 
					{
						if (temp.getName().equals("temp.jpg")) 
						{
							finalFile = temp;
							picturePath = String.valueOf(finalFile);
							break;
						}
					}
				}
				else 
				{
					selectedPath = intent.getData();
				}

				if (selectedPath != null) 
				{
					finalFile = new File(getRealPathFromURI(selectedPath));
				}

				// len is set to the raw file size, and nonzero later means "upload an image". If
				// opening the file fails, the exception is only printed.
				try
				{
					fis = new FileInputStream(finalFile);
					len = (int)finalFile.length();
				} 
				catch(Exception e1) 
				{
					e1.printStackTrace();
				}

				String[] filePathColumn = { MediaStore.Images.Media.DATA };

				if (CameraImg.equalsIgnoreCase("Gallery")) 
				{
					Cursor cursor = getContentResolver().query(
							selectedPath, filePathColumn, null, null, null);

					cursor.moveToFirst();
					int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
					picturePath = cursor.getString(columnIndex);

					cursor.close();
				}

				// Decodes a reduced copy sized for about 150 by 200 pixels, so a large photo does
				// not have to be held in memory at full resolution.
				bitMap = decodeSampledBitmapFromResource(picturePath,  150, 200); 
				// A file that can't be decoded as an image is not attached
				if (bitMap == null) return;

				ByteArrayOutputStream blob = new ByteArrayOutputStream(); 
				bitMap.compress(Bitmap.CompressFormat.PNG,90, blob); 

				// 2097152 bytes is 2 MiB. A PNG at or above that size resets len to 0, so the
				// background task skips the image update. The previous imageArray stays in the
				// field but is not sent.
				if(blob.size()<2097152)
				{
					imageArray = blob.toByteArray(); 
					image1= Base64.encodeToString(imageArray,Base64.DEFAULT);

					// The preview is decoded from the compressed bytes, so it shows what will
					// actually be uploaded.
					Bitmap bitmap = BitmapFactory.decodeByteArray(imageArray, 0, imageArray.length);
					Iv.setImageBitmap(bitmap);
					
				}
				else
				{
					len=0;
					AlertDialog.Builder ad = new AlertDialog.Builder(Shikayat.this);  
					ad.setTitle(Html.fromHtml("<font color='#1F4392'>Invalid Size of image</font>")); 
					ad.setMessage("your image size is so big......!!");  
					ad.setNegativeButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
					ad.show();	
				}
			}
		}
		else if (TAKE_PICTURE == 1) 
		{
			// The gallery branch, unlike the camera branch, also requires a matching request code
			// and a non-null result intent before reading the chosen image's Uri.
			if (requestCode == TAKE_PICTURE) 
			{
				if (resultCode == Activity.RESULT_OK)
				{
					if (intent != null)
					{
						File finalFile = null ;
						Uri selectedImage = intent.getData();

						if (selectedImage != null) 
						{
							finalFile = new File(getRealPathFromURI(selectedImage));
						}

						try
						{
							fis = new FileInputStream(finalFile);
							len = (int)finalFile.length();
						} 
						catch(Exception e1) 
						{
							e1.printStackTrace();
						}

						String picturePath = null;
						String[] filePathColumn = { MediaStore.Images.Media.DATA };
						Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);

						cursor.moveToFirst();
						int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
						picturePath = cursor.getString(columnIndex);

						cursor.close();

						bitMap = decodeSampledBitmapFromResource(picturePath,  150, 200); 
						// A file that can't be decoded as an image is not attached
						if (bitMap == null) return;

						ByteArrayOutputStream blob = new ByteArrayOutputStream(); 
						bitMap.compress(Bitmap.CompressFormat.PNG,90, blob); 

						if(blob.size()<2097152)
						{
							imageArray = blob.toByteArray(); 
							image1= Base64.encodeToString(imageArray,Base64.DEFAULT);
							
							Iv.setImageBitmap(bitMap);
							
						}
						else
						{
							len=0;
							AlertDialog.Builder ad = new AlertDialog.Builder(Shikayat.this);  
							ad.setTitle(Html.fromHtml("<font color='#1F4392'>Invalid Size of image</font>")); 
							ad.setMessage("your image size is so big......!!");  
							ad.setNegativeButton("OK", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.cancel();
								}
							});
							ad.show();		
						}
					}
				}
			}
		}   
	}

	/**
	 * Decodes in two passes. The first reads only the dimensions into options, and the second
	 * decodes the pixels using the sample size computed from them. It returns null when the file
	 * cannot be decoded, and both callers check for that before compressing.
	 */
	public static Bitmap decodeSampledBitmapFromResource(String path,int reqWidth, int reqHeight) 
	{
		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);

		// Calculate inSampleSize
		options.inSampleSize = calculateInSampleSize(options, reqWidth,reqHeight);		

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * Returns 1 when the image already fits. Otherwise it returns the smaller of the rounded
	 * height and width ratios, so neither side drops far below the request. For a 3000x4000 photo
	 * at 150x200, the ratios are 4000/200=20 and 3000/150=20, giving 20. For 1000x500, the ratios
	 * are round(6.67)=7 and round(2.5)=3, giving 3.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,  int reqWidth, int reqHeight) 
	{
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth)
		{
			// Calculate ratios of height and width to requested height and width
			final int heightRatio = Math.round((float) height/(float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);
			// Choose the smallest ratio as inSampleSize value
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}

		return inSampleSize;
	}
	
	/**
	 * Finishes this screen and starts Icons_Page as a new activity, the same as the back key.
	 */
	public void Back(View v){
		
		finish();
		Intent intent=new Intent(getApplicationContext(),Icons_Page.class);
		startActivity(intent);
	}
	
	
	/**
	 * super.onBackPressed() is not called, so back always leads to a freshly started Icons_Page.
	 */
	@Override
	public void onBackPressed() {
		
		finish();
		Intent intent=new Intent(getApplicationContext(),Icons_Page.class);
		startActivity(intent);
	}
	
	
	/**
	 * Runs the remote submission. onPreExecute resets the result and shows a blocking dialog,
	 * doInBackground inserts the row on a worker thread, and onPostExecute reports the outcome on
	 * the UI thread based on i.
	 */
	class performBackgroundtask extends AsyncTask<Void, Void, Void>
   {
	   /**
	    * This initial dialog is replaced in onPreExecute by the one actually shown.
	    */
	   ProgressDialog progressDialog = new ProgressDialog(Shikayat.this);

	   @Override
	   protected void onPreExecute() 
	   {			
		// i is reset so that a success from an earlier submission cannot make a failed run look
		// successful.
		i = 0;
		progressDialog = ProgressDialog.show(Shikayat.this, "प्रोसेस", "प्रतीक्षा कीजिये...", true);
		progressDialog.setCancelable(false);
	   }

	   @Override
	   protected Void doInBackground(Void... params)
	   {
		   try
		   {
			   	// Connectivity is checked again on the worker thread because the network may have
			   	// dropped since Submit ran. If it has, i stays 0 and the failure dialog appears.
			   	ConnectivityManager cn=(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		        NetworkInfo nf=cn.getActiveNetworkInfo();
		           
				if(nf!= null && nf.isConnected()==true )
		        {
					connect = ConnectionHelper(username,pwd,db,data_source);
					 	
					 if (connect != null) 
					 {
						  	   	try
						  	   	{
						  	   		
						  	   		// Each lookup keeps the ID of the last matching row. When no
						  	   		// row matches, the field keeps its value from any earlier
						  	   		// submission, because these are instance fields.
						  	   		Cursor c=sq.rawQuery("SELECT Zila_ID FROM ZIla_Mst where ZIlaName='"+E1.getText().toString()+"'",null);
									if (c.moveToFirst())
									{
								         do {  
								             ZID=c.getString(0);
								         } while(c.moveToNext());
								    }
						  	   		
						  	 	c=sq.rawQuery("SELECT Yojna_ID FROM YojnaMST where Yojna_Name='"+E9.getText().toString()+"'",null);
						  	   	if (c.moveToFirst())
						  	   	{
							        do {  
							             YID=c.getString(0);
							        } while(c.moveToNext());
							    }
						  	   		
						  	    c=sq.rawQuery("SELECT blockID FROM Block_Mast where BlockName='"+E2.getText().toString()+"'",null);
							  	   if (c.moveToFirst())
							  	   {
								        do {  
								             BID=c.getString(0);
								        } while(c.moveToNext());
								   }
						  	   		 
						  	    c=sq.rawQuery("SELECT Gram_Panchyat_ID FROM GramPanchayat_MST where Gram_Panchyat_Name='"+E3.getText().toString()+"'",null);
						  	   if (c.moveToFirst())
						  	   {
							        do {  
							             GID=c.getString(0);
							        } while(c.moveToNext());
							   }
						  	   		 
						  	 
						  	 st=connect.createStatement();	  	
						  	
						  	// The new ID is the current maximum plus one; a maximum of 1005 gives
						  	// 1006. Integer.parseInt throws if the maximum does not fit in an int.
						  	// The outer catch absorbs that, so i stays 0 and the user sees the
						  	// failure dialog.
						  	String Sql="SELECT Max(Complain_ID) as Complain_ID  FROM Complain_MST";
						    ResultSet rs=st.executeQuery(Sql); 
						     
						   while(rs.next())
						  { 
						    maxid=rs.getString("Complain_ID");  
						  }
						   
						   
						   if(maxid != null && !maxid.equalsIgnoreCase(""))
						   {
							   counter=Integer.parseInt(maxid)+1;	
							   maxid = String.valueOf(counter);
							   
						   }
						   else
						   {
							   // No complaint yet: numbering starts at yyyyMM001
							   String DateT=YR+MT+"001";
							   counter=Integer.parseInt(DateT);
							   maxid = String.valueOf(counter);
						   }
						   
						   
						   try
						   {
							     // The status is always written as 'Insert'. Both date columns get
							     // DT, so the row is created and last updated at the same moment.
							     Sql ="INSERT INTO Complain_MST(Complain_ID,Zila_ID,blockID,Gram_Panchyat_ID,Yojna_ID,Name,Mobile,Email,Village,Word_100,CreateDate,status,U_Date) "
						          		 + "VALUES (?,?,?,?,?,?,?,?,?,?,?,'Insert',?)";
							     PreparedStatement insertStmt = connect.prepareStatement(Sql);
							     insertStmt.setString(1, maxid);
							     insertStmt.setString(2, ZID);
							     insertStmt.setString(3, BID);
							     insertStmt.setString(4, GID);
							     insertStmt.setString(5, YID);
							     insertStmt.setString(6, E4.getText().toString());
							     insertStmt.setString(7, E5.getText().toString());
							     insertStmt.setString(8, E6.getText().toString());
							     insertStmt.setString(9, E7.getText().toString());
							     insertStmt.setString(10, E8.getText().toString());
							     insertStmt.setString(11, DT);
							     insertStmt.setString(12, DT);
							     
							  // The affected-row count becomes i. Anything above 0 makes
							  // onPostExecute treat the submission as successful.
							  i=insertStmt.executeUpdate();
							  
							 // The photo is written in a separate update keyed on the new ID. If
							 // that update fails, the error is swallowed, so the entry still
							 // counts as submitted without its image.
							 if(len!=0){
								  try
				   		   	 	  {
									  query = "UPDATE Complain_MST SET  img = ? WHERE Complain_ID = ?";
									  pstmt = connect.prepareStatement(query);
									  pstmt.setBytes(1,imageArray); 
									  pstmt.setString(2, maxid); 
									  pstmt.executeUpdate();	
				   		   	 	  }
								  catch(Exception e)
								  {
									  
								  }
								}
						   }
						   catch(Exception e)
						   {
							   
						   }
						   // The insert's own exceptions are caught by the inner try, so the
						   // connection is still closed here after a failed insert.
						   connect.close();
						  	      
						  
						    } 
						    catch (java.sql.SQLException e) 
						    {
						       e.printStackTrace();
						    }
				  }
		        }
			}
		   catch (Exception e)
		   { 
		   
		   }
	   return null; 
	  }
	  
	  @Override
	  protected void onPostExecute(Void result)
	  {
		  progressDialog.dismiss(); 
		  
		  // On success, the same values are copied into the local Complain_MST with empty reply
		  // fields, so the device keeps its own copy of the entry.
		  if  (i > 0)
          {
			  ContentValues cr1=new ContentValues();  
			  cr1.put("Complain_ID", maxid);
			  cr1.put("Zila_ID", ZID);
			  cr1.put("blockID", BID);
			  cr1.put("Gram_Panchyat_ID", GID);
			  cr1.put("Yojna_ID", YID);
			  cr1.put("Name", E4.getText().toString());
			  cr1.put("Mobile", E5.getText().toString());
			  cr1.put("Email", E6.getText().toString());
			  cr1.put("Village", E7.getText().toString());
			  cr1.put("Word_100", E8.getText().toString());
			  cr1.put("CreateDate", DT);
			  cr1.put("filenames", "");
			  cr1.put("Reply_Words", "");
			  cr1.put("ReplyDate", "");
			  cr1.put("status", "Insert");
			  cr1.put("U_Date", DT);
			  
	          sq.insert("Complain_MST", null, cr1);
	              
	              
	              // Loads a server page for the new ID. The confirmation dialog carrying maxid is
	              // raised from onPageFinished, so the user sees the number only after that page
	              // finishes loading.
	              myWebView.loadUrl("http://portal.example/shikayat_img.aspx?CID="+maxid);
	              
	        	  final ProgressDialog pd = ProgressDialog.show(Shikayat.this, "प्रोसेस", "प्रतीक्षा कीजिये...", true);
	        	  pd.setCancelable(false);
	        	  
	              myWebView.getSettings().setJavaScriptEnabled(true);
	              myWebView.getSettings().setLoadWithOverviewMode(true);
	              myWebView.getSettings().setUseWideViewPort(true);
	              myWebView.getSettings().setBuiltInZoomControls(true);
	              
	              
	              myWebView.setWebViewClient(new WebViewClient() {

	      			@Override
	      			public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {
	      				
	      				// Load errors are only shown as a toast. They do not undo the insert or
	      				// the local copy.
	      				Toast.makeText(Shikayat.this, description, Toast.LENGTH_SHORT).show();
	      			}

	      			@Override
	      			public void onPageStarted(WebView view, String url,	Bitmap favicon) {
	      				// The second progress dialog is shown on page start and dismissed on page
	      				// finish, so it follows the web view's load rather than the database work.
	      				pd.show();
	      			}

	      			@Override
	      			public void onPageFinished(WebView view, String url) {
	      				
	      				pd.dismiss();
	      				
	      				AlertDialog.Builder ad = new AlertDialog.Builder(Shikayat.this);  
						ad.setTitle(Html.fromHtml("<font color='#1F4392'>कार्य की मांग</font>")); 
						ad.setMessage("आपकी कार्य की मांग दर्ज हो गयी है.....!!\n\nआपका दर्ज नंबर है "+maxid);  
						ad.setNegativeButton("ओके", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
								
								 // Confirming clears only the user-typed fields, the preview and
								 // len. The district, block, panchayat and scheme choices are kept
								 // for the next entry, and len=0 stops the old imageArray from
								 // being uploaded again.
								 E4.setText("");
								 E5.setText("");
								 E6.setText("");
								 E7.setText("");
								 E8.setText("");
								 Iv.setImageResource(R.drawable.circle);
								 len=0;
							}
                        });
						ad.show();	
	      				
	      			}
         });
          }
          else
          {
        	  // Reached whenever i is 0: no network, no connection, a failed lookup or ID step, or
        	  // an insert that changed no rows. Every entered value stays in place so the user can
        	  // submit again.
        	  AlertDialog.Builder ad = new AlertDialog.Builder(Shikayat.this);  
              ad.setTitle(Html.fromHtml("<font color='#1F4392'> समस्या</font>")); 
              ad.setMessage("अपना आवेदन फिर से दर्ज करे ");  
              ad.setNegativeButton("ओके", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
					dialog.cancel();
				}
			});
			 ad.show();			  
          }
	  }
  }
	
}
