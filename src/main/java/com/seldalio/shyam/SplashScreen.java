/*
 * Splash activity that decides whether the app can continue and then hands off to
 * FirstPageActivityWithDrawer. With a connection, GetDataFromServer fetches the banner list and,
 * when a GCM id and login id are stored, sends them to the server. Two seconds after the fetch it
 * starts the next screen with the banner URLs under the "imageurl" key, which SecondActivity later
 * reads from its host intent. Without a connection it shows two toasts and closes after five
 * seconds. Each launch also sets the static txnid from the current time.
 */
package com.seldalio.shyam;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;

import com.ashish.utils.MyToastBottom;
import com.seldalio.shyam.client.model.SubProduct;
import com.myjsonparser.both.ConnectionDetector;
import com.myjsonparser.both.ServiceHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreen extends Activity {
	SharedPreferences sharedpreferences;
	public static final String MyPREFERENCES = "MyPrefs";
	String gcmid;
	String loginid;
	int loginstatus;
	public static String txnid;
	ConnectionDetector connectionDetector;
	Boolean isConnectedToInternet = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		sharedpreferences = getSharedPreferences(MyPREFERENCES,
				Context.MODE_PRIVATE);
		gcmid = sharedpreferences.getString("gcm", "");
		loginid = sharedpreferences.getString("loginid", null);
		SharedPreferences settings = getSharedPreferences("loginpref", Context.MODE_PRIVATE);
		// When no status is stored, the default is DialogSignUp.logoutflag.
		loginstatus = settings.getInt("loginstatus", DialogSignUp.logoutflag);
		connectionDetector = new ConnectionDetector(getApplicationContext());
		isConnectedToInternet = connectionDetector.isConnectingToInternet();
		Date date = new Date();
		long time = date.getTime();
		// Millisecond timestamp with an "MG" prefix; a time of 12345 gives "MG12345". It is public
		// and static so other screens can read it.
		txnid = "MG"+String.valueOf(time);
		if (isConnectedToInternet) {
		
			
			new GetDataFromServer().execute();

		} else {
			MyToastBottom.show(getApplicationContext(),
					"No Internet Connection", true);
			MyToastBottom.show(getApplicationContext(),
					"Closing MyGiftnGreet", true);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			}, 5000);

		}
	}

	public class GetDataFromServer extends AsyncTask<Void, Void, Void> {
		String[] imageurl;
		List<SubProduct> subProductlist;
		ServiceHandler serviceHandler;
		List<String> listimages;
		String responsepost;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			serviceHandler = new ServiceHandler();
			listimages = new ArrayList<String>();
			subProductlist = new ArrayList<SubProduct>();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			String response = serviceHandler.makeServiceCall(SecondActivity.url
					+ "restapi/banner.php", ServiceHandler.GET);
			
			// The GCM update is sent only when both a GCM id and a login id are stored; the id,
			// status and GCM id become path segments of the request.
			if(!gcmid.equals("")  &&  loginid!=null ){
			responsepost = serviceHandler.makeServiceCall(SecondActivity.url
					+ "web/updategcmid/"+loginid+"/"+loginstatus+"/"+gcmid, ServiceHandler.GET);
			}

			try {

				if (response != null) {
					System.out
							.println("SplashScreen.GetDataFromServer.doInBackground() banner=="
									+ response);
					JSONArray array = new JSONArray(response);
					for (int i = 0; i < array.length(); i++) {
						JSONObject jsonObject = array.getJSONObject(i);
						// Each object's "banner" field is a file name placed under the "banner/"
						// path of the base URL; on a null response or parse error the list stays
						// empty or partial but is still passed on.
						listimages.add(SecondActivity.url + "banner/"
								+ jsonObject.getString("banner"));
					}
					System.out
							.println("SplashScreen.GetDataFromServer.doInBackground()"
									+ listimages.toString());

				}

			} catch (JSONException e) {

				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Runs on the UI thread after the background work, so the banner list is complete
			// before the delayed start; finish() removes the splash screen from the back stack.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent(SplashScreen.this,
							FirstPageActivityWithDrawer.class);
					intent.putStringArrayListExtra("imageurl",(ArrayList<String>) listimages);
					startActivity(intent);
					finish();
				}
			}, 2000);
			super.onPostExecute(result);
		}
	}

}
