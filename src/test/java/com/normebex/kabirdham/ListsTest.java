/*
 * Checks the list screens Notice_Board, Yojnaye, Gallery and FullImageView, which read local
 * tables, and ImageLoader itself. texts asks the adapter for each row with no recycled view and
 * joins the chosen text views. placeholder tells whether an ImageView still shows the circle
 * drawable. The last test serves images from a local HTTP server to check that a reused view shows
 * only its newest URL, that a failed download leaves the placeholder, and that a URL seen before
 * is drawn from memory.
 */
package com.normebex.kabirdham;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ListsTest extends AppTest
{
	static List<String> texts(ListAdapter adapter, int... ids)
	{
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++)
		{
			// A null convertView and parent make the adapter inflate a fresh row for each
			// position.
			View row = adapter.getView(i, null, null);
			StringBuilder text = new StringBuilder();
			for (int id : ids)
				text.append(text.length() > 0 ? "|" : "").append(((TextView) row.findViewById(id)).getText());
			rows.add(text.toString());
		}
		return rows;
	}

	static boolean placeholder(ImageView view)
	{
		// True only while the view shows R.drawable.circle, the drawable ImageLoader sets before a
		// download ends.
		return shadowOf(view.getDrawable()).getCreatedFromResId() == R.drawable.circle;
	}

	@Test
	public void noticesShowTheLiveOnesWithTheirDate()
	{
		local.execSQL("INSERT INTO NoticeMST VALUES(1,'ग्राम सभा 26 जनवरी को','Insert','2026-01-20 10:00:00')");
		local.execSQL("INSERT INTO NoticeMST VALUES(2,'रद्द सूचना','Delete','2026-01-21 10:00:00')");
		Notice_Board screen = open(Notice_Board.class);
		// The stored timestamp is shown as dd-MMM-yyyy, without its time.
		assertEquals(Arrays.asList("ग्राम सभा 26 जनवरी को|20-Jan-2026"),
				texts(((ListView) screen.findViewById(R.id.listView1)).getAdapter(), R.id.t1, R.id.t2));
	}

	@Test
	public void schemesListTheLiveNames()
	{
		local.execSQL("INSERT INTO YojnaMST VALUES(1,'मनरेगा','Insert','2026-01-01')");
		local.execSQL("INSERT INTO YojnaMST VALUES(2,'बंद योजना','Delete','2026-01-01')");
		// A status of 'Update' counts as live, like 'Insert'.
		local.execSQL("INSERT INTO YojnaMST VALUES(3,'प्रधानमंत्री आवास','Update','2026-01-01')");
		Yojnaye screen = open(Yojnaye.class);
		assertEquals(Arrays.asList("मनरेगा", "प्रधानमंत्री आवास"),
				texts(((ListView) screen.findViewById(R.id.listView1)).getAdapter(), android.R.id.text1));
	}

	@Test
	public void galleryTileOpensTheFullImageOfItsRow()
	{
		local.execSQL("INSERT INTO GalleryMST VALUES(4,'हटाया','Delete','2026-01-04 10:00:00')");
		local.execSQL("INSERT INTO GalleryMST VALUES(5,'उद्घाटन','Insert','2026-01-05 10:00:00')");
		Gallery gallery = open(Gallery.class);
		GridView grid = gallery.findViewById(R.id.gridView1);
		assertEquals(Arrays.asList("उद्घाटन|5"), texts(grid.getAdapter(), R.id.txt, R.id.textView1));
		View tile = grid.getAdapter().getView(0, null, grid);
		// Right after getView the tile shows the placeholder, since its download has not finished.
		assertTrue(placeholder((ImageView) tile.findViewById(R.id.flag)));
		grid.performItemClick(tile, 0, 0);
		// The tile sends its row's id as a string in the ID extra.
		String id = assertOpened(gallery, FullImageView.class).getStringExtra("ID");
		assertEquals("5", id);

		FullImageView full = open(FullImageView.class, new android.content.Intent(app, FullImageView.class).putExtra("ID", id));
		// FullImageView builds the URL from the row's timestamp, and imageUrls holds one URL for
		// the one matching row.
		assertEquals(Arrays.asList("http://images.example/admnBlock/GALLERY/2026-01-05 10:00:00.JPG"), Arrays.asList(full.imageUrls));
		ListView list = full.findViewById(R.id.listView1);
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(placeholder((ImageView) list.getAdapter().getView(0, null, list).findViewById(R.id.flag)));
	}

	static byte[] png(int width) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Only the width differs, so it shows which response a view holds: 20 for narrow, 30 for
		// wide.
		ImageIO.write(new BufferedImage(width, 10, BufferedImage.TYPE_INT_RGB), "png", out);
		return out.toByteArray();
	}

	@Test
	public void imageLoaderShowsTheImageOnlyForTheUrlTheViewStillWaitsFor() throws Exception
	{
		AtomicInteger served = new AtomicInteger();
		// Port 0 lets the system pick a free port.
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			// Any other path gets a 404 with no body; ImageLoader's getInputStream then throws, so
			// download returns null and nothing is cached or shown.
			byte[] body = path.startsWith("/wide") ? png(30) : path.startsWith("/narrow") ? png(20) : new byte[0];
			try
			{
				// Narrow is delayed so its result arrives last; the cell must still keep wide,
				// because the waiting map now holds wide's URL for that view.
				if (path.startsWith("/narrow")) Thread.sleep(300);
			}
			catch (InterruptedException e)
			{
				throw new RuntimeException(e);
			}
			// A length of -1 means no response body.
			exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
			exchange.getResponseBody().write(body);
			exchange.close();
			// Counted after the response is closed, so the wait below knows all three were sent.
			served.incrementAndGet();
		});
		http.start();
		try
		{
			String base = "http://127.0.0.1:" + http.getAddress().getPort();
			ImageLoader loader = new ImageLoader(app);
			ImageView cell = new ImageView(app);
			ImageView missing = new ImageView(app);
			loader.DisplayImage(base + "/narrow.png", cell);
			loader.DisplayImage(base + "/wide.png", cell);
			loader.DisplayImage(base + "/missing.png", missing);
			assertTrue(placeholder(cell));
			// Waits up to 5 s (100 times 50 ms) for three responses, then 500 ms more for decoding
			// and posting before the main looper runs the posted updates.
			for (int i = 0; i < 100 && served.get() < 3; i++)
				Thread.sleep(50);
			Thread.sleep(500);
			ShadowLooper.idleMainLooper();
			assertEquals(30, ((BitmapDrawable) cell.getDrawable()).getBitmap().getWidth());
			assertTrue(placeholder(missing));
			// a URL seen before comes from memory at once
			loader.DisplayImage(base + "/narrow.png", missing);
			// Narrow was cached even though it was never shown, so it is drawn at once without
			// idling the looper.
			assertEquals(20, ((BitmapDrawable) missing.getDrawable()).getBitmap().getWidth());
		}
		finally
		{
			http.stop(0);
		}
	}
}
