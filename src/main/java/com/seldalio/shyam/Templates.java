/*
 * Shows a grid of templates for one item picked on an earlier screen. onCreate copies the
 * launching intent's extras into public static fields, then, when a connection is found, starts a
 * GeTProducts task. The task shows a blocking progress dialog, fetches the template list over HTTP
 * on a background thread, fills the static templateobj list and binds it to the grid through a
 * TemplateAdapter on the UI thread. Being static, these fields outlive the activity, and a later
 * launch without extras keeps the earlier values.
 */
package com.seldalio.shyam;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrodex.ashish.TemplateAdapter;
import com.seldalio.shyam.client.model.Template;
import com.myjsonparser.both.ConnectionDetector;
import com.myjsonparser.both.ServiceHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Templates extends Activity{
Long position=1L;
Context mcontext=this;
GridView gv;
TextView productsnof;
ConnectionDetector cd;
Boolean isInternetPresent = false;
/**
 * Item id taken from the "id" extra; doInBackground builds its request from this static value, not
 * from the task's own id field.
 */
public static Long positionintent;	
public  static String imageurl;
public static String name;
public static double price;
public static Long discount;
public static String offer;
public static String description;
public static String templateurl;
public static List<Template> templateobj;
Template temp;
Intent i;
TemplateAdapter cadap;
ActionBar actionbar;
GeTProducts geTProducts;
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.templates);
		getWindow().setSoftInputMode(
			      WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// The list is static, so without a new one here a second visit would append its templates
		// to the first visit's.
		templateobj=new ArrayList<Template>();
		actionbar=getActionBar();
		actionbar.setTitle("");
		actionbar.setBackgroundDrawable(getResources().getDrawable(R.drawable.action_bar));
		actionbar.setDisplayHomeAsUpEnabled(true);
		actionbar.setHomeButtonEnabled(true);
		i=getIntent();
		
		if(getIntent().getExtras()!=null)
		{
				// Bundle getters return 0 or null for absent keys instead of throwing, so partial
				// extras still leave every field assigned.
				positionintent=i.getExtras().getLong("id");
			imageurl=i.getExtras().getString("imageurl");
			
		name=i.getExtras().getString("name");
			price=i.getExtras().getDouble("price");
		discount=i.getExtras().getLong("discount");
		offer=i.getExtras().getString("offertext");
	     description=i.getExtras().getString("description");
		}
		
		cd = new ConnectionDetector(getApplicationContext());
		isInternetPresent = cd.isConnectingToInternet();
		if (isInternetPresent) {
			(geTProducts = new GeTProducts(position)).execute();
		} else {
			Toast.makeText(getApplicationContext(), "No Internet Connection",
					Toast.LENGTH_SHORT).show();
		}
		
	}
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item)
	{

		int id = item.getItemId();
		switch (id) {
		// Only the up arrow acts; every item, handled or not, is reported as consumed by returning
		// true.
		case android.R.id.home:
			this.finish();
			break;
			
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		// A rotated or closed screen takes its loading dialog with it; the new one loads again.
		if (geTProducts != null) {
			// cancel(false) lets a running request finish, but AsyncTask then skips onPostExecute,
			// so the grid is not touched after destruction; pDialog is already set because execute
			// runs onPreExecute before it returns.
			geTProducts.cancel(false);
			geTProducts.pDialog.dismiss();
		}
		super.onDestroy();
	}

	public class GeTProducts extends AsyncTask<Void, Void, Void> {
		String url = "http://192.168.1.136:8084/MyGift/";
		int i;
		JSONArray array1 = null;
		Long  id;
		int count = 0;
		ArrayList<String> arrProducts = new ArrayList<String>();
		ProgressDialog pDialog;

		public GeTProducts( Long  position) {
			id=position;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Showing progress dialog
			pDialog = new ProgressDialog(Templates.this);
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// Creating service handler class instance
			ServiceHandler sh = new ServiceHandler();

			// The request URL is the shared base address plus the endpoint, e.g. positionintent 7
			// gives one ending in "restapi/buynow.php?id=7".
			String jsonStr = sh.makeServiceCall(SecondActivity.url+"restapi/buynow.php?id="+positionintent, ServiceHandler.GET);
			System.out.println("Response Templates---->"+jsonStr);
			System.out.println("Subprodctid template---->"+positionintent);
			Log.d("Main Response in Template : ", "> " + jsonStr);
			
			try {
				if (jsonStr != null) {
					JSONObject jObject = new JSONObject(jsonStr);

					// Each element of "templatelist" is itself an array read by position: 0 id, 1
					// name, 2 text count, 3 image path, 4 image count.
					JSONArray array = jObject.getJSONArray("templatelist");// Getting the Array
																
					
					System.out.println("Response from template-->"+array.toString());
					for (int i = 0; i < array.length(); i++) {
						
						JSONArray underarray=array.getJSONArray(i);
						temp=new Template();
					     temp.setId(underarray.getLong(0));
					     temp.setName(underarray.getString(1));
					     temp.setNumberofText(underarray.getInt(2));
					     temp.setTemplateImage(SecondActivity.url+underarray.getString(3));
					    temp.setNumberofimages(underarray.getInt(4));
					
					
					     templateobj.add(temp);
					}
					System.out.println("Final list in template"+templateobj.size());

				}

			} catch (JSONException e) {
				// A malformed row ends the loop here: rows parsed before it stay in templateobj,
				// later ones are dropped, and the grid still shows what was collected.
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

			gv = (GridView) findViewById(R.id.gridView1);
			productsnof = (TextView) findViewById(R.id.noofproducts);
			Log.d("subProductObj- size--------->: " + i,
					"> " + templateobj.size());
			cadap = new TemplateAdapter(mcontext, templateobj);
			gv.setAdapter(cadap);
			cadap.notifyDataSetChanged();

			// The count shown is taken from TemplateAdapter's static list rather than directly
			// from templateobj.
			productsnof.setText(String.valueOf(TemplateAdapter.list.size())
					+ " Items");
		}
	}

}
