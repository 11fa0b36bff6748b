/*
 * Shows every template in Templates.templateobj as a full-screen swipeable page and, when the
 * proceed button is pressed, opens BuyNowPage with the product details from the launching intent
 * plus the template then on screen. onCreate copies the intent extras into fields, builds the
 * pager at the passed image position and keeps the selected page in itempos through a page-change
 * listener. The click handler reads itempos and the shared static template list, so the page count
 * and the chosen template both depend on that list staying the same while the screen is open.
 */
package com.seldalio.shyam;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.seldalio.shyam.client.model.Template;

@SuppressLint("NewApi")
public class FullScreenActivity extends FragmentActivity {
	ScreenSlidePagerAdapter screenSlidePagerAdapter;
	/**
	 * Index of the page on screen: it starts at the intent's imageposition, onPageSelected updates
	 * it, and the proceed handler uses it to pick the template.
	 */
	int itempos;
	ViewPager pager;
	/**
	 * Last position the adapter was asked to build; pages are built ahead of view, so it need not
	 * match the visible page.
	 */
	int myposition;
	Context context = this;
	int imageposition;
	/**
	 * Product id and discount are taken from the launch intent and passed on unchanged to
	 * BuyNowPage.
	 */
	long id, dis;
	Button proceed;
	String img, name, tempurl, offer, desc;
	double price;
	/**
	 * Read from the intent, but the outgoing intent always sends 1 for "flag".
	 */
	int flag;
	SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fullscreen flag is set before setContentView, so the layout is drawn without the
		// status bar.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getActionBar().hide();
		setContentView(R.layout.full_screen);
		prefs = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
		proceed = (Button) findViewById(R.id.button1);
		Intent i = getIntent();
		// Without extras every field keeps its default (0, 0L or null), so the pager opens at the
		// first page and those defaults are forwarded on proceed.
		if (getIntent().getExtras() != null) {
			imageposition = i.getIntExtra("imageposition", 0);
			id = i.getExtras().getLong("id");
			img = i.getExtras().getString("imageurl");
			name = i.getExtras().getString("name");
			price = i.getExtras().getDouble("price");
			dis = i.getExtras().getLong("discount");
			tempurl = i.getExtras().getString("imageurloftemplate");
			offer = i.getExtras().getString("offertext");
			desc = i.getExtras().getString("description");
			flag = i.getExtras().getInt("flag");
		}

		itempos = imageposition;
		pager = (ViewPager) findViewById(R.id.pager);
		screenSlidePagerAdapter = new ScreenSlidePagerAdapter(
				getSupportFragmentManager());
		pager.setAdapter(screenSlidePagerAdapter);
		// Called after setAdapter so the pager knows its page count; for example, imageposition 2
		// with five templates opens the third page.
		pager.setCurrentItem(itempos);
		CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.circlePageIndicator1);
		// The indicator takes its page count and position from the pager, so it is bound after the
		// adapter is set.
		indicator.setViewPager(pager);
		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Keeps itempos in step with swipes; the proceed handler reads it only at click
				// time.
				itempos = position;
			}

			@Override
			public void onPageScrolled(int position, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

		System.out
				.println("Templates size" + Templates.templateobj.size());
		

		proceed.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent i = new Intent(getApplicationContext(), BuyNowPage.class);
				// Picks the template on screen; for example, after a swipe from page 0 to page 3,
				// itempos is 3 and templateobj.get(3) supplies the template id, image and counts.
				Template chosen = Templates.templateobj.get(itempos);
				i.putExtra("id", id);
				i.putExtra("imageurl", img);
				i.putExtra("name", name);
				i.putExtra("price", price);
				i.putExtra("templateid", chosen.getId());
				i.putExtra("discount", dis);
				i.putExtra("offertext", offer);
				i.putExtra("description", desc);
				i.putExtra("imageurloftemplate",chosen.getTemplateImage().toString());
				i.putExtra("flag", 1);
				i.putExtra("numberofimages", chosen.getNumberofimages());
				i.putExtra("numberoftext", chosen.getNumberofText());
				startActivity(i);

			}
		});

	}
	
	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

	/**
	 * Builds one FullScreenImageFragment per template; the state-pager adapter destroys off-screen
	 * fragments and keeps only their saved state.
	 */
	private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {

		public ScreenSlidePagerAdapter(FragmentManager fm) {
			super(fm);

		}

		@Override
		public Fragment getItem(int position) {
			myposition = position;
			// The position is stored in the fragment's arguments, and it picks the template image
			// that the fragment loads.
			return new FullScreenImageFragment(myposition,context);
		}

		@Override
		public int getCount() {
			// The page count follows the static list, so an empty list gives a pager with no
			// pages.
			return Templates.templateobj.size();
		}

	}

}
