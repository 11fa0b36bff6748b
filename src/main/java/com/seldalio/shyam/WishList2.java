/*
 * Shows the wish list for the stored login id as a list of sub-products. onCreateView inflates the
 * layout, reads the login id from the "MyPrefs" preferences and, when a connection is found,
 * starts a TakeWishList task. That task reads the login status from the "loginpref" preferences,
 * requests the wish list over HTTP on a background thread, turns each JSON entry into a SubProduct
 * with an optional Offer, and on the UI thread hands the list to a ProductsAdapter. The fragment
 * fields loginid and sharepref are state shared with the task and must be set before
 * doInBackground runs.
 */
package com.seldalio.shyam;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ashish.utils.MyToast;
import com.fscz.util.TextJustifyUtils.TextViewEx;
import com.dorrodex.ashish.ProductsAdapter;
import com.seldalio.shyam.client.model.Offer;
import com.seldalio.shyam.client.model.SubProduct;
import com.myjsonparser.both.ConnectionDetector;
import com.myjsonparser.both.ServiceHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WishList2 extends Fragment {
	private ListView listview_contact;
	SharedPreferences sharedpreferences;
	ListView listView;
	Boolean isInternetPresent = false;
	ArrayList<String> arrayList = new ArrayList<String>();
	SharedPreferences sharepref;
	String loginid;
	public static final String LoginPreferences = "loginpref";
	public static final String loginvalue = "loginvalue";
	SharedPreferences.Editor editorforlogin;
	// Text
	TextViewEx text;
	String aboutus;
	String customerid;
	long subproductid;
	String MyPREFERENCES = "MyPrefs";
	String name = "nameKey";
	String pass = "passwordKey";
	ActionBar actionbar;

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.wishlistnew_main, container,
				false);
		ConnectionDetector cd = new ConnectionDetector(getActivity().getApplicationContext());

		listview_contact = (ListView) rootView
				.findViewById(R.id.listview_products);

		isInternetPresent = cd.isConnectingToInternet();
		sharedpreferences = getActivity().getSharedPreferences(MyPREFERENCES,
				Context.MODE_PRIVATE);

		// With no stored id the request is made for login id "1".
		loginid = sharedpreferences.getString("loginid", "1");
		
		sharedpreferences = getActivity().getSharedPreferences(MyPREFERENCES,
				Context.MODE_PRIVATE);

		loginid = sharedpreferences.getString("loginid", "1");

		// Without a connection no task starts and the list stays empty; only a toast reports it.
		if (isInternetPresent) {
			new TakeWishList().execute();
		} else {
			MyToast.show(getActivity(), "No Internet Connection", true);
		}
		return rootView;
	}

	class TakeWishList extends AsyncTask<Void, Void, Void> {
		ProgressDialog pDialog;
		ServiceHandler serviceHandler = new ServiceHandler();
		/**
		 * Created fresh in onPreExecute, filled off the UI thread and read in onPostExecute only
		 * after doInBackground returns, so AsyncTask's ordering makes locking unnecessary.
		 */
		List<SubProduct> subProductslist;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// preparing list
			subProductslist = new ArrayList<SubProduct>();
			serviceHandler = new ServiceHandler();
			// Showing progress dialog
			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();
			// Loaded on the UI thread here because onPreExecute always finishes before
			// doInBackground, which reads it.
			sharepref = getActivity().getSharedPreferences(LoginPreferences,
					Context.MODE_PRIVATE);
		}

		@Override
		protected Void doInBackground(Void... params) {
			System.out.println("Login Value"+sharepref.getInt("loginstatus", -1));
			// E.g. login id "1" with no stored status sends a GET to the base address plus
			// "restapi/wishlist.php?loginid=1&loginstatus=-1".
			String response = serviceHandler.makeServiceCall(
					SecondActivity.url + "restapi/wishlist.php?loginid="
							+ loginid + "&loginstatus="+sharepref.getInt("loginstatus", -1), ServiceHandler.GET);
			System.out.println(" Login ID WishList.TakeWishList.doInBackground()"+loginid);

			if (response != null) {
				System.out.println("WishList.TakeWishList.doInBackground()-->"
						+ response);
				
				try {

					// The body must be a top-level JSON array whose elements each hold a
					// "subproduct" object; any other shape throws and leaves the list empty.
					JSONArray maiArray = new JSONArray(response);

				

					for (int i = 0; i < maiArray.length(); i++) {
						
					
						SubProduct subProduct = new SubProduct();
						JSONObject jsonObject = maiArray.getJSONObject(i)
								.getJSONObject("subproduct");

						jsonObject.getString("id");

						System.out
								.println("WishList.TakeWishList.doInBackground() array values->"
										+ jsonObject.getString("id"));

						System.out
								.println("WishList.TakeWishList.doInBackground() array values->"
										+ jsonObject.getString("name"));

						System.out
								.println("WishList.TakeWishList.doInBackground() array values->"
										+ jsonObject
												.getString("subproductImage"));

						
						
						  subProduct.setId(jsonObject.getLong("id"));
						  
						  subProduct.setName(jsonObject.getString("name"));
						  
						  subProduct.setPrice(jsonObject.getDouble("price"));
						  
						  subProduct.setSubproductImage(SecondActivity.url+jsonObject.getString(
						  "subproductImage") );
						  
						 // isNull is true both for a missing "offer" key and for JSON null, so
						 // either case leaves the sub-product without an offer.
						 if (jsonObject.isNull("offer")) { 
				                System.out.println("WishList2.TakeWishList.doInBackground() is null");
				        }else { 
				                JSONObject offerOject = jsonObject.getJSONObject("offer"); 
				                   System.out.println("WishList2.TakeWishList.doInBackground() not null");
				                  // Runs once per key in the offer object, each pass making a new
				                  // Offer with the same discount and replacing the previous one,
				                  // so two keys set two Offers and keep the second; the discount
				                  // is stored as a double but printed as a long, so 12.5 prints as
				                  // 12.
				                  for (int j=0; j <offerOject.length(); j++)
									{
				                         Offer offer = new Offer();
				                        
				                	offer.setDiscount(offerOject.getDouble("discount"));
				                	System.out.println("WishList.TakeWishList.offer---->"+j+"    "+offerOject.getLong("discount"));
				                        subProduct.setOffer(offer); 
									} 
				                   
				        }
						 
						subProductslist.add(subProduct);

					}

				} catch (JSONException e) {
					// A bad entry stops the loop; entries already added are still shown.
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// If the fragment was detached while loading, there is no activity to build the
			// adapter with, so the method returns before touching the dialog or list.
			if (getActivity() == null)
				return;
			// Dismiss the progress dialog
			if (pDialog.isShowing())
				pDialog.dismiss();

			listview_contact.setAdapter(new ProductsAdapter(getActivity(),
					subProductslist));

		}

	}

}
