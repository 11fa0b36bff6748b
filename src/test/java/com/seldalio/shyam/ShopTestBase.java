package com.seldalio.shyam;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import com.myjsonparser.both.ServiceHandler;
import com.sun.net.httpserver.HttpServer;

import shopserver.ShopServer;

/** Starts the app's server replacement and gives the tests a user's hands. */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {
	static int users;
	ShopServer server;

	@Before
	public void startServer() throws Exception {
		StartApp.prepare();
		server = StartApp.server;
	}

	static HttpServer faulty;

	/** Points the app at a faulty shop server that answers every request with the given body. */
	static void serverAnswers(String body) throws Exception {
		faulty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		faulty.createContext("/", exchange -> {
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		faulty.start();
		SecondActivity.url = "http://127.0.0.1:" + faulty.getAddress().getPort() + "/";
	}

	@After
	public void stopFaultyServer() {
		if (faulty != null)
			faulty.stop(0);
		faulty = null;
	}

	/** Holds each AsyncTask's work until the returned list is run, as a slow network would. */
	static List<Runnable> holdTasks() {
		List<Runnable> held = new ArrayList<Runnable>();
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		return held;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Opens the activity that the app asked for last, as the system would. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T follow(Class<T> expected) {
		Intent intent = nextStarted();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(expected, intent).setup().get();
		idle();
		return activity;
	}

	static View content(Activity activity) {
		return activity.findViewById(android.R.id.content);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String text(Activity activity, int id) {
		return text(content(activity), id);
	}

	static void click(View root, int id) {
		root.findViewById(id).performClick();
		idle();
	}

	static void type(View root, int id, String text) {
		((EditText) root.findViewById(id)).setText(text);
	}

	static View dialogView() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog.getWindow().getDecorView();
	}

	/** Registers a new customer on the server and answers its e-mail (password "secret1"). */
	String register(String name) {
		String email = "user" + (++users) + "." + System.nanoTime() + "@example.com";
		List<NameValuePair> form = new ArrayList<NameValuePair>();
		form.add(new BasicNameValuePair("name", name));
		form.add(new BasicNameValuePair("emailid", email));
		form.add(new BasicNameValuePair("password", "secret1"));
		form.add(new BasicNameValuePair("contactno", "9876543210"));
		new ServiceHandler().makeServiceCall(SecondActivity.url + "add_user.php", ServiceHandler.POST, form);
		return email;
	}

	/** Signs in through the app's own sign-in dialog, opened over the given activity. */
	static void signIn(Activity activity, String email, String password) {
		new DialogSignUp(activity, null, null).openSignInpage();
		idle();
		View dialog = dialogView();
		type(dialog, R.id.editText1, email);
		type(dialog, R.id.editText2, password);
		click(dialog, R.id.button2);
	}
}
