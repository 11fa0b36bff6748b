package com.seldalio.shyam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class HomeTest extends ShopTestBase {

	@Test
	public void productTapShowsItsSubProductsAndTheDrawerOpensEachScreen() throws Exception {
		FirstPageActivityWithDrawer home = StartApp.launch();
		Gallery personal = (Gallery) home.findViewById(R.id.horizontalScrollView1);
		personal.performItemClick(null, 0, 0);
		SlidingMenuActivity products = follow(SlidingMenuActivity.class);
		assertEquals("Coffee Mug", ((TextView) products.findViewById(R.id.textView1)).getText().toString());
		GridView grid = (GridView) products.findViewById(R.id.gridView1);
		assertEquals(3, grid.getAdapter().getCount());
		assertEquals("White Mug", ((com.seldalio.shyam.client.model.SubProduct) CustomAdapter.list.get(0)).getName());
		assertEquals("3 Products", ((TextView) products.findViewById(R.id.noofproducts)).getText().toString());

		ListView drawer = (ListView) home.findViewById(R.id.list_slidermenu);
		Class<?>[] screens = { SecondActivity.class, null, WishList2.class, History.class, ContactUs.class, Settings.class };
		for (int entry = 0; entry < screens.length; entry++) {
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
}
