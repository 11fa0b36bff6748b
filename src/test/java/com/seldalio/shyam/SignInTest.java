/*
 * Drives the sign-in dialog, the registration form and the logout button in Settings through the
 * home screen's drawer. The tests check toasts, field errors, the keys written to the "MyPrefs"
 * and "loginpref" preferences, and the users the server ends up holding. Customers are registered
 * straight on the server with register(), or through the form in the last test, and get fresh
 * e-mail addresses, so the tests do not collide.
 */
package com.seldalio.shyam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class SignInTest extends ShopTestBase {

	/**
	 * ListView positions count header views, so the entry index is shifted by the header count.
	 * Entry 1, sign-in, opens a dialog, so the dialog's decor view is returned. The other entries
	 * replace a fragment, and executePendingTransactions() makes its views exist before
	 * frame_container is returned. The tests use entry 2 for the wishlist, 3 for history and 5 for
	 * settings.
	 */
	static View openFromDrawer(FirstPageActivityWithDrawer home, int entry) {
		ListView drawer = (ListView) home.findViewById(R.id.list_slidermenu);
		drawer.performItemClick(null, entry + drawer.getHeaderViewsCount(), entry);
		idle();
		home.getSupportFragmentManager().executePendingTransactions();
		return entry == 1 ? dialogView() : home.findViewById(R.id.frame_container);
	}

	/**
	 * Gives null when the field carries no error, so assertNull and assertNotNull can tell whether
	 * validation flagged it.
	 */
	static String error(View root, int id) {
		CharSequence error = ((EditText) root.findViewById(id)).getError();
		return error == null ? null : error.toString();
	}

	@Test
	public void signInStoresTheUserAndSettingsLogsOut() throws Exception {
		FirstPageActivityWithDrawer home = StartApp.launch();
		String email = register("Asha");
		View dialog = openFromDrawer(home, 1);
		// The social buttons sign nobody in and leave the dialog usable.
		click(dialog, R.id.googlebutton);
		click(dialog, R.id.button4);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		EditText password = (EditText) dialog.findViewById(R.id.editText2);
		// Checking the box shows the password in plain text and unchecking it masks it again.
		click(dialog, R.id.checkBox1);
		assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
		click(dialog, R.id.checkBox1);
		assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
		type(dialog, R.id.editText1, email);
		type(dialog, R.id.editText2, "secret1");
		click(dialog, R.id.button2);
		assertEquals("Login Succesfully", toast());
		SharedPreferences prefs = home.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		// The e-mail is stored under "nameKey", and the display name from the server under "name".
		assertEquals(email, prefs.getString("nameKey", null));
		assertEquals("Asha", prefs.getString("name", null));
		assertNotNull(prefs.getString("loginid", null));
		// The default of -1 proves the key was written: 0 marks a signed-in user.
		assertEquals(0, home.getSharedPreferences("loginpref", 0).getInt("loginstatus", -1));

		View settings = openFromDrawer(home, 5);
		assertEquals("Asha", ((TextView) settings.findViewById(R.id.settingsname)).getText().toString());
		// Settings.logout is a static reference to the logout button, enabled only while someone
		// is signed in.
		assertTrue(Settings.logout.isEnabled());
		click(settings, R.id.logout);
		assertFalse(Settings.logout.isEnabled());
		assertNull(prefs.getString("nameKey", null));
		assertNull(prefs.getString("loginid", null));
		// Here the default is 0, so reading -1 shows that logout writes -1 rather than removing
		// the key.
		assertEquals(-1, home.getSharedPreferences("loginpref", 0).getInt("loginstatus", 0));
	}

	@Test
	public void signInRefusesAnEmptyEmailAndAWrongPassword() throws Exception {
		FirstPageActivityWithDrawer home = StartApp.launch();
		String email = register("Ravi");
		View dialog = openFromDrawer(home, 1);
		// An empty e-mail both flags the field and toasts "Login Error".
		click(dialog, R.id.button2);
		assertNotNull(error(dialog, R.id.editText1));
		assertEquals("Login Error", toast());
		type(dialog, R.id.editText1, email);
		type(dialog, R.id.editText2, "wrong");
		click(dialog, R.id.button2);
		assertEquals("Login Failed", toast());
		// A refused password leaves no customer id behind.
		assertNull(home.getSharedPreferences("MyPrefs", 0).getString("loginid", null));
	}

	@Test
	public void registrationChecksTheFormAndRefusesARegisteredEmail() throws Exception {
		FirstPageActivityWithDrawer home = StartApp.launch();
		// button3 in the sign-in dialog opens the registration dialog, which becomes the latest
		// dialog.
		click(openFromDrawer(home, 1), R.id.button3);
		View form = dialogView();
		click(form, R.id.registerbutton);
		assertEquals(" Please fillup the form Correctly ", toast());
		// Submitting an empty form flags at least name and email.
		assertNotNull(error(form, R.id.name));
		assertNotNull(error(form, R.id.email));
		type(form, R.id.name, "Meera");
		type(form, R.id.email, "not-an-email");
		type(form, R.id.phone_num, "98765x");
		type(form, R.id.pincode, "560001");
		type(form, R.id.address, "12 Park Street");
		click(form, R.id.registerbutton);
		assertEquals(" Please fillup the form Correctly ", toast());
		assertNotNull(error(form, R.id.email));
		// Name, pincode and address are now filled in, so only the malformed e-mail and the phone
		// number containing a letter are still flagged.
		assertNotNull(error(form, R.id.phone_num));

		// The nanoTime suffix keeps this address from matching any earlier registration on the
		// same server.
		String email = "meera." + System.nanoTime() + "@example.com";
		type(form, R.id.email, email);
		type(form, R.id.phone_num, "9876543210");
		type(form, R.id.password, "abc123");
		type(form, R.id.confirm_password, "abc124");
		click(form, R.id.registerbutton);
		// Mismatched passwords toast and flag both password fields.
		assertEquals("Password and Confirm password fields not same", toast());
		assertNotNull(error(form, R.id.password));
		assertNotNull(error(form, R.id.confirm_password));

		type(form, R.id.confirm_password, "abc123");
		// Recording the count first lets the test prove that exactly one user is added here, and
		// none by the duplicate attempt below.
		int usersBefore = server.users.size();
		click(form, R.id.registerbutton);
		// showedToast() checks every toast shown, not only the latest.
		assertTrue(org.robolectric.shadows.ShadowToast.showedToast("Meera Registered Succesfully"));
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Activate Email Address", shadowTitle(alert));
		assertEquals(usersBefore + 1, server.users.size());
		assertEquals(email, server.users.get(usersBefore).get("emailid"));

		// Registering again with the same address through a fresh form must be refused without
		// adding a user.
		click(openFromDrawer(home, 1), R.id.button3);
		form = dialogView();
		type(form, R.id.name, "Meera");
		type(form, R.id.email, email);
		type(form, R.id.phone_num, "9876543210");
		type(form, R.id.pincode, "560001");
		type(form, R.id.password, "abc123");
		type(form, R.id.confirm_password, "abc123");
		type(form, R.id.address, "12 Park Street");
		click(form, R.id.registerbutton);
		assertEquals("Email id already registered", toast());
		assertEquals(usersBefore + 1, server.users.size());
	}

	static String shadowTitle(AlertDialog alert) {
		return org.robolectric.Shadows.shadowOf(alert).getTitle().toString();
	}
}
