/*
 * Feeds a list of Offer items into a list view, one row per offer showing its name, discount
 * percentage and a banner image loaded through Picasso. The list and inflater are static, so every
 * instance reads whatever the latest constructor call stored.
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
import com.seldalio.shyam.client.model.Offer;
import com.squareup.picasso.Picasso;

import java.util.List;

public class BigSavingAdapter1 extends BaseAdapter {
	
	
	public static List<Offer>list;
	public static Offer offer;
	public static LayoutInflater inflater = null;
	Context context;
   public BigSavingAdapter1(Context c,List<Offer> list1){
		list= list1;
		context=c;
	   inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		       Log.d("BigSavingAdapter---->: ","> "+list.size());
		return list.size();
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
	public View getView(final int position, View rowview, ViewGroup parent) {
		Holder holder = new Holder();
		// A row is inflated once and its child views are cached in a Holder tag. Recycled rows
		// reuse that tag, and only their contents are bound again.
		if (rowview == null) {
			rowview = inflater.inflate(R.layout.big_saving_list, null);

			holder.name = (TextView) rowview.findViewById(R.id.textView1);
			holder.discount = (TextView) rowview.findViewById(R.id.textView2);
			holder.image    = (ImageView) rowview.findViewById(R.id.imageView1);
			rowview.setTag(holder);
		} else {
			holder = (Holder) rowview.getTag();
			
		}

		// Also stored in the static offer field, which each row bind overwrites.
		offer=list.get(position);
		holder.name.setText(offer.getName());
		// A discount of 15 shows as "Discount := 15%".
		holder.discount.setText("Discount := "+String.valueOf(offer.getDiscount())+"%");
	    Picasso.with(context).load(offer.getBanner()).into(holder.image);

		return rowview;
	}

	public static class Holder {
		TextView name;
		TextView discount;
		ImageView image;
	}

}
