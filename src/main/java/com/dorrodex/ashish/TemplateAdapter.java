/*
 * Lists Template items as rows of name and image, loaded through Picasso, and opens
 * FullScreenActivity when a row is tapped. The launch Intent mixes per-template data (id, image
 * URL, image and text counts) with product details read from static fields of Templates, so those
 * fields must be set before a row is clicked. The list is static and is replaced by each
 * constructor call.
 */
package com.dorrodex.ashish;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldalio.shyam.FullScreenActivity;
import com.seldalio.shyam.R;
import com.seldalio.shyam.Templates;
import com.seldalio.shyam.client.model.Template;
import com.squareup.picasso.Picasso;

import java.util.List;

public class TemplateAdapter extends BaseAdapter {

	public static List<Template> list;
	private static LayoutInflater inflater = null;
	Context context;
	String[] result1;
	String[] result2;
	int[] imageId;
	Template template;
	
	public TemplateAdapter(Context c, List<Template> list1) {
		list = list1;
		context = c;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		Log.d("CustomAdapter---->: ","> "+list.size());
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		 
		return position;
	}

	@Override
	public long getItemId(int position) {
		 
		return position;
	}

	@Override
	public View getView(final int position, View rowView, ViewGroup parent) {
		Holder holder = new Holder();
		if (rowView == null) {
		      rowView = inflater.inflate(R.layout.template_list, null);
			holder.tv1 = (TextView) rowView.findViewById(R.id.textView1);
			holder.img = (ImageView) rowView.findViewById(R.id.imageView1);
			rowView.setTag(holder);
		} else {
			holder = (Holder) rowView.getTag();

		}
		Log.d("Position in getView: ","----> "+position);
		template=list.get(position);
		holder.tv1.setText(template.getName());
		Picasso.with(context).load(template.getTemplateImage()).into(holder.img);
		
    // For Opening Next Activity
		
          rowView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
            // The listener is attached again on every bind, so a recycled row opens the template
            // at its current position.
            Intent i=new Intent(context,FullScreenActivity.class);
        	// NEW_TASK lets the start succeed even when the stored context is not an Activity.
        	i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.putExtra("imageposition", position);
			// Reads the template again at click time from the static list, so a list replaced by a
			// later constructor call is the one that gets opened.
			template=list.get(position);	
			i.putExtra("id", Templates.positionintent);
			i.putExtra("imageurl", Templates.imageurl);
			i.putExtra("name",Templates.name);
			i.putExtra("price", Templates.price);
			i.putExtra("templateid", template.getId());
			i.putExtra("discount",Templates.discount);
			i.putExtra("imageurloftemplate", template.getTemplateImage());
			i.putExtra("offertext", Templates.offer);
			i.putExtra("description", Templates.description);
            // Sent as the constant 1 from every row.
            i.putExtra("flag",1);
            i.putExtra("numberofimages", template.getNumberofimages());
            i.putExtra("numberoftext", template.getNumberofText());
            
    		context.startActivity(i);
			}
		});
       
		return rowView;
	}

	public static class Holder {
		TextView tv1;
		ImageView img;
	}

}
