/*
 * Robolectric tests of the order path: a signed-in user opens a sub-product, chooses a template in
 * the full-screen pager, picks photos in the multi-pick gallery, fills the buyer form and places
 * orders, which the test server records. The helpers chain these steps, and each one ends on the
 * BuyNowPage the app started next. A Geocoder shadow and a media ContentProvider supply the
 * address and the photos through static fields that the tests set. The last test drives
 * PaymentScreen with the default gateway, which fails, and then with a paid one.
 */
package com.seldalio.shyam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import com.gateway.payment.PaidGateway;

public class OrderTest extends ShopTestBase {

	/** The device's geocoder: the address of the one place this run stands at. */
	@Implements(Geocoder.class)
	public static class DeviceGeocoder {
		static Location place;
		/**
		 * The address returned for place; a test replaces it between taps to change what the form
		 * receives.
		 */
		static Address address;

		/**
		 * Matches by exact double equality, so only the very coordinates stored on place match;
		 * any other point, or a null place, gives an empty list, and max is ignored.
		 */
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int max) {
			List<Address> found = new ArrayList<Address>();
			if (place != null && place.getLatitude() == latitude && place.getLongitude() == longitude)
				found.add(address);
			return found;
		}
	}

	/** The device's image store, holding the photos this run made. */
	public static class Photos extends ContentProvider {
		/**
		 * Paths of the photos that pickPhotos writes; query reads its length, so it must be set
		 * before any query.
		 */
		static String[] paths;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			// Each row holds a path and its index i, with the path first when the first requested
			// column is _data and the index first otherwise, so only two-column projections in one
			// of these orders fit.
			for (int i = 0; i < paths.length; i++)
				cursor.addRow(projection[0].equals("_data") ? new Object[] { paths[i], i } : new Object[] { i, paths[i] });
			return cursor;
		}

		/**
		 * Every URI is reported as PNG, and the write calls change nothing: insert returns null,
		 * while delete and update return 0.
		 */
		public String getType(Uri uri) { return "image/png"; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String s, String[] a) { return 0; }
		public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	/** Home, signed in; the Coffee Mug's sub-product at the given place opens its order form. */
	BuyNowPage orderForm(int subProduct) throws Exception {
		// Goes from launch through sign-in with a newly registered account and the first
		// personalized product to the grid cell at subProduct; cell 0 is White Mug and cell 1 is
		// Magic Mug.
		FirstPageActivityWithDrawer home = StartApp.launch();
		signIn(home, register("Asha"), "secret1");
		((Gallery) home.findViewById(R.id.horizontalScrollView1)).performItemClick(null, 0, 0);
		SlidingMenuActivity products = follow(SlidingMenuActivity.class);
		GridView grid = (GridView) products.findViewById(R.id.gridView1);
		grid.getAdapter().getView(subProduct, null, grid).performClick();
		idle();
		return follow(BuyNowPage.class);
	}

	/** Choose Template, the first template, a swipe to the given page, Proceed. */
	static BuyNowPage withTemplate(BuyNowPage form, int items, int page) {
		// items is the template count that both the list and the pager must show; page picks which
		// template Proceed applies, whatever grid cell was tapped.
		click(content(form), R.id.ct);
		Templates templates = follow(Templates.class);
		assertEquals(items + " Items", text(templates, R.id.noofproducts));
		GridView grid = (GridView) templates.findViewById(R.id.gridView1);
		grid.getAdapter().getView(0, null, grid).performClick();
		FullScreenActivity full = follow(FullScreenActivity.class);
		assertEquals(items, ((android.support.v4.view.ViewPager) full.findViewById(R.id.pager)).getAdapter().getCount());
		assertNotNull(full.findViewById(R.id.circlePageIndicator1));
		((android.support.v4.view.ViewPager) full.findViewById(R.id.pager)).setCurrentItem(page);
		click(content(full), R.id.button1);
		return follow(BuyNowPage.class);
	}

	/** Picks the first two of the run's photos through the multi-pick gallery. */
	static void pickPhotos(BuyNowPage form) throws Exception {
		// Three copies of a drawable from the source tree go into a fresh temp folder; the
		// relative path resolves against the working directory, so the test must run from the
		// module folder.
		File dir = Files.createTempDirectory("photos").toFile();
		Photos.paths = new String[3];
		for (int i = 0; i < 3; i++) {
			File photo = new File(dir, "photo" + i + ".png");
			Files.copy(new File("src/main/res/drawable/no_media.png").toPath(), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
			Photos.paths[i] = photo.getPath();
		}
		// Registers Photos under the media authority, where MediaStore queries go, before the
		// gallery opens.
		Robolectric.setupContentProvider(Photos.class, "media");
		click(content(form), R.id.imagegalleryopen);
		// The form asks for a result with a custom action; because Robolectric records started
		// activities without running them, the test resolves the request to the uploader's gallery
		// and builds it by hand.
		ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
		assertEquals("luminous.ACTION_MULTIPLE_PICK", request.intent.getAction());
		Intent resolved = new Intent(request.intent).setClassName(form, "com.dralarex.photouploader.CustomGalleryActivity");
		assertNotNull(form.getPackageManager().resolveActivity(request.intent, 0));
		Activity gallery = Robolectric.buildActivity(com.dralarex.photouploader.CustomGalleryActivity.class, resolved).setup().get();
		idle();
		GridView grid = (GridView) gallery.findViewById(R.id.gridGallery);
		assertEquals(3, grid.getAdapter().getCount());
		// Tapping all three cells and then cell 2 again leaves two paths in all_path, so the
		// second tap on cell 2 unselects it.
		for (int i = 0; i < 3; i++)
			grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
		grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
		click(content(gallery), R.id.btnGalleryOk);
		assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
		Intent result = shadowOf(gallery).getResultIntent();
		assertEquals(2, result.getStringArrayExtra("all_path").length);
		// The gallery's result is handed back to the form by hand, as the system would deliver it
		// for that request.
		shadowOf(form).receiveResult(request.intent, Activity.RESULT_OK, result);
		idle();
	}

	/**
	 * State entry 17 is the one the server later records as Karnataka, and the quantity spinner is
	 * zero-based, so index quantity - 1 orders quantity items.
	 */
	static void fillBuyer(BuyNowPage form, int quantity) {
		type(content(form), R.id.personname, "Asha");
		type(content(form), R.id.houseno, "12");
		type(content(form), R.id.streetno, "Park Street");
		type(content(form), R.id.pincode, "560001");
		((Spinner) form.findViewById(R.id.spinner2)).setSelection(17);
		((Spinner) form.findViewById(R.id.spinner1)).setSelection(quantity - 1);
		click(content(form), R.id.checkBox1);
		idle();
	}

	/**
	 * Checks the newest alert's title, presses the given button and idles, then returns the dialog
	 * so its message can still be read.
	 */
	static AlertDialog answer(String title, int button) {
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(title, shadowOf(alert).getTitle().toString());
		alert.getButton(button).performClick();
		idle();
		return alert;
	}

	/**
	 * DeviceGeocoder stands in as the Geocoder shadow so that the GPS button gets an address the
	 * test chooses.
	 */
	@Test
	@Config(shadows = DeviceGeocoder.class)
	public void orderFormShowsTheProductAndItsControlsWork() throws Exception {
		BuyNowPage form = orderForm(1);
		assertEquals("Magic Mug", text(form, R.id.textView1));
		assertEquals("Twenty percent off selected mugs, frames and pens.", text(form, R.id.offer));
		// The price carries the rupee sign and Java's default double text, 279.0.
		assertEquals("\u20b9279.0", text(form, R.id.product_price));
		assertTrue(text(form, R.id.textView7).startsWith("Black mug"));
		assertEquals(1, ((Gallery) form.findViewById(R.id.gallery)).getAdapter().getCount());
		assertTrue(ShoppingTest.showsGuide(form));
		assertEquals(37, ((Spinner) form.findViewById(R.id.spinner2)).getAdapter().getCount());

		((Spinner) form.findViewById(R.id.spinner1)).setSelection(2);
		idle();
		// Index 2 means three mugs: 3 × 279.0 = 837.0.
		assertEquals("837.0", text(form, R.id.textView6));
		click(content(form), R.id.checkBox1);
		assertEquals(View.GONE, form.findViewById(R.id.texttoprintlayout2).getVisibility());
		click(content(form), R.id.checkBox1);
		assertEquals(View.VISIBLE, form.findViewById(R.id.texttoprintlayout2).getVisibility());
		EditText contact = (EditText) form.findViewById(R.id.contactnumberfield);
		assertEquals("9876543210", contact.getText().toString());
		contact.setText("");
		assertEquals("Field Cannot be Empty", contact.getError().toString());

		click(content(form), R.id.star_layout);
		assertEquals("Added to Wishlist", toast());
		String customer = form.getSharedPreferences("MyPrefs", 0).getString("loginid", null);
		// 102 is Magic Mug's sub-product id, the same one its order line carries.
		assertEquals("[102]", server.wishlist(customer).toString());
		click(content(form), R.id.star_layout);
		assertEquals("Removed from WishList", toast());

		// With no permission and GPS off, the tap offers the settings dialog and leaves the
		// address empty; the loop checks every dialog shown so far, not only the newest.
		click(content(form), R.id.gps);
		boolean settingsOffered = false;
		for (android.app.Dialog shown : ShadowDialog.getShownDialogs())
			settingsOffered |= shown instanceof AlertDialog && "GPS settings".equals(String.valueOf(shadowOf((AlertDialog) shown).getTitle()));
		assertTrue(settingsOffered);
		assertEquals("", text(form, R.id.houseno));
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager locations = (LocationManager) form.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(12.97);
		here.setLongitude(77.59);
		// The simulated fix and place are the same Location, so the shadow's exact match succeeds.
		shadowOf(locations).simulateLocation(here);
		DeviceGeocoder.place = here;
		DeviceGeocoder.address = new Address(Locale.getDefault());
		DeviceGeocoder.address.setAddressLine(0, "12 MG Road");
		DeviceGeocoder.address.setAddressLine(1, "Ashok Nagar");
		DeviceGeocoder.address.setAddressLine(2, "Bengaluru, Karnataka 560001");
		click(content(form), R.id.gps);
		assertEquals("12 MG Road , Ashok Nagar", text(form, R.id.houseno));
		assertEquals("Bengaluru", text(form, R.id.streetno));
		assertEquals("560001", text(form, R.id.pincode));
		DeviceGeocoder.address = new Address(Locale.getDefault());
		DeviceGeocoder.address.setAddressLine(0, "12 MG Road, Bengaluru 560001");
		click(content(form), R.id.gps);
		// A single-line address goes whole into house and leaves pincode empty.
		assertEquals("12 MG Road, Bengaluru 560001", text(form, R.id.houseno));
		assertEquals("", text(form, R.id.pincode));
	}

	@Test
	public void aTemplateIsChosenFromTheFullScreenPager() throws Exception {
		BuyNowPage form = orderForm(1);
		type(content(form), R.id.personname, "Asha");
		// An order without a chosen template is refused with a toast.
		click(content(form), R.id.placeorder);
		assertEquals("Please Select the Design", toast());
		// Magic Mug's one template shows its preview, asks for two photos and adds two text
		// fields.
		BuyNowPage designed = withTemplate(form, 1, 0);
		assertEquals(View.VISIBLE, designed.findViewById(R.id.imageView3).getVisibility());
		assertEquals("You have to upload 2 Images", text(designed, R.id.uploadtextcount));
		assertEquals(2, ((LinearLayout) designed.findViewById(R.id.dynamicform)).getChildCount());

		// The full-screen pager is built alone and recreated to check that it rebuilds its one
		// page.
		ActivityController<FullScreenActivity> full = Robolectric.buildActivity(FullScreenActivity.class,
				new Intent().putExtra("imageposition", 0)).setup();
		full.recreate();
		idle();
		assertEquals(1, ((android.support.v4.view.ViewPager) full.get().findViewById(R.id.pager)).getChildCount());

		// White Mug has two templates: page 1 needs one photo and puts id 2 and its image URL in
		// the intent, while page 0 needs no photo and has one text field.
		BuyNowPage photoAndName = withTemplate(orderForm(0), 2, 1);
		assertEquals("You have to upload 1 Images", text(photoAndName, R.id.uploadtextcount));
		assertEquals(2L, photoAndName.getIntent().getLongExtra("templateid", 0));
		assertTrue(photoAndName.getIntent().getStringExtra("imageurloftemplate").endsWith("images/tpl_photo_name.png"));

		BuyNowPage nameOnly = withTemplate(orderForm(0), 2, 0);
		assertEquals("You don't need to upload image", text(nameOnly, R.id.uploadtextcount));
		assertEquals(1, ((LinearLayout) nameOnly.findViewById(R.id.dynamicform)).getChildCount());
		fillBuyer(nameOnly, 1);
		click(content(nameOnly), R.id.placeorder);
		// Saying yes to buying more saves the line without going on to payment.
		answer(" Buy More Products ", DialogInterface.BUTTON_POSITIVE);
		assertEquals("Order Saved Successfully", toast());
		// The name-only template is id 1, and with no photos the line has no image0 key.
		assertEquals("1", server.orderLines.get(server.orderLines.size() - 1).get("templateid"));
		assertFalse(server.orderLines.get(server.orderLines.size() - 1).containsKey("image0"));
	}

	@Test
	public void photosArePickedFromTheDeviceAndShown() throws Exception {
		BuyNowPage form = withTemplate(orderForm(1), 1, 0);
		// Checks run in order: an empty name is refused first, then missing photos once a name is
		// typed.
		click(content(form), R.id.placeorder);
		assertEquals("Fill up the form properly", toast());
		type(content(form), R.id.personname, "Asha");
		click(content(form), R.id.placeorder);
		assertEquals("Please Select the Images from Sd Card", toast());
		pickPhotos(form);
		assertEquals(View.VISIBLE, form.findViewById(R.id.galleryimages).getVisibility());
		ViewGroup picked = (ViewGroup) ((ViewGroup) form.findViewById(R.id.horizontalListView1)).getChildAt(0);
		assertEquals(2, picked.getChildCount());
	}

	@Test
	public void placingOrdersSavesThemAndPricesTheOrder() throws Exception {
		BuyNowPage form = withTemplate(orderForm(1), 1, 0);
		String customer = form.getSharedPreferences("MyPrefs", 0).getString("loginid", null);
		pickPhotos(form);
		// One word per template text field; the saved line joins them with a comma.
		LinearLayout texts = (LinearLayout) form.findViewById(R.id.dynamicform);
		((EditText) texts.getChildAt(0)).setText("Happy");
		((EditText) texts.getChildAt(1)).setText("Birthday");
		fillBuyer(form, 1);
		int before = server.orderLines.size();
		click(content(form), R.id.placeorder);
		answer(" Buy More Products ", DialogInterface.BUTTON_POSITIVE);
		assertEquals("Order Saved Successfully", toast());
		assertEquals(FirstPageActivityWithDrawer.class.getName(), nextStarted().getComponent().getClassName());
		java.util.Map<String, String> line = server.orderLines.get(before);
		assertEquals("102", line.get("subproductid"));
		assertEquals(customer, line.get("customerid"));
		assertEquals("Karnataka", line.get("buyerstate"));
		assertEquals("Happy,Birthday", line.get("texttoprint"));
		assertEquals("3", line.get("templateid"));
		assertEquals("Red", line.get("textcolor"));
		assertEquals(new File(form.all_path[0]).getName(), line.get("image0"));
		assertEquals(new File(form.all_path[1]).getName(), line.get("image1"));
		// The line's id is the form's static txnid at save time; the next order replaces txnid, so
		// this id differs afterwards.
		assertEquals(BuyNowPage.txnid, line.get("id"));

		((Spinner) form.findViewById(R.id.textcolor)).setSelection(1);

		// Second order: two mugs; declining to buy more leads through address confirmation and
		// price details to payment.
		fillBuyer(form, 2);
		click(content(form), R.id.placeorder);
		answer(" Buy More Products ", DialogInterface.BUTTON_NEGATIVE);
		answer(" Confirm Dilivery Address ", DialogInterface.BUTTON_POSITIVE);
		AlertDialog prices = answer(" Price Details ", DialogInterface.BUTTON_POSITIVE);
		// 837.0 covers both lines, 279.0 from the first and 2 × 279.0 = 558.0 from this one, and
		// 40.0 shipping makes 877.0.
		assertEquals("Product Price :- 837.0\nShipping Charge :- 40.0\nTotal Product Price :- 877.0",
				shadowOf(prices).getMessage().toString());
		PaymentScreen payment = follow(PaymentScreen.class);
		assertEquals("Total Cost :- 877.0", text(payment, R.id.paymenttotal));
		assertEquals("877.0", payment.getIntent().getStringExtra("amount"));
		assertEquals(before + 2, server.orderLines.size());
		assertEquals("Blue", server.orderLines.get(before + 1).get("textcolor"));
		assertEquals(BuyNowPage.txnid, server.orderLines.get(before + 1).get("id"));
		assertFalse(line.get("id").equals(BuyNowPage.txnid));
		assertEquals(new File(form.all_path[1]).getName(), server.orderLines.get(before + 1).get("image1"));

		// Drawer entry 3 is order history, which lists the two lines just placed.
		View history = SignInTest.openFromDrawer(StartApp.launch(), 3);
		assertEquals(2, ((android.widget.ListView) history.findViewById(R.id.listView1)).getAdapter().getCount());
	}

	@Test
	public void paymentIsHandedToTheGatewayAndToldBack() throws Exception {
		// Payment extras are built by hand; txnid is set because the gateway receives it with the
		// amount.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentScreen.class)
				.putExtra("amount", "558.0").putExtra("productinfo", "Magic Mug").putExtra("servertransactionid", 1001L)
				.putExtra("totalofOrder", 558.0).putExtra("shippingPrice", 40.0).putExtra("totalCost", 598.0);
		BuyNowPage.txnid = "MG1";
		PaymentScreen payment = Robolectric.buildActivity(PaymentScreen.class, intent).setup().get();
		assertEquals("Shipping Charge :- 40.0", text(payment, R.id.paymentshipping));
		click(content(payment), R.id.paybutton);
		assertEquals("Payment Failed", toast());
		assertTrue(text(payment, R.id.paymentstatus).startsWith("Payment not completed"));
		assertFalse(payment.isFinishing());
		try {
			// PaidGateway swaps the shared gateway so that the next pay succeeds; finally restores
			// the default, so later tests see failure again.
			PaidGateway.install(true);
			click(content(payment), R.id.paybutton);
			assertEquals("Payment Successful", toast());
			assertEquals("Paid 558.0 for MG1", text(payment, R.id.paymentstatus));
			assertTrue(payment.isFinishing());
			assertEquals(FirstPageActivityWithDrawer.class.getName(), nextStarted().getComponent().getClassName());
		} finally {
			PaidGateway.install(false);
		}
	}
}
