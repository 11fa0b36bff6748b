/*
 * Robolectric tests of the home screen. One test follows a product into its sub-product grid and
 * order pages, then clicks every drawer entry and checks which fragment fills the frame or that a
 * dialog opened. The other checks that the banner pager survives recreation and that a category
 * name home does not know is shown in a toast.
 */
package com.seldalio.shyam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class HomeTest extends ShopTestBase {

	@Test
	public void productTapShowsItsSubProductsAndTheDrawerOpensEachScreen() throws Exception {
		FirstPageActivityWithDrawer home = StartApp.launch();
		Gallery personal = (Gallery) home.findViewById(R.id.horizontalScrollView1);
		// Gallery position 0 is Coffee Mug, whose grid holds three sub-products.
		personal.performItemClick(null, 0, 0);
		SlidingMenuActivity products = follow(SlidingMenuActivity.class);
		assertEquals("Coffee Mug", ((TextView) products.findViewById(R.id.textView1)).getText().toString());
		GridView grid = (GridView) products.findViewById(R.id.gridView1);
		assertEquals(3, grid.getAdapter().getCount());
		assertEquals("White Mug", ((com.seldalio.shyam.client.model.SubProduct) CustomAdapter.list.get(0)).getName());
		assertEquals("3 Products", ((TextView) products.findViewById(R.id.noofproducts)).getText().toString());
		grid.getAdapter().getView(1, null, grid).performClick();
		idle();
		assertEquals("Twenty percent off selected mugs, frames and pens.", text(follow(BuyNowPage.class), R.id.offer));
		// From here the server answers with a plain error text, and opening White Mug must still
		// reach the order page with its no-offer line.
		serverAnswers("Service unavailable");
		grid.getAdapter().getView(0, null, grid).performClick();
		idle();
		assertEquals("No Offer on White Mug", text(follow(BuyNowPage.class), R.id.offer));
		SecondActivity.url = server.baseUrl();

		ListView drawer = (ListView) home.findViewById(R.id.list_slidermenu);
		// One class per drawer entry, in order; null marks the entry that opens a dialog instead
		// of a fragment.
		Class<?>[] screens = { SecondActivity.class, null, WishList2.class, History.class, ContactUs.class, Settings.class };
		for (int entry = 0; entry < screens.length; entry++) {
			// The position is offset by the header count so that entry 0 maps to the first real
			// row.
			drawer.performItemClick(null, entry + drawer.getHeaderViewsCount(), entry);
			idle();
			home.getSupportFragmentManager().executePendingTransactions();
			if (screens[entry] == null) {
				assertTrue(ShadowDialog.getLatestDialog().isShowing());
				assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.button2) != null);
				ShadowDialog.getLatestDialog().dismiss();
				continue;
			}
			Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
			assertEquals(screens[entry], shown.getClass());
		}
	}

	@Test
	public void homeSurvivesRotationAndNamesAnUnknownCategory() throws Exception {
		StartApp.launch();
		ActivityController<FirstPageActivityWithDrawer> home = Robolectric.buildActivity(FirstPageActivityWithDrawer.class).setup();
		idle();
		// Recreating the activity rebuilds it as a rotation would; the pager must still have three
		// pages and laid-out children.
		home.recreate();
		idle();
		ViewPager banners = (ViewPager) home.get().findViewById(R.id.autoScrollViewPager1);
		assertEquals(3, banners.getAdapter().getCount());
		assertTrue(banners.getChildCount() > 0);

		// One category whose name home does not recognise; building home again must toast that
		// name.
		serverAnswers("[{\"id\":3,\"name\":\"Seasonal\",\"productsList\":[[7,\"Candle\",\"images/candle.png\"]]}]");
		Robolectric.buildActivity(FirstPageActivityWithDrawer.class).setup();
		idle();
		assertEquals("Unknown category Seasonal", toast());
	}
}
