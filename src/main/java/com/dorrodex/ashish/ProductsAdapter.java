/*
 * Backs a wishlist screen in which each SubProduct row shows name, price and image, plus a buy-now
 * button and a delete button. Buy-now packs the product's id, image URL, name, price and discount
 * into an Intent for BuyNowPage. Delete stores the customer id and product id in adapter fields,
 * then runs DeleteFromServer, which posts them with the login status. On success the task starts
 * FirstPageActivityWithDrawer. The fields are shared, so the task sends whatever the latest delete
 * click stored.
 */
package com.dorrodex.ashish;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ashish.utils.MyToastBottom;
import com.seldalio.shyam.BuyNowPage;
import com.seldalio.shyam.FirstPageActivityWithDrawer;
import com.seldalio.shyam.R;
import com.seldalio.shyam.SecondActivity;
import com.seldalio.shyam.client.model.SubProduct;
import com.myjsonparser.both.ServiceHandler;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class ProductsAdapter extends BaseAdapter {

	/**
	 * Name of the preference file that the delete handler reads loginid from.
	 */
	String MyPREFERENCES = "MyPrefs";
	String name = "nameKey";
	String pass = "passwordKey";
	SharedPreferences sharedpreferences;
	/**
	 * Form key under which the login status is posted.
	 */
	public static final String loginvalue = "loginvalue";
	/**
	 * Preference file holding the integer loginstatus that is sent with the delete request.
	 */
	public static final String LoginPreferences = "loginpref";
	SharedPreferences.Editor editorforlogin;
	private ArrayList<String> mProductItems;
	SharedPreferences sharepref;
	/**
	 * Set by the delete click, together with subproductid, just before the task starts, and read
	 * in doInBackground.
	 */
	String customerid;
	private Context mContext;
	SubProduct product;
	List<SubProduct> subProductslist;
	Long subproductid;
	
	private LayoutInflater mLayoutInflater;
	
	public ProductsAdapter(Context context,List<SubProduct>list) {
		this.mContext = context;
		this.subProductslist=list;
		 
		mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return subProductslist.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null here and id 0 below for every row, so rows read subProductslist directly
		// rather than through these methods.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.wishlist_item, parent, false);
			holder.txtv_name = (TextView) convertView.findViewById(R.id.textView1);
			holder.textprice = (TextView) convertView.findViewById(R.id.txtv_name);
			holder.btn_delete = (Button) convertView.findViewById(R.id.btn_delete);
			holder.imageView = (ImageView) convertView.findViewById(R.id.imageView1);
			holder.buynow=(Button)convertView.findViewById(R.id.button1);
			// Set only at inflation. The click handlers below use the position captured at each
			// bind instead.
			holder.btn_delete.setTag(position);
		convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		
		
			product = subProductslist.get(position);
            holder.txtv_name.setText(product.getName());
            // Builds the label as "Price =" followed by the price and " Rs", with no space after
            // the equals sign.
            holder.textprice.setText("Price ="+String.valueOf(product.getPrice())+ " Rs");
            Picasso.with(mContext).load(product.getSubproductImage()).placeholder(R.drawable.no_media).into(holder.imageView);
            
      // On clicking buy now button it will move to next activity
            
    holder.buynow.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View arg0) {
				// Each bind sets a new listener that captures this position, so a recycled row
				// acts on its current product.
				Intent i = new Intent(mContext,BuyNowPage.class);
				i.putExtra("id", subProductslist.get(position).getId());
				i.putExtra("imageurl", subProductslist.get(position).getSubproductImage());
				i.putExtra("name",subProductslist.get(position).getName());
				i.putExtra("price",subProductslist.get(position).getPrice());
				// The offer is optional. With one, its discount is cast to long and shown in a
				// toast, so 10 goes out as 10L. Without one, 0L is sent, so the discount extra is
				// always a long.
				if(subProductslist.get(position).getOffer()!=null)
				{
					Long discountValue=(long) subProductslist.get(position).getOffer().getDiscount();
					i.putExtra("discount",discountValue);
					Toast.makeText(mContext,"Discount "+String.valueOf(subProductslist.get(position).getOffer().getDiscount()), Toast.LENGTH_SHORT).show();
				}else {
				i.putExtra("discount",0L);}
				mContext.startActivity(i);
				
				}});
    // For Deletion to WishList Items
    
    holder.btn_delete.setOnClickListener(new View.OnClickListener() {
                 public void onClick(View v) {
                   
                	// Read at click time, so the current login id is used. An absent key gives an
                	// empty string.
                	sharedpreferences=mContext.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);	
                	customerid=sharedpreferences.getString("loginid", "");
                	subproductid=subProductslist.get(position).getId();
                	// A new task is made per click, since an AsyncTask instance can run only once.
                	new DeleteFromServer().execute();
                	
                 }
                });
	 		    	
		return convertView;
	}

	@SuppressWarnings("unused")
	private static class ViewHolder {
		ImageView imageView;
		TextView txtv_name;
		Button btn_delete;
		TextView textprice;
		Button buynow;
	}

	
   	/**
   	 * Posts a wishlist removal behind a non-cancelable progress dialog, then reports the result.
   	 * onPreExecute runs on the UI thread and sets up the handler, preferences, list and dialog
   	 * that the later steps use.
   	 */
   	public class DeleteFromServer extends AsyncTask<Void, Void, Void> {
	 	
   	  String response;
	  ProgressDialog dialog;
	  List<NameValuePair> list;
	  ServiceHandler handler;
	  /**
	   * Stays false unless the response parses and its success field is true, so a null or
	   * malformed response counts as failure.
	   */
	  boolean flag;
	  
      @Override
	 protected void onPreExecute() {	
       
	  	   handler = new ServiceHandler();	
	   	   // Must be loaded here, before doInBackground reads loginstatus from it.
	   	   sharepref=mContext.getSharedPreferences(LoginPreferences, Context.MODE_PRIVATE);  
	   	       
	       list=new ArrayList<NameValuePair>();  
	       
	   	   dialog = new ProgressDialog(mContext);
		   dialog.setMessage("Please wait...");
		   dialog.setCancelable(false);
		   dialog.show();
		 
	
	   	  super.onPreExecute();
	   }
     
   	 @Override
	 protected Void doInBackground(Void... params) {
   		System.out.println("Login Value"+sharepref.getInt("loginstatus", -1));
   		System.out.println("Login Value subproduct "+subproductid);
   		System.out.println("Login Value cusid"+customerid);
   		// An absent loginstatus is sent as -1.
   		list.add(new BasicNameValuePair(loginvalue, String.valueOf(sharepref
				.getInt("loginstatus", -1))));
		list.add(new BasicNameValuePair("subid",String.valueOf(subproductid)));
		list.add(new BasicNameValuePair("cusid",customerid));
		System.out.println("ProductsAdapter.DeleteFromServer.doInBackground() login value"+String.valueOf(sharepref
				.getInt("loginstatus", -1)));
		System.out.println("ProductsAdapter.DeleteFromServer.doInBackground() subprodid value"+subproductid);
		System.out.println("ProductsAdapter.DeleteFromServer.doInBackground() cusid value"+customerid);
		
		// The list carries loginvalue, subid and cusid.
		response = handler.makeServiceCall(SecondActivity.url + "restapi/removefromwishlist.php" , ServiceHandler.POST, list);
		
   		if (response != null) {
   			System.out.println("WishList.DeleteFromServer.doInBackground()"+response);
   			try {
					// A response without a boolean success key throws JSONException, which is
					// printed and leaves flag false.
					JSONObject jsonObject = new JSONObject(response);
					flag=jsonObject.getBoolean("success");
				} catch (JSONException e) {
					e.printStackTrace();
				}	
			}
   		return null;
   	}
    
   	@Override
	protected void onPostExecute(Void result) {
   		// Runs on the UI thread, and the dialog is closed before either message shows.
   		if(dialog.isShowing()) dialog.dismiss();
		if(flag){
				MyToastBottom.show(mContext, "Product Removed Succesfully from Wishlist", true);
				// On success, starts FirstPageActivityWithDrawer, while this adapter's list itself
				// is left unchanged.
				mContext.startActivity(new Intent(mContext,FirstPageActivityWithDrawer.class));
		}else{
		  MyToastBottom.show(mContext, "Failed to Remove Product From WishList", true);
		}
   	  super.onPostExecute(result);
   	}
   }
}
