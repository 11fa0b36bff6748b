// Stand-in for the ShowcaseView library, which no registry serves: a plain translucent dark
// overlay that shows a title and a message next to a view of the activity.
package com.espian.showcaseview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ShowcaseView extends FrameLayout {

	public static final int TYPE_NO_LIMIT = 0;
	public static final int TYPE_ONE_SHOT = 1;

	/** Options of one showcase; all are plain public fields. */
	public static class ConfigOptions {
		public int fadeInDuration = 300;
		public int fadeOutDuration = 300;
		public boolean centerText = false;
		/**
		 * Never read here: every tap on the overlay dismisses it, whatever this flag holds.
		 */
		public boolean hideOnClickOutside = false;
		/**
		 * Never read here, so TYPE_ONE_SHOT does not limit a showcase to one showing; the library
		 * records one-shot showcases as seen and skips them afterwards.
		 */
		public int shotType = TYPE_NO_LIMIT;
	}

	private final ConfigOptions options;
	private final LinearLayout textBlock;
	private ObjectAnimator fadeIn;
	private boolean hiding;

	public ShowcaseView(Context context, String title, String message, ConfigOptions options) {
		super(context);
		this.options = options;
		setBackgroundColor(0xB3000000);
		setClickable(true);
		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		textBlock = new LinearLayout(context);
		textBlock.setOrientation(LinearLayout.VERTICAL);
		textBlock.setPadding(pad, pad, pad, pad);
		textBlock.addView(makeText(context, title, 20, true));
		textBlock.addView(makeText(context, message, 16, false));
		addView(textBlock, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	private static TextView makeText(Context context, String text, int sp, boolean bold) {
		TextView view = new TextView(context);
		view.setText(text);
		view.setTextColor(Color.WHITE);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
		if (bold) {
			view.setTypeface(Typeface.DEFAULT_BOLD);
		}
		return view;
	}

	/** Puts the text just below the target, or above it when there is no room; else centres it. */
	void placeText(View target, View container) {
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) textBlock.getLayoutParams();
		lp.gravity = Gravity.CENTER;
		lp.topMargin = 0;
		int width = container.getWidth();
		int height = container.getHeight();
		if (!options.centerText && target != null && target.isShown() && width > 0 && height > 0) {
			textBlock.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			int textHeight = textBlock.getMeasuredHeight();
			int[] targetPos = new int[2];
			int[] containerPos = new int[2];
			target.getLocationInWindow(targetPos);
			container.getLocationInWindow(containerPos);
			int top = targetPos[1] - containerPos[1];
			int bottom = top + target.getHeight();
			if (bottom + textHeight <= height) {
				lp.gravity = Gravity.TOP;
				lp.topMargin = Math.max(bottom, 0);
			} else if (top - textHeight >= 0) {
				lp.gravity = Gravity.TOP;
				lp.topMargin = top - textHeight;
			}
		}
		textBlock.setLayoutParams(lp);
	}

	void fadeIn() {
		setAlpha(0f);
		setVisibility(VISIBLE);
		fadeIn = ObjectAnimator.ofFloat(this, View.ALPHA, 0f, 1f);
		fadeIn.setDuration(options.fadeInDuration);
		fadeIn.start();
	}

	/** Fades the overlay out, removes it from its parent, then runs whenGone (once). */
	void fadeOut(final Runnable whenGone) {
		if (hiding) {
			return;
		}
		hiding = true;
		if (fadeIn != null) {
			fadeIn.cancel();
		}
		ObjectAnimator fadeOut = ObjectAnimator.ofFloat(this, View.ALPHA, getAlpha(), 0f);
		fadeOut.setDuration(options.fadeOutDuration);
		fadeOut.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				ViewParent parent = getParent();
				if (parent instanceof ViewGroup) {
					((ViewGroup) parent).removeView(ShowcaseView.this);
				}
				whenGone.run();
			}
		});
		fadeOut.start();
	}
}
