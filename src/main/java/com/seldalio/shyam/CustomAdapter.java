/*
 * A grid adapter over SubProducts that shows each item's price, name and image, and fetches the
 * product's offer on tap before opening BuyNowPage. The product list is a static field, so every
 * instance and every task reads the list most recently given to a constructor. Each tap starts a
 * CalltoServer task that requests product_detail.php and stores the offer description and discount
 * in adapter fields. Its onPostExecute then builds the intent from the list entry at the tapped
 * position plus those values.
 */
package com.seldalio.shyam;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldalio.shyam.client.model.MainCat;
import com.seldalio.shyam.client.model.SubProduct;
import com.myjsonparser.both.ServiceHandler;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomAdapter extends BaseAdapter{
    String [] result1;
    String [] result2;
    int [] imageId;
    private static LayoutInflater inflater=null;
    Context context;
    /**
     * Caches a cell's three views in its tag so recycled cells skip findViewById.
     */
    public static class Holder
    {
        TextView tv1,tv2;
        ImageView img;
    }
    SubProduct subProduct;
    String offertext;
    Long discount;
    public static List<SubProduct> list;
    public CustomAdapter(Context c, List<SubProduct> list1) {
        CustomAdapter.list=list1;

        context=c;
        inflater = ( LayoutInflater )context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        Log.d("CustomAdapter---->: ", "> "+list.size());
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the SubProduct; callers must index list themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View rowView, ViewGroup parent) {
        // A Holder is allocated on every call but replaced by the cached one when rowView is
        // recycled.
        Holder holder=new Holder();
        if(rowView == null)
        {	rowView = inflater.inflate(R.layout.grid_list, null);
            holder.tv1=(TextView) rowView.findViewById(R.id.textView2);
            holder.tv2=(TextView) rowView.findViewById(R.id.textView1);
            holder.img=(ImageView) rowView.findViewById(R.id.imageView1);

            rowView.setTag(holder);
        }
        else{
            holder = (Holder) rowView.getTag();
        }


        Log.d("Position in getView: ", "----> "+position);

        subProduct=list.get(position);
        // The price gets a rupee-sign prefix; a price parsed as 249 shows as 249.0 after it.
        holder.tv1.setText("\u20b9"+String.valueOf(subProduct.getPrice()));
        holder.tv2.setText(subProduct.getName());
        // Picasso shows the launcher icon until the image loads and drops the earlier request when
        // a recycled cell is rebound.
        Picasso.with(context).load(subProduct.getSubproductImage()).placeholder(R.drawable.ic_launcher).into(holder.img);
       

        // The listener is set again on every bind, so the captured position always matches the
        // cell's current item.
        rowView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	new CalltoServer(position).execute();

            }
        });

        return rowView;

    }

    class CalltoServer extends AsyncTask<Void,Void,Void>{

        ProgressDialog pDialog;
        ServiceHandler serviceHandler=new ServiceHandler();
        List<MainCat> maincat=new ArrayList<MainCat>();
       
        
        int position;
        
        
        /**
         * The position is fixed at tap time and used both for the request and for building the
         * intent.
         */
        public CalltoServer(int position) {
			super();
			this.position = position;
		}

		@Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog=new ProgressDialog(context);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            // The dialog is not cancelable; only onPostExecute dismisses it.
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            // The id comes from the shared static list at click time, so a list swapped by another
            // adapter changes which product is fetched.
            // A failed fetch leaves no offer, not the one from the previous tap.
            offertext=null;
            discount=null;
            String responString=serviceHandler.makeServiceCall(SecondActivity.url+"restapi/product_detail.php?id="+list.get(position).getId(), ServiceHandler.GET);
            if(responString!=null){
            	System.out.println("Response from custom adaptor-->"+responString);
                try{
                	JSONObject mainObj=new JSONObject(responString);
                	JSONObject offerobj=mainObj.getJSONObject("offer");
                	System.out.println("offer JSON from custom adaptor-->"+offerobj.toString());
                    // offertext and discount are adapter fields shared by all tasks; each fetch
                    // starts them at null.
                    offertext=offerobj.getString("description");
                    // If the reply has description but no discount, offertext is set while
                    // discount stays null. If it has no offer object, both stay null.
                    discount=offerobj.getLong("discount");
                    
                   
                }catch (JSONException e) {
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
            
            
            // BuyNowPage opens even when the fetch failed, then with no offer.
            Intent i=new Intent(context, BuyNowPage.class);
            // The list is read again here, after the network call, at the same position.
            subProduct=list.get(position);
            i.putExtra("imageurl", subProduct.getSubproductImage());
            i.putExtra("name", subProduct.getName());
            i.putExtra("price", subProduct.getPrice());
            i.putExtra("id", subProduct.getId());
            i.putExtra("description", subProduct.getDescription());
            i.putExtra("offertext", offertext);
            // Passed as a Long that can be null when the fetch failed.
            i.putExtra("discount",discount);
            i.putExtra("flag", 0);
            Log.d("Description  ---->", subProduct.getDescription());
            context.startActivity(i);

        }
        
        
       


    }


}
