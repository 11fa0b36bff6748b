/*
 * Lists SubProduct entries as history rows showing name, price, description and an image loaded
 * through Picasso, with a no_media placeholder. The list and inflater are instance fields, so
 * separate adapters keep separate data.
 */
package com.dorrodex.ashish;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldalio.shyam.R;
import com.seldalio.shyam.client.model.SubProduct;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HistoryAdapter extends BaseAdapter {

	Context  context;
	LayoutInflater inflater=null;

	List<SubProduct> subProductlist;
	SubProduct product;
	

	public HistoryAdapter(Context context, List<SubProduct> list) {
		this.context=context;
		this.subProductlist=list;
		this.inflater = (LayoutInflater) context
		        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);		
	}

	@Override
	public int getCount() {
		// Reads the list on each call, so the list passed to the constructor must be non-null.
		return subProductlist.size();
	}

	@Override
	public Object getItem(int arg0) {
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View rowview, ViewGroup parent)
	{
		 
		          // A Holder is created on every call but discarded when the row is recycled,
		          // because the cached one from the tag replaces it.
		          Holder holder = new Holder();
		        if (rowview == null) {
				    rowview = inflater.inflate(R.layout.history, null);

					holder.name   = (TextView) rowview.findViewById(R.id.textView1);
					holder.price  = (TextView) rowview.findViewById(R.id.textView2);
					holder.text   = (TextView) rowview.findViewById(R.id.textView3);
					holder.image  = (ImageView) rowview.findViewById(R.id.imageView1);
					rowview.setTag(holder);
				} else {
					holder = (Holder) rowview.getTag();
				}
        		product = subProductlist.get(position);
        	    
        		holder.text.setText(product.getDescription());
            	holder.name.setText(product.getName());	
            	// The price is turned into text with String.valueOf and shown with no currency or
            	// label.
            	holder.price.setText(String.valueOf(product.getPrice()));
            	Picasso.with(context)
            	.load(product.getSubproductImage())
            	.placeholder(R.drawable.no_media)
            	.into(holder.image);
            	   
       	 
	                  		return rowview;
	}

	public static class Holder {
		TextView name;
	    TextView price;
	    TextView text;
	    ImageView image;
	}

	
}
