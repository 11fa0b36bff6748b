package com.seldalio.shyam;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.myjsonparser.both.ConnectionDetector;
import com.squareup.picasso.Picasso;

/**
 * A fragment showing one banner image from {@link SecondActivity#arrayList}.
 */
public class ScreenSlidePageFragment extends Fragment {
	/**
	 * Shows the banner at index count of SecondActivity.arrayList. The index must lie within that
	 * list.
	 */
	Boolean loaded = false;
	ConnectionDetector connectionDetector = new ConnectionDetector(
			getActivity());

	int count;

	/**
	 * The index is kept in the arguments, so the system can re-create this fragment by itself
	 * through the no-argument constructor, for example after a configuration change.
	 */
	public ScreenSlidePageFragment(int count) {
		Bundle args = new Bundle();
		args.putInt("count", count);
		setArguments(args);
	}

	public ScreenSlidePageFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the page layout.
		count = getArguments().getInt("count");

		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.fragment_screen_slide_page, container, false);

		ImageView imageview = (ImageView) rootView.findViewById(R.id.imageView1);

		Picasso.with(getActivity()).load(SecondActivity.arrayList.get(count))
				.placeholder(R.drawable.banner1).into(imageview);

		return rootView;
	}

}
