/*
 * Supplies a fixed list of eleven colour names, each row's text drawn in the colour it names.
 * getView maps positions 0 to 10 onto a name and colour through a switch, and it inflates a new
 * row on each call instead of reusing the recycled view.
 */
package com.dorrodex.ashish;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldalio.shyam.R;

public class ColorTextAdapter extends BaseAdapter {
	Context context;
	private static LayoutInflater inflater = null;
	TextView text;

	public ColorTextAdapter(Context mcontext){
		this.context=mcontext;
		inflater = (LayoutInflater) context
	        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);		
		
	}

	@Override
	public int getCount() {

	  // Must match the switch cases 0 to 10 in getView. A larger count would leave extra rows
	  // without a name set by this adapter.
	  return 11;
	}

	@Override
	public Object getItem(int arg0) {

		return arg0;
	}

	@Override
	public long getItemId(int arg0) {

		return arg0;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View rowView, ViewGroup parent) {
		
		rowView = inflater.inflate(R.layout.arraylisttext, null);
	 
        text=(TextView)rowView.findViewById(R.id.textView1);
	 	
    
        switch (position)
        {
        	case 0:
        		text.setText("Red");
            	text.setTextColor(Color.RED);
        		break;
        
        	case 1:
				text.setText("Blue");
				text.setTextColor(Color.BLUE);
				break;
				
        	case 2:
        	    	text.setText("Black");
            	text.setTextColor(Color.BLACK);
        		break;
        	case 3:
				text.setText("Orange");
				// Colours that have no Color constant are parsed from hex strings, such as #FF6600
				// for orange.
				text.setTextColor(Color.parseColor("#FF6600"));
				break;
      	  
        	case 4:
        		text.setText("Yellow");
            	text.setTextColor(Color.parseColor("#FFFF00"));
        		break;
        	case 5:
				text.setText("Green");
				text.setTextColor(Color.GREEN);
				break;
        	case 6:
				text.setText("Gray");
				text.setTextColor(Color.GRAY);
				break;
        	case 7:
				text.setText("Purple");
				text.setTextColor(Color.parseColor("#9B30FF"));
				break;
        	case 8:
				// White sets only the label, so its text keeps the layout's own colour.
				text.setText("White");
				break;
        	case 9:
				text.setText("Pink");
				text.setTextColor(Color.parseColor("#FF69B4"));
				break;
        	case 10:
				text.setText("Brown");
				text.setTextColor(Color.parseColor("#7a5230"));
				break;
	}
	    return rowView;
	}

}
