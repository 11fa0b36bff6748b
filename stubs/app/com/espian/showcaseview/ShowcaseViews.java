// Stand-in for the ShowcaseView library, which no registry serves: shows queued showcases one
// after another over the activity; a tap dismisses the current one and shows the next.
package com.espian.showcaseview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ShowcaseViews {

	public interface OnShowcaseAcknowledged {
		void onShowCaseAcknowledged(ShowcaseView showcaseView);
	}

	public static class ItemViewProperties {
		public final int id;
		public final int titleResId;
		public final int messageResId;
		public final float scale;
		public final ShowcaseView.ConfigOptions configOptions;

		public ItemViewProperties(int viewId, int titleResId, int messageResId, float scale,
				ShowcaseView.ConfigOptions options) {
			this.id = viewId;
			this.titleResId = titleResId;
			this.messageResId = messageResId;
			this.scale = scale;
			this.configOptions = options;
		}
	}

	private final Activity activity;
	private final OnShowcaseAcknowledged listener;
	private final List<ItemViewProperties> items = new ArrayList<ItemViewProperties>();
	private boolean showing;

	public ShowcaseViews(Activity activity, OnShowcaseAcknowledged listener) {
		this.activity = activity;
		this.listener = listener;
	}

	public ShowcaseViews addView(ItemViewProperties properties) {
		items.add(properties);
		return this;
	}

	/** Shows the next queued item; the following one comes when it is acknowledged. */
	public void show() {
		if (showing || items.isEmpty()) {
			return;
		}
		showing = true;
		final ItemViewProperties item = items.remove(0);
		ShowcaseView.ConfigOptions options = item.configOptions != null
				? item.configOptions : new ShowcaseView.ConfigOptions();
		final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		final ShowcaseView overlay = new ShowcaseView(activity, activity.getString(item.titleResId),
				activity.getString(item.messageResId), options);
		overlay.setVisibility(View.INVISIBLE);
		overlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				overlay.fadeOut(new Runnable() {
					@Override
					public void run() {
						showing = false;
						if (listener != null) {
							listener.onShowCaseAcknowledged(overlay);
						}
						show();
					}
				});
			}
		});
		decor.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// Called from onCreate, before layout: wait until the target has a position.
		decor.post(new Runnable() {
			@Override
			public void run() {
				overlay.placeText(activity.findViewById(item.id), decor);
				overlay.fadeIn();
			}
		});
	}
}
