/*
 * Starts the app in its host here, Robolectric, as a user would: the shop server's replacement
 * (stubs/server) comes up on 127.0.0.1, SecondActivity.url is pointed at it, then the launcher
 * activity SplashScreen opens and hands over to the home screen. What the home screen shows is
 * printed, and a picture of it is written to target/home.png. The tests start the app the same way.
 *   mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dapp.log=false
 */
package com.seldalio.shyam;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.dorrodex.ashish.NavDrawerItem;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Executor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	public static ShopServer server;

	/** Starts the shop server once, points the app at it, and runs each AsyncTask's work when it is started. */
	public static void prepare() throws IOException {
		if (server == null)
			server = ShopServer.start();
		SecondActivity.url = server.baseUrl();
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			@Override
			public void execute(Runnable command) {
				command.run();
			}
		});
	}

	/** Runs what is due on the main thread, including what Picasso and the server hand back. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens SplashScreen from the launcher and follows it to the home screen. */
	public static FirstPageActivityWithDrawer launch() throws IOException {
		prepare();
		Intent start = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(org.robolectric.RuntimeEnvironment.getApplication(), SplashScreen.class);
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, start).setup().get();
		idle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next = shadowOf(splash).getNextStartedActivity();
		FirstPageActivityWithDrawer home = Robolectric
				.buildActivity(FirstPageActivityWithDrawer.class, next).setup().get();
		idle();
		return home;
	}

	@Test
	public void run() throws Exception {
		FirstPageActivityWithDrawer home = launch();
		System.out.println("Screen: " + home.getClass().getSimpleName() + " - " + home.getTitle());
		System.out.println("Banners: " + SecondActivity.arrayList);
		System.out.println("Personal products: " + Arrays.toString(SecondActivity.personlaizedproductname));
		System.out.println("Corporate products: " + Arrays.toString(SecondActivity.productname));
		ListView drawer = (ListView) home.findViewById(R.id.list_slidermenu);
		StringBuilder entries = new StringBuilder();
		for (int i = drawer.getHeaderViewsCount(); i < drawer.getAdapter().getCount(); i++)
			entries.append(((NavDrawerItem) drawer.getAdapter().getItem(i)).getTitle()).append("; ");
		System.out.println("Drawer: " + entries);
		View decor = home.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream("target/home.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Picture of the home screen: target/home.png");
	}
}
