/*
 * Checks where each screen leads. It covers the splash's timed start of MyService and Icons_Page,
 * the main menu buttons and popup items, and the buttons of Samany, Kary_Menu and Panchayat_Menu.
 * It also covers the exit dialog with its delayed process exit and the target of every Back button
 * and back key. Each check opens a fresh screen, acts once, then uses assertOpened to compare the
 * next recorded start and to confirm that the screen is finishing.
 */
package com.normebex.kabirdham;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.PopupMenu;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;

import java.security.Permission;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NavigationTest extends AppTest
{
	@Test
	public void startShowsTheSplashThenStartsTheSyncAndTheMenu()
	{
		// A second splash run after the one in startApp, with its own timer measured here.
		ActivityController<MainActivity> splash = Robolectric.buildActivity(MainActivity.class).setup();
		ShadowLooper.idleMainLooper(2400, TimeUnit.MILLISECONDS);
		// Nothing has started at 2.4 s; by 2.5 s MyService and Icons_Page have.
		assertNull(shadowOf(app).getNextStartedService());
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertEquals(MyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertOpened(splash.get(), Icons_Page.class);
		// The splash has created NoticeMST in the local database.
		assertEquals(1, localRows("SELECT name FROM sqlite_master WHERE name='NoticeMST'").size());
	}

	@Test
	public void mainMenuButtonsAndPopupOpenTheirScreens()
	{
		int[] buttons = {R.id.samany, R.id.kary, R.id.shikayat, R.id.panchayat, R.id.yojnaye};
		Class<?>[] screens = {Samany.class, Kary_Menu.class, Kary_Menu.class, Panchayat_Menu.class, Yojnaye.class};
		// Kary_Menu serves both work and complaints and gets its mode in the Name extra; the other
		// screens get no extra.
		String[] modes = {null, "KARY", "SHIKAYAT", null, null};
		for (int i = 0; i < buttons.length; i++)
		{
			Icons_Page menu = open(Icons_Page.class);
			menu.findViewById(buttons[i]).performClick();
			Intent sent = assertOpened(menu, screens[i].asSubclass(Activity.class));
			assertEquals(modes[i], sent.getStringExtra("Name"));
		}
		int[] items = {R.id.notice, R.id.gallery, R.id.hitgrahi, R.id.contact};
		Class<?>[] popupScreens = {Notice_Board.class, Gallery.class, PMAY_hitgrahi.class, ContactUs.class};
		for (int i = 0; i < items.length; i++)
		{
			Icons_Page menu = open(Icons_Page.class);
			menu.findViewById(R.id.menulist).performClick();
			PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
			// The popup is not drawn, so its listener is called directly with the menu item.
			shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(items[i]));
			assertOpened(menu, popupScreens[i].asSubclass(Activity.class));
		}
	}

	@Test
	public void exitAsksOnBackThenPlaysTheToneAndEndsTheAppAfterASecond()
	{
		// Gives every media source a 1000 ms duration so the exit tone can be prepared and played.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Icons_Page menu = open(Icons_Page.class);
		menu.onBackPressed();
		AlertDialog ask = dialog();
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// After the negative button, even 2 s later, the dialog is gone and the menu is not
		// finishing.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertFalse(ask.isShowing());
		assertFalse(menu.isFinishing());

		menu.onBackPressed();
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertExitsAfterASecond(menu);

		Icons_Page again = open(Icons_Page.class);
		again.findViewById(R.id.menulist).performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.Exit));
		assertExitsAfterASecond(again);
	}

	private static void assertExitsAfterASecond(Activity menu)
	{
		SecurityManager before = System.getSecurityManager();
		// System.exit would end the test JVM, so this manager turns exit into a SecurityException;
		// its checkPermission does nothing so that the old manager can be set back.
		System.setSecurityManager(new SecurityManager()
		{
			@Override
			public void checkPermission(Permission perm)
			{
			}

			@Override
			public void checkExit(int status)
			{
				throw new SecurityException("exit " + status);
			}
		});
		try
		{
			// At 990 ms the menu is not finishing yet; 10 ms more reaches one second, where the
			// exit with status 0 and the finishing both happen.
			ShadowLooper.idleMainLooper(990, TimeUnit.MILLISECONDS);
			assertFalse(menu.isFinishing());
			SecurityException exit = assertThrows(SecurityException.class, () -> ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS));
			assertTrue(exit.getMessage().contains("exit 0"));
			assertTrue(menu.isFinishing());
		}
		finally
		{
			System.setSecurityManager(before);
		}
	}

	@Test
	public void contactListsWorkMenuAndStaffMenuOpenTheirScreens()
	{
		int[] buttons = {R.id.janp, R.id.prashasn, R.id.sar_sachiv};
		Class<?>[] screens = {Janpratinidhi.class, Prashasan.class, Sarpanch_List.class};
		for (int i = 0; i < buttons.length; i++)
		{
			Samany menu = open(Samany.class);
			menu.findViewById(buttons[i]).performClick();
			assertOpened(menu, screens[i].asSubclass(Activity.class));
		}
		for (String mode : new String[] {"KARY", "SHIKAYAT"})
		{
			Intent intent = new Intent(app, Kary_Menu.class).putExtra("Name", mode);
			Kary_Menu menu = open(Kary_Menu.class, intent);
			menu.findViewById(R.id.Search).performClick();
			assertEquals(mode, assertOpened(menu, Kary_Search.class).getStringExtra("Name"));
			menu = open(Kary_Menu.class, intent);
			menu.findViewById(R.id.Request).performClick();
			assertOpened(menu, mode.equals("KARY") ? kary_ki_Mang.class : Shikayat.class);
		}
		for (int id : new int[] {R.id.awkash, R.id.niymitikaran, R.id.Transfer, R.id.vetanman, R.id.shiksha})
		{
			Panchayat_Menu menu = open(Panchayat_Menu.class);
			menu.findViewById(id).performClick();
			assertOpened(menu, Panchayat_Complaint.class);
		}
	}

	@Test
	public void everyBackButtonAndBackKeyStartsTheScreenTheCodeNames()
	{
		// Pairs of screen and the screen its back leads to; FullImageView goes back to Gallery and
		// the three contact lists to Samany.
		Class<?>[][] backs = {
				{Samany.class, Icons_Page.class}, {Janpratinidhi.class, Samany.class}, {Prashasan.class, Samany.class},
				{Sarpanch_List.class, Samany.class}, {PMAY_hitgrahi.class, Icons_Page.class}, {Kary_Menu.class, Icons_Page.class},
				{Kary_Search.class, Icons_Page.class}, {kary_ki_Mang.class, Icons_Page.class}, {Shikayat.class, Icons_Page.class},
				{Panchayat_Complaint.class, Icons_Page.class}, {Notice_Board.class, Icons_Page.class}, {Gallery.class, Icons_Page.class},
				{FullImageView.class, Gallery.class}, {ContactUs.class, Icons_Page.class}, {Yojnaye.class, Icons_Page.class}};
		for (Class<?>[] back : backs)
		{
			Class<? extends Activity> screen = back[0].asSubclass(Activity.class);
			Class<? extends Activity> target = back[1].asSubclass(Activity.class);
			// Every screen gets Name set to KARY so that Kary_Menu and Kary_Search have a mode.
			Activity shown = open(screen, new Intent(app, screen).putExtra("Name", "KARY"));
			shown.findViewById(R.id.Back).performClick();
			assertOpened(shown, target);
			shown = open(screen, new Intent(app, screen).putExtra("Name", "KARY"));
			shown.onBackPressed();
			assertOpened(shown, target);
		}
		// Panchayat_Menu is checked with the back key only.
		Panchayat_Menu staff = open(Panchayat_Menu.class);
		staff.onBackPressed();
		assertOpened(staff, Icons_Page.class);
	}
}
