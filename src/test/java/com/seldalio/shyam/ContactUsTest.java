/*
 * Robolectric tests of the contact form opened from the home drawer. The first test fills every
 * field and expects exactly one new server message with the typed values, then an empty form. The
 * second leaves the phone empty and mistypes the email, and expects errors on only those fields
 * and no message sent.
 */
package com.seldalio.shyam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;

import org.junit.Test;

public class ContactUsTest extends ShopTestBase {

	@Test
	public void aFilledFormIsSentKeptAndCleared() throws Exception {
		View form = SignInTest.openFromDrawer(StartApp.launch(), 4);
		// Recording the count first lets the asserts compare against whatever messages the server
		// already holds.
		int before = server.contactMessages.size();
		type(form, R.id.name, "Vijay");
		type(form, R.id.email, "vijay@example.com");
		type(form, R.id.phone_num, "9123456780");
		type(form, R.id.address, "4 Lake Road");
		type(form, R.id.note, "Do you ship abroad?");
		click(form, R.id.submitcontactusform);
		assertEquals(" Form Submitted Succesfully", toast());
		assertEquals(before + 1, server.contactMessages.size());
		assertEquals("Do you ship abroad?", server.contactMessages.get(before).get("note"));
		assertEquals("vijay@example.com", server.contactMessages.get(before).get("email"));
		assertEquals("", text(form, R.id.name));
		assertEquals("", text(form, R.id.note));
	}

	@Test
	public void missingOrMalformedFieldsAreMarkedAndNothingIsSent() throws Exception {
		View form = SignInTest.openFromDrawer(StartApp.launch(), 4);
		int before = server.contactMessages.size();
		type(form, R.id.name, "Vijay");
		type(form, R.id.email, "vijay-at-example");
		type(form, R.id.address, "4 Lake Road");
		type(form, R.id.note, "Hello");
		click(form, R.id.submitcontactusform);
		assertEquals("Data Missing", toast());
		assertNotNull(((EditText) form.findViewById(R.id.email)).getError());
		assertNotNull(((EditText) form.findViewById(R.id.phone_num)).getError());
		// Name was filled, so it must carry no error, and the note keeps its text because a
		// refused submit leaves the form as typed.
		assertNull(((EditText) form.findViewById(R.id.name)).getError());
		assertEquals(before, server.contactMessages.size());
		assertEquals("Hello", text(form, R.id.note));
	}
}
