/*
 * Binds a list of SubProduct items to grid cells, one cell per item in list order. getView
 * inflates R.layout.grid_list only when the grid passes no recycled cell. It keeps the cell's
 * three child views in a Holder stored as the view's tag, then fills name, price and image from
 * the item at that position.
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

/**
 * Grid adapter for the sub-products of one big-saving offer: name, price and image.
 */
public class BigSavingSubProductAdapter extends BaseAdapter {

	Context context;
	LayoutInflater inflater;
	/**
	 * The list passed in is held as is, and every count, item and view call reads it directly.
	 */
	List<SubProduct> list;

	public BigSavingSubProductAdapter(Context context, List<SubProduct> list) {
		this.context = context;
		this.list = list;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so an id follows its slot and not the item in it.
		return position;
	}

	@Override
	public View getView(int position, View rowView, ViewGroup parent) {
		Holder holder;
		// A recycled cell already carries its Holder as tag, so each inflated cell runs the
		// lookups by id only once.
		if (rowView == null) {
			rowView = inflater.inflate(R.layout.grid_list, null);
			holder = new Holder();
			holder.name = (TextView) rowView.findViewById(R.id.textView1);
			holder.price = (TextView) rowView.findViewById(R.id.textView2);
			holder.image = (ImageView) rowView.findViewById(R.id.imageView1);
			rowView.setTag(holder);
		} else {
			holder = (Holder) rowView.getTag();
		}
		SubProduct subProduct = list.get(position);
		holder.name.setText(subProduct.getName());
		// The price gets a currency sign in front, and String.valueOf decides its text, so its
		// format follows the type getPrice returns.
		holder.price.setText("\u20b9" + String.valueOf(subProduct.getPrice()));
		// Picasso shows the launcher icon until the image loads. Loading into a reused ImageView
		// replaces any request still pending for it.
		Picasso.with(context).load(subProduct.getSubproductImage())
				.placeholder(R.drawable.ic_launcher).into(holder.image);
		return rowView;
	}

	static class Holder {
		TextView name, price;
		ImageView image;
	}
}
