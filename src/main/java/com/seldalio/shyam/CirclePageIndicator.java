/*
 * Draws one circle per ViewPager page and fills the circle of the selected page. setViewPager
 * records the current page and listens for selections, which update mCurrentPage and redraw.
 * Scrolling between pages changes nothing. onMeasure and onDraw both read the page count from the
 * pager's adapter and use the same row-width formula, so the drawn row fits the measured size.
 */
package com.seldalio.shyam;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of dots, one per page of a ViewPager; the current page's dot is filled.
 */
public class CirclePageIndicator extends View {

	ViewPager mViewPager;
	int mCurrentPage;
	float mRadius, mGap;
	Paint mFillPaint, mStrokePaint;

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		// Sizes are in dp scaled to pixels; at density 2 the radius is 8 px and the gap 12 px.
		mRadius = 4 * density;
		mGap = 6 * density;
		mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mFillPaint.setStyle(Paint.Style.FILL);
		mFillPaint.setColor(Color.DKGRAY);
		mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mStrokePaint.setStyle(Paint.Style.STROKE);
		// The stroke is 1 dp wide and is added once to each measured size.
		mStrokePaint.setStrokeWidth(density);
		mStrokePaint.setColor(Color.DKGRAY);
	}

	public void setViewPager(ViewPager viewPager) {
		mViewPager = viewPager;
		mCurrentPage = viewPager.getCurrentItem();
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				mCurrentPage = position;
				invalidate();
			}

			@Override
			public void onPageScrolled(int position, float offset, int offsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// The new pager may have a different page count, so the size is measured again.
		requestLayout();
		invalidate();
	}

	private int getPageCount() {
		// With no pager or adapter the count is 0, and the view is only as wide as its padding and
		// stroke.
		if (mViewPager == null || mViewPager.getAdapter() == null)
			return 0;
		return mViewPager.getAdapter().getCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getPageCount();
		// Example: 3 pages at density 2 give 3*16 + 2*12 = 72 px of dots, plus 2 px of stroke, so
		// 74 px wide with no padding.
		float dots = count > 0 ? count * 2 * mRadius + (count - 1) * mGap : 0;
		int width = (int) Math.ceil(getPaddingLeft() + getPaddingRight() + dots + mStrokePaint.getStrokeWidth());
		int height = (int) Math.ceil(getPaddingTop() + getPaddingBottom() + 2 * mRadius + mStrokePaint.getStrokeWidth());
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getPageCount();
		if (count == 0)
			return;
		// Centre the row of dots in the space inside the padding
		float dots = count * 2 * mRadius + (count - 1) * mGap;
		float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - dots) / 2;
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		for (int i = 0; i < count; i++) {
			// Centres are one diameter plus one gap apart; with radius 8 and gap 12 they start at
			// left+8 and step by 28 px.
			float cx = left + mRadius + i * (2 * mRadius + mGap);
			canvas.drawCircle(cx, cy, mRadius, i == mCurrentPage ? mFillPaint : mStrokePaint);
		}
	}
}
