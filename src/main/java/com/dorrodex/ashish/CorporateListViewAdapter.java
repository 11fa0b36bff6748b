/*
 * Shows parallel arrays of image URLs and labels as rows of text plus an image loaded through
 * Picasso, with the launcher icon as placeholder. The row count comes from the image array, so the
 * label array must be at least as long.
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
import com.squareup.picasso.Picasso;

public class CorporateListViewAdapter extends BaseAdapter {
	public static Long[] id;
	public static String[] text;
	private static LayoutInflater inflater = null;
	/**
	 * Holds placeholder labels until a constructor call replaces them with the passed text array.
	 * Because the array is static, all instances share it.
	 */
	public static String[] textList = {"Product Name1", 
		"Product Name2",
		"Product Name3", 
        "Product Name4",
		"Product Name5", 
        "Product Name6",
		"Product Name7", 
        "Product Name8",
		"Product Name9"};
	public static String[] imagesstring;
	Context mcontext;
	
	public CorporateListViewAdapter( 
			Context c, String[] string, String[] text, Long[] id) {
		// Assigned through this but declared static, so the latest constructor call sets it for
		// every instance.
		this.id         = id;
		imagesstring    = string;
		textList        = text;
		mcontext  = c;
		inflater  = (LayoutInflater) mcontext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	public int getCount() {
		return imagesstring.length;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View rowView, ViewGroup parent) {
		Holder holder = new Holder();
		if (rowView == null) {
			rowView = inflater.inflate(R.layout.corporate, null);

			holder.tv1 = (TextView) rowView.findViewById(R.id.textViewcorporate);
			holder.img = (ImageView) rowView.findViewById(R.id.imageViewcorporate);
			rowView.setTag(holder);

		} else {
		
			holder = (Holder) rowView.getTag();

		

		}
		// position indexes both arrays. A label array shorter than the image array throws
		// ArrayIndexOutOfBoundsException here.
		holder.tv1.setText(textList[position]);
		Picasso.with(mcontext)
		.load(imagesstring[position])
		.placeholder(R.drawable.ic_launcher).into(holder.img);
		return rowView;
		
	}

	public static class Holder {
		TextView tv1;
		ImageView img;
	}

}
