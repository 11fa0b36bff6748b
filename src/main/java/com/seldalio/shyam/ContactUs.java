/*
 * A contact screen fragment with a validated five-field form and an embedded map. onCreateView
 * binds the views and checks connectivity once. When online, it loads a fixed map page in a
 * JavaScript-enabled WebView behind a blocking dialog that closes when the page finishes. Submit
 * validates every field first. SubmitContacUsForm then posts the fields to contact_us.php and
 * reads a boolean "success" from the JSON reply, clearing the form only when that is true. The
 * connectivity flag taken at creation gates both the map and every later submit.
 */
package com.seldalio.shyam;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.andreabaccega.widget.FormEditText;
import com.ashish.utils.MyToast;
import com.ashish.utils.MyToastBottom;
import com.myjsonparser.both.ConnectionDetector;
import com.myjsonparser.both.ServiceHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactUs extends Fragment {

    FormEditText name,email,phoneno,address,note;
    Button submit,showmap;
    TextView emailtext;
    WebView webView;
    ProgressDialog dialog;
    Boolean isInternetPresent=false;
    String mapPath = "http://maps.google.com/maps";

    String latitude = "10.000000";
    String longitude = "20.000000";
    String url="https://www.google.com/maps/place/Sample+Studio/@10.000000,20.000000,17z";
    @SuppressLint("NewApi")
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.contact, container, false);

        name=(FormEditText)rootView.findViewById(R.id.name);
        email=(FormEditText)rootView.findViewById(R.id.email);
        phoneno=(FormEditText)rootView.findViewById(R.id.phone_num);
        address=(FormEditText)rootView.findViewById(R.id.address);
        note=(FormEditText)rootView.findViewById(R.id.note);
        submit=(Button)rootView.findViewById(R.id.submitcontactusform);
        emailtext=(TextView)rootView.findViewById(R.id.textView4);
        showmap=(Button) rootView.findViewById(R.id.button1);
        webView=(WebView)rootView.findViewById(R.id.webView1);

        // Read once here; a connection gained or lost later is not seen by the submit button until
        // the view is created again.
        ConnectionDetector cd = new ConnectionDetector(getActivity().getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();


        //Click listener for submit button
        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if(isInternetPresent)
                {
                    // The order here is the order in which the fields are validated.
                    FormEditText[] allFields    = { name, email,address,note,phoneno };
                    boolean allValid = true;
                    for (FormEditText field: allFields) {
                        // testValidity comes before the && so every field is checked and shows its
                        // own error. If name and email are both empty, both get marked, rather
                        // than only the first.
                        allValid = field.testValidity() && allValid;
                    }

                    // Only a fully valid form starts a request; each tap starts a new task.
                    if (allValid) {
                        new SubmitContacUsForm().execute();
                    } else {
                        MyToastBottom.show(getActivity(), "Data Missing", true);
                    }


                }else
                    MyToastBottom.show(getActivity(), "No Internet Connection", true);
            }
        });


        if(emailtext!=null){
            // LinkMovementMethod makes links inside the email text tappable.
            emailtext.setMovementMethod(LinkMovementMethod.getInstance());
        }



        if(isInternetPresent){

            // The dialog is not cancelable, so it blocks the screen until onPageFinished closes
            // it.
            dialog =new ProgressDialog(getActivity());
            dialog.setMessage("Please wait to load Map");
            dialog.setCancelable(false);
            dialog.show();
            // The map page needs JavaScript to render its interactive map.
            webView.getSettings().setJavaScriptEnabled(true);

            // Setting a WebViewClient keeps link navigation inside this WebView instead of handing
            // it to a browser.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    // onPageStarted can fire for each redirect, so this toast may show more than
                    // once.
                    MyToastBottom.show(getActivity(), "Loading Map......", false);
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // onPageFinished can also fire repeatedly; the isShowing check makes later
                    // calls do nothing.
                    if(dialog.isShowing()){
                        dialog.cancel();
                    }
                    super.onPageFinished(view, url);
                }
            });





            webView.loadUrl(url);

        }else
            MyToast.show(getActivity().getApplicationContext(), "Not Connected to Internet", true);


        return rootView;
    }



    //Calling PHP script using Async Task to send data of CONTACT US FORM
    class SubmitContacUsForm  extends AsyncTask<Void, Void, Void>
    {
        ProgressDialog pDialog;
        ServiceHandler serviceHandler=new ServiceHandler();
        List<NameValuePair> list=new ArrayList<NameValuePair>();
        Boolean status=false;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            // Field values are read when the task runs and sent as the pairs name, email, address,
            // note and phoneno.
            list.add(new BasicNameValuePair("name", name.getText().toString()));
            list.add(new BasicNameValuePair("email", email.getText().toString()));
            list.add(new BasicNameValuePair("address", address.getText().toString()));
            list.add(new BasicNameValuePair("note", note.getText().toString()));
            list.add(new BasicNameValuePair("phoneno", phoneno.getText().toString()));



            // A null response skips parsing and leaves status false.
            String response = serviceHandler.makeServiceCall(SecondActivity.url+"restapi/contact_us.php", ServiceHandler.POST, list);
            System.out.println("Response from Contact US form Page-->"+response);
            if(response!=null){
                try {
                    JSONObject mainobj=new JSONObject(response);
                    // status stays false on a null response, bad JSON or a missing "success" key.
                    // In those cases the form keeps its input and says it was not sent.
                    status=mainobj.getBoolean("success");
                }catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The fragment may have been detached while the request ran. Returning here avoids
            // using a null activity for the toast and the fields.
            if(getActivity()==null)
                return;

            if(pDialog.isShowing())
                pDialog.dismiss();
            // Clearing all five fields on success keeps a second tap from resending the same
            // message.
            if(status){
                name.setText("");
                email.setText("");
                phoneno.setText("");
                address.setText("");
                note.setText("");
                MyToastBottom.show(getActivity(), " Form Submitted Succesfully", true);
            }
            else
                MyToastBottom.show(getActivity(), " Form not submitted, please try again", true);

        }
    }
}
