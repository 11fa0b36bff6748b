/*
 * Drives the app's shopping screens as a user would and checks both what they show and what the
 * shop server then holds. Each test starts from the server that ShopTestBase prepares through
 * StartApp before it runs. It moves through screens with follow(), click() and drawer entries,
 * then asserts on view text, toasts and the server's wishlist and order lines. The expected names
 * and prices are those that server serves, except in the last test, which points the app at a
 * one-answer server instead.
 */
package com.seldalio.shyam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.espian.showcaseview.ShowcaseView;
import com.seldalio.shyam.client.model.Template;

public class ShoppingTest extends ShopTestBase {

	/**
	 * ShowcaseViews adds its overlay as a direct child of the window's decor view and removes it
	 * once it fades out, so checking only the decor's immediate children tells whether a guide is
	 * showing now.
	 */
	static boolean showsGuide(Activity activity) {
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		for (int i = 0; i < decor.getChildCount(); i++)
			if (decor.getChildAt(i) instanceof ShowcaseView)
				return true;
		return false;
	}

	@Test
	public void bigSavingLeadsToTheProductPage() throws Exception {
		FirstPageActivityWithDrawer home = StartApp.launch();
		click(content(home), R.id.bigsavingbutton);
		BigSaving offers = follow(BigSaving.class);
		// The first visit shows the guide, but a second BigSaving built afresh must not, so the
		// record that the guide was seen outlives the activity.
		assertTrue(showsGuide(offers));
		ListView list = (ListView) offers.findViewById(R.id.listView1);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Summer Sale", ((TextView) row.findViewById(R.id.textView1)).getText().toString());
		// The discount comes through as a double, so 20 is shown as 20.0 with the app's own
		// prefix.
		assertEquals("Discount := 20.0%", ((TextView) row.findViewById(R.id.textView2)).getText().toString());
		assertFalse(showsGuide(Robolectric.buildActivity(BigSaving.class).setup().get()));

		// A null view with position 0 still runs the list's item click listener, here for the
		// Summer Sale row.
		list.performItemClick(null, 0, 0);
		BigSavingSubProduct subProducts = follow(BigSavingSubProduct.class);
		GridView grid = (GridView) subProducts.findViewById(R.id.gridView1);
		assertEquals(3, grid.getAdapter().getCount());
		grid.performItemClick(null, 0, 0);
		ProductDescription page = follow(ProductDescription.class);
		assertEquals("Magic Mug", text(page, R.id.productname));
		// The price is the rupee sign followed by the double as Java prints it, so 349 becomes
		// 349.0.
		assertEquals("\u20b9349.0", text(page, R.id.pricefield));
		assertEquals("Offer text", text(page, R.id.textView4));
		assertTrue(text(page, R.id.textView7).startsWith("Black mug"));
	}

	/**
	 * Builds the product page straight from the extras the listing would pass, skipping the
	 * listing. The offer text is the literal string "null", which the page shows as "No Offer on
	 * <name>". setClassName gives the intent the component that Robolectric builds.
	 */
	static ProductDescription productPage(long id, String name) {
		Intent intent = new Intent().putExtra("id", id).putExtra("name", name).putExtra("price", 199.0)
				.putExtra("offertext", "null").putExtra("description", "A mug").putExtra("discount", 0L);
		ProductDescription page = Robolectric.buildActivity(ProductDescription.class,
				intent.setClassName("com.seldalio.shyam", ProductDescription.class.getName())).setup().get();
		idle();
		return page;
	}

