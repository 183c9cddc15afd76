/*
 * Feeds a list with one row per URL in the array given to the constructor. getCount sizes the list
 * by that array. getView inflates or reuses a fullimageview_item row and hands its flag ImageView
 * and that row's URL to the adapter's one ImageLoader, which shows a placeholder at once and the
 * downloaded image later.
 */
package com.normebex.kabirdham;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * List adapter with a row per image URL, each row's image shown through ImageLoader.
 */
public class FullImageView_LazyAdapter extends BaseAdapter
{
    private Activity activity;
    private String[] data;
    private LayoutInflater inflater;
    /**
     * Built once per adapter, so all rows share one loader's memory cache and thread pool; a URL
     * already downloaded for another row shows at once.
     */
    public ImageLoader imageLoader;
    public FullImageView_LazyAdapter(Activity act, String[] urls)
    {
        activity = act;
        data=urls;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader=new ImageLoader(activity.getApplicationContext());
    }
    public int getCount() {
        // An empty array gives an empty list; a null array makes this throw.
        return data.length;
    }
    public Object getItem(int position) {
        // Returns the boxed position, not the URL.
        return position;
    }
    public long getItemId(int position) {
        return position;
    }
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        // A reused row keeps its ImageView, and the loader keys its waiting map by that view, so
        // binding it to a new URL makes an earlier download for the view skip setting its image.
        if(convertView==null)
            vi = inflater.inflate(R.layout.fullimageview_item, null);
        ImageView image=(ImageView)vi.findViewById(R.id.flag);
        imageLoader.DisplayImage(data[position], image);
        return vi;
    }
}
