/*
 * Shows the list of discount offers from the server and opens the product grid for an offer when
 * it is tapped. onCreate shows a one-time showcase hint over the list, wires the row click
 * listener, and then starts GetValuesFromServer only if a connection is detected. The task parses
 * the JSON array into Offer objects off the UI thread. In onPostExecute it hands them to
 * BigSavingAdapter1, whose static list the click listener later reads by position. A tapped offer
 * passes its id and discount to BigSavingSubProduct and closes this screen.
 */
package com.seldalio.shyam;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ashish.utils.MyToastBottom;
import com.espian.showcaseview.ShowcaseView;
import com.espian.showcaseview.ShowcaseViews;
import com.dorrodex.ashish.BigSavingAdapter1;
import com.seldalio.shyam.client.model.Offer;
import com.myjsonparser.both.ConnectionDetector;
import com.myjsonparser.both.ServiceHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BigSaving extends Activity {

    BigSavingAdapter1 bigSavingAdapter1;
    ListView listofproducts;
    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    ActionBar actionbar;
    ShowcaseViews mViews;
    ShowcaseView.ConfigOptions localConfigOptions;
    GetValuesFromServer getValues;
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bigsaving);
        // Fade timings are in milliseconds; centerText ends up false because the second assignment
        // overrides the first.
        localConfigOptions = new ShowcaseView.ConfigOptions();
		localConfigOptions.fadeInDuration = 500;
		localConfigOptions.fadeOutDuration = 500;
		localConfigOptions.centerText = true;
		localConfigOptions.centerText = false;
		// The acknowledge callback is empty, so dismissing the hint triggers nothing else.
		mViews = new ShowcaseViews(this, new ShowcaseViews.OnShowcaseAcknowledged() {

			@Override
			public void onShowCaseAcknowledged(ShowcaseView showcaseView) {
			}

		});

        // Adds one showcase step anchored on the list view, with its title and text taken from
        // string resources.
        mViews.addView(new ShowcaseViews.ItemViewProperties(R.id.listView1, R.string.bigsaving, R.string.bigdesc,
                0f, localConfigOptions));
        
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(this);
        // The "BigSaving" flag in the default preferences limits the hint to the first visit.
        // commit writes it synchronously, so an immediate restart already sees it set.
        if (!prefs.getBoolean("BigSaving", false)) {
            mViews.show();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("BigSaving", true);
            editor.commit();
        }

        listofproducts=(ListView)findViewById(R.id.listView1);
        listofproducts.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
                // Reads the tapped row from BigSavingAdapter1's static list, so arg2 indexes
                // whatever list that adapter last received. Until the task finishes, the list view
                // has no adapter and so no rows to tap.
                Long id=BigSavingAdapter1.list.get(arg2).getId();
                Intent i=new Intent(getApplicationContext(), BigSavingSubProduct.class);
                i.putExtra("id", id);
                // The discount is narrowed to long here, so a parsed value such as 12.5 is passed
                // on as 12.
                i.putExtra("discount", (long)BigSavingAdapter1.list.get(arg2).getDiscount());
                startActivity(i);
                // finish removes this screen from the back stack, so Back from the product grid
                // does not return here.
                finish();

            }
        });

        cd = new ConnectionDetector(getApplicationContext());
        // Connectivity is checked only once, at creation. Offline, no task runs and the list stays
        // empty, with only a toast shown.
        isInternetPresent = cd.isConnectingToInternet();
        if(isInternetPresent)
            (getValues=new GetValuesFromServer()).execute();
        else
            MyToastBottom.show(getApplicationContext(), "Not Connected to Internet", true);



        // The action bar gets an empty title, a custom background and the up affordance.
        actionbar = getActionBar();
        actionbar.setTitle("");
        actionbar.setBackgroundDrawable(getResources().getDrawable(R.drawable.action_bar));
        actionbar.setDisplayHomeAsUpEnabled(true); 
        actionbar.setHomeButtonEnabled(true);
    }
    
    /**
     * finish marks the activity as finishing, and super.onBackPressed then does the default back
     * handling on it.
     */
    public void onBackPressed()
      {
        finish();
    	super.onBackPressed();
     }

    @Override
    protected void onDestroy() {
        // A rotated or closed screen takes its loading dialog with it; the offers go to the new one.
        if(getValues!=null) {
            // cancel(false) lets a running doInBackground complete, but AsyncTask then skips
            // onPostExecute. As a result, no adapter is attached to a destroyed activity.
            getValues.cancel(false);
            getValues.pDialog.dismiss();
        }
        super.onDestroy();
    }
    
    public class GetValuesFromServer extends AsyncTask<Void,Void,Void>{

        String url="http://192.168.0.200:8084/MyGift/rest/bigsaving";
        ProgressDialog pDialog;
        /**
         * Filled in doInBackground and read in onPostExecute; AsyncTask runs these in order, so no
         * locking is needed.
         */
        List<Offer> listOfBigSaving=new ArrayList<Offer>();
        ServiceHandler serviceHandler=new ServiceHandler();

        @Override
        protected void onPreExecute() {
            // The dialog is tied to this activity and dismissed in onPostExecute, or at onDestroy.
            pDialog=new ProgressDialog(BigSaving.this);
            pDialog.setTitle("Please Wait");
            pDialog.setCanceledOnTouchOutside(false);
            pDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
        	
        	// A null response skips parsing, so onPostExecute binds an empty list.
        	String response = serviceHandler.makeServiceCall(SecondActivity.url+"restapi/bigsavingoffer.php", ServiceHandler.GET);
        	
            if(response!=null){
            	System.out.println("Response for BigSaving-->"+response);
            	  try {
                      // Expects a top-level array of objects with id, name, discount, banner and
                      // description. A missing key or wrong type throws and ends the loop, keeping
                      // offers already added. For example, if the third object lacks "banner", the
                      // first two offers stay and the third is dropped.
                      JSONArray mainarray=new JSONArray(response);
                      //ID,NAME,DISCOUNT
                      for(int i=0;i<mainarray.length();i++)
                      {
                          JSONObject jsonObject=mainarray.getJSONObject(i);
                          Offer bigSavingOBJECT=new Offer();
                          bigSavingOBJECT.setId(jsonObject.getLong("id"));	
                          bigSavingOBJECT.setName(jsonObject.getString("name"));
                          bigSavingOBJECT.setDiscount(jsonObject.getDouble("discount"));
                          // The JSON holds only a file name, which is turned into a full URL under
                          // the server's banner folder.
                          bigSavingOBJECT.setBanner(SecondActivity.url+"banner/"+jsonObject.getString("banner"));
                          bigSavingOBJECT.setDescription(jsonObject.getString("description"));
                          listOfBigSaving.add(bigSavingOBJECT);
                          System.out.println("banner url -->"+bigSavingOBJECT.getBanner());
                          System.out.println("For each "+i+"/////////////"+listOfBigSaving.toString());
                          System.out.println(jsonObject.getString("name"));
                          System.out.println(jsonObject.getDouble("discount"));
                      }
                  } catch (JSONException e) {
                      e.printStackTrace();
                  }
            	
            
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Checked because the dialog can still be closed with Back, since only outside touches
            // were disabled.
            if(pDialog.isShowing())
                pDialog.dismiss();

            // Each run builds a new adapter; that adapter also replaces the static list the click
            // listener reads.
            bigSavingAdapter1=new BigSavingAdapter1(getApplicationContext(), listOfBigSaving);
            listofproducts=(ListView)findViewById(R.id.listView1);
            listofproducts.setAdapter(bigSavingAdapter1);
            super.onPostExecute(result);
        }





    }

}
