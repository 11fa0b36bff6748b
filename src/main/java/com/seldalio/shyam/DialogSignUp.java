/*
 * Runs the app's sign-in and registration dialogs and three ways of logging in: a username and
 * password posted to the app's server, Facebook authorization, and Google+ sign-in. openSignInpage
 * builds and connects the Google client, opens the sign-in dialog and sends its buttons to
 * onClick. onClick then starts a ValueToServer task for login or registration, Facebook
 * authorization, or Google+ sign-in. Each login path posts the user's details to a server script
 * from an AsyncTask. It stores the profile in the MyPrefs preferences and a login method code in
 * loginpref (0 server, 1 Facebook, 2 Google+). Many fields are shared between the UI callbacks and
 * the tasks, so openSignInpage must run before the click handlers, and each task reads values that
 * earlier steps stored.
 */
package com.seldalio.shyam;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import com.andreabaccega.widget.FormEditText;
import com.ashish.utils.MyToast;
import com.ashish.utils.MyToastBottom;
import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.myjsonparser.both.ConnectionDetector;
import com.myjsonparser.both.ServiceHandler;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener and Google API callback target, so one instance holds the state
 * of one sign-in flow from dialog to server reply.
 */
public class DialogSignUp implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener{
	/**
	 * Static, so every instance shares it and each constructor call replaces it; dialogs, toasts
	 * and tasks use whichever context was set last, and several steps cast it to Activity, so it
	 * must be one.
	 */
	static Context context;
	Dialog dialog;
	Dialog dialog1;
	/**
	 * The login fields are filled by ValueToServer's login branch from the server's JSON reply and
	 * copied into MyPrefs by its onPostExecute; username1 and password1 are the typed credentials
	 * captured on the sign-in click.
	 */
	String username1,password1,loginid,loginname,loginaddress,logincontact,loginpincode,loginage,logintoken,facebookloginid,emailaddress;
	FormEditText username,password;
	/**
	 * Snapshot of the registration form taken when the register button is clicked; the background
	 * task reads these strings instead of the views.
	 */
	String name1,pass1,age1,email1,phonenumber1,pincode1,address1,cpass1;
	FormEditText regname,regpass,cpass,email,phonenumber,age,pincode,address;
	Button closebutton,regbutton;
	private ConnectionResult mConnectionResult;
	/**
	 * True while a resolution activity started by resolveSignInError is open; onConnectionFailed
	 * ignores new failures meanwhile, and onActivityResult clears it.
	 */
	private boolean mIntentInProgress;
	private Facebook facebook;
	/**
	 * Static and replaced each time the Facebook button is pressed; getProfileInformation sends
	 * its request through the runner created there.
	 */
	@SuppressWarnings("deprecation")
	static AsyncFacebookRunner mAsyncRunner;
	/**
	 * Filled by getProfileInformation and posted by SendFacebookData; facebookbirthday starts
	 * empty so a dob value is still sent when the profile has no birthday.
	 */
	String facebookname, facebookemail,facebookbirthday="";
	/**
	 * One progress dialog shared by the Facebook and Google+ paths: created in the Facebook
	 * onComplete or in onConnected, and dismissed by SendFacebookData or SendGooglePLusData.
	 */
	ProgressDialog pDialogforfacebookdata;
	private SharedPreferences mPrefs;
	/**
	 * Static so signOutFromGplus can reach the client built by the last openSignInpage call.
	 */
	static GoogleApiClient mGoogleApiClient;
	/**
	 * Request code passed to startResolutionForResult; onActivityResult only reacts to results
	 * carrying it.
	 */
	private static final int RC_SIGN_IN = 0;
	String googlepersonName,googlepersonPhotoUrl,googleemail,googleid;
	String FILENAME = "AndroidSSO_data";
	SharedPreferences sharedpreferences;
	SharedPreferences.Editor editor;
	SharedPreferences.Editor editorforlogin;
	SharedPreferences sharepref;
	/**
	 * Set when the user presses the Google button; while true, onConnectionFailed starts resolving
	 * a stored failure at once.
	 */
	private boolean mSignInClicked;
	Button signin;
	/**
	 * Sampled once in openSignInpage; the login and register clicks use that snapshot, and the
	 * Facebook onError refreshes it.
	 */
	Boolean isInternetPresent = false;
	public static final String MyPREFERENCES = "MyPrefs" ;
	public static final String name = "nameKey";
	public static final String pass = "passwordKey"; 
	public static final String login_id="loginid";
	public static final String loginvalue="loginvalue";
	/**
	 * Separate preferences file holding only login_status, the code of the current login method.
	 */
	public static final String LoginPreferences = "loginpref";
	public static final String login_status="loginstatus";
	/**
	 * Static code for the current login method: -1 before any login, 0 for the app's server, 1 for
	 * Facebook, 2 for Google+; the same codes are written to login_status.
	 */
	public static int logoutflag = -1;
	CheckBox showpassword;
	DrawerLayout mDrawerLayout;
	ListView items;
	ConnectionDetector cd;
	private static String APP_ID = "YOUR_FACEBOOK_APP_ID"; 
	/**
	 * Leaves cd, mDrawerLayout and items null, while openSignInpage calls
	 * cd.isConnectingToInternet, so the sign-in page needs an instance built with the other
	 * constructor.
	 */
	public DialogSignUp(Context con) {
		context=con;
	}
	
