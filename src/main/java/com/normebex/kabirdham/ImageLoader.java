package com.normebex.kabirdham;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows the image at a URL in an ImageView: the circle placeholder at once, then the image once it
 * is downloaded off the main thread. Decoded images are kept in memory by URL.
 */
public class ImageLoader
{
	private final Map<String, Bitmap> cache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	// The URL each view waits for; a recycled grid cell waits for its newest URL only.
	private final Map<ImageView, String> waiting = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	private final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context)
	{
	}
	public void DisplayImage(final String url, final ImageView image)
	{
		waiting.put(image, url);
		Bitmap bitmap = cache.get(url);
		if (bitmap != null)
		{
			image.setImageBitmap(bitmap);
			return;
		}
		image.setImageResource(R.drawable.circle);
		executor.submit(new Runnable()
		{
			public void run()
			{
				final Bitmap downloaded = download(url);
				if (downloaded == null)
				{
					return;
				}
				cache.put(url, downloaded);
				handler.post(new Runnable()
				{
					public void run()
					{
						if (url.equals(waiting.get(image)))
						{
							image.setImageBitmap(downloaded);
						}
					}
				});
			}
		});
	}
	private Bitmap download(String url)
	{
		try
		{
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			InputStream is = conn.getInputStream();
			try
			{
				return BitmapFactory.decodeStream(is);
			}
			finally
			{
				is.close();
				conn.disconnect();
			}
		}
		catch (Exception e)
		{
			return null;
		}
	}
}
