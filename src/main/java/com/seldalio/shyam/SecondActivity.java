/*
 * Shows the home screen as a fragment: an auto-scrolling banner pager fed by the "imageurl" list
 * from the host activity's intent, plus two horizontal galleries of corporate and personal
 * products. onCreateView sets up the views and starts GeTProducts when a connection is present.
 * GeTProducts downloads the category list in the background and sorts it into static arrays. Its
 * onPostExecute then builds the gallery adapters from those arrays and wires their clicks to
 * SlidingMenuActivity. The product arrays are static, so they are shared by every instance and
 * keep their last contents between fetches.
 */
package com.seldalio.shyam;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.ashish.utils.MyToast;
import com.espian.showcaseview.ShowcaseView;
import com.espian.showcaseview.ShowcaseViews;
import com.dorrodex.ashish.CorporateListViewAdapter;
import com.dorrodex.ashish.NavDrawerItem;
import com.dorrodex.ashish.NavDrawerListAdapter;
import com.dorrodex.ashish.PersonalizedListViewAdapter;
import com.seldalio.shyam.client.model.MainCat;
import com.seldalio.shyam.client.model.Product;
import com.myjsonparser.both.ConnectionDetector;
import com.myjsonparser.both.ServiceHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SecondActivity extends Fragment {
	public static final String MyPREFERENCES = "MyPrefs";
	SharedPreferences sharedpreferences;
	public static final String username = "nameKey";
	public static final String pass = "passwordKey";
	private String[] navMenuTitles;
	private NavDrawerListAdapter adapter;
	public static String url = "http://server.example/mygift/";
	ImageView cup;
	Button bigsaving;
	public static final String TAG_NAME = "name";
	public static final String TAG_PRODUCT = "products";
	public static final String TAG_ID = "id";
	/**
	 * Set only when the host intent has extras, and read by ScreenSlidePagerAdapter.getCount for
	 * the page count, so it must be filled before the pager asks for its size.
	 */
	public static ArrayList<String> arrayList; // List Of Images For Swipe
	ConnectionDetector cd;
	Boolean isInternetPresent = false;
	static TypedArray navMenuIcons;
	public static String TAG_ARRAY = "array";
	/**
	 * Parallel arrays for corporate products, aligned by index: image URL, name and server id at
	 * position k describe the same product; they start empty so the adapters still get arrays when
	 * a fetch fails.
	 */
	public static String imagesmain[] = new String[] {};
	public static String productname[] = new String[] {};
	/**
	 * Same parallel layout as the corporate arrays, filled from the "Personal" category.
	 */
	public static String personlaizedimagesmain[] = new String[] {};
	public static String personlaizedproductname[] = new String[] {};
	public static Long idfromserver[] = new Long[] {};
	public static Long personlizedidfromserver[] = new Long[] {};
	Gallery personalgallery;
	Gallery corporategallery;
	List<String> listitems;
	int NUM_PAGES = 4;
	AutoScrollViewPager mPager;
	private PagerAdapter mPagerAdapter;
	ListView items;
	ShowcaseViews mViews;
	PersonalizedListViewAdapter mylistviewadapter;
	CorporateListViewAdapter corporateListViewAdapter;
	Context context = getActivity();
	ShowcaseView.ConfigOptions localConfigOptions;
	public static ArrayList<NavDrawerItem> navDrawerItems;

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.sec, container, false);
		ServiceHandler sh = new ServiceHandler();
		// When there are no extras arrayList keeps whatever an earlier instance stored, since the
		// field is static.
		if (getActivity().getIntent().getExtras() != null) {
			arrayList = getActivity().getIntent().getExtras()
					.getStringArrayList("imageurl");
			System.out.println("SecondActivity.onCreateView()"
					+ arrayList.toString());
		}
		cd = new ConnectionDetector(getActivity());
		isInternetPresent = cd.isConnectingToInternet();
		// Without a connection nothing is fetched, so the galleries stay without adapters and only
		// the toast appears.
		if (isInternetPresent) {
			new GeTProducts().execute();
		} else {
			MyToast.show(getActivity()," Not Connected to Internet ",true);
		}
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(getActivity().getApplicationContext());
		// Defaults to false, so the block runs once on the first launch: it sets the flag and
		// clears the stored username and password keys from the default preferences.
		boolean firstStart = prefs.getBoolean("firstTime", false);
		if (!firstStart) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("firstTime", true);
			editor.remove(username);
			editor.remove(pass);
			editor.commit();
		}

		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		corporategallery = (Gallery) rootView
				.findViewById(R.id.horizontalScrollViewcorporate); // corporate
																	// products
		personalgallery = (Gallery) rootView.findViewById(R.id.horizontalScrollView1);
		personalgallery.setUnselectedAlpha(1.0f);

		ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) personalgallery
				.getLayoutParams();
		// Pulls the gallery's left edge off-screen by half the screen width plus 190 px, so the
		// Gallery's centred first item sits near the left edge; on a 1080 px wide screen the left
		// margin becomes -(540 + 190) = -730.
		mlp.setMargins(-(metrics.widthPixels / 2 + 190), mlp.topMargin,
				mlp.rightMargin, mlp.bottomMargin);

		ViewGroup.MarginLayoutParams mlp1 = (ViewGroup.MarginLayoutParams) corporategallery
				.getLayoutParams();
		mlp1.setMargins(-(metrics.widthPixels / 2 + 190), mlp1.topMargin,
				mlp1.rightMargin, mlp1.bottomMargin);

		bigsaving = (Button) rootView.findViewById(R.id.bigsavingbutton); // Big
																			// savings
																			// button
		mPager = (AutoScrollViewPager) rootView // List Of Images
				.findViewById(R.id.autoScrollViewPager1);
		mPagerAdapter = new ScreenSlidePagerAdapter(getChildFragmentManager());
		mPager.setAdapter(mPagerAdapter);
		CirclePageIndicator mIndicator = (CirclePageIndicator) rootView
				.findViewById(R.id.circlePageIndicator1);

		mIndicator.setViewPager(mPager); // Dotting added for Images
		// Auto-scroll cycles back to the first page after the last, turns every 3000 ms, and slows
		// each slide by a factor of 12.
		mPager.startAutoScroll();
		mPager.setCycle(true);
		mPager.setInterval(3000); // Scroll every 3 seconds
		mPager.setBorderAnimation(false);
		mPager.setScrollDurationFactor(12);
		mPager.setSlideBorderMode(AutoScrollViewPager.SLIDE_BORDER_MODE_TO_PARENT);
		mPager.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

			}
		});

		bigsaving.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(getActivity()
						.getApplicationContext(), BigSaving.class));
			}
		});
		getActivity().getActionBar().setDisplayHomeAsUpEnabled(true);
		getActivity().getActionBar().setHomeButtonEnabled(true);
		return rootView;
	}

	/**
	 * Blocks the screen with a non-cancelable dialog while it runs; doInBackground fills the
	 * static arrays, and onPostExecute reads them on the UI thread.
	 */
	public class GeTProducts extends AsyncTask<Void, Void, Void> { // GEt all corporare
															// and
															// personalized
															// products
		ProgressDialog pDialog;
		List<MainCat> maincat = new ArrayList<MainCat>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// Connectivity is checked again because it may have dropped since onCreateView; if it
			// has, the static arrays keep their previous contents.
			isInternetPresent = cd.isConnectingToInternet();
			if (isInternetPresent) {
				ServiceHandler sh = new ServiceHandler();
				String jsonStr = sh.makeServiceCall(url
						+ "restapi/product_list.php", ServiceHandler.GET);
				System.out.println("x"+jsonStr);
				if (jsonStr != null) {
					Log.d("Response: ", "> " + jsonStr);
					System.out.println("ProductList ========>>>>>"+jsonStr);
					try {
						// Expects an array of categories, each with id, name and a productsList
						// whose entries are arrays of [id, name, image path]; for example [12,
						// "Mug", "img/mug.jpg"] gives a Product with id 12, name "Mug" and image
						// "img/mug.jpg".
						JSONArray jarr = new JSONArray(jsonStr);
						for (int i = 0; i < jarr.length(); i++) {
							MainCat mc = new MainCat();
							JSONObject jsonobj = jarr.getJSONObject(i);
							mc.setId(jsonobj.getLong(TAG_ID)); // ID
							mc.setName(jsonobj.getString(TAG_NAME)); // NAme
							Log.d("jsonobj.getString()", "> "
									+ jsonobj.getString(TAG_ID));
							JSONArray productsList = jsonobj
									.getJSONArray("productsList");
							List<Product> pro = new ArrayList<Product>();
							for (int j = 0; j < productsList.length(); j++) {
								Product product = new Product();
								Log.d("productsList.getString(0): ", "> "
										+ productsList.getString(j));
								product.setId(productsList.getJSONArray(j)
										.getLong(0));
								product.setName(productsList.getJSONArray(j)
										.getString(1));
								product.setProductimage(productsList
										.getJSONArray(j).getString(2));
								productsList.getJSONArray(j).getString(0);
								Log.d("productsList.getJSONArray(j).getString(0)",
										"> "
												+ productsList.getJSONArray(j)
														.getString(0));
								pro.add(product);
							}
							mc.setProductsList(pro);
							maincat.add(mc);
						}
						Log.d("JSONOBJect: ", "> " + jarr);
					} catch (final JSONException e) {
						e.printStackTrace();
					}
					List<String> images = new ArrayList<String>();
					List<String> name = new ArrayList<String>();
					List<Long> id = new ArrayList<Long>();
					List<String> personalizedimages = new ArrayList<String>();
					List<String> personalizedname = new ArrayList<String>();
					List<Long> personalizedid = new ArrayList<Long>();
					// Category names are matched case-insensitively to "Corporate" or "Personal";
					// any other name shows a toast, which runs on the UI thread because this code
					// is on a background thread.
					for (MainCat mc : maincat) {
						Log.d("Main Name---->: ", "> " + mc.getName());
						Log.d("Count Count---->: ", "> "
								+ mc.getProductsList().size());
						List<Product> pro = mc.getProductsList();
						if (mc.getName().equalsIgnoreCase("Corporate")) { // Corporate
							for (Product product : pro) {
								images.add(url + product.getProductimage());
								name.add(product.getName());
								id.add(product.getId());
								Log.d("product.getProductimage()---->: ", "> "
										+ product.getProductimage());
								Log.d("Product name---->: ", "> "
										+ product.getName());
							}
							// The lists accumulate across categories, so two "Corporate" entries
							// would merge into one set of arrays; the arrays are only replaced
							// when such a category is present.
							String[] imagesobj = new String[images.size()];
							imagesobj = images.toArray(imagesobj);
							imagesmain = imagesobj;
							String[] textobj = new String[name.size()];
							textobj = name.toArray(textobj);
							productname = textobj;
							Long[] idobj = new Long[id.size()];
							idobj = id.toArray(idobj);
							idfromserver = idobj;
						} else if (mc.getName().equalsIgnoreCase("Personal")) {
							for (Product product : pro) { // Personal
								personalizedimages.add(url
										+ product.getProductimage());
								personalizedname.add(product.getName());
								personalizedid.add(product.getId());
								Log.d("product.getProductimage()---->: ", "> "
										+ product.getId());
								Log.d("Product name---->: ", "> "
										+ product.getName());

								// The personal arrays are rebuilt after every product, so after
								// the loop they hold all personal products; with an empty
								// productsList they keep their earlier values.
								String[] imagesobj = new String[personalizedimages
										.size()];
								imagesobj = personalizedimages
										.toArray(imagesobj);
								personlaizedimagesmain = imagesobj;
								Log.d("Product name---->: ", "> "
										+ Arrays.toString(personlaizedimagesmain));
								String[] textobj = new String[personalizedname
										.size()];
								textobj = personalizedname.toArray(textobj);
								personlaizedproductname = textobj;
								Long[] idobj = new Long[personalizedid.size()]; // Taking
																				// product
																				// ids
								Log.d("personalizedidesize ---->: ", "> "
										+ personalizedid.size());
								idobj = personalizedid.toArray(idobj);
								personlizedidfromserver = idobj;
								Log.d("personlizedidfromserver array", "> "
										+ Arrays.toString(personlizedidfromserver));
								Log.d("product.getProductimage()---->: ", "> "
										+ images);
							}
						} else {
							final String unknown = mc.getName();
							getActivity().runOnUiThread(new Runnable() {
								public void run() {
									MyToast.show(getActivity(),"Unknown category "+unknown,true);
								}
							});

						}
					}

				}
			}
			return null;

		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The fragment may have been detached while the download ran; without this check
			// getActivity() would be null below.
			if (getActivity() == null)
				return;
			if (pDialog.isShowing()) {
				pDialog.dismiss();
			}
			Log.d("Second", "After getproduct ------->" + imagesmain.length);

			// Adapters are created from the static arrays even when the fetch failed, in which
			// case they show empty or earlier data.
			mylistviewadapter = new PersonalizedListViewAdapter(getActivity()
					.getBaseContext(), personlaizedimagesmain,
					personlaizedproductname, personlizedidfromserver);
			personalgallery.setAdapter(mylistviewadapter);

			corporateListViewAdapter = new CorporateListViewAdapter(
					getActivity().getBaseContext(), imagesmain, productname,
					idfromserver);
			corporategallery.setAdapter(corporateListViewAdapter);

			corporateListViewAdapter.notifyDataSetChanged();
			mylistviewadapter.notifyDataSetChanged();

			personalgallery
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int arg2, long arg3) {

							Intent i = new Intent(getActivity(),
									SlidingMenuActivity.class);
							// The clicked position indexes the static id and textList arrays
							// exposed by the adapter classes, so those arrays must stay aligned
							// with what the gallery shows; both galleries pass the id under the
							// same "id" key.
							i.putExtra(TAG_ID,
									PersonalizedListViewAdapter.id[arg2]); // Refer
																			// to
																			// public
																			// variable
																			// of
																			// adaptor
							i.putExtra("size", personlaizedimagesmain.length);
							i.putExtra("subproductnametitle",
									PersonalizedListViewAdapter.textList[arg2]);
							startActivity(i);
						}
					});
			corporategallery
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int arg2, long arg3) {
							Intent i = new Intent(getActivity(),
									SlidingMenuActivity.class);
							i.putExtra("id",
									CorporateListViewAdapter.id[arg2]);

							i.putExtra(
									"subproductnametitle",
									CorporateListViewAdapter.textList[arg2]);
							startActivity(i);
						}
					});

			mylistviewadapter.notifyDataSetChanged();
			corporateListViewAdapter.notifyDataSetChanged();
		}
	}

	private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
		public ScreenSlidePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// One page fragment is created per banner position; the count comes from the static
			// arrayList.
			return new ScreenSlidePageFragment(position);
		}

		@Override
		public int getCount() {
			return arrayList.size();
		}

		public Object instantiateItem(View collection, final int pos) {

			LayoutInflater inflater = (LayoutInflater) collection.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.fragment_screen_slide_page,
					null);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.i("TAG", "This page was clicked: " + pos);

					Toast.makeText(getActivity(),
							"u clicked" + String.valueOf(pos), Toast.LENGTH_SHORT)
							.show();
				}
			});
			return view;
		}
	}
	@Override
	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
		// Request code 0 reconnects DialogSignUp's shared Google API client unless a connection
		// attempt is already in progress.
		if (requestCode == 0) {
			if (!DialogSignUp.mGoogleApiClient.isConnecting()) {
				DialogSignUp.mGoogleApiClient.connect();
			}
		}
	}
}