	/**
	 * The drawer and its list are closed when the sign-in dialog opens; this is the only place the
	 * ConnectionDetector is created.
	 */
	public DialogSignUp(Context con, DrawerLayout mDrawerLay, ListView item) {
		context=con;
		mDrawerLayout=mDrawerLay;
		items=item;
		cd=new ConnectionDetector(context);
	}
	
	
		public void openSignInpage() {
			// Builds and connects the Google+ client as soon as the dialog opens, before any
			// Google button press; a failure here is only stored by onConnectionFailed, and
			// resolveSignInError later depends on that stored result.
			mGoogleApiClient = new GoogleApiClient.Builder(((Activity) context))
					      .addConnectionCallbacks(this)
					      .addOnConnectionFailedListener(this).addApi(Plus.API, null)
					      .addScope(Plus.SCOPE_PLUS_LOGIN).build();
			
			mGoogleApiClient.connect();
			// This login editor is used later by the server, Facebook and Google+ success
			// handlers, so all of them depend on this method having run first.
			sharepref=context.getSharedPreferences(LoginPreferences, Context.MODE_PRIVATE);
			editorforlogin=sharepref.edit();
			isInternetPresent = cd.isConnectingToInternet();
			if(mDrawerLayout!=null)
		     mDrawerLayout.closeDrawer(items);
			// Kept in the dialog field because the login task, the new-user button, the Facebook
			// onComplete and onConnected all dismiss it later.
			dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE );
			dialog.setContentView(R.layout.sigin);

