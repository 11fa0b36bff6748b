/*
 * Shows who is signed in and lets them log out. Sign-in state is the integer "loginstatus" in the
 * "loginpref" preferences, where -1 means signed out; name, email and login method come from
 * "MyPrefs". Logout signs out of the provider that loginstatus records and removes the stored
 * account keys. It then sets loginstatus to -1 both in preferences and in DialogSignUp.logoutflag,
 * and refreshes this page and the drawer header.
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
import android.widget.Button;
import android.widget.TextView;

import com.ashish.utils.MyToastBottom;

/**
 * Drawer page showing the signed in account and a button to log out of it.
 */
public class Settings extends Fragment {
	public static final String MyPREFERENCES = "MyPrefs";
	public static final String LoginPreferences = "loginpref";
	/**
	 * Static so other classes can reach the button; onDestroyView sets it to null when this page's
	 * view goes away.
	 */
	public static Button logout;
	TextView settingsname, settingsemail, settingsloginvia;
	SharedPreferences sharedpreferences;
	/**
	 * A separate file that holds only the login status, apart from the profile keys in MyPrefs.
	 */
	SharedPreferences sharepref;

	/**
	 * View.setAlpha needs API 11, which is why the NewApi lint check is suppressed.
	 */
	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.settings, container, false);
		sharedpreferences = getActivity().getSharedPreferences(MyPREFERENCES,
				Context.MODE_PRIVATE);
		sharepref = getActivity().getSharedPreferences(LoginPreferences,
				Context.MODE_PRIVATE);
		settingsname = (TextView) rootView.findViewById(R.id.settingsname);
		settingsemail = (TextView) rootView.findViewById(R.id.settingsemail);
		settingsloginvia = (TextView) rootView
				.findViewById(R.id.settingsloginvia);
		logout = (Button) rootView.findViewById(R.id.logout);

		showUser();
		// When signed out, the button is disabled and drawn at half opacity.
		if (isSignedIn()) {
			logout.setEnabled(true);
			logout.setAlpha(1.0f);
		} else {
			logout.setEnabled(false);
			logout.setAlpha(0.5f);
		}

		logout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// A status of 2 calls signOutFromGplus and 1 calls logoutFromFacebook; any other
				// value only clears local data.
				int loginstatus = sharepref.getInt("loginstatus",
						DialogSignUp.logoutflag);
				if (loginstatus == 2) {
					DialogSignUp.signOutFromGplus(getActivity());
				} else if (loginstatus == 1) {
					new DialogSignUp(getActivity()).logoutFromFacebook();
				}

				SharedPreferences.Editor editor = sharedpreferences.edit();
				editor.remove("nameKey");
				editor.remove("passwordKey");
				editor.remove("loginid");
				editor.remove("name");
				editor.remove("loginage");
				editor.remove("loginpincode");
				editor.remove("logincontact");
				editor.remove("loginaddress");
				editor.remove("logintoken");
				editor.remove("emailid");
				editor.remove("logout");
				editor.remove("loginvia");
				editor.commit();

				SharedPreferences.Editor editorforlogin = sharepref.edit();
				editorforlogin.putInt("loginstatus", -1);
				editorforlogin.commit();
				// Both the stored status and the static flag become -1, so isSignedIn reports
				// signed out whichever one it ends up reading.
				DialogSignUp.logoutflag = -1;

				showUser();
				// The header field is static and is null when no drawer activity has been created.
				if (FirstPageActivityWithDrawer.name != null)
					FirstPageActivityWithDrawer.name.setText("");
				logout.setEnabled(false);
				logout.setAlpha(0.5f);
				MyToastBottom.show(getActivity(), "Logged out", true);
			}
		});
		return rootView;
	}

	private boolean isSignedIn() {
		// A missing key falls back to DialogSignUp.logoutflag, so that flag decides the state
		// until a status is stored.
		return sharepref.getInt("loginstatus", DialogSignUp.logoutflag) != -1;
	}

	private void showUser() {
		if (isSignedIn()) {
			settingsname.setText(sharedpreferences.getString("name", ""));
			settingsemail.setText(sharedpreferences.getString("emailid", ""));
			settingsloginvia.setText(sharedpreferences.getString("loginvia", ""));
		} else {
			settingsname.setText("Not signed in");
			settingsemail.setText("");
			settingsloginvia.setText("");
		}
	}

	@Override
	public void onDestroyView() {
		// The static button is cleared only if it is still the one from this view, so a newer
		// page's button is left in place.
		super.onDestroyView();
		// DialogSignUp only touches the button while this page is on screen
		if (getView() != null && getView().findViewById(R.id.logout) == logout)
			logout = null;
	}
}
