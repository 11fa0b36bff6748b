/*
 * Binds parallel arrays of image URLs and labels to rows holding a label and an image loaded
 * through Picasso. The arrays, ids and inflater are static, so the most recent constructor call
 * decides what every instance shows, and the row count follows the image array.
 */
package com.dorrodex.ashish;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldalio.shyam.R;
import com.squareup.picasso.Picasso;

public class PersonalizedListViewAdapter extends BaseAdapter {
	public static Long[] id;
	public static String[] text;
	private static LayoutInflater inflater = null;
	public static String[] textList;
	public static String[] imagesstring;
	Context mcontext;
	public View view;
	/**
	 * Holds the Holder of the row bound last, which getView overwrites on each call.
	 */
	Holder holder;
	
	public PersonalizedListViewAdapter( 
			Context context, String[] strings, String[] texts, Long[] ids) {
		id = ids;
		imagesstring = strings;
		textList = texts;
		mcontext = context;
		inflater = (LayoutInflater) mcontext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	public int getCount() {
		Log.d("Adapter", String.valueOf(imagesstring.length));
		return imagesstring.length;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View rowView,
			ViewGroup parent) {
		 holder = new Holder();
		if (rowView == null) {
			// Inflates with View.inflate rather than the stored inflater, and both give a row with
			// no parent.
			rowView = View.inflate(mcontext, R.layout.personlized, null);

			holder.tv1 = (TextView) rowView
					.findViewById(R.id.textView2);
			holder.img = (ImageView) rowView
					.findViewById(R.id.imageView1);
			rowView.setTag(holder);
		} else {

			holder = (Holder) rowView.getTag();

		}
		// Requires textList to be at least as long as imagesstring.
		holder.tv1.setText(textList[position]);
		Picasso.with(mcontext)
		.load(imagesstring[position])
		.placeholder(R.drawable.ic_launcher).into(holder.img);
		return rowView;
	}

	public static class Holder {
		TextView tv1, tv2;
		ImageView img;
	}

}
