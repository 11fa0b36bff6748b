/*
 * Robolectric tests of app start. With a connection, launch reaches home with the home fragment in
 * the frame, three banner URLs, three items in each gallery, and a banner pager that moves one
 * page after three seconds. With no active network, the splash screen toasts, finishes and starts
 * nothing.
 */
package com.seldalio.shyam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.Gallery;

import java.time.Duration;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LaunchTest extends ShopTestBase {

	@Test
	public void splashOpensHomeWithBannersAndBothGalleries() throws Exception {
		FirstPageActivityWithDrawer home = StartApp.launch();
		assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof SecondActivity);
		assertEquals(3, SecondActivity.arrayList.size());
		assertTrue(SecondActivity.arrayList.get(0).endsWith("banner/banner1.jpg"));
		Gallery personal = (Gallery) home.findViewById(R.id.horizontalScrollView1);
		Gallery corporate = (Gallery) home.findViewById(R.id.horizontalScrollViewcorporate);
		assertEquals(3, personal.getAdapter().getCount());
		assertEquals("Coffee Mug", SecondActivity.personlaizedproductname[0]);
		assertEquals(3, corporate.getAdapter().getCount());
		assertEquals("Pen Set", SecondActivity.productname[0]);
		AutoScrollViewPager banners = (AutoScrollViewPager) home.findViewById(R.id.autoScrollViewPager1);
		assertEquals(3, banners.getAdapter().getCount());
		assertEquals(0, banners.getCurrentItem());
		// Three seconds of main-looper time must allow exactly one auto-scroll step, from page 0
		// to page 1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(1, banners.getCurrentItem());
	}

	@Test
	public void splashWithoutConnectionSaysSoAndCloses() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is how the shadow ConnectivityManager reports no connection to the
		// splash screen.
		shadowOf(cm).setActiveNetworkInfo(null);
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		assertTrue(ShadowToast.showedToast("No Internet Connection"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertTrue(splash.isFinishing());
		// Five seconds are idled so that any delayed finish runs; after that the splash must be
		// finishing and must not have started another activity.
		assertEquals(null, nextStarted());
	}
}
