/*
 * Shows one template image in a pager page, chosen by the position stored in the fragment's
 * arguments, and writes that position to the "MyPref" preferences as "num" each time its view is
 * built. Neighbouring pages are built ahead of view, so "num" holds the most recently built page,
 * which is not always the visible one.
 */
package com.seldalio.shyam;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

@SuppressLint("ValidFragment")
public class FullScreenImageFragment extends Fragment {

	int count;
	SharedPreferences pref;
	SharedPreferences.Editor et;
	/**
	 * The position comes through the constructor and is kept in the arguments, so an instance the
	 * framework re-creates shows the same page.
	 */
	public FullScreenImageFragment(int position,Context context){
		Bundle args=new Bundle();
		args.putInt("count", position);
		setArguments(args);
	}

	/**
	 * The framework uses this constructor when it re-creates the fragment; the position then comes
	 * from the restored arguments.
	 */
	public FullScreenImageFragment(){
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		final ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.full_screen_image_fragment, container, false);
		count=getArguments().getInt("count");
		pref=getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
		et=pref.edit();
		et.putInt("num", count);
		// commit writes synchronously, here on the UI thread, before the image load starts.
		et.commit();
		 ImageView imageview=(ImageView)rootView.findViewById(R.id.imageView1);
		 
		 // Picasso loads asynchronously and fills the view when the image arrives; count must be a
		 // valid index into templateobj.
		 Picasso.with(getActivity()).load(Templates.templateobj.get(count).getTemplateImage()).into(imageview);
		

		return rootView;
	}

}
