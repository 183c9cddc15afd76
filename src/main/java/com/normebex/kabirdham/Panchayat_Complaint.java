/*
 * Lets a user file a complaint against a panchayat from a form, optionally with a photo, and
 * stores it on a remote SQL Server table and in the local SQLite database. onCreate fills the two
 * read-only pick fields from local master tables, and Zila and Block re-pick them through list
 * dialogs. Upload routes to the gallery or the camera, and onActivityResult shrinks the chosen
 * picture, PNG-encodes it and keeps it in imageArray, with len as the attach flag. Submit
 * validates the form and starts performBackgroundtask, which resolves local IDs, computes the next
 * complaint ID, inserts the remote row and image, and sets i. onPostExecute then copies the row
 * locally and shows the ID once a server page for that ID has loaded.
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
import android.graphics.Bitmap.CompressFormat;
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
import java.util.List;
import java.util.Locale;

/**
 * The fields below are shared between the UI callbacks, onActivityResult and the background task,
 * which reads them on its worker thread.
 */
public class Panchayat_Complaint extends Activity{

    /**
     * JDBC connection opened for each submission by ConnectionHelper and closed near the end of
     * doInBackground.
     */
    Connection connect;
    Statement st;
    ArrayAdapter<String> arrayAdapter;
    /**
     * E1 and E2 hold the panchayat and category names, which are turned into IDs at submit time;
     * E4, E5, E7 and E8 are required and E6 is optional.
     */
    EditText E1,E2,E4,E5,E6,E7,E8;
    /**
     * DT is the timestamp written as both CreateDate and U_Date; PID and SID are the local IDs
     * resolved from E1 and E2 just before the insert.
     */
    String BID,GID,DT,Special,PID,SID;
    String username, pwd, db, data_source;
    /**
     * These date strings are fixed once in onCreate, so they reflect when the screen opened, not
     * when Submit is pressed.
     */
    String Rdate, Rtime;
    ImageView Iv;
    WebView myWebView;
    /**
     * PNG bytes of the last accepted picture; the array is kept after a submission, so len, not
     * this array, decides whether an image is uploaded.
     */
    byte[] imageArray = null;
    PreparedStatement pstmt;
    /**
     * YR and MT are the four-digit year and two-digit month used to seed the first complaint ID.
     */
    String query,YR,MT;
    FileInputStream fis;
    /**
     * len is the picked file's size and doubles as the attach flag: nonzero means upload
     * imageArray, and it is reset to zero on an oversize image and after a successful submission.
     * TAKE_PICTURE records which picker was launched, 1 for gallery and 2 for camera.
     */
    int len = 0,TAKE_PICTURE;
    /**
     * Tells onActivityResult whether to read the camera's temp.jpg or the gallery URI.
     */
    String CameraImg="Camera";
    Bitmap bitMap;
    String image1;
    boolean EmpLogin = true;
    SQLiteDatabase sq;
    /**
     * Row count from the remote insert; reset in onPreExecute so onPostExecute reports only this
     * run's outcome.
     */
    int i;
    /**
     * Complaint ID as text; counter holds the same value as an int.
     */
    String maxid;
    int counter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(android.R.style.Theme_DeviceDefault_Light_DarkActionBar);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.panchayat_comp);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Local database holding the Panchayat_MST and SanvargMST master tables and the local copy
        // of Pan_Complain_MST.
        sq = openOrCreateDatabase("ZPKAWARDHA", Context.MODE_PRIVATE, null);
        E1=(EditText)findViewById(R.id.editText1);
        E2=(EditText)findViewById(R.id.editText2);
        E4=(EditText)findViewById(R.id.editText4);
        E5=(EditText)findViewById(R.id.editText5);
        E6=(EditText)findViewById(R.id.editText6);
        E7=(EditText)findViewById(R.id.editText7);
        E8=(EditText)findViewById(R.id.editText8);
        myWebView = (WebView) findViewById(R.id.webView1);
        Iv = (ImageView)findViewById(R.id.imageView1);
        // Removing the key listeners makes E1 and E2 non-typable, so their text changes only
        // through onCreate or the Zila and Block dialogs and stays a name that the submit lookup
        // can find.
        E2.setKeyListener(null);
        E1.setKeyListener(null);

        // Connection settings are copied from Connection_class once and reused for every
        // submission.
        Connection_class connectionClass = new Connection_class();
        username = connectionClass.username;
        pwd = connectionClass.pwd;
        db = connectionClass.db;
        data_source = connectionClass.data_source;

        // All five strings come from the same Calendar instant, so the date, time, year and month
        // agree.
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
        Rdate = dateformat.format(cal.getTime());
        SimpleDateFormat dateformat1 = new SimpleDateFormat("HH:mm:ss",Locale.US);
        Rtime = dateformat1.format(cal.getTime());
        SimpleDateFormat dateformat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        DT = dateformat2.format(cal.getTime());
        SimpleDateFormat dateformat11 = new SimpleDateFormat("yyyy");
        YR = dateformat11.format(cal.getTime());
        SimpleDateFormat dateformat22 = new SimpleDateFormat("MM");
        MT = dateformat22.format(cal.getTime());

        // Every row overwrites E1, so the field ends up showing the last PName returned; on an
        // empty table it keeps its layout text.
        Cursor c=sq.rawQuery("SELECT PName FROM Panchayat_MST",null);
        if(c.moveToFirst()){
            do{
                E1.setText(c.getString(0));

            }
            while(c.moveToNext());
        }
        // Same last-row-wins pattern for the category field.
        c=sq.rawQuery("SELECT Sanvarg_Name FROM SanvargMST",null);
        if(c.moveToFirst()){
            do{
                E2.setText(c.getString(0));

            }
            while(c.moveToNext());
        }

    }

    /**
     * Shows the panchayat names not marked 'Delete' and writes the tapped one into E1.
     */
    public void Zila(View v){
        AlertDialog.Builder ad = new AlertDialog.Builder(Panchayat_Complaint.this);
        ad.setTitle("पंचायत चुने ");

        List<String> your_array_list = new ArrayList<>();


        // The adapter wraps this same list object, so names added below still appear; it is stored
        // in a field so the click listener can read the chosen item.
        arrayAdapter = new ArrayAdapter<String>(Panchayat_Complaint.this, android.R.layout.simple_list_item_1, your_array_list );

        Cursor c=sq.rawQuery("SELECT * FROM Panchayat_MST where status!='Delete'",null);
        if(c.moveToFirst()){
            do{
                // Column 1 of SELECT * is taken as the name, so this depends on the table's column
                // order.
                your_array_list.add(c.getString(1));

            }
            while(c.moveToNext());
        }


        // which is the tapped row's position, matching the order in which the cursor filled the
        // list.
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
     * Same dialog flow as Zila, applied to categories without a status filter and writing into E2.
     */
    public void Block(View v){

        AlertDialog.Builder ad = new AlertDialog.Builder(Panchayat_Complaint.this);
        ad.setTitle("संवर्ग  चुने ");
        List<String> your_array_list = new ArrayList<>();


        arrayAdapter = new ArrayAdapter<String>(Panchayat_Complaint.this, android.R.layout.simple_list_item_1, your_array_list );
        Cursor c=sq.rawQuery("SELECT Sanvarg_Name FROM SanvargMST",null);
        if(c.moveToFirst()){
            do{
                your_array_list.add(c.getString(0));

            }
            while(c.moveToNext());
        }

        ad.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                String strName = arrayAdapter.getItem(which);
                E2.setText(strName);
            }
        });
        ad.show();

    }
    /**
     * Checks the required fields in order and marks only the first empty one; the optional E6 is
     * not checked. The upload task starts only when a connected network is active; otherwise a
     * dialog is shown and nothing is sent.
     */
    public void Submit(View v){

        if (E4.getText().toString().equalsIgnoreCase("")) {
            E4.setError("कृपया अपना नाम दर्ज करे");
        } else if (E5.getText().toString().equalsIgnoreCase("")) {
            E5.setError("कृपया अपना मोबाइल नंबर दर्ज करे");
        } else if (E7.getText().toString().equalsIgnoreCase("")) {
            E7.setError("कृपया कार्यशाला का नाम दर्ज करे");
        }else if (E8.getText().toString().equalsIgnoreCase("")) {
            E8.setError("कृपया अपना विवरण लिखे");
        } else {

            final ConnectivityManager cn = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            final NetworkInfo nf = cn.getActiveNetworkInfo();
            // nf is null when no network is active, so the null check must come first.
            if (nf != null && nf.isConnected() == true) {

                new performBackgroundtask().execute();

            } else {
                //Network is offline
                AlertDialog.Builder ad = new AlertDialog.Builder(Panchayat_Complaint.this);
                ad.setTitle(Html.fromHtml("<font color='#1F4392'>इन्टरनेट समस्या</font>"));
                ad.setMessage("कृपया अपने इंटरनेट की जांच करे");
                ad.setNegativeButton("ओके", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                ad.show();
            }

        }

    }

    /**
     * Opens a jTDS connection to SQL Server with the credentials placed in the URL and returns
     * null on any failure, since every exception is caught; callers must test for null.
     */
    @SuppressLint("NewApi")
    private Connection ConnectionHelper(String user, String password, String database, String server)
    {
        // Permits network calls on the calling thread; here it is called from doInBackground,
        // which already runs off the main thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        Connection connection = null;
        String ConnectionURL = null;
        try
        {
            Class.forName("net.sourceforge.jtds.jdbc.Driver");
            ConnectionURL = "jdbc:jtds:sqlserver://" + server + ";"
                    + "databaseName=" + database + ";user=" + user + ";password="
                    + password + ";";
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
     * Offers gallery at index 0 and camera at index 1; which matches the order of values.
     */
    public void Upload(View v){

        String[] values = {"From File","Take Picture" };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Take Picture");

        builder.setItems(values, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        choosePicture();
                        break;
                    case 1:
                        capturebtn();
                        break;

                    default:
                        break;
                }

            }
        });
        builder.setIcon(R.drawable.circle);
        builder.create().show();
    }

    /**
     * Sets CameraImg and TAKE_PICTURE together before launching, because onActivityResult branches
     * on these fields.
     */
    public void choosePicture() {
        CameraImg = "Gallery";
        // The literal 01 is an int equal to 1.
        TAKE_PICTURE = 01;
        Intent intent = new Intent();
// Show only images, no videos or anything else
        intent.setType("image/*");
       intent.setAction(Intent.ACTION_PICK);
// Always show the chooser (if there are multiple options available)
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), TAKE_PICTURE);
    }

    /**
     * The camera writes its full-size picture to temp.jpg in the external storage root, where
     * onActivityResult later finds it by name.
     */
    public void capturebtn() {
        CameraImg = "Camera";
        TAKE_PICTURE = 02;

        Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")));
        startActivityForResult(cameraIntent, TAKE_PICTURE);
    }

    /**
     * Maps a content URI to a file path through the MediaStore DATA column; it assumes the cursor
     * has at least one row.
     */
    public String getRealPathFromURI( Uri contentUri)
    {
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        cursor.moveToFirst();
        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        return cursor.getString(idx);
    }
    /**
     * Branches on the TAKE_PICTURE field, checking requestCode only on the gallery path. Each
     * accepted image is downsampled, re-encoded as PNG and kept only if it is under 2 MiB.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (TAKE_PICTURE == 02) {
            if (resultCode == Activity.RESULT_OK) {
                File finalFile = null;
                Uri selectedPath = null;
                String picturePath = null;
                if (!CameraImg.equalsIgnoreCase("Gallery")) {
                    // Scans the storage root for temp.jpg; if none is found, f stays the directory
                    // and picturePath stays null.
                    File f = new File(Environment.getExternalStorageDirectory().toString());
                    for (File temp : f.listFiles()) {
                        if (temp.getName().equals("temp.jpg")) {
                            f = temp;
                            picturePath = String.valueOf(f);
                            break;
                        }
                    }
                    finalFile = f;
                } else {
                    selectedPath = intent.getData();
                }

                // Only the gallery path yields a URI to resolve into a file.
                if (selectedPath != null) finalFile = new File(getRealPathFromURI(selectedPath));

                // The stream and length come from the original file, so len flags an attachment
                // even though the bytes uploaded are the re-encoded PNG.
                try {
                    fis = new FileInputStream(finalFile);
                    len = (int) finalFile.length();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                if (CameraImg.equalsIgnoreCase("Gallery")) {
                    Cursor cursor = this.getContentResolver().query(selectedPath, filePathColumn, null, null, null);
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    picturePath = cursor.getString(columnIndex);
                    cursor.close();
                }

                // A target of 150 wide by 200 high keeps the decoded bitmap small before PNG
                // encoding.
                bitMap = decodeSampledBitmapFromResource(picturePath, 150, 200);
                // A file that can't be decoded as an image is not attached
                if (bitMap == null) return;
                ByteArrayOutputStream blob = new ByteArrayOutputStream();
                // PNG is lossless and ignores the quality argument.
                bitMap.compress(CompressFormat.PNG, 90, blob);
                // 2097152 bytes is 2 MiB; a larger PNG is rejected and len is cleared so that no
                // stale image is uploaded.
                if (blob.size() < 2097152) {
                    imageArray = blob.toByteArray();
                    image1 = Base64.encodeToString(imageArray, Base64.DEFAULT);
                    // The preview is decoded back from the stored bytes, so it shows exactly what
                    // will be uploaded.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(imageArray, 0, imageArray.length);
                    Iv.setImageBitmap(bitmap);
                } else {
                    len = 0;
                    AlertDialog.Builder ad = new AlertDialog.Builder(Panchayat_Complaint.this);
                    ad.setTitle(Html.fromHtml("<font color='#1F4392'>Invalid Size of image</font>"));
                    ad.setMessage("your image size is so big......!!");
                    ad.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    ad.show();
                }
            }
        } else {
            // Gallery path: it also requires requestCode to match and a non-null result intent.
            if (TAKE_PICTURE == 01) {
                if (requestCode == TAKE_PICTURE) {
                    if (resultCode == Activity.RESULT_OK) {
                        if (intent != null) {
                            File finalFile = null;
                            Uri selectedImage = intent.getData();
                            if (selectedImage != null) finalFile = new File(getRealPathFromURI(selectedImage));
                            try {
                                fis = new FileInputStream(finalFile);
                                len = (int) finalFile.length();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }

                            String[] filePathColumn = {MediaStore.Images.Media.DATA};
                            Cursor cursor = this.getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                            cursor.moveToFirst();
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            String picturePath = cursor.getString(columnIndex);
                            cursor.close();

                            bitMap = decodeSampledBitmapFromResource(picturePath, 150, 200);
                            // A file that can't be decoded as an image is not attached
                            if (bitMap == null) return;
                            ByteArrayOutputStream blob = new ByteArrayOutputStream();
                            bitMap.compress(CompressFormat.PNG, 90, blob);

                            if (blob.size() < 2097152) {
                                imageArray = blob.toByteArray();
                                image1 = Base64.encodeToString(imageArray, Base64.DEFAULT);
                                // Unlike the camera branch, the preview here uses the downsampled
                                // bitmap directly.
                                Iv.setImageBitmap(bitMap);
                            } else {
                                len = 0;
                                AlertDialog.Builder ad = new AlertDialog.Builder(Panchayat_Complaint.this);
                                ad.setTitle(Html.fromHtml("<font color='#1F4392'>Invalid Size of image</font>"));
                                ad.setMessage("your image size is so big......!!");
                                ad.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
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
    }

    /**
     * Two-pass decode: the first pass reads only the dimensions into options, and the second
     * decodes with the computed sample size; it returns null if the file cannot be decoded.
     */
    public static Bitmap decodeSampledBitmapFromResource(String res, int reqWidth, int reqHeight) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(res, options);
        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(res, options);
    }

    /**
     * Returns the smaller of the rounded height and width ratios, or 1 when the image already
     * fits. Example: 1000 wide by 900 high against 150 by 200 gives heightRatio round(4.5)=5 and
     * widthRatio round(6.67)=7, so 5.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * Finishes this screen and opens Icons_Page as a new activity instead of returning through the
     * back stack; onBackPressed does the same for the back key.
     */
    public void Back(View v){
        this.finish();
        Intent intent = new Intent(getApplicationContext(), Icons_Page.class);
        startActivity(intent);
    }
    @Override
    public void onBackPressed() {
        this.finish();
        Intent intent = new Intent(getApplicationContext(), Icons_Page.class);
        startActivity(intent);
    }

    /**
     * Runs the remote insert off the main thread; onPreExecute and onPostExecute run on the main
     * thread and share results through the outer fields i, maxid, PID and SID.
     */
    class performBackgroundtask extends AsyncTask<Void, Void, Void> {
        /**
         * Replaced in onPreExecute by the dialog that ProgressDialog.show returns, which
         * onPostExecute later dismisses.
         */
        ProgressDialog progressDialog = new ProgressDialog(Panchayat_Complaint.this);

        @Override
        protected void onPreExecute() {
            i = 0;
            progressDialog = ProgressDialog.show(Panchayat_Complaint.this, "प्रोसेस", "प्रतीक्षा कीजिये...", true);
            progressDialog.setCancelable(false);
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                ConnectivityManager cn = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                final NetworkInfo nf = cn.getActiveNetworkInfo();
                // Connectivity is checked again because it may have dropped since Submit.
                if (nf != null && nf.isConnected() == true) {

                    connect = ConnectionHelper(username, pwd, db, data_source);
                    // If no connection could be opened, i stays 0 and onPostExecute shows the
                    // retry dialog.
                    if (connect != null) {
                        try
                        {
                            // Maps the names in E1 and E2 to IDs in the local tables; if several
                            // rows share a name the last one wins, and with no match the earlier
                            // PID or SID value is kept.
                            Cursor c=sq.rawQuery("SELECT PID FROM Panchayat_MST where PName=?", new String[]{E1.getText().toString()});
                            if(c.moveToFirst()){
                                do{
                                    PID = c.getString(0);

                                }
                                while(c.moveToNext());
                            }
                            c=sq.rawQuery("SELECT Sanvarg_ID FROM SanvargMST where Sanvarg_Name=?", new String[]{E2.getText().toString()});
                            if(c.moveToFirst()){
                                do{
                                    SID = c.getString(0);

                                }
                                while(c.moveToNext());
                            }

                            st = connect.createStatement();

                            String Sql ="SELECT Max(Pan_Complain_ID) as Pan_Complain_ID  FROM Pan_Complain_MST";
                            ResultSet rs = st.executeQuery(Sql);
                            while(rs.next()){
                                maxid = rs.getString("Pan_Complain_ID");
                            }
                            // Example: a max of 57 gives 58. With no rows yet, the ID is YR, MT
                            // and 001 joined into a nine-digit number that fits in an int. A value
                            // that fails to parse throws a NumberFormatException that only the
                            // outermost catch handles, so i stays 0.
                            if(maxid!=null && !maxid.equalsIgnoreCase("")){
                                counter = Integer.parseInt(maxid) + 1;
                                maxid=String.valueOf(counter);
                            }else{
                                String DateT=YR+ MT+ "001";
                                counter = Integer.parseInt(DateT);
                                maxid=String.valueOf(counter);
                            }
                            try {
                                // status is fixed to 'Insert', and DT fills both CreateDate and
                                // U_Date.
                                Sql = "INSERT INTO Pan_Complain_MST(Pan_Complain_ID,PID,Sanvarg_ID,Name,Mobile,Email,karyshala,Word_100,CreateDate,status,U_Date) " +
                                        "VALUES (?,?,?,?,?,?,?,?,?,'Insert',?)";
                                pstmt = connect.prepareStatement(Sql);
                                pstmt.setString(1, maxid);
                                pstmt.setString(2, PID);
                                pstmt.setString(3, SID);
                                pstmt.setString(4, E4.getText().toString());
                                pstmt.setString(5, E5.getText().toString());
                                pstmt.setString(6, E6.getText().toString());
                                pstmt.setString(7, E7.getText().toString());
                                pstmt.setString(8, E8.getText().toString());
                                pstmt.setString(9, DT);
                                pstmt.setString(10, DT);
                                // executeUpdate returns the inserted row count, which is the only
                                // success signal onPostExecute uses.
                                i = pstmt.executeUpdate();

                                // The image is sent as a second statement against the new ID, only
                                // when a picture was attached; its failure is ignored and does not
                                // change i.
                                if (len != 0) {

                                    try {
                                        query = "UPDATE Pan_Complain_MST SET  img = ? WHERE Pan_Complain_ID = ?";
                                        pstmt = connect.prepareStatement(query);
                                        pstmt.setBytes(1, imageArray);
                                        pstmt.setString(2, maxid);
                                        pstmt.executeUpdate();

                                    } catch (Exception e) {
                                    }
                                }
                            } catch (Exception ex) {
                            }
                            // The insert and image steps catch their own exceptions, so this close
                            // runs even when they fail.
                            connect.close();
                        } catch (SQLException e) {
                        } catch (java.sql.SQLException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception ex) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Dismisses the dialog from onPreExecute before either outcome is shown.
            progressDialog.dismiss();

            // Only a positive row count from the remote insert counts as success.
            if (i > 0) {
                // Mirrors the remote row into the local Pan_Complain_MST, leaving filenames and
                // the reply fields empty.
                ContentValues cr1 = new ContentValues();

                cr1.put("Pan_Complain_ID", maxid);
                cr1.put("PID", PID);
                cr1.put("Sanvarg_ID", SID);
                cr1.put("Name", E4.getText().toString());
                cr1.put("Mobile", E5.getText().toString());
                cr1.put("Email", E6.getText().toString());
                cr1.put("karyshala", E7.getText().toString());
                cr1.put("Word_100", E8.getText().toString());
                cr1.put("CreateDate", DT);
                cr1.put("filenames", "");
                cr1.put("Reply_Words", "");
                cr1.put("ReplyDate", "");
                cr1.put("status", "Insert");
                cr1.put("U_Date", DT);
                sq.insert("Pan_Complain_MST", null, cr1);

                // Requests a server page keyed by the new complaint ID; the confirmation dialog
                // waits for that page to finish loading.
                myWebView.loadUrl("http://complaints.example/Panchayat_Complaint_img.aspx?PID="+maxid);

                final ProgressDialog pd = ProgressDialog.show(Panchayat_Complaint.this, "प्रोसेस", "प्रतीक्षा कीजिये...", true);
                pd.setCancelable(false);

                myWebView.getSettings().setJavaScriptEnabled(true);
                myWebView.getSettings().setLoadWithOverviewMode(true);
                myWebView.getSettings().setUseWideViewPort(true);
                myWebView.getSettings().setBuiltInZoomControls(true);

                // The client's callbacks drive the second progress dialog: it is shown when the
                // page starts and dismissed when it finishes, and load errors appear as a toast.
                myWebView.setWebViewClient(new WebViewClient()
                {
                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
                    {
                        Toast.makeText(Panchayat_Complaint.this, description, Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon)
                    {

                        pd.show();
                    }
                    @Override
                    public void onPageFinished(WebView view, String url)
                    {
                        // On finish, the new ID is shown, and the form is cleared only after the
                        // user taps the button.
                        pd.dismiss();
                        AlertDialog.Builder ad = new AlertDialog.Builder(Panchayat_Complaint.this);
                        ad.setTitle(Html.fromHtml("<font color='#1F4392'>कार्य की मांग</font>"));
                        ad.setMessage("आपकी कार्य की मांग दर्ज हो गयी है.....!!" + "\n\n" + "आपका दर्ज नंबर है " + maxid );
                        ad.setNegativeButton("ओके", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                E4.setText("");
                                E5.setText("");
                                E6.setText("");
                                E7.setText("");
                                E8.setText("");
                                Iv.setImageResource(R.drawable.circle);
                                // Clearing len stops the previous picture from being uploaded with
                                // the next complaint, since imageArray itself is kept; E1 and E2
                                // keep their picks.
                                len = 0;

                            }
                        });
                        ad.show();


                    }


                });
            } else {
                // Covers a failed connection, a failed insert and any caught exception, since each
                // leaves i at 0.
                AlertDialog.Builder ad = new AlertDialog.Builder(Panchayat_Complaint.this);
                ad.setTitle(Html.fromHtml("<font color='#1F4392'> समस्या</font>"));
                ad.setMessage("अपना आवेदन फिर से दर्ज करे ");
                ad.setNegativeButton("ओके", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                ad.show();

            }
        }
    }
}
