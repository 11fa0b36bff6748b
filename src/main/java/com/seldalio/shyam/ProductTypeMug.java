/*
 * Lists the sub-products of one product in a grid. onCreateView reads the product id and title
 * from the hosting activity's intent and, when a connection is found, starts GeTProducts with that
 * id. The task downloads and parses the list on a background thread. In onPostExecute it looks up
 * the grid and the labels through the activity, fills the grid with a CustomAdapter and shows the
 * item count. Without a connection only a toast appears and the grid stays empty.
 */
package com.seldalio.shyam;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.ashish.utils.MyToast;
import com.seldalio.shyam.client.model.Product;
import com.seldalio.shyam.client.model.SubProduct;
import com.myjsonparser.both.ConnectionDetector;
import com.myjsonparser.both.ServiceHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductTypeMug extends Fragment {
	GridView gv;

	Context context = this.getActivity();
	CustomAdapter cadap;
	Context mcontext = this.getActivity();
	Long position;
	Boolean isInternetPresent = false;
	ConnectionDetector cd;

	String producttype;
	TextView productsnof;
	TextView producttypetextview;
	ActionBar actionbar;

	@SuppressLint("NewApi")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.producttype_mug, container,
				false);
		// These extras are read from the hosting activity's intent, not from fragment arguments.
		if (getActivity().getIntent().getExtras() != null) {
			Intent i = getActivity().getIntent();
			position = i.getExtras().getLong("id");
			producttype = i.getExtras().getString("subproductnametitle");
		}

		cd = new ConnectionDetector(getActivity());
		isInternetPresent = cd.isConnectingToInternet();
		if (isInternetPresent) {
			// The id is passed to the constructor, so the task keeps its own reference and does
			// not read the fragment's field later.
			new GeTProducts(position).execute();
		} else {
			MyToast.show(getActivity(), "No Internet Connection", true);
		}

		productsnof = (TextView) rootView.findViewById(R.id.noofproducts);

		return rootView;
	}

	public class GeTProducts extends AsyncTask<Void, Void, Void> {
		JSONArray array1 = null;
		int count = 0;

		ArrayList<String> arrProducts = new ArrayList<String>();
		List<SubProduct> subproductlist = new ArrayList<SubProduct>();
		Long id;

		public GeTProducts(Long position) {
			this.id = position;
		}

		int i;
		ProgressDialog pDialog;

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
			ServiceHandler sh = new ServiceHandler();
			// The product id goes into the query string; for id 5 the request is the base url
			// followed by "restapi/subproduct.php?id=5".
			String jsonStr = sh.makeServiceCall(SecondActivity.url+"restapi/subproduct.php?id=" + id,
					ServiceHandler.GET);
			Log.d("Response in ProductTypeMug: ", "> " + jsonStr);
			System.out.println("Response in ProductTypeMug:-- >> " + jsonStr);
			if (jsonStr != null) {

				Product category = new Product();
				try {
					JSONObject jemp = new JSONObject(jsonStr);
					// Each row is an array read by position: 0 is the id, 1 the name, 2 the image
					// path (prefixed with the base url), 3 the description and 4 the price. Any
					// exception stops the loop, but rows added before it are kept.
					JSONArray subproductjsonarray = jemp
							.getJSONArray("subProductsList");

					System.out.println("Response in subproduct -- >> "
							+ subproductjsonarray);
					for (int i = 0; i < subproductjsonarray.length(); i++) {
						SubProduct sp = new SubProduct();
						sp.setId(subproductjsonarray.getJSONArray(i).getLong(0));
						sp.setName(subproductjsonarray.getJSONArray(i).getString(
								1));
						sp.setSubproductImage(SecondActivity.url
								+ subproductjsonarray.getJSONArray(i).getString(2));
						sp.setDescription(subproductjsonarray.getJSONArray(i)
								.getString(3));
						sp.setPrice(subproductjsonarray.getJSONArray(i).getDouble(
								4));
						subproductlist.add(sp);
					}

					Log.d("subProductObj- size---0000000--------->: "
							, "> " + subproductlist.size());
				} catch (Exception e) {
					Log.d("Error--->", e.toString());
				}

			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// getActivity() is null once the fragment is detached. The views below are all found
			// through the activity, so the method returns before looking any of them up.
			if (getActivity() == null)
				return;
			// Dismiss the progress dialog
			if (pDialog.isShowing())
				pDialog.dismiss();

			// The views are found through the activity, not through rootView, so they must be in
			// the activity's current view hierarchy when the task finishes.
			gv = (GridView) getActivity().findViewById(R.id.gridView1);

			productsnof = (TextView) getActivity().findViewById(
					R.id.noofproducts);
			producttypetextview = (TextView) getActivity().findViewById(
					R.id.textView1);
			producttypetextview.setText(producttype);
			producttypetextview.setSelected(true);
			Log.d("subProductObj- size--------->: " + i, "> "
					+ subproductlist.size());

			cadap = new CustomAdapter(getActivity(), subproductlist);

			gv.setAdapter(cadap);

			cadap.notifyDataSetChanged();

			// The count comes from CustomAdapter's static list, not from subproductlist. Three
			// items, for example, are shown as "3 Products".
			productsnof.setText(String.valueOf(CustomAdapter.list.size())
					+ " Products");

		}
	}

}
