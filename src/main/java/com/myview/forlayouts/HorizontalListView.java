/*
 * Lays adapter views side by side in one horizontal LinearLayout inside a HorizontalScrollView.
 * setAdapter moves the data observer to the new adapter. Any data change or invalidation rebuilds
 * every child from scratch through fillViews.
 */
package com.myview.forlayouts;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Horizontally scrolling row showing one view per adapter item.
 */
public class HorizontalListView extends HorizontalScrollView {

	LinearLayout mLayout;
	ListAdapter mAdapter;
	DataSetObserver mObserver = new DataSetObserver() {

		@Override
		public void onChanged() {
			fillViews();
		}

		@Override
		public void onInvalidated() {
			fillViews();
		}
	};

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.HORIZONTAL);
		// The inner layout wraps its width so the scroll view can scroll across all items, and it
		// fills the height.
		addView(mLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void setAdapter(ListAdapter adapter) {
		// The observer comes off the old adapter, so that adapter's changes no longer rebuild this
		// view.
		if (mAdapter != null)
			mAdapter.unregisterDataSetObserver(mObserver);
		mAdapter = adapter;
		if (mAdapter != null)
			mAdapter.registerDataSetObserver(mObserver);
		fillViews();
	}

	private void fillViews() {
		mLayout.removeAllViews();
		if (mAdapter == null)
			return;
		for (int i = 0; i < mAdapter.getCount(); i++) {
			// Null is passed as convertView, so every rebuild creates all views anew.
			mLayout.addView(mAdapter.getView(i, null, mLayout));
		}
	}
}