	@Test
	public void productPageWishlistAndBuyNow() throws Exception {
		ProductDescription page = productPage(101, "White Mug");
		assertEquals("No Offer on White Mug", text(page, R.id.textView4));
		// The scroll view's single child is the strip of template thumbnails; two templates give
		// two children.
		ViewGroup strip = (ViewGroup) ((ViewGroup) page.findViewById(R.id.horizontalScrollView1)).getChildAt(0);
		assertEquals(2, strip.getChildCount());
		// Template images come back as paths relative to the server and are joined to its base
		// URL.
		assertEquals(server.baseUrl() + "images/tpl_photo_name.png",
				((Template) page.mylistviewadapter.getItem(1)).getTemplateImage());
		// Before sign-in, the buy button opens the sign-in dialog instead of the buy form. It is
		// dismissed so that the later getLatestDialog() finds the sign-in dialog opened by
		// signIn().
		click(content(page), R.id.button2);
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.editText1) != null);
		ShadowDialog.getLatestDialog().dismiss();

		signIn(page, register("Kiran"), "secret1");
		// Sign-in stores the server's customer id under "loginid", and the server's wishlist is
		// keyed by that id.
		String customer = page.getSharedPreferences("MyPrefs", 0).getString("loginid", null);
		CheckBox wish = (CheckBox) page.findViewById(R.id.wishlistcheckbox);
		wish.setChecked(true);
		idle();
		assertEquals("Product Added to MyWishList", toast());
		assertEquals("[101]", server.wishlist(customer).toString());
		wish.setChecked(false);
		idle();
		assertEquals("Removed from WishList", toast());
		assertEquals("[]", server.wishlist(customer).toString());
		// This puts 101 back in the wishlist, so checking the box on a second page for the same
		// product is a duplicate, and the server refuses it with the toast below.
		wish.setChecked(true);
		idle();
		((CheckBox) productPage(101, "White Mug").findViewById(R.id.wishlistcheckbox)).setChecked(true);
		idle();
		assertEquals("Product already in your wishlist", toast());

		// Once signed in, the same button opens BuyNowPage, which carries over the name and offer
		// text.
		click(content(page), R.id.button2);
		BuyNowPage form = follow(BuyNowPage.class);
		assertEquals("White Mug", text(form, R.id.textView1));
		assertEquals("No Offer on White Mug", text(form, R.id.offer));
	}

	@Test
	public void wishlistListsOpensAndRemoves() throws Exception {
		FirstPageActivityWithDrawer home = StartApp.launch();
		signIn(home, register("Nila"), "secret1");
		String customer = home.getSharedPreferences("MyPrefs", 0).getString("loginid", null);
		ProductDescription page = productPage(201, "Wooden Photo Frame");
		((CheckBox) page.findViewById(R.id.wishlistcheckbox)).setChecked(true);
		idle();
		// Takes one pending started-activity intent off the queue and discards it, so the later
		// follow() reads the intent opened from the wishlist row.
		nextStarted();

		// Drawer entry 2 opens the wishlist fragment.
		ListView list = (ListView) SignInTest.openFromDrawer(home, 2).findViewById(R.id.listview_products);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Wooden Photo Frame", ((TextView) row.findViewById(R.id.textView1)).getText().toString());
		// The row shows the server's price, 299.0, and not the 199.0 put in the product page's
		// extras.
		assertEquals("Price =299.0 Rs", ((TextView) row.findViewById(R.id.txtv_name)).getText().toString());
		click(row, R.id.button1);
		BuyNowPage form = follow(BuyNowPage.class);
		assertEquals("Wooden Photo Frame", text(form, R.id.textView1));
		assertEquals("\u20b9239.0", text(form, R.id.product_price));
		// The row view from getView() keeps the adapter's click listeners, so deleting works
		// without the row being laid out in the list.
		click(row, R.id.btn_delete);
		assertEquals("Product Removed Succesfully from Wishlist", toast());
		assertEquals("[]", server.wishlist(customer).toString());
	}

	@Test
	public void historyListsTheCustomersOrders() throws Exception {
		FirstPageActivityWithDrawer home = StartApp.launch();
		signIn(home, register("Tara"), "secret1");
		Map<String, String> line = new HashMap<String, String>();
		line.put("customerid", home.getSharedPreferences("MyPrefs", 0).getString("loginid", null));
		line.put("subproductid", "501");
		line.put("quantity", "1");
		line.put("orderid", "1");
		// The order line is put straight into the server's store under the signed-in customer's
		// id. Subproduct 501 must resolve to the Table Calendar at 249.0 in the server's
		// catalogue.
		server.orderLines.add(line);
		ListView list = (ListView) SignInTest.openFromDrawer(home, 3).findViewById(R.id.listView1);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Table Calendar", ((TextView) row.findViewById(R.id.textView1)).getText().toString());
		assertEquals("249.0", ((TextView) row.findViewById(R.id.textView2)).getText().toString());
		assertTrue(((TextView) row.findViewById(R.id.textView3)).getText().toString().startsWith("Twelve-page"));
	}

	@Test
	public void historySurvivesRotationWhileLoading() throws Exception {
		StartApp.launch();
		// From here on, every AsyncTask's work is queued in held instead of run, so the test
		// chooses when each load finishes.
		List<Runnable> held = holdTasks();
		ActivityController<FirstPageActivityWithDrawer> home = Robolectric.buildActivity(FirstPageActivityWithDrawer.class).setup();
		// Runs the first queued task, the home screen's own load, so that the drawer can be used.
		held.remove(0).run();
		idle();
		SignInTest.openFromDrawer(home.get(), 3);
		// Destroys and rebuilds the activity while the history load opened from drawer entry 3 is
		// still held; home.get() then returns the new instance.
		home.recreate();
		// A copy is walked because a running task can start more AsyncTasks, which held::add
		// appends to the same list during the loop.
		for (Runnable task : new ArrayList<Runnable>(held))
			task.run();
		idle();
		assertTrue(((ListView) home.get().findViewById(R.id.listView1)).getAdapter() != null);
	}

	@Test
	public void aBadPriceDoesNotStopTheOffersProducts() throws Exception {
		// Of the two products, only the second has an empty price.
		serverAnswers("[{\"id\":\"101\",\"name\":\"White Mug\",\"banner\":\"images/mug_white.png\",\"description\":\"A mug\",\"price\":\"199\"},"
				+ "{\"id\":\"102\",\"name\":\"Magic Mug\",\"banner\":\"images/mug_magic.png\",\"description\":\"A mug\",\"price\":\"\"}]");
		BigSavingSubProduct products = Robolectric.buildActivity(BigSavingSubProduct.class, new Intent().putExtra("id", 1L)).setup().get();
		idle();
		// The product with the unparsable price is left out and the other is still listed, instead
		// of the whole grid failing.
		assertEquals(1, ((GridView) products.findViewById(R.id.gridView1)).getAdapter().getCount());
	}
}
