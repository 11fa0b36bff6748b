/*
 * Builds the main screen around a navigation drawer. Its list has a header row with the stored
 * user name, then one row per entry of nav_drawer_items. A row tap goes to displayView, which
 * subtracts one for the header and maps the position to a fragment shown in frame_container, or,
 * for the second entry, to a sign-in dialog. onCreate also handles GCM registration and opens the
 * first entry on a fresh start. The drawer toggle is synced after creation and on configuration
 * changes.
 */
package com.seldalio.shyam;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrodex.ashish.NavDrawerItem;
import com.dorrodex.ashish.NavDrawerListAdapter;
import com.google.android.gcm.GCMRegistrar;

import java.util.ArrayList;

/**
 * Main screen: a navigation drawer whose entries swap fragments into R.id.frame_container.
 * Also registers the device with GCM on start.
 */
public class FirstPageActivityWithDrawer extends FragmentActivity {
	public static final String MyPREFERENCES = "MyPrefs";
	/**
	 * Static so that Settings can clear the header name after logout; it points at the header of
	 * the most recently created activity.
	 */
	public static TextView name;
	/**
	 * Holds the GCM registration id read in onCreate; it is empty when the device is not
	 * registered.
	 */
	public static String regId;
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;
	private String[] navMenuTitles;
	private ArrayList<NavDrawerItem> navDrawerItems;
	private NavDrawerListAdapter adapter;
	SharedPreferences sharedpreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_first_page_with_drawer);
		sharedpreferences = getSharedPreferences(MyPREFERENCES,
				Context.MODE_PRIVATE);

		registerWithGcm();

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.list_slidermenu);

		// Header of the drawer with the signed in user's name
		LayoutInflater inflater = getLayoutInflater();
		View header = inflater.inflate(R.layout.drawer_header, mDrawerList,
				false);
		name = (TextView) header.findViewById(R.id.drawername);
		name.setText(sharedpreferences.getString("name", ""));
		// The header takes list position 0, which shifts every menu entry down by one.
		mDrawerList.addHeaderView(header);

		navMenuTitles = getResources().getStringArray(R.array.nav_drawer_items);
		TypedArray navMenuIcons = getResources().obtainTypedArray(
				R.array.nav_drawer_icons);
		navDrawerItems = new ArrayList<NavDrawerItem>();
		for (int i = 0; i < navMenuTitles.length; i++) {
			// An icon entry that is missing or not a resource gives -1 as the id.
			navDrawerItems.add(new NavDrawerItem(navMenuTitles[i],
					navMenuIcons.getResourceId(i, -1)));
		}
		// The TypedArray is recycled once the ids have been copied out, as its API requires after
		// use.
		navMenuIcons.recycle();

		adapter = new NavDrawerListAdapter(getApplicationContext(),
				navDrawerItems);
		mDrawerList.setAdapter(adapter);
		// Single choice mode lets displayView mark the open entry as checked.
		mDrawerList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is the header
				if (position == 0)
					return;
				displayView(position);
			}
		});

		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);

		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
				R.drawable.ic_drawer, R.string.drawer_open,
				R.string.drawer_close) {
			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				// Sign in / sign out may have happened since the header was filled
				name.setText(sharedpreferences.getString("name", ""));
			}
		};
		mDrawerLayout.addDrawerListener(mDrawerToggle);

		// On recreation the fragment manager restores the shown fragment, so the first entry is
		// opened only on a fresh start.
		if (savedInstanceState == null) {
			displayView(1);
		}
	}

	private void registerWithGcm() {
		regId = GCMRegistrar.getRegistrationId(this);
		// An empty id means no registration yet, so registration starts; this method stores no new
		// id.
		if (regId.equals("")) {
			GCMRegistrar.register(this, CommonUtilities.SENDER_ID);
		} else {
			Log.d("GCM", "Already registered: " + regId);
			SharedPreferences.Editor editor = sharedpreferences.edit();
			editor.putString("gcm", regId);
			editor.commit();
		}
	}

	/**
	 * Opens the drawer entry at the given list position (1 based because of the header).
	 */
	private void displayView(int position) {
		Fragment fragment = null;
		// List position 1, the first entry, maps to case 0. Positions past the sixth entry fall to
		// default and do nothing.
		switch (position - 1) {
		case 0:
			fragment = new SecondActivity();
			break;
		case 1:
			// This entry opens a dialog and leaves fragment null, so the checked row, the title
			// and the drawer stay as they were.
			new DialogSignUp(this, mDrawerLayout, mDrawerList).openSignInpage();
			break;
		case 2:
			fragment = new WishList2();
			break;
		case 3:
			fragment = new History();
			break;
		case 4:
			fragment = new ContactUs();
			break;
		case 5:
			fragment = new Settings();
			break;
		default:
			break;
		}

		if (fragment != null) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.frame_container, fragment).commit();
			// The checked index is the list position including the header, while the title index
			// leaves the header out.
			mDrawerList.setItemChecked(position, true);
			setTitle(navMenuTitles[position - 1]);
			mDrawerLayout.closeDrawer(mDrawerList);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toggle consumes a home button tap and opens or closes the drawer.
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Runs after state is restored, so the toggle icon matches whether the drawer is open.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mDrawerToggle.onConfigurationChanged(newConfig);
	}
}
