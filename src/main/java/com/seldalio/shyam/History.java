/*
 * Shows the logged-in customer's order history. onCreateView reads the login id and login status
 * from two preference files and, if a connection is present, starts GetDataFromServer. That task
 * shows a blocking progress dialog, fetches a JSON array from the orderhistory endpoint off the UI
 * thread and turns each entry's "subproduct" object into a SubProduct. onPostExecute then puts the
 * list on the ListView through a HistoryAdapter. With no connection only a toast is shown and the
 * list stays empty.
 */
package com.seldalio.shyam;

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

import com.ashish.utils.MyToastBottom;
import com.dorrodex.ashish.HistoryAdapter;
import com.seldalio.shyam.client.model.SubProduct;
import com.myjsonparser.both.ConnectionDetector;
import com.myjsonparser.both.ServiceHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class History extends Fragment {
	HistoryAdapter historyAdapter;
	ListView listView;
	ConnectionDetector connectionDetector;
	Boolean isConnectedToInternet = false;
	/**
	 * Preference file that holds "loginstatus"; the login id is stored in the separate MyPrefs
	 * file.
	 */
	public static final String LoginPreferences = "loginpref";
	SharedPreferences sharepref;
	SharedPreferences sharedpreferences;
	String MyPREFERENCES = "MyPrefs";
	String name = "nameKey";
	String pass = "passwordKey";
	String customerid;
	String loginid;
	int loginvalue;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.mainhistory, container, false);
		listView=(ListView)rootView.findViewById(R.id.listView1);
		sharepref = getActivity().getSharedPreferences(LoginPreferences, Context.MODE_PRIVATE);
		System.out.println("Login Value in History-->"+sharepref.getInt("loginstatus", -1));
		// -1 when no login status was ever stored; the value is sent to the server as the "value"
		// parameter.
		loginvalue=sharepref.getInt("loginstatus", -1);
		sharedpreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
		// Null when no login id was saved; it is then concatenated into the URL as the text
		// "null".
		loginid=sharedpreferences.getString("loginid", null);
		connectionDetector = new ConnectionDetector(getActivity());
		isConnectedToInternet = connectionDetector.isConnectingToInternet();
		if (isConnectedToInternet) {
			new GetDataFromServer().execute();
		} else {
			MyToastBottom.show(getActivity(), "No Connection", true);
		}
		
		return rootView;
	}
	/**
	 * onPreExecute creates the handler, the list and the dialog on the UI thread before
	 * doInBackground fills the list on a worker thread.
	 */
	public class GetDataFromServer extends AsyncTask<Void, Void, Void> {
		ServiceHandler serviceHandler;
		ProgressDialog dialog;
		List<SubProduct> subProductlist;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			serviceHandler = new ServiceHandler();
			subProductlist = new ArrayList<SubProduct>();
			dialog = new ProgressDialog(getActivity());
			dialog.setMessage("Please Wait...");
			// Not cancelable, so the user waits until onPostExecute dismisses it.
			dialog.setCancelable(false);
			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// For example, id 12 and status 1 give restapi/orderhistory.php?id=12&value=1 appended
			// to SecondActivity.url.
			String response = serviceHandler.makeServiceCall(SecondActivity.url+"restapi/orderhistory.php?id="+loginid+"&value="+loginvalue, ServiceHandler.GET);
			try {
				// A null response leaves the list empty, and onPostExecute still sets an adapter
				// on it.
				if (response != null) {
					System.out.println("History.GetDataFromServer.doInBackground()in"+response);
					JSONArray mainArray = new JSONArray(response);
					for (int i = 0; i < mainArray.length(); i++) {
						SubProduct product = new SubProduct();
						JSONObject jsonObject = mainArray.getJSONObject(i);
						// Only the nested "subproduct" object is read; if that key is missing, a
						// JSONException is thrown.
						JSONObject subProductJson = jsonObject.getJSONObject("subproduct");
						product.setName(subProductJson.getString("name"));
						product.setPrice(subProductJson.getDouble("price"));
						// The image field is prefixed with the same base address used for the
						// request.
						product.setSubproductImage(SecondActivity.url+subProductJson.getString("subproductImage"));
						product.setDescription(subProductJson.getString("description"));
						System.out.println("History.GetDataFromServer.doInBackground() Name"	+ jsonObject.getJSONObject("subproduct").getString("name"));				
						System.out.println("History.GetDataFromServer.doInBackground() Name"	+ jsonObject.getJSONObject("subproduct").getDouble("price"));
						System.out.println("History.GetDataFromServer.doInBackground() Name"	+ jsonObject.getJSONObject("subproduct").getString("subproductImage"));
						System.out.println("History.GetDataFromServer.doInBackground() Name"	+ jsonObject.getJSONObject("subproduct").getString("description"));
						System.out.println("SUbproduct History.GetDataFromServer.doInBackground()i"+jsonObject.getJSONObject("subproduct").toString());
						subProductlist.add(product);
					}
				}
			} catch (JSONException e) {
				// A parse error ends the loop, but entries added before it stay in the list and
				// are still shown.
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Left behind by a rotation or a closed screen: its dialog and list went with it.
			if (getActivity() == null)
				return;
			if (dialog.isShowing())
				dialog.dismiss();
			// The adapter gets the application context rather than the activity itself.
			historyAdapter=new HistoryAdapter(getActivity().getApplicationContext(),subProductlist);
			listView.setAdapter(historyAdapter);
			super.onPostExecute(result);
		}
	}
}
