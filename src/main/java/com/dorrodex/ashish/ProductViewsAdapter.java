/*
 * Shows a list of image URL strings as rows that hold only an image loaded through Picasso. Each
 * row is inflated once and its ImageView is cached in a Holder tag, so recycled rows skip the
 * lookup.
 */
package com.dorrodex.ashish;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.seldalio.shyam.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ProductViewsAdapter extends BaseAdapter {
	
	Context mcontext;
	LayoutInflater inflater; 
	
	/**
	 * Keeps the caller's list reference, so changes to that list change the count and the images
	 * shown.
	 */
	List<String> mimageList;
	
	public ProductViewsAdapter(Context context, List<String> mimageList) {
	   this.mcontext  = context;
	   this.mimageList = mimageList;
	   this.inflater  = (LayoutInflater)mcontext
			   .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	   
	}
	
	@Override
	public int getCount() {
		
		return mimageList.size();
	}

	@Override
	public Object getItem(int position) {
		
		return position;
	}

	@Override
	public long getItemId(int arg0) {
		
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		// Created on each call and discarded when a recycled row supplies its own tag.
		Holder holder = new Holder();
	
			if (convertView == null) {
				 convertView = inflater.inflate(R.layout.product_views, null);
	
					holder.img      = (ImageView) convertView.findViewById(R.id.image);
				convertView.setTag(holder);
			} else {
				 holder = (Holder) convertView.getTag();
	
			}
			// Load on every call so recycled rows show the image for this position
			Picasso.with(mcontext).load(mimageList.get(position)).into(holder.img);

			return convertView;
		
		}

	public static class Holder {
		ImageView img;
	}

}