			username = (FormEditText) dialog.findViewById(R.id.editText1);
			password = (FormEditText)dialog.findViewById(R.id.editText2);
			Button newuser = (Button) dialog.findViewById(R.id.button3);
			Button signin = (Button) dialog.findViewById(R.id.button2);
			Button fbsignin=(Button)dialog.findViewById(R.id.button4);
			showpassword=(CheckBox)dialog.findViewById(R.id.checkBox1);
			Button googlelogin=(Button)dialog.findViewById(R.id.googlebutton);
			googlelogin.setOnClickListener(this);
			signin.setOnClickListener(this);
			newuser.setOnClickListener(this);
			fbsignin.setOnClickListener(this);
			showpassword.setOnClickListener(this);
			dialog.show();
			
		}
		
		/**
		 * Shows a registration dialog that back presses and outside touches can't cancel; only the
		 * close button or a successful registration dismisses it.
		 */
		public void RegisterFunction()
		{
			dialog1 = new Dialog(context);
			dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE );
			dialog1.setCancelable(false);
			dialog1.setContentView(R.layout.registration);
			
			regname=(FormEditText)dialog1.findViewById(R.id.name);
			regpass=(FormEditText)dialog1.findViewById(R.id.password);
			cpass=(FormEditText)dialog1.findViewById(R.id.confirm_password);
			email=(FormEditText)dialog1.findViewById(R.id.email);
			phonenumber=(FormEditText)dialog1.findViewById(R.id.phone_num);
			age=(FormEditText)dialog1.findViewById(R.id.age);
			pincode=(FormEditText)dialog1.findViewById(R.id.pincode);
			address=(FormEditText)dialog1.findViewById(R.id.address);
			closebutton=(Button)dialog1.findViewById(R.id.button_close);
			closebutton.setOnClickListener(this);
			regbutton=(Button)dialog1.findViewById(R.id.registerbutton);
			regbutton.setOnClickListener(this);
			dialog1.show(); 
		}
		
		public void showtoast(String toasttext)
		{
			MyToast.show(context, toasttext, true);
		}
		
		/**
		 * Posts either the registration form or the login credentials to the server off the main
		 * thread; the constructor argument picks the branch, and flag becomes 1 only when the
		 * reply parses and reports success.
		 */
		public class ValueToServer extends AsyncTask<Void, Void, Void> {
			ProgressDialog pDialog; int flag=0;
			String type;
			String registrationdetails;
			String url="http://192.168.0.212:8084/MyGift/";
			public ValueToServer(String regis) {
			  type=regis;
	        }
			
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// Showing progress dialog
				pDialog = new ProgressDialog(context);
				pDialog.setMessage("Please Wait...");
				pDialog.setCancelable(false);
				pDialog.show();
			}
			
			@Override
			protected Void doInBackground(Void... arg0) {
				ServiceHandler sh = new ServiceHandler();
				List<NameValuePair> senddatatoserver=new ArrayList<NameValuePair>();
			// Only "Registration" takes this branch; any other type is sent as a login, while
			// onPostExecute only acts on "Registration" and "Login".
			if(type.equals("Registration"))
			 {
				senddatatoserver=new ArrayList<NameValuePair>();
				senddatatoserver.add(new BasicNameValuePair("name", name1));
				senddatatoserver.add(new BasicNameValuePair("dob", age1));
				senddatatoserver.add(new BasicNameValuePair("emailid", email1));
				senddatatoserver.add(new BasicNameValuePair("password", pass1));
				senddatatoserver.add(new BasicNameValuePair("pincode",pincode1));
				senddatatoserver.add(new BasicNameValuePair("contactno",phonenumber1));
				senddatatoserver.add(new BasicNameValuePair("address", address1));
				// gcmid is added only when a registration id exists, so the request carries seven
				// or eight parameters.
				if(FirstPageActivityWithDrawer.regId!=null)
				 senddatatoserver.add(new BasicNameValuePair("gcmid", FirstPageActivityWithDrawer.regId));
				System.out.println("Registeration Id of GCM------>"+FirstPageActivityWithDrawer.regId);
				Log.d("values-----******-->>>>", name1+"/"+age1+"/"+email1+"/"+phonenumber1+"/"+pincode1+"/"+address1);
				String jsonStr = sh.makeServiceCall(SecondActivity.url+"add_user.php", ServiceHandler.POST, senddatatoserver);
                 
			   if (jsonStr != null) {
				System.out.println("Response from register-->"+jsonStr);
	            
                  try {
                    JSONObject jobj=new JSONObject(jsonStr);
                    Boolean status=jobj.getBoolean("success");
                    // getString throws when the reply lacks "error", landing in the catch with
                    // flag still 0; otherwise the server's message is kept for onPostExecute to
                    // show when registration fails.
                    registrationdetails=jobj.getString("error");
                    if(status==true){
                          dialog1.dismiss();
                          flag=1;
                         }
                       } catch (JSONException e) {
                           e.printStackTrace();
		            }                      
		        } 
				else   { System.out.println("No Response**************************************************************** "); }
			 }
			else
			 {
				senddatatoserver.add(new BasicNameValuePair("email", username1)); 
				senddatatoserver.add(new BasicNameValuePair("password", password1));
				String jsonStr = sh.makeServiceCall(SecondActivity.url+"login.php", ServiceHandler.POST, senddatatoserver);
				if (jsonStr != null) {
					System.out.println("Response for Login******-->"+jsonStr);
                 try{
                    JSONObject jobj=new JSONObject(jsonStr);
                    Boolean status=jobj.getBoolean("loginStatus");
                    // All eight fields are read before loginStatus is tested, so a reply missing
                    // any of them throws JSONException and leaves flag 0, which onPostExecute
                    // reports as a failed login even when loginStatus was true.
                    loginid=jobj.getString("id");
                    loginname=jobj.getString("name");
                    loginaddress=jobj.getString("address");
                    logincontact=jobj.getString("contactno");
                    loginpincode=jobj.getString("pincode"); 
                    loginage=jobj.getString("dob");
                    logintoken=jobj.getString("token");
                    emailaddress=jobj.getString("emailid");
                    System.out.println(loginid+"/"+loginname+"/"+loginaddress+"/"+logincontact+"/"+loginpincode+"/"+loginage);
                      if(status==true){
                          dialog.dismiss();
                          flag=1;
                         }
                       } catch (JSONException e) {
                           e.printStackTrace();
		            }       
		        } 
				else   { 
					System.out.println("No Response for login ******-->"+jsonStr);
					 }
			}
			    return null;
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		if (pDialog.isShowing())
          pDialog.dismiss();
		// The four checks are independent but exclusive for the two known types; for example type
		// "Login" with flag 1 runs only the third block.
		if(type.equals("Registration")&&flag==1)
		{
			MyToastBottom.show(context, name1+" Registered Succesfully", true);
			showalert();
		}
		if(type.equals("Registration")&&flag==0)
		{
			showtoast(registrationdetails);
		}
		if(type.equals("Login")&& flag==1)
		{
			showtoast("Login Succesfully");
			logoutflag=0;
			// Code 0 in both logoutflag and login_status marks a login through the app's own
			// server.
			editorforlogin.putInt(login_status, 0);
			editorforlogin.commit();
			// editor was created on the sign-in click that started this task; nameKey and
			// passwordKey get the text read again from the views, not username1 and password1.
			editor.putString(name, username.getText().toString());
			editor.putString(pass, password.getText().toString());
			editor.putString(login_id, loginid);
			editor.putString("name", loginname);
			editor.putString("loginage", loginage);
			editor.putString("loginpincode", loginpincode);
			editor.putString("logincontact", logincontact);
			editor.putString("loginaddress", loginaddress);
			editor.putString("logintoken", logintoken);
			editor.putString("emailid", emailaddress);
			editor.putInt("logout", 0);
			editor.putString("loginvia", "-- Login from Acme Server");
			editor.commit();
		    // Settings.logout is a static view that exists only once the settings screen has
		    // created it, hence the null check.
		    if(Settings.logout!=null){
		    Settings.logout.setEnabled(true);
		    Settings.logout.setAlpha(1.0f);
		    }
		}
		if(type.equals("Login")&& flag==0)
		{
			showtoast("Login Failed");
		}
	}
	
	/**
	 * Tells the new user to activate the account from the mail sent to email1; the dialog can only
	 * be closed with OK.
	 */
	private void showalert() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				context);
		alertDialogBuilder.setTitle("Activate Email Address");
		alertDialogBuilder
				.setMessage(
						name1+" Please find the activation link on mail address "+email1)
				.setCancelable(false)
				.setIcon(R.drawable.ic_launcher)
				.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {
								dialog.cancel();
								// OK opens a share chooser for an ACTION_SEND intent of type
								// plain/text that carries no content.
								Intent emailIntent = new Intent(Intent.ACTION_SEND);
							    emailIntent.setType("plain/text");
							    context.startActivity(Intent.createChooser(emailIntent, ""));
							}
			  });
		
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
}
		
	@Override
	public void onClick(View arg0) {	
		switch (arg0.getId()) {
		// Checked shows the password as plain text; unchecked masks it again.
		case R.id.checkBox1: if(((CheckBox) arg0).isChecked()) 
			        password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			              else
			        password.setTransformationMethod(PasswordTransformationMethod.getInstance());
			               break;
		
		case R.id.button4:
			// A new Facebook object and runner are made on every press, replacing the static
			// runner that getProfileInformation uses.
			facebook = new Facebook(APP_ID);
			mAsyncRunner = new AsyncFacebookRunner(facebook);
			loginToFacebook();  
			break;
			
		case R.id.googlebutton:
			signInWithGplus();  
			break;
		
		case R.id.button2:
			   // Creating editor here is what lets ValueToServer.onPostExecute write the logged-in
			   // profile.
			   sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
			   editor = sharedpreferences.edit();
			   username1 = username.getText().toString();
			   password1 = password.getText().toString();
			   System.out.println("User Pass -->>"+username1);

			   // Only the username field is validated; the password is sent as typed.
			   FormEditText[] allFields = {username};
			   boolean allValid = true;
			   for (FormEditText field: allFields) {
			       // testValidity comes first in the && so each field is checked and shows its
			       // error even after an earlier one failed; with two invalid fields both are
			       // flagged and allValid ends false.
			       allValid = field.testValidity() && allValid;
			   }
			    if(isInternetPresent)
				 {
					if (allValid) 
					{ 
						new ValueToServer("Login").execute();}
			       else 
			        {
					MyToastBottom.show(context, "Login Error", true);
			        }
				 }
					else 
			        {
					MyToastBottom.show(context, " No Internet Connection ", false);
			        }
			 break;
		

		case R.id.button3:
			// The sign-in dialog closes before the registration dialog opens, so only one is on
			// screen.
			dialog.dismiss();
			RegisterFunction();
			
			
			break;
		case R.id.button_close:
			dialog1.dismiss();
			break;

		case R.id.registerbutton :
			   sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
			   name1=regname.getText().toString();
		       pass1=regpass.getText().toString();
		       cpass1=cpass.getText().toString();
		       age1=age.getText().toString();
		       email1=email.getText().toString();
		       phonenumber1=phonenumber.getText().toString();
		       pincode1=pincode.getText().toString();
		       address1=address.getText().toString();
			   // age and the two password fields are not validated by their widgets; the passwords
			   // are compared below instead.
			   FormEditText[] regFields = {regname,email,phonenumber,pincode,address};
			   boolean allValidreg = true;
			   for (FormEditText field: regFields) {
				   allValidreg = field.testValidity() && allValidreg;
			   }

			 if(isInternetPresent)
			 {
			   if (allValidreg) 
			     {
			       // Exact string comparison, so "abc" and "abc " count as different and
			       // registration is refused.
			       if(pass1.equals(cpass1)){
			     new ValueToServer("Registration").execute();
			           }
			       else
			           {
				        regpass.setError("Not match with Confirm Password field");
			        	cpass.setError("Not match with Password field");
			        	showtoast("Password and Confirm password fields not same");
			            } 
			      }
			   else {
				    MyToastBottom.show(context, " Please fillup the form Correctly ", true);
			        }
			 }
				 else 
			        {
					MyToastBottom.show(context, " No Internet Connection ", false);
			        }
		       break;
			   
		       
		default:
			break;
		}

	}
	
	
	
	 /**
	  * Restores any saved token and expiry, then authorizes only when the resulting session is not
	  * valid; with a still-valid session nothing more happens, so the profile fetch and upload run
	  * only after a fresh authorization.
	  */
	 public void loginToFacebook() {

	        mPrefs = context.getSharedPreferences(MyPREFERENCES,Context.MODE_PRIVATE);
	        String access_token = mPrefs.getString("access_token", null);
	        System.out.println("Access token-->");
	        // 0 means no expiry was saved, in which case the Facebook object's own expiry is left
	        // unchanged.
	        long expires = mPrefs.getLong("access_expires", 0);

	        if (access_token != null) {
	            facebook.setAccessToken(access_token);
	            System.out.println("FaceBook Access Token -->");
	         }

	        if (expires != 0) {
	            facebook.setAccessExpires(expires);
	            }
	        
	 
	        if (!facebook.isSessionValid()) {
	            facebook.authorize((Activity) context,
	                    new String[] { "user_birthday","email","read_stream","offline_access","publish_checkins","publish_stream","friends_birthday","publish_actions","public_profile","user_friends","user_photos","manage_pages","status_update" },
	                   -1, new Facebook.DialogListener() {
	 
	                        @Override
	                        public void onCancel() {
	                            // Function to handle cancel event
	                        }
	 /*
			                 The onComplete() function will be invoked if the previously launched dialog finishes with success:
			         */     
	 
	                        @Override
	                        public void onComplete(Bundle values) {
	                            // Function to handle complete event
	                            // Edit Preferences and update facebook acess_token
	                            SharedPreferences.Editor editor = mPrefs.edit();
	                            // Saving the token lets the next loginToFacebook call restore the
	                            // session, and SendFacebookData reads it back from access_token.
	                            editor.putString("access_token",
	                                    facebook.getAccessToken());
	                            System.out.println("DialogSignUp.loginToFacebook()");
	                            editor.putLong("access_expires",
	                                    facebook.getAccessExpires());
	                            editor.commit();
	                            
	                            dialog.dismiss();
	                            
	                           // The profile request runs asynchronously; its listener fills the
	                           // Facebook fields some time after this returns.
	                           getProfileInformation(); 
		                       pDialogforfacebookdata = new ProgressDialog((Activity) context);
		     	               pDialogforfacebookdata.setMessage("Signing via Facebook");
		     	               pDialogforfacebookdata.setCancelable(false);
		     	               pDialogforfacebookdata.show();
		     	               // Code 1 is recorded here, before the server has accepted the
		     	               // login, and stays even if SendFacebookData reports a failure.
		     	               logoutflag=1;
		     	               editorforlogin.putInt(login_status, 1);
		     	               editorforlogin.commit();
		     	              // Give the profile request time to finish before sending the data
		     	              Handler handler=new Handler();
		     	              // The Handler is bound to the thread running this callback; after
		     	              // 15000 ms SendFacebookData posts whatever the Facebook fields hold
		     	              // at that moment, since nothing else orders it after the profile
		     	              // reply.
		     	              handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									new SendFacebookData().execute();
								}
				             }, 15000);
	                        }
	 
	                        @Override
	                        public void onError(DialogError error) {
	                            // Function to handle error
	                        	isInternetPresent = cd
	                                    .isConnectingToInternet();
	                            // Only the no-connection case gets a message; other dialog errors
	                            // pass silently.
	                            if (!isInternetPresent) {
	                            	 showtoast("No Internet Connection");
	                            }
	                        }
	 
	                        @Override
	                        public void onFacebookError(FacebookError fberror) {
	                        	showtoast("onFacebookError");
	                            // Function to handle Facebook errors
	                        }
	 
	                    });
	        }
	    }
	 
	
	  /**
	   * Requests the "me" graph object through the runner made on the Facebook click and stores
	   * the identity fields that SendFacebookData posts later.
	   */
	  public void getProfileInformation() {
		  mAsyncRunner.request("me", new AsyncFacebookRunner.RequestListener() {
		  
	            @Override
	            public void onComplete(String response, Object state) {
	                Log.d("Profile", response);
	                System.out.println("DialogSignUp.getProfileInformation().new RequestListener() {...}.onComplete()"+response);
	                try {
	                    // name, email and id are required: getString throws when one is missing,
	                    // and the catch then skips every preference write below.
	                    JSONObject profile = new JSONObject(response);
	                    // getting name of the user
	                    facebookname = profile.getString("name");
	                    // getting email of the user
	                    facebookemail = profile.getString("email");
	                    facebookloginid = profile.getString("id");
	                    // birthday is optional; when absent or null the previous value, initially
	                    // empty, is kept.
	                    if(!profile.isNull("birthday"))
	                    facebookbirthday = profile.getString("birthday");
	                    sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
	     			    editor = sharedpreferences.edit();
	     			    System.out.println("Name from facebook-->"+facebookname);
	     			    System.out.println("Email facebook-->"+facebookemail);
	     			   // For Facebook logins nameKey holds the email and passwordKey the display
	     			   // name, while the Google+ path stores the email in both.
	     			   editor.putString(name, facebookemail);
		     		   editor.putString(login_id, facebookloginid);
		     		   editor.putString(pass, facebookname);
		     		   editor.putString("name", facebookname);
			     		System.out.println("Name from facebook-->"+facebookname);
			     		editor.putString("emailid", facebookemail );
		     		   editor.putString("loginvia", "-- Login via Facebook Social Media");
		     		   editor.commit();
	                    System.out.println("JSONObject of facebook ---> "+profile.toString());
	                } catch (JSONException e) {
	                    e.printStackTrace();
	                }
	            }
	 
	 

	                // Request failures are ignored, so the fields keep their earlier values and
	                // the delayed upload sends those.
	                @Override
	            public void onIOException(IOException e, Object state) {
	            }
	 
	            @Override
	            public void onFileNotFoundException(FileNotFoundException e,Object state) {
	            }
	 
	            @Override
	            public void onMalformedURLException(MalformedURLException e,
	                    Object state) {
	            }
	 
	            @Override
	            public void onFacebookError(FacebookError e, Object state) {
	            }
	        });
	}
	  
	  /**
	   * Posts the Google+ identity gathered by getProfileInformationFromGoogle to the server's
	   * Google login script and, on success, stores it as the current profile.
	   */
	  class SendGooglePLusData extends AsyncTask<Void, Void, Void> {  
    	 ProgressDialog pDialog;int flag=0;
         @Override      
         protected Void doInBackground(Void... arg0) {
        	sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
       	    editor = sharedpreferences.edit();   
         	List<NameValuePair> senddatatogoogle=new ArrayList<NameValuePair>();
         	senddatatogoogle.add(new BasicNameValuePair("googlename", googlepersonName));
			senddatatogoogle.add(new BasicNameValuePair("googleemail", googleemail));
			senddatatogoogle.add(new BasicNameValuePair("googleid", googleid));
			// Unlike registration, gcmid is added here whatever regId holds.
			senddatatogoogle.add(new BasicNameValuePair("gcmid", FirstPageActivityWithDrawer.regId));
			// call service url
            ServiceHandler sh = new ServiceHandler();
             System.out.println("Under DoInbackgroung SendTo GOOGLe+++++++++----->");
            String jsonStr = sh.makeServiceCall(SecondActivity.url+"restapi/googlelogin.php", ServiceHandler.POST, senddatatogoogle);
                 if (jsonStr != null) {
                 System.out.println("Response after sending the Google plus  data--->"+jsonStr);
                
                   try {
                         JSONObject jobj=new JSONObject(jsonStr);
                         Boolean status=jobj.getBoolean("success");
                         System.out.println("Success-->"+status);
                         if(status==true)
                         {
                          flag=1;
                          }
                      } catch (JSONException e) {
                            e.printStackTrace();
                      }
                 }
         return null;
                               }
         @SuppressLint("NewApi")
		 @Override
         protected void onPostExecute(Void result) {
        	 super.onPostExecute(result);
        	 // pDialogforfacebookdata was created by onConnected before this runs, so it can be
        	 // dismissed here.
        	 if (pDialogforfacebookdata.isShowing())
        	 pDialogforfacebookdata.dismiss();  
        	 if(flag==1)
        	 {
        		 MyToastBottom.show(context, "Login Success via Google+", true);
        		 sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        		 editor = sharedpreferences.edit();
        		 // The logout code 2 is stored only when Settings.logout exists, while the profile
        		 // keys below are stored either way.
        		 if(Settings.logout!=null)
     			{
     				Settings.logout.setEnabled(true);
	 		         Settings.logout.setAlpha(1f);
     			 editor.putInt("logout", 2);
     			 editor.commit();
     			}
     	        System.out.println("Name from facebook-->"+googlepersonName);
     		    System.out.println("Email facebook-->"+googleemail);
     		   editor.putString(name, googleemail);
     		   editor.putString("emailid",googleemail);
     		   editor.putString(login_id, googleid);
     		   editor.putString(pass, googleemail);
     		   editor.putString("name", googlepersonName);
     		   editor.putString("loginvia", "-- Login via Google Plus ");
     		   System.out.println("From Google--"+sharedpreferences.getString(name, null)+" ****/"+sharedpreferences.getString(pass, null));
     		   editor.commit();
        	 }
        	 else
        	  MyToastBottom.show(context, "Problem with Login via Google+", true);
     		// The logout button is enabled after both success and failure.
     		if(Settings.logout!=null)
 			{
 				Settings.logout.setEnabled(true);
		         Settings.logout.setAlpha(1f);
 			}
         }
      }
	 
	  /**
	   * Reads the signed-in person and account name from the connected client, then starts the
	   * upload; any exception is only printed, and no upload starts in that case.
	   */
	  private void getProfileInformationFromGoogle() {
		  try {
		        if (Plus.PeopleApi.getCurrentPerson(mGoogleApiClient) != null) 
		        {
		            Person currentPerson = Plus.PeopleApi.getCurrentPerson(mGoogleApiClient);
		            googleid = currentPerson.getId();
		            googlepersonName = currentPerson.getDisplayName();
		            googlepersonPhotoUrl = currentPerson.getImage().getUrl();
		            currentPerson.getUrl();
		             // The account name serves as the email sent to the server and stored in the
		             // profile.
		             googleemail = Plus.AccountApi.getAccountName(mGoogleApiClient);
		            new SendGooglePLusData().execute();
		        } else {
		        	showtoast("Person information is null");
		        }
		        }
		   catch (Exception e) {
			   e.printStackTrace();
		    }
	}
	
	/**
	 * Relies on onConnectionFailed having stored mConnectionResult; a resolvable failure launches
	 * the resolution activity for RC_SIGN_IN, and if launching fails it clears the flag and
	 * reconnects so a fresh failure can be stored.
	 */
	private void resolveSignInError() {
	    if (mConnectionResult.hasResolution()) {
	        try {
	            mIntentInProgress = true;
	            mConnectionResult.startResolutionForResult(((Activity)context), RC_SIGN_IN);
	        } catch (IntentSender.SendIntentException e) {
	            mIntentInProgress = false;
	            mGoogleApiClient.connect();
	            showtoast("resolveSignInError-->connect");
	        		  }
	      }
	    }
	
	@Override
	public void onConnected(Bundle arg0) {
	    mSignInClicked = false;
	    dialog.dismiss();
	    // The upload starts before the progress dialog below exists, but its onPostExecute runs on
	    // the main thread after this callback returns, so pDialogforfacebookdata is set by then.
	    getProfileInformationFromGoogle();	//Retrieve Google+ Profile Information.
	    pDialogforfacebookdata = new ProgressDialog((Activity) context);
	      pDialogforfacebookdata.setMessage("Signing via Google+");
	      pDialogforfacebookdata.setCancelable(false);
	      pDialogforfacebookdata.show();
	      updateUI(true);
	      // Code 2 is recorded before the server confirms the Google+ login.
	      logoutflag=2;
	      editorforlogin.putInt(login_status, 2);
	      editorforlogin.commit();
	}
	
	@Override
	public void onConnectionSuspended(int arg0) {
		 // Reconnects at once and reports the suspension as not signed in.
		 mGoogleApiClient.connect();
		 showtoast("onConnectionSuspended");
		 updateUI(false);	
	}
	
	@Override
	public void onConnectionFailed(ConnectionResult result) {
		 // Failures without a resolution get the Play services error dialog and are not stored.
		 if (!result.hasResolution()) {
		        GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(),
		        		(Activity)context, 0).show();
		        return;
		    }
		
		 // A failure arriving while a resolution activity is open is dropped, so mConnectionResult
		 // keeps the one being resolved.
		 if (!mIntentInProgress) {
		        // Store the ConnectionResult for later usage
		        mConnectionResult = result;
		        
		        if (mSignInClicked) {
		            // The user has already clicked 'sign-in' so we attempt to
		            // resolve all
		            // errors until the user is signed in, or they cancel.
		            resolveSignInError();
		            
		        }
		    }
	}
	
	/**
	 * Handles the result of the resolution activity; any response code other than 1 clears
	 * mSignInClicked so later failures are not resolved automatically, and the reconnect then
	 * reaches onConnected or reports a new failure.
	 */
	protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
	    if (requestCode == RC_SIGN_IN) {
	        if (responseCode != 1) {
	            mSignInClicked = false;
	        }
	 
	        mIntentInProgress = false;
	 
	        if (!mGoogleApiClient.isConnecting()) {
	            mGoogleApiClient.connect();	
	            showtoast("onActivityResult isconnecting");
	        }
	    }
	}

	/**
	 * Signed-in state changes nothing; only the signed-out case shows a toast.
	 */
	private void updateUI(boolean isSignedIn) {
	    if (!isSignedIn) {
	    		showtoast("under update UI not---> signedin");
	    }
	}
	
	
	/**
	 * Static so callers without an instance can sign out; it works on the shared mGoogleApiClient.
	 */
	public static void signOutFromGplus(Activity context) {
		if(mGoogleApiClient == null) {
            // Create instance of Google+ API client.
            new GoogleApiClient.Builder(context)
                .addConnectionCallbacks(
                        new GoogleApiClient.ConnectionCallbacks() {
                            @Override
                            public void onConnected(Bundle connectionHint) {
                            }
                            @Override
                            public void onConnectionSuspended(int cause) {
                            }
                        })
                .addOnConnectionFailedListener(
                        new GoogleApiClient.OnConnectionFailedListener() {
                            @Override
                            public void onConnectionFailed(ConnectionResult connectionResult) {
                            }
                        })
                .addApi(Plus.API, null)
                .addScope(Plus.SCOPE_PLUS_LOGIN)
                .build();
        }
		  // Clears the default account and disconnects only when the client is connected;
		  // otherwise nothing changes.
		  if (mGoogleApiClient != null) {
		        if (mGoogleApiClient.isConnected()) {
		        	Plus.AccountApi.clearDefaultAccount(mGoogleApiClient);
		            mGoogleApiClient.disconnect();
		        }
		    }
	}
	
	
	/**
	 * Needs the client built by openSignInpage, and does nothing while a connect is already in
	 * progress.
	 */
	private void signInWithGplus() {
	    if (!mGoogleApiClient.isConnecting()) {
	        mSignInClicked = true;

	        resolveSignInError();
	        sharedpreferences = 
		       		    context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
		       	 editor = sharedpreferences.edit();
		       	 // The label shows the stored nameKey before nameKey and passwordKey are blanked,
		       	 // so it keeps the previous user's value until the Google+ upload stores new ones.
		       	 FirstPageActivityWithDrawer.name.setText(sharedpreferences.getString(name, ""));
				   editor.putString(name, "");
				   editor.putString(pass, "");
				   editor.commit();
	    }
	}
	
	 /**
	  * Started 15 seconds after Facebook authorization; posts the profile fields and the saved
	  * access token to the server's Facebook login script.
	  */
	 class SendFacebookData extends AsyncTask<Void, Void, Void> {  
	    	 ProgressDialog pDialog;int flag=0;
	         @Override      
	         protected Void doInBackground(Void... arg0) {
	        	 sharedpreferences = 
					       		    context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
					       	 editor = sharedpreferences.edit();   
	         	List<NameValuePair> senddatatofacbook=new ArrayList<NameValuePair>();
	         	senddatatofacbook.add(new BasicNameValuePair("facebookname", facebookname));
				senddatatofacbook.add(new BasicNameValuePair("facebookemail", facebookemail));
				senddatatofacbook.add(new BasicNameValuePair("facebookid", facebookloginid));
				System.out.println("DialogSignUp facebook id"+facebookloginid);
				senddatatofacbook.add(new BasicNameValuePair("gcmid", FirstPageActivityWithDrawer.regId));
				senddatatofacbook.add(new BasicNameValuePair("dob", facebookbirthday));
				// The token comes from the MyPrefs entry written in the authorization onComplete;
				// an empty string is sent when none is stored.
				senddatatofacbook.add(new BasicNameValuePair("accesstoken", sharedpreferences.getString("access_token", "")));
				// call service url
	            ServiceHandler sh = new ServiceHandler();
	             System.out.println("Under DoInbackgroung senddataoffb----->");
	             System.out.println("Under SendFAcebook data Access Token----->");
	             System.out.println("facebook name under Async -->"+facebookname+" /"+facebookemail+" /"+facebookloginid);
	             String jsonStr = sh.makeServiceCall(SecondActivity.url+"restapi/fblogin.php", ServiceHandler.POST, senddatatofacbook);
	                 if (jsonStr != null) {
	                 System.out.println("Responsefacebook"+jsonStr);
	                
	                   try {
	                         JSONObject jobj=new JSONObject(jsonStr);
	                         Boolean status=jobj.getBoolean("success");
	                         System.out.println("Success-->"+status);
	                         if(status==true)
	                         {
	                          flag=1;
	                          }
	                      } catch (JSONException e) {
	                            e.printStackTrace();
	                      }
	                 }
	         return null;
	                               }
	         @SuppressLint("NewApi")
			@Override
	         protected void onPostExecute(Void result) {
	        	 super.onPostExecute(result);
	        	 // pDialogforfacebookdata here is the one created in the Facebook onComplete.
	        	 if (pDialogforfacebookdata.isShowing())
	        	 pDialogforfacebookdata.dismiss();  
	        	 // On success only a toast appears, because getProfileInformation has already
	        	 // written the Facebook profile to MyPrefs.
	        	 if(flag==1)
	        	 {
	        		 MyToastBottom.show(context, "Login Success via Facebook", true);
	        	 }
	        	 else
	        		MyToastBottom.show(context, "Problem with Login via facebook", true);	 
	     		if(Settings.logout!=null)
    			{
    				Settings.logout.setEnabled(true);
	 		         Settings.logout.setAlpha(1f);
    			}
	         }
	      }
	 
	 /**
	  * Uses a new Facebook object and runner, not those from loginToFacebook, and only logs the
	  * outcome; no preferences are changed here.
	  */
	 public void logoutFromFacebook() {
		Facebook facebook = new Facebook(APP_ID);
		AsyncFacebookRunner mAsyncRunner = new AsyncFacebookRunner(facebook);
		mAsyncRunner.logout((Activity) context, new AsyncFacebookRunner.RequestListener() {
			@Override
			public void onComplete(String response, Object state) {
				Log.d("Logout from Facebook", response);
				// Boolean.parseBoolean is true only for the text "true", ignoring case, so any
				// other reply skips the log line.
				if (Boolean.parseBoolean(response)) {
					System.out.println("Logout from logoutFromFacebook ");
				}
				
			}
	 
			@Override
			public void onIOException(IOException e, Object state) {
				System.out.println("onIOException");
			}
	 
			@Override
			public void onFileNotFoundException(FileNotFoundException e,
					Object state) {
				System.out.println("onFileNotFoundException");
			}
	 
			@Override
			public void onMalformedURLException(MalformedURLException e,
					Object state) {
				System.out.println("onMalformedURLException");
			}
	 
			@Override
			public void onFacebookError(FacebookError e, Object state) {
				System.out.println("onFacebookError");
			}
		});}
}
