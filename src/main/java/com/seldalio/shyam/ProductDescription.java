/*
 * Shows one sub-product's detail screen from values passed in the launching intent, and lets the
 * user add it to or remove it from a wish list, or go on to buy it. onCreate copies the extras
 * into fields, starts GetTemplates when a connection is found, fills the views, and wires up the
 * wish-list checkbox and the buy button. The two inner AsyncTask classes read those same fields
 * (position and the shared preferences) from their background threads. GetTemplates fills a
 * horizontal strip with template images from a REST call, and SendToServerMyWishList posts an add
 * or remove request and reports the reply in a toast.
 */
package com.seldalio.shyam;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ashish.utils.MyToastBottom;
import com.espian.showcaseview.ShowcaseView;
import com.espian.showcaseview.ShowcaseViews;
import com.dorrodex.ashish.ListViewAdapter;
import com.seldalio.shyam.client.model.Template;
import com.myjsonparser.both.ConnectionDetector;
import com.myjsonparser.both.ServiceHandler;
import com.myview.forlayouts.HorizontalListView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductDescription extends Activity {
	TextView productdescription, offer;
	Button buynowbutton;
	ImageView productpic;
	String producttype,offertext;
	Context context = this;
	TextView pricetext, productnamemain;
	CheckBox wishcard;
	CustomAdapter customadapter;
	/**
	 * position holds the sub-product id from the intent's "id" extra. It keys the template request
	 * and both wish-list requests, and it is forwarded to BuyNowPage.
	 */
	Long position,discount;
	String imageurl, name, description;
	/**
	 * MyPREFERENCES names the preference file for the stored login. The buy button checks the
	 * username and pass keys in it, and the wish-list task reads "loginid" and "emailid" from it.
	 */
	public static final String MyPREFERENCES = "MyPrefs";
	public static final String username = "nameKey";
	public static final String pass = "passwordKey";

	double price;
	ListViewAdapter mylistviewadapter;

	/**
	 * This file stores an int under "loginstatus", which the wish-list task sends as "loginvalue".
	 * When the key is absent, -1 is sent.
	 */
	public static final String LoginPreferences = "loginpref";
	public static final String loginvalue = "loginvalue";
	ShowcaseViews mViews;
	SharedPreferences sharepref, sharedpreferences;
	SharedPreferences.Editor editorforlogin;
	ConnectionDetector cd;
	/**
	 * This is set once in onCreate. The checkbox listener reuses the stored value, so a connection
	 * that appears or drops later does not change which branch the listener takes.
	 */
	Boolean isInternetPresent = false;
	ActionBar actionbar;
	GetTemplates getTemplates;
	ShowcaseView.ConfigOptions localConfigOptions;

	@SuppressLint("NewApi")
	protected void onCreate(Bundle b) {
		super.onCreate(b);
		setContentView(R.layout.product_description);
		localConfigOptions = new ShowcaseView.ConfigOptions();
		localConfigOptions.fadeInDuration = 500;
		localConfigOptions.fadeOutDuration = 500;
		localConfigOptions.shotType = ShowcaseView.TYPE_ONE_SHOT;
		mViews = new ShowcaseViews(this,
				new ShowcaseViews.OnShowcaseAcknowledged() {
					@Override
					public void onShowCaseAcknowledged(
							ShowcaseView showCaseView) {
					}
				});
		mViews.addView(new ShowcaseViews.ItemViewProperties(
				R.id.horizontalScrollView1, R.string.templatetext,
				R.string.templatedesc, 0.8f, localConfigOptions));
		// Start Showcase based on shared pref
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		// The flag lives in the default shared preferences and reads false when absent, so the
		// overlay is shown only until the flag is first written.
		if (!prefs.getBoolean("ProductDescription", false)) {
			mViews.show();
			// Commit so the showcase is only shown the first time.
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("ProductDescription", true);
			editor.commit();
		}
		// This must be assigned before the buy button can be clicked and before any wish-list task
		// runs, because both read login keys from it.
		sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
		actionbar = getActionBar();
		actionbar.setTitle("");
		actionbar.setBackgroundDrawable(getResources().getDrawable(R.drawable.action_bar));
		actionbar.setDisplayHomeAsUpEnabled(true);
		actionbar.setHomeButtonEnabled(true);

		Intent i = getIntent();
		// Without extras, every field here keeps its default. When a key is missing, Bundle
		// returns 0 for longs and doubles and null for strings.
		if (getIntent().getExtras() != null) {
			position = i.getExtras().getLong("id");
			imageurl = i.getExtras().getString("imageurl");
			name = i.getExtras().getString("name");
			description = i.getExtras().getString("description");
			price = i.getExtras().getDouble("price");
			producttype = i.getExtras().getString("subproductnametitle");
			offertext = i.getExtras().getString("offertext");
			discount = i.getExtras().getLong("discount");
		}

		cd = new ConnectionDetector(getApplicationContext());
		isInternetPresent = cd.isConnectingToInternet();
		// The fetch is started before the views are looked up. Its result reaches the strip only
		// in onPostExecute, which runs on the main thread after onCreate has returned.
		if (isInternetPresent) {
			(getTemplates = new GetTemplates()).execute();
		} else {
			MyToastBottom.show(getApplicationContext(), "No Internet Connection",
					true);
		}

		wishcard = (CheckBox) findViewById(R.id.wishlistcheckbox);
		productpic = (ImageView) findViewById(R.id.imageView1);
		pricetext = (TextView) findViewById(R.id.pricefield);
		productnamemain = (TextView) findViewById(R.id.productname);
		productnamemain.setSelected(true);
		productdescription = (TextView) findViewById(R.id.textView7);
		buynowbutton = (Button) findViewById(R.id.button2);
		offer = (TextView)findViewById(R.id.textView4);
		// setting text
		productnamemain.setText(name);
		// A literal "null" string, matched in any letter case, counts as having no offer. For a
		// name "Mug", that case shows "No Offer on Mug".
		if (!offertext.equalsIgnoreCase("null")) {
			offer.setText(offertext);
		
		} else {
			offer.setText("No Offer on "+name);
		}
		Picasso.with(getApplicationContext()).load(imageurl)
				.placeholder(R.drawable.ic_launcher).into(productpic);
		productdescription.setText(description);
		// String.valueOf on a double always keeps a decimal part, so a price of 249 is shown as
		// "₹249.0".
		pricetext.setText("₹" + String.valueOf(price));
		// Checking the box sends an add request and unchecking it sends a remove request. Without
		// a connection the box still toggles, but only a toast appears and the server is not told.
		wishcard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {

					if (isInternetPresent) {
						new SendToServerMyWishList(true).execute();
					} else {
						MyToastBottom.show(getApplicationContext(), "No Connection",false);
					}

				} else {

					if (isInternetPresent) {
						new SendToServerMyWishList(false).execute();
					} else {
						MyToastBottom.show(getApplicationContext(), "No Connection",false);
					}
				}

			}
		});

		buynowbutton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Both the username and pass keys must be present to open BuyNowPage. If username
				// is present but pass is missing, the click does nothing. If username is missing,
				// the sign-in dialog opens.
				if (sharedpreferences.contains(username)) {
					if (sharedpreferences.contains(pass)) {
						Intent i = new Intent(getApplicationContext(),
								BuyNowPage.class);
						i.putExtra("id", position);
						i.putExtra("imageurl", imageurl);
						i.putExtra("name", name);
						i.putExtra("price", price);
						i.putExtra("discount", discount);
						startActivity(i);
					}
				} else {

					DialogSignUp d = new DialogSignUp(context, null, null);
					d.openSignInpage();

				}
			}
		});

	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		int id = item.getItemId();

		// Only the action-bar home item is handled, and it closes this activity. Every item
		// returns true, so each one counts as consumed.
		switch (id) {
		case android.R.id.home:
			finish();
			break;
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		// A rotated or closed screen takes its loading dialog with it; the new one loads again.
		if (getTemplates != null) {
			// cancel(false) lets a running doInBackground finish but makes AsyncTask call
			// onCancelled instead of onPostExecute, so the destroyed activity's strip is never
			// touched.
			getTemplates.cancel(false);
			getTemplates.pDialog.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * Fetches the template image paths for this sub-product and shows them in the template strip.
	 */
	class GetTemplates extends AsyncTask<Void, Void, Void> {

		ProgressDialog pDialog;
		/**
		 * The background thread fills this list, and it is handed to the adapter only in
		 * onPostExecute, so only one thread uses it at a time.
		 */
		List<Template> templateobj = new ArrayList<Template>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pDialog = new ProgressDialog(ProductDescription.this);
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();

		}

		@Override
		protected Void doInBackground(Void... arg0) {
			ServiceHandler sh = new ServiceHandler();
			// The sub-product id is appended as a path segment; for id 12 the request goes to the
			// base url followed by "rest/subproduct/12".
			String jsonStr = sh.makeServiceCall(SecondActivity.url
					+ "rest/subproduct/" + position, ServiceHandler.GET);

			System.out.println("Subprodctid template---->" + position);
			
			Log.d("Main Response in Product description : ", "> " + jsonStr);

			try {
				if (jsonStr != null) {
					JSONObject jemp = new JSONObject(jsonStr);
					// The reply must be an object whose "templatesList" is an array of arrays.
					// Only index 3 of each inner array is read, and it is prefixed with the base
					// url to form an image address. A JSONException stops the loop, but templates
					// added before it are kept and shown.
					JSONArray jarray = jemp.getJSONArray("templatesList");
					System.out.println("Response from template-->"
							+ jarray.toString());
					for (int i = 0; i < jarray.length(); i++) {
						JSONArray underarray = jarray.getJSONArray(i);
						System.out.println("Response for each array-->"
								+ underarray.toString());
						Template temp = new Template();
						
						temp.setTemplateImage(SecondActivity.url
								+ underarray.getString(3));
						templateobj.add(temp);

					}
					
					System.out.println("Final list in template"+templateobj.toString());

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Dismiss the progress dialog
			if (pDialog.isShowing())
				pDialog.dismiss();
			// When the reply was null or could not be parsed, the list is empty and the strip
			// shows nothing.
			mylistviewadapter = new ListViewAdapter(templateobj,
					getBaseContext());
			((HorizontalListView) findViewById(R.id.horizontalScrollView1)).setAdapter(mylistviewadapter);
		}

	}
	
	@Override
	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
		// responseCode is not checked, so the reconnect is tried whether the other activity
		// succeeded or was cancelled.
		switch (requestCode) {
		case 0:
			// Coming back from an activity that resolved a connection
			// problem; try to connect again
			if (!DialogSignUp.mGoogleApiClient.isConnecting())
				DialogSignUp.mGoogleApiClient.connect();
			break;
		}
	}
	/**
	 * One instance is created per checkbox change. The constructor's flag picks the add request
	 * (true) or the remove request (false).
	 */
	public class SendToServerMyWishList
			extends AsyncTask<Void, Void, Void> {
		ServiceHandler handler;
		List<NameValuePair> list;
		String cutomerid,emailid;
		String subproductid;
		ProgressDialog dialog;
		String Myresponse,message;
		/**
		 * i records which reply was parsed: 0 for none, 1 for add, 2 for remove. onPostExecute
		 * shows a toast only for 1 or 2, so a null or unparsable reply ends without any message.
		 */
		int i = 0;
		Boolean flag1 = false;
		Boolean flag2=false;
		Boolean checkedstatus;
		public SendToServerMyWishList(Boolean checked) {
		
			this.checkedstatus = checked;
		}

		@Override
		protected void onPreExecute() {
			list = new ArrayList<NameValuePair>();
			handler = new ServiceHandler();
			dialog = new ProgressDialog(ProductDescription.this);
			dialog.setMessage("Adding to WishList");
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();

			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			sharepref = getSharedPreferences(LoginPreferences,
					Context.MODE_PRIVATE);
			System.out.println("Login Value"
					+ sharepref.getInt("loginstatus", -1));
			if (checkedstatus) {
				cutomerid = sharedpreferences.getString("loginid", null);
				emailid = sharedpreferences.getString("emailid", null);
				subproductid = String.valueOf(position);
				System.out.println("WishLIst CusID--" + cutomerid);
				System.out.println("Login token->" + subproductid);
				System.out.println("Emaii id--->" + emailid);
				// The add request posts loginvalue, subid, cusid and cusemailid. The remove
				// request below posts the same fields except the email.
				list.add(new BasicNameValuePair("loginvalue", String
						.valueOf(sharepref.getInt("loginstatus", -1))));
				list.add(new BasicNameValuePair("subid", subproductid));
				list.add(new BasicNameValuePair("cusid", cutomerid));
				list.add(new BasicNameValuePair("cusemailid", emailid));

				String response = handler
						.makeServiceCall(
								SecondActivity.url
										+ "restapi/addtowishlist.php",
								ServiceHandler.POST, list);

				if (response != null) {

					Myresponse = response;
					System.out.println("Response for wishlist  while adding "
							+ response);
					try {
						JSONObject jsonObject = new JSONObject(response);
						// i becomes 1 only after both "success" and "message" have been read. If
						// "message" is missing, i stays 0 even though flag1 may already be true,
						// and no toast appears.
						flag1 = jsonObject.getBoolean("success");
						message = jsonObject.getString("message");
						i = 1;
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

			}

			else if (!checkedstatus) {
				cutomerid = sharedpreferences.getString("loginid", null);
				subproductid = String.valueOf(position);
				System.out.println("------------unchecked--");
				System.out.println("subproduct id dynamic-->" + subproductid);
				System.out.println("Customer id dynamic-->" + cutomerid);

				list.add(new BasicNameValuePair("loginvalue", String
						.valueOf(sharepref.getInt("loginstatus", -1))));
				list.add(new BasicNameValuePair("subid", subproductid));
				list.add(new BasicNameValuePair("cusid", cutomerid));

				String response2 = handler
						.makeServiceCall(SecondActivity.url
								+ "restapi/removefromwishlist.php",
								ServiceHandler.POST, list);

				if (response2 != null) {
					System.out.println("Response for unchecked-->" + response2);
					JSONObject jsonObject = null;
					Myresponse = response2;
					try {
						jsonObject = new JSONObject(response2);
						// Unlike the add branch, no message is read here, so a false "success"
						// always shows the fixed failure text.
						flag2 = jsonObject.getBoolean("success");
						i = 2;
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (dialog.isShowing()) {
				dialog.dismiss();

			}

			switch (i) {
			case 1:

				if (flag1) {
					MyToastBottom.show(getApplicationContext(),
							"Product Added to MyWishList",true);
				} else {
					// When the server reports that the add failed, its own "message" text is shown
					// to the user.
					MyToastBottom.show(getApplicationContext(),message,true);
				}
				break;

			case 2:
				if (flag2) {
					MyToastBottom.show(getApplicationContext(),
							"Removed from WishList",true);
				} else {
					MyToastBottom.show(getApplicationContext(),
							"Failed to Remove",true);
				}
				break;

			default:
				break;
			}
			super.onPostExecute(result);
		}

	}

}
