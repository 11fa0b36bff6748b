/*
 * Holds CustomGallery items and shows each one as an image cell with a selection marker. Selection
 * lives in each item's isSeleted flag, not in the views, so it survives cell recycling. getView
 * reapplies the flag through showMarker, and changeSelection flips it and redraws only the tapped
 * cell. getSelected reads the flags back in list order.
 */
package com.dralarex.photouploader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.seldalio.shyam.R;

import java.util.ArrayList;

/**
 * Adapter showing gallery images from the sd card, with optional multiple selection.
 */
public class GalleryAdapter extends BaseAdapter {

	Context mContext;
	LayoutInflater infalter;
	/**
	 * Starts empty, so the count is zero until addAll is called.
	 */
	ArrayList<CustomGallery> data = new ArrayList<CustomGallery>();
	ImageLoader imageLoader;
	/**
	 * When false, the marker stays hidden even for items whose flag is set.
	 */
	boolean isActionMultiplePick;

	public GalleryAdapter(Context c, ImageLoader imageLoader) {
		this.mContext = c;
		this.imageLoader = imageLoader;
		this.infalter = (LayoutInflater) c
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public CustomGallery getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setMultiplePick(boolean isMultiplePick) {
		this.isActionMultiplePick = isMultiplePick;
		// Every cell is redrawn so that markers match the new mode.
		notifyDataSetChanged();
	}

	public ArrayList<CustomGallery> getSelected() {
		// A new list is built each call, so callers can change it without touching the adapter's
		// list; the items in it are shared.
		ArrayList<CustomGallery> dataT = new ArrayList<CustomGallery>();
		for (int i = 0; i < data.size(); i++) {
			if (data.get(i).isSeleted)
				dataT.add(data.get(i));
		}
		return dataT;
	}

	public void addAll(ArrayList<CustomGallery> files) {
		// Replaces rather than appends, so earlier items and their selection flags are dropped.
		data.clear();
		data.addAll(files);
		notifyDataSetChanged();
	}

	public void changeSelection(View v, int position) {
		CustomGallery item = data.get(position);
		item.isSeleted = !item.isSeleted;
		// If the view has no ViewHolder tag, the item is still toggled; only its marker is not
		// redrawn.
		ViewHolder holder = (ViewHolder) v.getTag();
		if (holder != null)
			showMarker(holder, item);
	}

	private void showMarker(ViewHolder holder, CustomGallery item) {
		holder.imgQueueMultiSelected.setVisibility(isActionMultiplePick && item.isSeleted
				? View.VISIBLE : View.GONE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated against the parent with attach set to false, so the grid's layout params
			// apply.
			convertView = infalter.inflate(R.layout.gallery_item, parent, false);
			holder = new ViewHolder();
			holder.imgQueue = (ImageView) convertView.findViewById(R.id.imgQueue);
			holder.imgQueueMultiSelected = (ImageView) convertView
					.findViewById(R.id.imgQueueMultiSelected);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CustomGallery item = data.get(position);
		imageLoader.displayImage("file://" + item.sdcardPath, holder.imgQueue);
		showMarker(holder, item);
		return convertView;
	}

	public static class ViewHolder {
		ImageView imgQueue;
		ImageView imgQueueMultiSelected;
	}
}
