/*
 * Feeds a grid with one cell per entry of the URL array. Each cell's caption, ID text and image
 * are filled from the same index of the three arrays. Cells are inflated from listview_gallery
 * only when no recycled view is offered. Images go to an ImageLoader built on the application
 * context.
 */
package com.normebex.kabirdham;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class Gallery_LazyAdapter extends BaseAdapter
{
    private Activity activity;
    private String[] data,TextType,ID;
    /**
     * The inflater is static, so it is shared by all instances and replaced by each constructor
     * call.
     */
    private static LayoutInflater inflater=null;
    public ImageLoader imageLoader; 
    public Gallery_LazyAdapter(Activity act, String[] urls,String[] texts,String[] id) 
    {
        activity = act;
        data=urls;
        TextType=texts;
        ID=id;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader=new ImageLoader(activity.getApplicationContext());
    }
    public int getCount() {
        // The count comes from the URL array alone. The texts and id arrays must be at least as
        // long, or getView throws ArrayIndexOutOfBoundsException.
        return data.length;
    }
    public Object getItem(int position) {
        return position;
    }
    public long getItemId(int position) {
        return position;
    }
	public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        if(convertView==null)
            vi = inflater.inflate(R.layout.listview_gallery, null);
        
        TextView text = (TextView)vi.findViewById(R.id.txt);
        TextView ID1 = (TextView)vi.findViewById(R.id.textView1);
        ImageView image=(ImageView)vi.findViewById(R.id.flag);
        text.setText(TextType[position]);
        ID1.setText(ID[position]);
        imageLoader.DisplayImage(data[position], image);
        return vi;
    }
}
