/*
 * Shows in a grid the products of one offer, picked by the id and discount that arrive as long
 * extras. TakeDataFromServer fetches the detail endpoint for that id, parses each object into a
 * SubProduct and binds the results through BigSavingSubProductAdapter. The item click listener is
 * attached only once data arrives. It sends the tapped product's fields, plus the offer-level
 * discount, to ProductDescription and closes this screen. Offline, only a toast shows and the grid
 * stays empty.
 */
package com.seldalio.shyam;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.ashish.utils.MyToastBottom;
import com.dorrodex.ashish.BigSavingSubProductAdapter;
import com.seldalio.shyam.client.model.SubProduct;
import com.myjsonparser.both.ConnectionDetector;
import com.myjsonparser.both.ServiceHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class BigSavingSubProduct extends Activity {
    GridView gridView;
    ConnectionDetector cd;
    Boolean isConnectedToInternet=false;
    ActionBar actionbar;
    BigSavingSubProductAdapter bigSavingSubProductAdapter;
    Long id,discount;
    TakeDataFromServer takeData;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bigsavingsubproduct);

        
        System.out.println("SHRADHA==>  ***");
        // With no extras at all, id and discount stay null, and the request URL then carries the
        // text "null" as the id.
        if(getIntent().getExtras()!=null)
        {	Intent i=getIntent();
        	// Bundle.getLong returns 0 when the "id" key is absent.
        	id=i.getExtras().getLong("id");
        	System.out.println("SHRADHA==>  " +id);
        	// The discount defaults to 0 when the extra is missing.
        	discount=i.getExtras().getLong("discount",0);
        }
        gridView=(GridView)findViewById(R.id.gridView1);

        actionbar = getActionBar();
        actionbar.setTitle("");
        actionbar.setBackgroundDrawable(getResources().getDrawable(R.drawable.action_bar));
        cd = new ConnectionDetector(getApplicationContext());
        // Connectivity is checked once; no retry happens later on this screen.
        isConnectedToInternet = cd.isConnectingToInternet();
        if(isConnectedToInternet)
            (takeData=new TakeDataFromServer()).execute();
        else			 
            MyToastBottom.show(getApplicationContext(), "No Internet Connection", true);


    }



    public void onBackPressed(){
        finish();
        super.onBackPressed();

    }

    @Override
    protected void onDestroy() {
        // A rotated or closed screen takes its loading dialog with it; the new one loads again.
        if(takeData!=null) {
            // cancel(false) stops onPostExecute from running, so the grid adapter and click
            // listener are never set on the destroyed activity.
            takeData.cancel(false);
            takeData.pDialog.dismiss();
        }
        super.onDestroy();
    }

    class TakeDataFromServer extends AsyncTask<Void,Void,Void>{
        ProgressDialog pDialog;
        ServiceHandler serviceHandler=new ServiceHandler();
        /**
         * Filled in the background, then read by onPostExecute and by the click listener, which
         * indexes it by grid position.
         */
        List<SubProduct> list =new ArrayList<SubProduct>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog=new ProgressDialog(BigSavingSubProduct.this);
            pDialog.setMessage("Please wait...");
            // Because the dialog is not cancelable, it stays up until onPostExecute or onDestroy
            // dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
        	// The id is sent as a query parameter; the URLs printed after this use a path form and
        	// are only logged.
        	String reponse = serviceHandler.makeServiceCall(SecondActivity.url+"restapi/bigsavingoffer_detail.php?id="+id, ServiceHandler.GET);
        	System.out.println("SHRADHA==>  11"+SecondActivity.url+"restapi/bigsavingoffer_detail.php/"+id);
            System.out.println("BigSavingSubProduct URL---->"+SecondActivity.url+"bigsavingoffer_detail.php/"+id);
            System.out.println("SHRADHA==>  22" +reponse);
            if(reponse!=null){
            	System.out.println("BIG SAVING RESPONSE"+reponse);
            	
            	try {
                    // Expects a top-level array; each field is read through a fresh
                    // getJSONObject(i) call on the same element.
                    JSONArray surveyNameArr =new JSONArray(reponse);

                    
                    
                    for(int i=0;i<surveyNameArr.length();i++)
                    {
                    	 System.out.println("SHRADHA==>  22" +surveyNameArr);
                        SubProduct mSubProduct=new SubProduct();
                        System.out.println("BIG SAVE PRODUCT"+i);

                 
                        // The id is read as a string and then parsed. A non-numeric id or price
                        // raises NumberFormatException, caught with the JSONException below.
                        mSubProduct.setId(Long.parseLong(surveyNameArr.getJSONObject(i).getString("id")));
                        mSubProduct.setName(surveyNameArr.getJSONObject(i).getString("name"));
                        // The banner path is appended straight to the base URL, with no banner
                        // folder as in the offer list.
                        mSubProduct.setSubproductImage(SecondActivity.url+surveyNameArr.getJSONObject(i).getString("banner"));
                        // On Android, getString turns a JSON null into the text "null", and the
                        // equals test catches that. In that case the description is left at the
                        // SubProduct default.
                        if(surveyNameArr.getJSONObject(i).getString("description")!=null && !surveyNameArr.getJSONObject(i).getString("description").equals("null"))
                            mSubProduct.setDescription(surveyNameArr.getJSONObject(i).getString("description"));
                        // The price is parsed from its string form, so "249.00" becomes 249.0; a
                        // null price leaves the default.
                        if(surveyNameArr.getJSONObject(i).getString("price")!=null && !surveyNameArr.getJSONObject(i).getString("price").equals("null"))
                            mSubProduct.setPrice(Double.parseDouble(surveyNameArr.getJSONObject(i).getString("price")));
                        System.out.println("SHRADHA==>  22" +mSubProduct);

                        // Only fully parsed products are added; an exception mid-item drops that
                        // item and the ones after it.
                        list.add(mSubProduct);
                        System.out.println("SHRADHA==>  22" +list);
                    }

                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
				}
			

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if(pDialog.isShowing())
                pDialog.dismiss();
            
            bigSavingSubProductAdapter=new BigSavingSubProductAdapter(getApplicationContext(), 
                    list);
            bigSavingSubProductAdapter.notifyDataSetChanged();
            gridView.setAdapter(bigSavingSubProductAdapter);
            // The listener is attached only after loading, so taps before then do nothing.
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,
                                        int arg2, long arg3) {
                    SubProduct mSubProduct=new SubProduct();
                    Intent i=new Intent(getApplicationContext(), ProductDescription.class);
                    // The product is taken from this task's own list, not the adapter, by the
                    // tapped position.
                    mSubProduct=list.get(arg2);
                    i.putExtra("id", mSubProduct.getId());
                    i.putExtra("imageurl", mSubProduct.getSubproductImage());
                    i.putExtra("name", mSubProduct.getName());
                    i.putExtra("description", mSubProduct.getDescription());
                    i.putExtra("price", mSubProduct.getPrice());
                    i.putExtra("offertext", "Offer text");
                    // The discount is the offer-level value from the launching intent and is the
                    // same for every product in the grid.
                    i.putExtra("discount", discount);
                    Log.d("Description  ---->", mSubProduct.getDescription());
                    startActivity(i);
                    // Closing the grid means Back from the description does not return here.
                    finish();


                }
            });


        }

    }

}
