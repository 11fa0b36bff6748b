/*
 * Shows one image per Template in R.layout.product_views, loaded by Picasso from the template's
 * image URL. A recycled row is reused as it is. getView looks up the ImageView again on every call
 * because no holder is kept.
 */
package com.dorrodex.ashish;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.seldalio.shyam.R;
import com.seldalio.shyam.client.model.Template;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Shows the image of each template.
 */
public class ListViewAdapter extends BaseAdapter {

	List<Template> templates;
	Context context;
	LayoutInflater inflater;

	public ListViewAdapter(List<Template> templates, Context context) {
		this.templates = templates;
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return templates.size();
	}

	@Override
	public Object getItem(int position) {
		return templates.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when the list offers none to reuse, and it is created without a
		// parent.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.product_views, null);
		ImageView image = (ImageView) convertView.findViewById(R.id.image);
		Picasso.with(context).load(templates.get(position).getTemplateImage()).into(image);
		return convertView;
	}
}
