/*
 * The start, standing in for the Android host: with the SQL Server stand-in running, it launches the
 * manifest's launcher under Robolectric, runs the splash, does the host's part for what the app
 * asks (starts the service, opens the next screen) and prints the screen it ends on.
 * Run it with the README's start command.
 */
package com.normebex.kabirdham;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import sqlserver.SqlServerStandIn;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Start
{
	@Test
	public void start() throws Exception
	{
		Connection_class server = new Connection_class();
		SqlServerStandIn.start(server.data_source, server.db, server.username, server.pwd);
		Application app = RuntimeEnvironment.getApplication();
		Activity screen = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
		Intent service = shadowOf(app).getNextStartedService();
		Robolectric.buildService(MyService.class, service).create().startCommand(0, 1);
		Intent next = shadowOf(screen).getNextStartedActivity();
		screen = launch(next);
		StringBuilder text = new StringBuilder(screen.getClass().getSimpleName());
		buttons(screen.getWindow().getDecorView(), text);
		System.out.println(text);
	}

	private static Activity launch(Intent intent) throws ClassNotFoundException
	{
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static void buttons(View view, StringBuilder text)
	{
		if (view instanceof Button)
		{
			text.append("\n  [").append(((Button) view).getText()).append(']');
		}
		else if (view instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				buttons(((ViewGroup) view).getChildAt(i), text);
			}
		}
	}
}
