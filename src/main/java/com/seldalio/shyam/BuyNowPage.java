/*
 * Shows one product's purchase screen and turns the buyer's choices into an order posted to the
 * server. onCreate calls init to look up views, then reads the product from the launching intent
 * (flag 1 adds text fields, image picking and a template preview), applies any discount, restores
 * a saved buyer address and starts ProductViews to fill the alternate-image gallery. The
 * place-order button validates the form and checks the stored login keys, then chains dialogs:
 * "Yes" runs SaveOrderTask and goes to the home screen, while "No" confirms the address and runs
 * ImageUploadTask, whose returned totals feed a price dialog that opens PaymentScreen. Many fields
 * are shared between UI callbacks and the background tasks, such as state, BuyerAddress, all_path,
 * txnid and the delivery layout's visibility, which chooses between buyer and delivery details.
 * GeoCoderTask fills the address from the GPS position, and SendToServerMyWishList adds or removes
 * the product from the wishlist.
 */
package com.seldalio.shyam;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.andreabaccega.widget.FormEditText;
import com.ashish.utils.MyToast;
import com.ashish.utils.MyToastBottom;
import com.allato.edittext.GenericEditTextValidation;
import com.dralarex.photouploader.Action;
import com.dralarex.photouploader.CustomGallery;
import com.dralarex.photouploader.GalleryAdapter;
import com.espian.showcaseview.ShowcaseView;
import com.espian.showcaseview.ShowcaseViews;
import com.dorrodex.ashish.ColorTextAdapter;
import com.dorrodex.ashish.ProductViewsAdapter;
import com.myjsonparser.both.ConnectionDetector;
import com.myjsonparser.both.ServiceHandler;
import com.myview.forlayouts.HorizontalListView;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyNowPage extends Activity {
	TextView productname,offer,productDesc,textcolortext,pricetag,productPrice,pricetotal,selecttemplatetext;
	EditText contactnumber,ed,houseno,streetno,pincode,dhouseno,dstreetno,dpincode,texttoprintfield;
	ImageButton gps;
	FormEditText dpersonname,area,nearlandmark,darea,dnearlandmark,dcontactnumber,personname,city,dcity;
	Spinner spinner,spinner1,textcolorfield,dspinner;
	Button placeorderbutton,choosetemplate,btnGalleryPick,btnGalleryPickMul,imagegallerybutton;
	HorizontalListView imageviewupload;
	ImageView productimage,template,uploadimage,imgSinglePick;
	private ProgressDialog dialog1;
	/**
	 * name, imageurl, description and imageurloftemplate come from the launching intent's extras;
	 * when the intent carries no extras they stay null.
	 */
	String name,imageurl,action,imageurloftemplate,templateurl,description;
	GalleryAdapter adapter;
	ImageLoader imageloader1;
	RelativeLayout deliveryLayout,header,starLayout;
	ScrollView scrollView,mainScroll;
	GridView gridGallery;
	List <String>statenames;
	Handler handler,mHandler;
	/**
	 * quantity and total are written only by the quantity spinner's listener and are copied into
	 * the order tasks when a dialog button is pressed.
	 */
	public int quantity;
	ShowcaseViews mViews;
	ShowcaseView.ConfigOptions localConfigOptions ;
	String MyPREFERENCES="MyPrefs";
	String MyPREFERENCES1="MyPrefs1";
	private String prefName="report1";
	/**
	 * position holds the intent's "id" extra; it is the id in the ProductViews URL and is posted
	 * as subproductid and as the wishlist subid. templateid is read only when flag is 1 and
	 * otherwise stays null.
	 */
	Long discount,position,templateid;
	public Double total;
	double price,latitude,longitude;
	/**
	 * flag comes from the intent extra of that name. A value of 1 shows the text-field container
	 * and template preview, reads the image and text counts, and is required by the place-order
	 * button. Any other value hides those parts and lets the discount be applied.
	 */
	int flag=0,imageselect=1;
	StringBuilder sb;
	LinearLayout linearlayout,imagegalleryshow;
	Intent i;
	CheckBox sameaddress;
	private static final int SELECT_PICTURE = 1;
	Gallery galleryView;
	TextView uploadtextcount;
	ConnectionDetector cd;
	Boolean isInternetPresent=false;
	ImageLoader imageLoader;
	/**
	 * addr1 and addr2 are written by GeoCoderTask only when a lookup returns an address, and
	 * nothing here resets them.
	 */
	String offerText,addr1,addr2;
	ImageView star;
	CustomAdapter customadaptor;
	String splitStatePin,splitSpace1,splitSpace2;
	Geocoder geocoder;
	List<Address> addresses;
	Address returnedAddress;
	StringBuilder strReturnedAddress;
	String[] splitComma,splitSpace;
	/**
	 * BuyerAddress and DiliveryAddress are built by the place-order handler just before the order
	 * dialog opens, and both order tasks post them. state and dstate hold the text last reported
	 * by the buyer and delivery state spinners.
	 */
	String BuyerAddress,state,DiliveryAddress,dstate ;
	private ProgressDialog pdialog;
	ProgressDialog dialog;
	Context context=this;
	int spinnerpositon;
	/**
	 * Holds the text fields created for a flag 1 product, in creation order. The order tasks join
	 * their contents, and the place-order handler marks the empty ones.
	 */
	List<EditText> allEds = new ArrayList<EditText>();
	 SharedPreferences sharedpreferences,sharedPref;
	 private SharedPreferences prefsedit;
	 SharedPreferences.Editor editoredit;
		/**
		 * These are keys into the preference files. username and pass are looked up in MyPrefs to
		 * decide whether a user is signed in. LoginPreferences names the file whose loginstatus
		 * integer is posted as loginvalue.
		 */
		public static final String LoginPreferences = "loginpref" ;
		public static final String loginvalue="loginvalue";
		public static final String username = "nameKey";
		public static final String pass = "passwordKey";
		private int serverResponseCode = 0;
		boolean flag1;
		private String imagepath=null;
		  String filePath=null;
		  /**
		   * Filled from a successful placeorder_totalprice response in ImageUploadTask, shown by
		   * alertdialogshipping, then passed on to PaymentScreen.
		   */
		  double totalofOrder,shippingPrice,totalCost;
		ArrayList<NameValuePair> nameValuePairs=new ArrayList<NameValuePair>();
		/**
		 * ImageUploadTask reads this from the response's "error" key, whether or not success is
		 * true, and alertdialogshipping forwards it to PaymentScreen.
		 */
		Long servertransactionid;
		/**
		 * Static, and rebuilt on every tap of the place-order button. Both order tasks then post
		 * it as the id part.
		 */
		public static String txnid;
		String loginUser,loginPasswrd;
		String colourvalue;
		/**
		 * Stays null until the multiple-image picker returns. Its presence, or an image count of
		 * zero, lets a flag 1 order go ahead, and each entry is uploaded as its own file part.
		 */
		String all_path[];
		/**
		 * ProductViews creates this list afresh before each fetch, and gallery taps index into it.
		 */
		List<String> imageList;
		private String selectedImagePath;
		private Bitmap bitmap;
		ActionBar actionbar;
		DisplayMetrics metrics;
		List<Integer> nolist;
		/**
		 * Image and text counts sent by the intent for a flag 1 product. numberoftext decides how
		 * many text fields are added.
		 */
		int numberofimage,numberoftext;
		GPSTracker gpstrac;
		String response;
		ViewSwitcher viewSwitcher;
	 @Override
	    @SuppressLint("NewApi")
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.buy_now_2);
	        
	        // The shared ImageLoader must be configured before GalleryAdapter is built further
	        // down, because imageloader1 is passed into it.
	        initImageLoader();
	        getWindow().setSoftInputMode(
	                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	        
	        // metrics must be filled before init() runs, because init sets the gallery's left
	        // margin from metrics.widthPixels.
	        metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			
			cd=new ConnectionDetector(getApplicationContext());
			
			// Connectivity is checked only once, here. Both the ProductViews start and the
			// wishlist star rely on this snapshot rather than checking again.
			isInternetPresent=cd.isConnectingToInternet();
			sharedpreferences = getApplicationContext().getSharedPreferences(
	    	        MyPREFERENCES, Context.MODE_PRIVATE);
			
			sharedPref = getSharedPreferences(LoginPreferences,Context.MODE_PRIVATE);
			
			// The stored user name and password are read from MyPrefs under the nameKey and
			// passwordKey keys; either is null when nothing is stored.
			loginUser = sharedpreferences.getString(username, null);
			   loginPasswrd = sharedpreferences.getString(pass, null);
			   System.out.println("BuyNowPage loginUser ====>>>>>"+loginUser);
	      sb=new StringBuilder();
	        
	    // init() must run before any of the view code below. It looks up personname, the address
	    // fields, spinner1, offer, template, productPrice and other views that the saved-address
	    // restore and the intent handling write to.
	    init();
	    imagegalleryshow=(LinearLayout)findViewById(R.id.galleryimages);
	      
	       linearlayout=(LinearLayout) findViewById(R.id.dynamicform);
	       
	       textcolorfield=(Spinner)findViewById(R.id.textcolor);
	       
	        List<String> listItems = new ArrayList<String>();
	        listItems.add("RED");
	        listItems.add("BLUE");
	        listItems.add("White");
	        listItems.add("BLack");
	        listItems.add("ORANGE");
	        listItems.add("VIOLET");
	        listItems.add("YELLOW");
	        
	        // report1 holds the last buyer address saved by the place-order handler. It is loaded
	        // back into the form so a returning buyer need not retype it.
	        prefsedit = getSharedPreferences(prefName,Context.MODE_PRIVATE);
			editoredit= prefsedit.edit();
  	        // The place-order handler writes all five address keys together, so a stored name
  	        // means the other keys were saved with it. spinner1 is restored by its saved position,
  	        // not by the state's text.
  	        if(prefsedit.getString("gnameedit",null)!=null)
  	        {
  	        	String ff=prefsedit.getString("gnameedit",null).toString();
  	        	
  	        	System.out.println("address available==name="+ff);
  	        	
  	        	personname.setText(prefsedit.getString("gnameedit",null)+"",TextView.BufferType.EDITABLE);
  	        	houseno.setText(prefsedit.getString("ghousenoedit",null)+"",TextView.BufferType.EDITABLE);
  	        	streetno.setText(prefsedit.getString("gstreetnoedit",null)+"",TextView.BufferType.EDITABLE);
      	        pincode.setText(prefsedit.getString("gpincodeedit",null)+"");
      	        spinner1.setSelection(	prefsedit.getInt("gstateedit", -1));
  	        }
  	        
	        new ArrayAdapter<String>(this,   android.R.layout.simple_list_item_1, listItems) {

	            @Override
	            public View getView(int position, View convertView, ViewGroup parent) {
	                View row = super.getView(position, convertView, parent);
	                TextView rowTextView = (TextView) row.findViewById(android.R.id.text1);

	                // Set the text color of TextView (ListView Item)
	                rowTextView.setTextColor(Color.BLUE);

	                return row;
	            }
	        };
	      
	       
	        ColorTextAdapter colorTextAdapter = new ColorTextAdapter(getApplicationContext());
	        
	     
	        textcolorfield.setAdapter(colorTextAdapter);
	        
	        // colourvalue takes the text of the chosen row's textView1 and is posted as textcolor
	        // by both order tasks. A Spinner also reports its initial selection after layout, so
	        // colourvalue gets a value without any user action.
	        textcolorfield.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

  				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

  				   colourvalue=((TextView) view.findViewById(R.id.textView1)).getText().toString(); 
  				}

  				public void onNothingSelected(AdapterView<?> parent) {
  				}
  			});
	        
	        
	        
	     // Providing all options to the ShowcaseView
	        localConfigOptions = new ShowcaseView.ConfigOptions();
	        localConfigOptions.hideOnClickOutside = true;
	        localConfigOptions.fadeInDuration = 500;
	        localConfigOptions.fadeOutDuration = 500;
	        localConfigOptions.centerText = false;
	        
	     // Initializing ShowcaseViews
	        mViews = new ShowcaseViews(this, new ShowcaseViews.OnShowcaseAcknowledged() {
	            
	            @Override
	            public void onShowCaseAcknowledged(ShowcaseView showcaseView) {
	            }
	        });

	        // Add one item at a time
	        mViews.addView(new  ShowcaseViews.ItemViewProperties(R.id.spinner1, R.string.spinnertitle, R.string.spinnerdetails, 0.5f, localConfigOptions));
	        mViews.addView(new  ShowcaseViews.ItemViewProperties(R.id.ct, R.string.cttitle, R.string.ctdetails, 0.8f, localConfigOptions));

	        // The "BuyerAddress" key in the default preferences only marks that the walkthrough
	        // was seen. It is unrelated to the BuyerAddress field, which holds the address text.
	        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( this );
	        if ( !prefs.getBoolean( "BuyerAddress", false) ) {
	            mViews.show();

	            // Now that the Showcase has been seen once, saving it to the preferences
	            SharedPreferences.Editor editor = prefs.edit();
	            editor.putBoolean( "BuyerAddress", true);
	            editor.commit();
	        }
	        
	       
	        // Quantity choices run from 1 to 9, so a spinner position is always the chosen
	        // quantity minus one.
	        nolist = new ArrayList<Integer>();
			
			    for (int i = 1; i <= 9; i++) {
			      nolist.add(i);
			}

		     ArrayAdapter<Integer> arrayadpt = new ArrayAdapter<Integer>(getApplicationContext(), R.layout.arraylisttext,R.id.textView1,nolist);
	         
							
	        	 
	         // The up arrow enabled here is handled in onMenuItemSelected, which finishes the
	         // activity.
	         actionbar=getActionBar();
				
				actionbar.setTitle("");
				actionbar.setBackgroundDrawable(getResources().getDrawable(R.drawable.action_bar));
				actionbar.setDisplayHomeAsUpEnabled(true);
				actionbar.setHomeButtonEnabled(true);
		 i = getIntent();
		 // Without extras, the product fields keep their defaults: the strings stay null and flag
		 // stays 0.
		 if(getIntent().getExtras() !=null)
		 {
			 flag = i.getExtras().getInt("flag");
			 if(flag==1)
		    	{
				 if(linearlayout.getVisibility()==View.GONE)
					 linearlayout.setVisibility(View.VISIBLE);
				 if(template.getVisibility()==View.GONE)
					 template.setVisibility(View.VISIBLE);
		    		name = i.getExtras().getString("name");
		    		imageurl = i.getExtras().getString("imageurl");
		    		offerText = i.getExtras().getString("offertext");
		    		// String.valueOf turns a missing extra into the text "null". So both a missing
		    		// offer and an offer sent as the string "null" show the no-offer message with
		    		// the product name.
		    		if(String.valueOf(offerText).equalsIgnoreCase("null"))
					 offer.setText("No Offer on "+name);
				 else
					 offer.setText(offerText);
		    		description = i.getExtras().getString("description");
		    		imageurloftemplate = i.getExtras().getString("imageurloftemplate");
		    		position = i.getExtras().getLong("id");
		    		templateid = i.getExtras().getLong("templateid");
		    		
		    		
		    		price = i.getExtras().getDouble("price");
		    		discount =  i.getExtras().getLong("discount");
		    		flag = i.getExtras().getInt("flag");
		    		selecttemplatetext.setVisibility(View.GONE);
		    		numberofimage=i.getExtras().getInt("numberofimages");
		    		numberoftext=i.getExtras().getInt("numberoftext");
		    		
		    		uploadtextcount=(TextView)findViewById(R.id.uploadtextcount);
		    		System.out.println("upload text == >>"+uploadtextcount.getText().toString());
		    		 // For example, numberofimage 3 gives the hint "You have to upload 3 Images".
		    		 // Zero means no images are needed, and the place-order check then lets the
		    		 // order through without a pick.
		    		 if(numberofimage==0)
			    	 {
			    		 uploadtextcount.setText("You don't need to upload image");
			    	 }
		    		else
		    		{
		    			uploadtextcount.setText("You have to upload "+numberofimage+" Images");
		    			
		    		}
           

		    		// One text field is added per requested text. Each gets its loop index as its
		    		// view id, goes into allEds to be read later and into linearlayout to be
		    		// shown. With numberoftext 2, the hints read "Enter text 1" and "Enter text
		    		// 2".
		    		for(int  j=0;j<numberoftext;j++)
		    		{
		    			
		    			ed = new EditText(getApplicationContext());
		    			allEds.add(ed);
		    			ed.setId(j);
		    			ed.setTextColor(Color.BLACK);
		    			ed.setBackgroundColor(Color.WHITE);
		    			ed.setTypeface(null, Typeface.ITALIC);
		    			ed.setHint("Enter text "+(j+1)+" to print on your product");
		    			ed.setCursorVisible(true);
		    			ed.requestFocus();
		    			ed.setInputType(InputType.TYPE_TEXT_VARIATION_LONG_MESSAGE);
		    		    ed.setLayoutParams(new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		    		    linearlayout.addView(ed);
		    		    }
		    		
		    	}
			    	else
			    	{
			    		// For a non-custom product the template extras are not read, so templateid
			    		// stays null, numberofimage stays 0 and no text fields are created.
			    		if(linearlayout.getVisibility()==View.VISIBLE)
			    		 linearlayout.setVisibility(View.GONE);
			    		if(template.getVisibility()==View.VISIBLE)
			    			 template.setVisibility(View.GONE);
			    		name = i.getExtras().getString("name");
			    		imageurl = i.getExtras().getString("imageurl");
			    		offerText = i.getExtras().getString("offertext");
			    		if(String.valueOf(offerText).equalsIgnoreCase("null"))
							 offer.setText("No Offer on "+name);
						 else
							 offer.setText(offerText);
			    		position = i.getExtras().getLong("id");
			    		
			    		
			    		price = i.getExtras().getDouble("price");
			    		discount =  i.getExtras().getLong("discount");
			    		flag = i.getExtras().getInt("flag");
			    		description = i.getExtras().getString("description");
			    		
			    	}
		 }
		 
		 //Getting Product Views
		  
		 if(isInternetPresent)
		 {
			 // ProductViews fills the alternate-view gallery for this product id. Without a
			 // connection the gallery stays hidden, as init left it.
			 new ProductViews().execute();
		 }
		 else {
			 Toast.makeText(getApplicationContext(),"No Internet Connection", Toast.LENGTH_SHORT).show();
				 
			}
		 // Only non-custom products have the discount applied here. For price 499 and discount 15:
		 // 499 - 499*15/100 = 424.15, which rounds to 424. Math.round returns a long, which is
		 // stored back as the double 424.0.
		 if(discount !=0 && flag==0)
			{
				price = price - price*discount/100;			
				price = Math.round(price);	
				
			}
	        
			// The price is shown after a currency sign, in double form, for example 424.0.
			productPrice.setText("\u20b9"+String.valueOf(price));
			
					
			productDesc.setText(description);
	         
			// productimage starts with the intent's image and is replaced by a gallery image
			// whenever one is tapped.
			productimage = (ImageView) findViewById(R.id.imageView1);
			Picasso.with(getApplicationContext()).load(imageurl).into(productimage);
			
			uploadimage = (ImageView) findViewById(R.id.imageView2);
	        productname= (TextView) findViewById(R.id.textView1);
	        productname.setSelected(true);
	        pricetag= (TextView) findViewById(R.id.textView4);
	        pricetotal= (TextView) findViewById(R.id.textView6);
	        contactnumber = (EditText) findViewById(R.id.contactnumberfield);
	        
	        
	        // When MyPrefs holds logincontact, the contact field is prefilled with it.
	        if(sharedpreferences.getString("logincontact",null)!=null)
	        {
	        	//logged in
	        	contactnumber.setText(sharedpreferences.getString("logincontact",null));
	        }
	        
	        
	        // The gallery is hidden in init and shown only when ProductViews found images. So a
	        // tap here always indexes a filled imageList.
	        galleryView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	              @Override
	              public void onItemClick(AdapterView<?> arg0, View arg1, int position,
	                      long arg3) {

	                  Picasso.with(getApplicationContext()).load(imageList.get(position)).into(productimage);
	                  System.out.println("Image selected ==>> "+imageList.get(position));
	              }

	          });
	        
	        contactnumber.addTextChangedListener( new GenericEditTextValidation(contactnumber));
	        choosetemplate = (Button) findViewById(R.id.ct);
	      
	        // Opens the Templates screen with this product's details. By this point price already
	        // has the discount applied when flag is 0, yet discount is still passed alongside it.
	        choosetemplate.setOnClickListener(new View.OnClickListener()
	        {

				@Override
				public void onClick(View v) {
					Intent i= new Intent(getApplicationContext(),Templates.class);
					i.putExtra("id", position);
					i.putExtra("imageurl", imageurl);
					i.putExtra("name", name);
					i.putExtra("price", price);
					i.putExtra("discount", discount);
					i.putExtra("offertext", offerText);
					i.putExtra("description", description);
					startActivity(i);
					
				}
	        	
	        });
	        
	         
	        
	        placeorderbutton= (Button) findViewById(R.id.placeorder);
	        placeorderbutton.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View view) {
					// Builds a new transaction id on each tap: "MG" followed by the current time
					// in milliseconds. Both order tasks post it as id.
					txnid="MG"+String.valueOf(new Date().getTime());
					// Only the buyer's name field goes through its validators here; the address
					// and contact fields are not part of this check. Putting testValidity before
					// && means every field is still tested after one fails, so each one shows its
					// own error.
					FormEditText[] allFields  = { personname };
					boolean allValid = true;
					for (FormEditText field: allFields) {
					        allValid = field.testValidity() && allValid;
					}
					
					if(allValid)
					{
					if(flag==1)
					{
						
						
						
						// A custom order needs picked images unless the product asks for none.
						// all_path is set only by the picker's result.
						if(all_path!=null || numberofimage==0
								)	
							{
								// A user counts as signed in when MyPrefs holds both the name and
								// password keys. With a name but no stored password, the tap does
								// nothing further.
								if((sharedpreferences.contains(username)))
									{
										if((sharedpreferences.contains(pass)))
										{		
								    
											// Both address strings are built here and are read
											// later by the confirmation dialogs and the order
											// tasks. state and dstate are whatever the spinners
											// last reported, so an untouched spinner contributes
											// its "Select state" prompt.
											BuyerAddress=personname.getText().toString()+"\nAddress"+houseno.getText().toString()+" , "+streetno.getText().toString()+" , "+state+"-"+pincode.getText().toString();
										     
											DiliveryAddress=dpersonname.getText().toString()+"\nAddress"+dhouseno.getText().toString()+" , "+dstreetno.getText().toString()+" , "+dstate+"-"+dpincode.getText().toString();
											
											alertdialogOrder();
											
											// The address is saved to report1 while the dialog is
											// already showing, whichever button the user then
											// picks.
											editoredit.putString("gnameedit", (personname.getText().toString()));
											editoredit.putString("ghousenoedit", (houseno.getText().toString()));
									        editoredit.putInt("gstateedit", (spinner1.getSelectedItemPosition()));
									        editoredit.putString("gstreetnoedit",(streetno.getText().toString()));
							        	    editoredit.putString("gpincodeedit",(pincode.getText().toString()));
							        	    
							        	    editoredit.commit();
										
										}
									
									}
									
									else
									{
									
										// Without a stored user name, the sign-in dialog opens
										// instead of the order dialogs.
										final DialogSignUp dialogSignUp=new DialogSignUp(context,null,null);

										dialogSignUp.openSignInpage();
									
									}
							
						
						
						}
						else
						{
							showToast("Please Select the Images from Sd Card");
						}
					
					
					}
						else
					{
						MyToastBottom.show(getApplicationContext(), "Please Select the Design",true);
						
					}
					}
					else
					{
						
						// Every empty dynamic text field is flagged here, even though these fields
						// play no part in deciding allValid.
						showToast("Fill up the form properly");
						for(int j=0;j<allEds.size();j++)
						{
							System.out.println(allEds.get(j).getText().toString()+"\n");
							if(allEds.get(j).getText().toString().length()==0)
							{
								allEds.get(j).setError("Please fill this field");
							}
						}
						
					}
					
				}
	        	
	        });
	        
	        
	        spinner = (Spinner) findViewById(R.id.spinner1);
	        spinner.setAdapter(arrayadpt);
	        // Position p means quantity p+1, and total is that quantity times the unit price. For
	        // example, position 2 with price 424.0 gives quantity 3 and total 1272.0, which
	        // replaces the text in pricetotal.
	        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
					quantity = arg2+1;
					total = (arg2 + 1) * price;
					pricetotal.setText(String.valueOf(total));
				
				}
				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				} 
	         });
	        productname.setText(name);
			// pricetag shows the price rounded to a whole number while pricetotal shows the
			// double, for example 424 and 424.0. The quantity spinner later overwrites pricetotal.
			pricetag.setText(String.valueOf(Math.round(price)));
			pricetotal.setText(String.valueOf(price));
			// The template preview loads only for custom products, with ic_launcher shown while it
			// loads.
			if(flag==1)
				Picasso.with(context).load(imageurloftemplate).placeholder(R.drawable.ic_launcher).into(template);
			
			imageviewupload=(HorizontalListView) findViewById(R.id.horizontalListView1);
			
			// GalleryAdapter uses imageloader1, set up by initImageLoader, to display the picked
			// images in the horizontal strip.
			adapter = new GalleryAdapter(getApplicationContext(),imageloader1);
			
			
				imagegallerybutton=(Button)findViewById(R.id.imagegalleryopen);
						
			imagegallerybutton.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View view) {
					
					// onActivityResult matches request code 200 to read the picked file paths.
					Intent i = new Intent(Action.ACTION_MULTIPLE_PICK);

					startActivityForResult(i, 200);


				}
				
			});
			
	    }
	 
	 /**
	  * Asks whether the buyer wants more products, and cannot be dismissed without a choice. "Yes"
	  * saves the order through SaveOrderTask, which returns to the home screen on success. "No"
	  * moves on to alertdialogBuy to confirm the address, get totals and pay.
	  */
	 public void alertdialogOrder()
	 {
		 AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                 context);
		 alertDialogBuilder.setTitle(" Buy More Products ");
		 
		 alertDialogBuilder
         .setMessage(" Would you like to buy more  products ? ")
         .setCancelable(false)
         .setIcon(R.drawable.ic_launcher)
         .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
             public void onClick(DialogInterface dialog, int id) {
            	 // dialog1 is shared by both order tasks, which dismiss it on both success and
            	 // failure.
            	 dialog1 = ProgressDialog.show(BuyNowPage.this, "Saving Order....","Please wait...",
							true);
			    	new SaveOrderTask(filePath, colourvalue,contactnumber.getText().toString(),quantity,total).execute();
            	 
             }
         })
         .setNegativeButton("No",
                 new DialogInterface.OnClickListener() {
                     public void onClick(DialogInterface dialog, int id) {
                    	
                    	 alertdialogBuy();
                     }
                 });
		 
		 // create alert dialog
         AlertDialog alertDialog = alertDialogBuilder.create();
         // show it
         alertDialog.show();
	 }
	 /**
	  * Shows the address the order will go to. The delivery layout's visibility chooses the
	  * details: hidden (same-address box checked) uses the buyer fields, visible uses the separate
	  * delivery fields. "Done" starts ImageUploadTask, whose result opens the price dialog; "Edit"
	  * only closes, so the form can be changed and the order placed again.
	  */
	 public void alertdialogBuy()
	 {
		 AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                 context);
		 alertDialogBuilder.setTitle(" Confirm Dilivery Address ");
		 if(deliveryLayout.getVisibility()==View.GONE)
		 {
		 alertDialogBuilder
         .setMessage("Name :- "+personname.getText().toString()+"\nPhone No. :- "+contactnumber.getText().toString()+"\nAddress :- "+houseno.getText().toString()+" , "+streetno.getText().toString()+" , "+state+"-"+pincode.getText().toString())
         .setCancelable(false)
         .setIcon(R.drawable.ic_launcher)
         .setPositiveButton("Done", new DialogInterface.OnClickListener() {
             public void onClick(DialogInterface dialog, int id) {
            	
            	 dialog1 = ProgressDialog.show(BuyNowPage.this, "Placing Order....","Please wait...",
							true);
            	 // The buyer's contact number goes into the task as contactno. The delivery
            	 // contact is read inside the task when the delivery layout is visible.
            	 new ImageUploadTask(filePath, colourvalue,contactnumber.getText().toString(),quantity,total).execute();
             }
         })
         .setNegativeButton("Edit",
                 new DialogInterface.OnClickListener() {
                     public void onClick(DialogInterface dialog, int id) {
                    	
                    	 dialog.cancel();
                     }
                 });
		 }
		 else
		 {
			 alertDialogBuilder
	         .setMessage("Name :- "+dpersonname.getText().toString()+"\nPhone No. :- "+dcontactnumber.getText().toString()+"\nAddress :- "+dhouseno.getText().toString()+" , "+dstreetno.getText().toString()+" , "+dstate+"-"+dpincode.getText().toString())
	         .setCancelable(false)
	         .setIcon(R.drawable.ic_launcher)
	         .setPositiveButton("Done", new DialogInterface.OnClickListener() {
	             public void onClick(DialogInterface dialog, int id) {
	            	
	            	 dialog1 = ProgressDialog.show(BuyNowPage.this, "Placing Order....","Please wait...",
								true);
	            	 // Even when the delivery details are shown, the task receives the buyer's
	            	 // contact number; dcontactnumber is added separately as delcontactno.
	            	 new ImageUploadTask(filePath, colourvalue,contactnumber.getText().toString(),quantity,total).execute();
	             }
	         })
	         .setNegativeButton("Edit",
	                 new DialogInterface.OnClickListener() {
	                     public void onClick(DialogInterface dialog, int id) {
	                    	
	                    	 dialog.cancel();
	                     }
	                 });
		 }
		 // create alert dialog
         AlertDialog alertDialog = alertDialogBuilder.create();
         // show it
         alertDialog.show();
	 }
	 
	 /**
	  * Handles two request codes: 200 returns from the multi-image picker, and 0 reconnects the
	  * sign-in client kept by DialogSignUp.
	  */
	 @Override
	 public void onActivityResult(int requestCode, int resultCode, Intent data)
	 {
		 // Only an OK result reads the picked paths, so a cancelled picker leaves any earlier
		 // all_path in place.
		 if (resultCode == RESULT_OK) {
	          // match the request code
	          switch (requestCode) {
	          case 200:

	           // all_path is replaced by the new selection, and each path is wrapped in a
	           // CustomGallery item so the strip can show it.
	           all_path = data.getStringArrayExtra("all_path");

	           ArrayList<CustomGallery> dataT = new ArrayList<CustomGallery>();

	           for (String string : all_path) {

	            CustomGallery item = new CustomGallery();

	            item.sdcardPath = string;

	            dataT.add(item);
	            
	           }
	           
	           for(int i=0;i<all_path.length;i++)
	           {
	        	   System.out.println("image url from sdcard--->"+all_path[i]);
	           }

	           adapter.addAll(dataT);
	           imageviewupload.setAdapter(adapter);
	           // The strip's container becomes visible only once a pick has come back.
	           imagegalleryshow.setVisibility(View.VISIBLE);

	          break;

	          default:
	          break;
	          }
	         }
	         
	     // Request code 0 is checked whatever the result code is. It reconnects the shared client
	     // only if the client is not already connecting.
	     if (requestCode == 0) {
		        if (!DialogSignUp.mGoogleApiClient.isConnecting()) {
		            DialogSignUp.mGoogleApiClient.connect();
		        }
		    }
	 }
	 
	 /**
	  * Looks up the file path for a content Uri through the MediaStore data column and returns it
	  * from the first row. managedQuery ties the cursor to this activity's lifecycle.
	  */
	 public String getPath(Uri uri) {
	        String[] projection = { MediaStore.Images.Media.DATA };
	        Cursor cursor = managedQuery(uri, projection, null, null, null);
	        int column_index = cursor
	                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
	        cursor.moveToFirst();
	        return cursor.getString(column_index);
	    }

	
	 /**
	  * The up button closes this screen. Every menu item is reported as handled by returning true.
	  */
	 @Override
	 public boolean onMenuItemSelected(final int featureId, final MenuItem item) {
	    
		 int itemId = item.getItemId();
		 switch (itemId) {
		  case android.R.id.home:
		      finish();
		      break;
		  default:
		      break;
		 }
	    
		 return true;
	 }
		/**
		 * Decodes the image at filePath, downsampled so both sides fall below 1024 pixels, and
		 * shows it in uploadimage. The first pass reads only the bounds. The scale then doubles
		 * until both halved sides are under the limit: 3000x2000 becomes 1500x1000 at scale 2,
		 * then 750x500 at scale 4, so inSampleSize is 4. An unreadable file reports -1 for both
		 * sides, so the loop stops at scale 1.
		 */
		public void decodeFile(String filePath) {

			// Decode image size

			BitmapFactory.Options o = new BitmapFactory.Options();

			o.inJustDecodeBounds = true;

			BitmapFactory.decodeFile(filePath, o);

			// The new size we want to scale to

			final int REQUIRED_SIZE = 1024;

			

			// Find the correct scale value. It should be the power of 2.

			int width_tmp = o.outWidth, height_tmp = o.outHeight;

			int scale = 1;

			while (true) {

			if (width_tmp < REQUIRED_SIZE && height_tmp < REQUIRED_SIZE) {

			break;

			}

			width_tmp /= 2;

			height_tmp /= 2;

			scale *= 2;

			}

			

			// Decode with inSampleSize

			BitmapFactory.Options o2 = new BitmapFactory.Options();

			o2.inSampleSize = scale;

			bitmap= BitmapFactory.decodeFile(filePath, o2);
			uploadimage.setImageBitmap(bitmap);

		}
	 
	  /**
	   * Shows the order total, shipping charge and total cost kept by ImageUploadTask. "OK" opens
	   * PaymentScreen with the amount as a string, the user's name and email from MyPrefs, the
	   * contact number, the product name, the server transaction id, the image and the three
	   * totals, then finishes this screen. "Cancel" only closes the dialog.
	   */
	  public void alertdialogshipping()
		{
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
	                context);
			alertDialogBuilder.setTitle(" Price Details ");
			
			alertDialogBuilder
	        .setMessage("Product Price :- "+totalofOrder+"\nShipping Charge :- "+shippingPrice+"\nTotal Product Price :- "+totalCost)
	        .setCancelable(false)
	        .setIcon(R.drawable.ic_launcher)
	        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int id) {
	           	
	           	 Intent intent = new Intent(getApplicationContext(), PaymentScreen.class);
	      		intent.putExtra("amount", String.valueOf(totalCost));
	      		intent.putExtra("firstname",sharedpreferences.getString("name", null));
	      		intent.putExtra("email", sharedpreferences.getString("emailid", null));
	      		intent.putExtra("phone", contactnumber.getText().toString());
	      		intent.putExtra("productinfo",productname.getText());
	      		intent.putExtra("servertransactionid", servertransactionid);
	      		intent.putExtra("imageurl",imageurl);
	      		intent.putExtra("totalofOrder", totalofOrder);
	      		intent.putExtra("shippingPrice", shippingPrice);
	      		intent.putExtra("totalCost", totalCost);
	      		startActivity(intent);
	      		finish();
	            }
	        })
	        .setNegativeButton("Cancel",
	                new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int id) {
	                   	
	                   	 dialog.cancel();
	                    }
	                });
			
			// create alert dialog
	        AlertDialog alertDialog = alertDialogBuilder.create();
	        // show it
	        alertDialog.show();
		}
	 
			/**
			 * Also reached from GeoCoderTask's worker thread, but only through runOnUiThread.
			 */
			public void showToast(String message) {
				MyToastBottom.show(getApplicationContext(), message,true);
				
			}
	 
	        // When Paused
	        @Override
	        public void onPause() {
	                super.onPause();
	        }
	 
	        // When Destroyed
	        @Override
	        public void onDestroy() {
	                super.onDestroy();
	               
	        }
	        /**
	         * Configures the shared ImageLoader with disc caching, images stretched exactly to
	         * their views, RGB_565 bitmaps (two bytes per pixel instead of four) and a
	         * weak-reference memory cache. It then initialises the loader and keeps the instance
	         * in imageloader1.
	         */
	        private void initImageLoader() {
	    		
	    		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
	    				.cacheOnDisc()
						.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
						.bitmapConfig(Bitmap.Config.RGB_565)
				        
						.build();
			
				// Create global configuration and initialize ImageLoader with this configuration
	    		ImageLoaderConfiguration.Builder builder =new ImageLoaderConfiguration.Builder(this).defaultDisplayImageOptions(defaultOptions)
	    				.memoryCache(new WeakMemoryCache());
	    		
	    		
	    		 ImageLoaderConfiguration config = builder.build();
	    		 
	    		 imageloader1=ImageLoader.getInstance();
	    		 imageloader1.init(config);
	    		
	    	}
	 
	 
	    /**
	     * Looks up most of the form's views and attaches the listeners for the state spinners, GPS
	     * button, same-address box and wishlist star. onCreate depends on this running before its
	     * other view code.
	     */
	    public void init()
	    {
	    	galleryView = (Gallery)findViewById(R.id.gallery);
	    	
	    	galleryView.setVisibility(View.GONE);
	    	
	    	ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) galleryView.getLayoutParams();

	    	// Shifts the gallery left by half the screen width plus 100 pixels, keeping the other
	    	// margins from the layout. A 1080-pixel-wide screen gives a left margin of -640.
	    	mlp.setMargins(-((metrics.widthPixels / 2)+100), mlp.topMargin, mlp.rightMargin,
	    	        mlp.bottomMargin);
	    	
	    	starLayout=(RelativeLayout)findViewById(R.id.star_layout);
	    	deliveryLayout=(RelativeLayout)findViewById(R.id.texttoprintlayout2);
	    	header=(RelativeLayout)findViewById(R.id.buy_now_layout1);
	    	mainScroll=(ScrollView)findViewById(R.id.mainscroll);
	    	// Posting delays the scroll until after layout, so the screen opens at the top instead
	    	// of at whichever field took focus.
	    	mainScroll.post(new Runnable() {
                @Override
                public void run() {
                	mainScroll.fullScroll(header.getTop());
                	mainScroll.fullScroll(ScrollView.FOCUS_UP);
                }
            });
	    	star=(ImageView) findViewById(R.id.star);
	        template=(ImageView) findViewById(R.id.imageView3);
	        // Entry 0 is a prompt, so real states start at position 1. The saved address stores
	        // this position.
	        statenames = new ArrayList<String>();
	        statenames.add("Select state");
	        statenames.add("Andaman and Nicobar Islands");
	        statenames.add("Andhra Pradesh");
	        statenames.add("Arunachal Pradesh");
	        statenames.add("Assam");
	        statenames.add("Bihar");
	        statenames.add("Chandigarh");
	        statenames.add("Chhattisgarh");
	        statenames.add("Dadra and Nagar Haveli");
	        statenames.add("Daman and Diu");
	        statenames.add("National Capital Territory of Delhi");
	        statenames.add("Goa");
	        statenames.add("Gujarat");
	        statenames.add("Haryana");
	        statenames.add("Himachal Pradesh");
	        statenames.add("Jammu and Kashmir");
	        statenames.add("Jharkhand");
	        statenames.add("Karnataka");
	        statenames.add("Kerala");
	        statenames.add("Lakshadweep");
	        statenames.add("Madhya Pradesh");
	        statenames.add("Maharashtra");
	        statenames.add("Manipur");
	        statenames.add("Meghalaya");
	        statenames.add("Mizoram");
	        statenames.add("Nagaland");
	        statenames.add("Orissa");
	        statenames.add("Puducherry");
	        statenames.add("Punjab");
	        statenames.add("Rajasthan");
	        statenames.add("Sikkim");
	        statenames.add("Tamil Nadu");
	        statenames.add("Telangana");
	        statenames.add("Tripura");
	        statenames.add("Uttar Pradesh");
	        statenames.add("Uttarakhand");
	        statenames.add("West Bengal");
	        
	       
	        spinner1= (Spinner) findViewById(R.id.spinner2);
	        dspinner=(Spinner) findViewById(R.id.dspinner2);
	        gps=(ImageButton) findViewById(R.id.gps);
	        gps.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					// A new tracker is created on each tap. When no location is available,
					// latitude and longitude keep their last values (0.0 on the first tap), and
					// the geocoder still runs with them.
					gpstrac = new GPSTracker(context);
		    		
					// check if GPS enabled     
					
			            if (gpstrac.canGetLocation()) {
			            	
			                 latitude = gpstrac.getLatitude();
			                 longitude = gpstrac.getLongitude();
			                 
			            } else {
			            	// can't get location
					        // GPS or Network is not enabled
					        // Ask user to enable GPS/network in settings
			                gpstrac.showSettingsAlert();
			            }
		   	 
						new GeoCoderTask().execute();
					
      
				}
		        	
		        });
	        // Hides the "Select state" entry from the drop-down list
	        ArrayAdapter<String> adapter = new ArrayAdapter<String> (this, android.R.layout.simple_spinner_item, statenames) {
	            @Override
	            public View getDropDownView(int position, View convertView,
	                    ViewGroup parent) {
	                // Row 0 is replaced by a zero-height, hidden view so the prompt cannot be
	                // picked from the open list. Other rows are built with null as convertView so
	                // that hidden view is never reused for a real state.
	                View v = null;

	                if (position == 0) {
	                    TextView tv = new TextView(getContext());
	                    tv.setHeight(0);
	                    tv.setVisibility(View.GONE);
	                    v = tv;
	                } else {
	                    v = super.getDropDownView(position, null, parent);
	                }

	                parent.setVerticalScrollBarEnabled(false);
	                return v;
	            }
	        };
	 
	        // Both state spinners share one adapter, so they list the same states and both hide
	        // the prompt.
	        spinner1.setAdapter(adapter);
	        dspinner.setAdapter(adapter);
	        productPrice=(TextView)findViewById(R.id.product_price);
	        offer = (TextView) findViewById(R.id.offer);
	        productDesc=(TextView)findViewById(R.id.textView7);
	        textcolortext=(TextView)findViewById(R.id.textView8);
	        houseno =(EditText) findViewById(R.id.houseno);
	        streetno =(EditText) findViewById(R.id.streetno);
	        pincode =(EditText) findViewById(R.id.pincode);
	        selecttemplatetext=(TextView)findViewById(R.id.textView10);
	        dhouseno =(EditText) findViewById(R.id.dhouseno);
	        dpersonname=(FormEditText) findViewById(R.id.dname);
	        dstreetno =(EditText) findViewById(R.id.dstreetno);
	        dpincode =(EditText) findViewById(R.id.dpincode);
	        dcontactnumber=(FormEditText) findViewById(R.id.dpersonnumber);
	        sameaddress=(CheckBox)findViewById(R.id.checkBox1);
	        personname=(FormEditText)findViewById(R.id.personname);
	       
	        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

	  				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

	  					// state holds the chosen entry's text, which is the prompt text until the
	  					// user picks a state. spinnerpositon keeps the index.
	  					state=spinner1.getSelectedItem().toString();
	  					spinnerpositon=position;
	  				}

	  				public void onNothingSelected(AdapterView<?> parent) {
	  				}
	  			});
	        
	        dspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

						dstate=dspinner.getSelectedItem().toString();
						System.out.println("STste name ===spinner==>"+dstate);
					}

					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
	        
	        // Checked means the delivery address is the buyer's, so the delivery fields are
	        // hidden. The dialogs and order tasks test deliveryLayout's visibility to decide which
	        // address to use.
	        sameaddress.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if(buttonView.isChecked())
					{
						if(deliveryLayout.getVisibility()==View.VISIBLE)
							deliveryLayout.setVisibility(View.GONE);
						
					}
					else
					{
						deliveryLayout.setVisibility(View.VISIBLE);
					}
					
				}
	        	
	        });
	        
	        starLayout.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					// The star's selected state flips on every tap and chooses the request:
					// selected adds the product to the wishlist, unselected removes it. The flip
					// happens even when no request is sent, for example offline or when not signed
					// in.
					boolean willBeVisible=!v.isSelected();
					v.setSelected(willBeVisible);
					
					if(v.isSelected())
					{
						// isInternetPresent is the value taken in onCreate, not a fresh check.
						if(isInternetPresent)
						{
							
							if((sharedpreferences.contains(username)))
							{
									if((sharedpreferences.contains(pass)))
									{
										 new SendToServerMyWishList(true).execute();
									}
							}
							else
							{
								DialogSignUp dialogSignUp=new DialogSignUp(context,null,null);

								dialogSignUp.openSignInpage();
							}
							
						}
						else
						{
						MyToastBottom.show(getApplicationContext(),"No Connection", false);
} 
				
				}
					
					else
					{
						if(isInternetPresent)
						{
							if((sharedpreferences.contains(username)))
							{
									if((sharedpreferences.contains(pass)))
									{
										 new SendToServerMyWishList(false).execute();
									}
							}
							else
							{
								DialogSignUp dialogSignUp=new DialogSignUp(context,null,null);

								dialogSignUp.openSignInpage();
							}
							
						
						}
						else
					{
						     MyToastBottom.show(getApplicationContext(),"No Connection", false);
					}
					}
				}
				
	        });
	        
	        
	    }


		/**
		 * Reverse-geocodes latitude and longitude and fills the buyer's house, street and pincode
		 * fields from the first address found. The lookup runs on a worker thread, and the views
		 * are written only in onPostExecute.
		 */
		class GeoCoderTask extends AsyncTask<Void, Void, Void> {

		    @Override
		    protected void onPreExecute() {

		    	pdialog = new ProgressDialog(BuyNowPage.this);
		    	pdialog.setMessage("Fetching location");
		    	pdialog.setCancelable(true);
		    	pdialog.show();
		        super.onPreExecute();

		    }

		    @Override
		    protected Void doInBackground(Void... params) {

		        // Create Geocoder object
		    		geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());

		        // Up to five addresses are requested, but only the first is used.
		        try {
		            // Get the address list
		            addresses = geocoder.getFromLocation(latitude,
		                    longitude, 5);

		            // If the reverse geocode returned an address
		            if (addresses != null && addresses.size() > 0 ) {

		                // Get the first address
		            	returnedAddress = addresses.get(0);
		            	System.out.println("Whole Address1 -->>"+ returnedAddress.toString());
		                addr1 = addresses.get(0).getAddressLine(0)
		                        + (addresses.get(0).getAddressLine(1) == null ? "" : " , "
		                        + addresses.get(0).getAddressLine(1));

		                System.out.println("Whole Address2 -->>"+addr1);

		                addr2 = addresses.get(0).getAddressLine(2);
		                System.out.println("Whole Address3 -->>"+addr2);
		                
		                splitComma = (addr2 == null ? "" : addr2).split(",");
		                		                
		                System.out.println("Whole Address4 -->>"+splitComma);
		               
		                	splitStatePin = splitComma.length > 1 ? splitComma[1] : "";
			                
			                splitSpace =splitStatePin.split(" ");
			                splitSpace1=splitSpace.length > 1 ? splitSpace[1] : "";
			                
			               System.out.println("Whole Address5 -->>"+splitSpace1);
			                splitSpace2=splitSpace.length > 2 ? splitSpace[2] : "";
			                
			                System.out.println("Whole Address6 -->>"+splitSpace2);
		               
		                
		            } else {
		                System.out.println("Address is Empty");

		            }
		        } catch (IOException e) {
		            e.printStackTrace();
		            
		            // The toast has to be posted to the UI thread, because doInBackground runs on
		            // a worker thread.
		            runOnUiThread(new Runnable() {
	                    public void run() {
	                      showToast("Service not available Or Check your Internet Connection");
	                    }
	                });

		            System.out.println("Exception ==>> "+e);
		        }

		        return null;
		    }

		    @Override
		    protected void onPostExecute(Void result) {

		    	
		    	if(pdialog.isShowing())
		    		pdialog.cancel();

		    		if(addr1!=null)
		    	{
		    		houseno.setText(addr1);
		    		streetno.setText(splitComma[0]);
		    		pincode.setText(splitSpace2);
		    	}
		    	else
		    	{
		    				houseno.setText("");
		    			streetno.setText("");
		    		pincode.setText("");
						
					}

		        super.onPostExecute(result);

		    }

		}
		
		/**
		 * Builds the same address confirmation as alertdialogBuy: deliveryLayout's visibility
		 * chooses buyer or delivery details, "Done" starts ImageUploadTask and "Edit" closes the
		 * dialog.
		 */
		public void alertdialog()
		{
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
	                context);
			alertDialogBuilder.setTitle(" Confirm Dilivery Address ");
			if(deliveryLayout.getVisibility()==View.GONE)
			 {
			alertDialogBuilder
	        .setMessage("Name :- "+personname.getText().toString()+"\nPhone No. :- "+contactnumber.getText().toString()+"\nAddress :- "+houseno.getText().toString()+" , "+streetno.getText().toString()+" , "+state+"-"+pincode.getText().toString())
	        .setCancelable(false)
	        .setIcon(R.drawable.ic_launcher)
	        .setPositiveButton("Done", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int id) {
	           	
	           	 dialog1 = ProgressDialog.show(BuyNowPage.this, "Placing Order....","Please wait...",
								true);
	           	 new ImageUploadTask(filePath, colourvalue,contactnumber.getText().toString(),quantity,total).execute();
	            }
	        })
	        .setNegativeButton("Edit",
	                new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int id) {
	                   	
	                   	 dialog.cancel();
	                    }
	                });
			 }
			 else
			 {
				 alertDialogBuilder
		         .setMessage("Name :- "+dpersonname.getText().toString()+"\nPhone No. :- "+dcontactnumber.getText().toString()+"\nAddress :- "+dhouseno.getText().toString()+" , "+dstreetno.getText().toString()+" , "+dstate+"-"+dpincode.getText().toString())
		         .setCancelable(false)
		         .setIcon(R.drawable.ic_launcher)
		         .setPositiveButton("Done", new DialogInterface.OnClickListener() {
		             public void onClick(DialogInterface dialog, int id) {
		            	
		            	 dialog1 = ProgressDialog.show(BuyNowPage.this, "Placing Order....","Please wait...",
									true);
		            	 new ImageUploadTask(filePath, colourvalue,contactnumber.getText().toString(),quantity,total).execute();
		             }
		         })
		         .setNegativeButton("Edit",
		                 new DialogInterface.OnClickListener() {
		                     public void onClick(DialogInterface dialog, int id) {
		                    	
		                    	 dialog.cancel();
		                     }
		                 });
			 }
			// create alert dialog
	        AlertDialog alertDialog = alertDialogBuilder.create();
	        // show it
	        alertDialog.show();
		}
		
   
	   /**
	    * Posts the order as a multipart request to placeorder_totalprice.php and, on success,
	    * keeps the returned totals for alertdialogshipping. The constructor receives values taken
	    * when "Done" is pressed. Everything else (the addresses, states, templateid, position,
	    * txnid, the text fields and all_path) is read from the activity while the task runs.
	    */
	   class ImageUploadTask extends AsyncTask<Void, Void, String> {
		   
			String filePath,textcolor,contactnumber,text2print,address;
			String sResponse;
			SharedPreferences sharepref;
			int quantity;
			Double total;
			
			public static final String loginvalue="loginvalue";
			public static final String LoginPreferences = "loginpref" ;
			
			SharedPreferences.Editor editorforlogin;
			
			
			/**
			 * Arguments are copied when the dialog button is pressed, so later edits to the
			 * contact field do not reach this request.
			 */
			public ImageUploadTask(String path,String color,String contactnum,int quantity1,Double total1) {
				filePath=path;
				textcolor=color;
				
				contactnumber=contactnum;
				quantity=quantity1;
				total=total1;
				
		 }

			@Override
			protected String doInBackground(Void... unsued) {
				try {
					System.out.println("BuyNowPage.ImageUploadTask.doInBackground() 0");
					
					Date dt = new Date();
					String pattern = "yyyyMMddHHmmss";
					SimpleDateFormat sdf = new SimpleDateFormat(pattern);
					String timestamp = sdf.format(dt);
					
					String fileName = timestamp+".jpg";
					 Log.i("Timestamp", fileName);
					

					String url=SecondActivity.url+"restapi/placeorder_totalprice.php";
					

					HttpClient httpClient = new DefaultHttpClient();
					HttpContext localContext = new BasicHttpContext();
					HttpPost httpPost = new HttpPost(url);

					MultipartEntity entity = new MultipartEntity();

					Log.i("path", ""+filePath);
					
					List<String> list=new ArrayList<String>();
					// Text fields are joined in creation order with commas, so "Happy" and
					// "Birthday" become "Happy,Birthday". A product with no text fields sends an
					// empty string.
					for(EditText text : allEds) list.add(text.getText().toString());

					String joined = TextUtils.join(",", list);
					System.out.println("After joined-->"+joined);
					// The customer name and id are sent only when MyPrefs holds a name.
					if(sharedpreferences.getString("name",null)!=null)
		            {
		                entity.addPart("customername",new StringBody(sharedpreferences.getString("name",null)));
		                entity.addPart("customerid",new StringBody(sharedpreferences.getString("loginid",null)));
		                
		                System.out.println("Name and ID"+sharedpreferences.getString("name",null) +"////////"+ sharedpreferences.getString("loginid",null));

		            }
					// loginvalue is the loginstatus integer from loginpref, or -1 when none was
					// stored.
					sharepref=getSharedPreferences(LoginPreferences, MODE_PRIVATE);
					System.out.println("Login Value"+ sharepref.getInt("loginstatus", -1));
					entity.addPart("loginvalue",new StringBody(String.valueOf(sharepref.getInt("loginstatus", -1))));
					
						System.out.println(" Buy now page subproduct  id -->"+position+"//// \n customer id-"+sharedpreferences.getString("loginid",null)+"\n template id==="+templateid);
						entity.addPart("productname",new StringBody(productname.getText().toString()));
						System.out.println("BuyNowPage.ImageUploadTask.doInBackground() productname"+productname.getText().toString());
						entity.addPart("texttoprint", new StringBody(joined));
						System.out.println("BuyNowPage.ImageUploadTask.doInBackground() SB"+sb.toString());
						
						entity.addPart("buyeraddress",new StringBody(BuyerAddress));
						entity.addPart("buyerstate", new StringBody(state));
						entity.addPart("buyercity", new StringBody(""));
						System.out.println("BuyNowPage.ImageUploadTask.doInBackground() buyeraddress"+BuyerAddress);
						
						entity.addPart("contactno", new StringBody(contactnumber));
						System.out.println("BuyNowPage.ImageUploadTask.doInBackground() number"+contactnumber);
						// A hidden delivery layout means the buyer's state, address and contact
						// number are sent as the delivery details too.
						if(deliveryLayout.getVisibility()==View.GONE)
						{
							entity.addPart("deliverystate", new StringBody(state));
							entity.addPart("deliveryaddress",new StringBody(BuyerAddress));
							entity.addPart("delcontactno", new StringBody(contactnumber));
							
						}
						else
						{
						entity.addPart("deliverystate", new StringBody(dstate));
						entity.addPart("deliveryaddress",new StringBody(DiliveryAddress));
						entity.addPart("delcontactno", new StringBody(dcontactnumber.getText().toString()));
						}
						entity.addPart("deliverycity", new StringBody(""));
						System.out.println("BuyNowPage.ImageUploadTask.doInBackground() dcontact"+dcontactnumber.getText().toString());
						entity.addPart("quantity",new StringBody(String.valueOf(quantity)));
						System.out.println("BuyNowPage.ImageUploadTask.doInBackground() quantity"+quantity);
						entity.addPart("totalprice", new StringBody(String.valueOf(total)));
						System.out.println("BuyNowPage.ImageUploadTask.doInBackground() total"+total);
						entity.addPart("templateid", new StringBody(String.valueOf(templateid)));
						entity.addPart("textcolor", new StringBody(textcolor));
						// Each picked file becomes its own part: image0, image1 and so on. With
						// nothing picked, no file parts are added.
						for(int k=0;all_path!=null&&k<all_path.length;k++) entity.addPart("image"+k, new FileBody(new File(all_path[k])));
						System.out.println("BuyNowPage.ImageUploadTask.doInBackground() templateid"+templateid);
						entity.addPart("subproductid",new StringBody(String.valueOf(position)));
						System.out.println("BuyNowPage.ImageUploadTask.doInBackground() position"+position);
						entity.addPart("fileStatus", new StringBody("0"));
						entity.addPart("gcmid", new StringBody(FirstPageActivityWithDrawer.regId));
					
						entity.addPart("id", new StringBody(txnid));
						System.out.println("BuyNowPage.ImageUploadTask.doInBackground() tranMG143 Id "+txnid);
						System.out.println("BuyNowPage.ImageUploadTask.doInBackground() Gcm Id "+FirstPageActivityWithDrawer.regId);
			
					

					Log.i("Descriptions of entity", ""+entity.toString());
					httpPost.setEntity(entity);
					HttpResponse response = httpClient.execute(httpPost,
							localContext);
					System.out.println("BuyNowPage.ImageUploadTask.doInBackground() response"+response);
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(response.getEntity().getContent(), "UTF-8"));

					// Only the first line of the response body is read and then parsed as JSON.
					sResponse = reader.readLine();
					reader.close();
					httpClient.getConnectionManager().shutdown();
					System.out.println("BuyNowPage.ImageUploadTask.doInBackground() sResponse"+sResponse);
					JSONObject aftersendvalues = new JSONObject(sResponse);
					Boolean success = aftersendvalues.getBoolean("success");
					// The error key is read before success is checked. If the response lacks it,
					// getLong throws and the task returns null.
					servertransactionid = aftersendvalues.getLong("error");
					if(success)
					{
						// These three values are shown by alertdialogshipping. When success is
						// false they keep whatever they held before.
						totalofOrder=aftersendvalues.getDouble("total");
						shippingPrice=aftersendvalues.getDouble("maxShiipingPrice");
						 totalCost=aftersendvalues.getDouble("total_price");
						 System.out.println("totalofOrder"+totalofOrder);
						 System.out.println("shippingPrice"+shippingPrice);
						 System.out.println("totalCost"+totalCost);	
					}
				} catch (Exception e) {
					// Any failure, including a non-JSON response, dismisses the progress dialog
					// and returns null, which onPostExecute reports as a failed order.
					if(dialog1.isShowing())
						 dialog1.dismiss();
				
		   	 			Log.i("catch", e.toString());
				Log.i(e.getClass().getName(), e.getMessage(), e);
				return null;
				}
				return sResponse;

			}

			

			@Override
			protected void  onProgressUpdate(Void... unsued) {
		
			}

			
			@Override
			protected void onPostExecute(String result) {
				
				try {
					if(dialog1.isShowing())
						 dialog1.dismiss();
					// The response is parsed a second time here to choose between the price dialog
					// and a failure toast. A parse error ends in the catch, which shows the
					// exception's message.
					if (result != null) {
						System.out.println("Response from BuyNow Page-->"+result);
						response = result;
						JSONObject aftervalues = new JSONObject(result);
						Boolean success = aftervalues.getBoolean("success");
						if(success)
						{
							alertdialogshipping();
							
						}
						else
						{
							showToast("Fail to place Order ");
						}
						
					}
					else
						showToast("Fail to place Order ");

				} catch (Exception e) {

					Toast.makeText(getApplicationContext(),	e.getMessage(), Toast.LENGTH_LONG).show();
					Log.i(e.getClass().getName(), e.getMessage(), e);
				}
			}
		}
	
	/**
	 * Adds or removes this product from the user's wishlist, depending on the constructor flag,
	 * and then reports the outcome. The field i records which branch got a parsable response: 1
	 * for add, 2 for remove. It stays 0 when the call returned null or the JSON failed to parse,
	 * and then no message is shown.
	 */
	public class SendToServerMyWishList extends AsyncTask<Void, Void, Void> {
		String Myresponse,cutomerid,emailid,subproductid,message;
		List<NameValuePair> list;
		ServiceHandler handler;
		ProgressDialog dialog;
		int i=0;
		Boolean checkedstatus;
		Boolean flag1=false,flag2=false;
		public SendToServerMyWishList(Boolean checked)
		{
			this.checkedstatus=checked;
		}
		@Override
		protected void onPreExecute() {
			
			list = new ArrayList<NameValuePair>();
			handler = new ServiceHandler();
			dialog=new ProgressDialog(BuyNowPage.this);
			// The progress message matches the direction of the request chosen by the constructor
			// flag.
			if(checkedstatus)
				dialog.setMessage("Adding to WishList");
			else
				dialog.setMessage("Removing from WishList");
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			
			
			
			String wishlist;
			if(checkedstatus)
			{
			
			cutomerid=sharedpreferences.getString("loginid",null);
			emailid=sharedpreferences.getString("emailid",null);
			subproductid=String.valueOf(position);
			System.out.println("WishLIst CusID--"+cutomerid);
			System.out.println("Login token->"+subproductid);
			System.out.println("Emaii id--->"+emailid);
			// The add request carries the loginstatus from loginpref, the product id, and the
			// customer id and email from MyPrefs.
			list.add(new BasicNameValuePair("loginvalue", String.valueOf(sharedPref.getInt("loginstatus", -1))));
			list.add(new BasicNameValuePair("subid", subproductid));
			list.add(new BasicNameValuePair("cusid", cutomerid));
			list.add(new BasicNameValuePair("cusemailid", emailid));
			wishlist=handler.makeServiceCall(SecondActivity.url+"restapi/addtowishlist.php", ServiceHandler.POST, list);
			if(wishlist != null)
			{
				Myresponse=wishlist;
				System.out.println("Response for wishlist  while adding "+wishlist);
				try {
						JSONObject jsonObject=new JSONObject(wishlist);
						flag1=jsonObject.getBoolean("success");
						// message is shown only when an add reports failure. If the getString call
						// throws, i stays 0 even though flag1 may already be set.
						message=jsonObject.getString("message");
						i=1;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				
			
			}
			}
			else
			{
				//unchecked: remove
				cutomerid=sharedpreferences.getString("loginid",null);
				subproductid=String.valueOf(position);
				System.out.println("------------unchecked--");
				
				System.out.println("subproduct id dynamic-->"+subproductid);
				System.out.println("Customer id dynamic-->"+cutomerid);
				// Removal sends only the product id and the customer id.
				list.add(new BasicNameValuePair("subid", subproductid));
				list.add(new BasicNameValuePair("cusid", cutomerid));
				wishlist=handler.makeServiceCall(SecondActivity.url+"restapi/removefromwishlist.php", ServiceHandler.POST, list);
				if(wishlist!=null)
				{   System.out.println("Response for unchecked-->"+wishlist);
					Myresponse=wishlist;
					
					try {
						JSONObject jsonObject=new JSONObject(wishlist);
						flag2=jsonObject.getBoolean("success");
						i=2;
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
			}

		
			
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			
			if(dialog.isShowing())
				dialog.dismiss();
			// When i is 0, no case matches and nothing is shown.
			switch(i)
			{
			case 1:
				if(flag1)
					MyToast.show(getApplicationContext(), "Added to Wishlist",true);
				else
					MyToastBottom.show(getApplicationContext(),message,true);
				
				break;
			case 2:
				if(flag2)
					MyToastBottom.show(getApplicationContext(), "Removed from WishList", true);
				else
					MyToastBottom.show(getApplicationContext(), "Failed to Remove", true);
				break;
			}
			
			super.onPostExecute(result);
		}

	}
	
	/**
	 * Fetches the alternate views of the product identified by position and shows them in the
	 * gallery. imageList is recreated on the UI thread, filled on the worker thread, and read on
	 * the UI thread only after doInBackground returns.
	 */
	public class ProductViews extends AsyncTask<Void, Void, Void>
	{

		ProgressDialog dialog;
		ServiceHandler handler;
		String imageResponse,image;
		ProductViewsAdapter adapter;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(BuyNowPage.this);
			handler = new ServiceHandler();
			imageList = new ArrayList<String>();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// The response is read as a JSON array of objects, each with a sub_tmp_img path. Each
			// path is made absolute by putting SecondActivity.url in front of it.
			imageResponse = handler.makeServiceCall(SecondActivity.url
					+ "restapi/subtemplate.php?id="+position, ServiceHandler.GET);
			System.out.println(" POSITION "+position);
			if (imageResponse != null) 
			{
				System.out.println(" ProductsViews Response =====>>>>> "+imageResponse);
				
				System.out.println("Image List ==>> "+imageList.size());
				try {
						JSONArray jArray = new JSONArray(imageResponse);
						for (int i = 0; i < jArray.length(); i++) 
							{
									JSONObject obj = jArray.getJSONObject(i);
									
									image = obj.getString("sub_tmp_img");
									
									System.out.println("Image Views == >> "+image);
									
									imageList.add(SecondActivity.url+image);
							}
						// On a JSON error partway through, the images added before it stay in the
						// list and are still shown.
						return null;
					} 
				catch (JSONException e) 
						{
							e.printStackTrace();
						}
				
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (dialog.isShowing())
				dialog.dismiss();
			// An empty list keeps the gallery hidden, so its click handler is never reached with
			// nothing to index.
			if (imageList.size() == 0) 
			{
				galleryView.setVisibility(View.GONE);
			} 
			else 
			{
				galleryView.setVisibility(View.VISIBLE);
				adapter = new ProductViewsAdapter(
						getApplicationContext(), imageList);

				galleryView.setAdapter(adapter);
				
			}
			
		}
		
	}
	
	/**
	 * Sends the same multipart order as ImageUploadTask but to placeorder.php, after the buyer
	 * answered "Yes" to buying more. On success it shows a toast and opens
	 * FirstPageActivityWithDrawer without finishing this screen, so this screen stays on the back
	 * stack.
	 */
	class SaveOrderTask extends AsyncTask<Void, Void, String> {

		String filePath, textcolor, contactnumber, text2print, address;
		String sResponse;
		SharedPreferences sharepref;
		int quantity;
		Double total;

		public static final String loginvalue = "loginvalue";
		public static final String LoginPreferences = "loginpref";

		SharedPreferences.Editor editorforlogin;

		public SaveOrderTask(String path, String color, String contactnum,
				int quantity1, Double total1) {
			filePath = path;
			textcolor = color;

			contactnumber = contactnum;
			quantity = quantity1;
			total = total1;

		}

		@Override
		protected String doInBackground(Void... unsued) {
			try {
				System.out
						.println("BuyNowPage.SaveOrderTask.doInBackground() 0");

				Date dt = new Date();
				String pattern = "yyyyMMddHHmmss";
				SimpleDateFormat sdf = new SimpleDateFormat(pattern);
				String timestamp = sdf.format(dt);

				String fileName = timestamp + ".jpg";
				Log.i("Timestamp", fileName);

				// Only the endpoint differs from ImageUploadTask; the part names and values built
				// below are the same.
				String url = SecondActivity.url + "restapi/placeorder.php";

				HttpClient httpClient = new DefaultHttpClient();
				HttpContext localContext = new BasicHttpContext();
				HttpPost httpPost = new HttpPost(url);

				MultipartEntity entity = new MultipartEntity();

				Log.i("path", "" + filePath);

				List<String> list = new ArrayList<String>();
				for (EditText text : allEds) list.add(text.getText().toString());

				String joined = TextUtils.join(",", list);
				System.out.println("After joined-->" + joined);
				if (sharedpreferences.getString("name", null) != null) {
					entity.addPart("customername", new StringBody(
							sharedpreferences.getString("name", null)));
					entity.addPart("customerid", new StringBody(
							sharedpreferences.getString("loginid", null)));

					System.out.println("Name and ID"
							+ sharedpreferences.getString("name", null)
							+ "////////"
							+ sharedpreferences.getString("loginid", null));

				}
				sharepref = getSharedPreferences(LoginPreferences, MODE_PRIVATE);
				System.out.println("Login Value"
						+ sharepref.getInt("loginstatus", -1));
				entity.addPart("loginvalue", new StringBody(String
						.valueOf(sharepref.getInt("loginstatus", -1))));

				System.out.println(" Buy now page subproduct  id -->"
						+ position + "//// \n customer id-"
						+ sharedpreferences.getString("loginid", null)
						+ "\n template id===" + templateid);
				entity.addPart("productname", new StringBody(productname
						.getText().toString()));
				System.out
						.println("BuyNowPage.SaveOrderTask.doInBackground() productname"
								+ productname.getText().toString());
				entity.addPart("texttoprint", new StringBody(joined));
				System.out
						.println("BuyNowPage.SaveOrderTask.doInBackground() SB"
								+ sb.toString());

				entity.addPart("buyeraddress", new StringBody(BuyerAddress));
				entity.addPart("buyerstate", new StringBody(state));
				entity.addPart("buyercity", new StringBody(""));
				System.out
						.println("BuyNowPage.SaveOrderTask.doInBackground() buyeraddress"
								+ BuyerAddress);

				entity.addPart("contactno", new StringBody(contactnumber));
				System.out
						.println("BuyNowPage.SaveOrderTask.doInBackground() number"
								+ contactnumber);
				if (deliveryLayout.getVisibility() == View.GONE) {
					entity.addPart("deliverystate", new StringBody(state));
					entity.addPart("deliveryaddress", new StringBody(
							BuyerAddress));
					entity.addPart("delcontactno",
							new StringBody(contactnumber));

				} else {
					entity.addPart("deliverystate", new StringBody(dstate));
					entity.addPart("deliveryaddress", new StringBody(
							DiliveryAddress));
					entity.addPart("delcontactno",
							new StringBody(dcontactnumber.getText().toString()));
				}
				entity.addPart("deliverycity", new StringBody(""));
				System.out
						.println("BuyNowPage.SaveOrderTask.doInBackground() dcontact"
								+ dcontactnumber.getText().toString());
				entity.addPart("quantity",
						new StringBody(String.valueOf(quantity)));
				System.out
						.println("BuyNowPage.SaveOrderTask.doInBackground() quantity"
								+ quantity);
				entity.addPart("totalprice", new StringBody(String.valueOf(total)));
				System.out
						.println("BuyNowPage.SaveOrderTask.doInBackground() total"
								+ total);
				entity.addPart("templateid", new StringBody(String.valueOf(templateid)));
				entity.addPart("textcolor", new StringBody(textcolor));
				// As in ImageUploadTask, each picked file is uploaded as image0, image1 and so on.
				for (int k = 0; all_path != null && k < all_path.length; k++) entity.addPart("image" + k, new FileBody(new File(all_path[k])));
				System.out
						.println("BuyNowPage.SaveOrderTask.doInBackground() templateid"
								+ templateid);
				entity.addPart("subproductid",
						new StringBody(String.valueOf(position)));
				System.out
						.println("BuyNowPage.SaveOrderTask.doInBackground() position"
								+ position);
				entity.addPart("fileStatus", new StringBody("0"));
				entity.addPart("gcmid",
						new StringBody(FirstPageActivityWithDrawer.regId));

				entity.addPart("id", new StringBody(txnid));
				System.out
						.println("BuyNowPage.SaveOrderTask.doInBackground() Gcm Id "
								+ FirstPageActivityWithDrawer.regId);

				Log.i("Descriptions of entity", "" + entity.toString());
				httpPost.setEntity(entity);
				HttpResponse response = httpClient.execute(httpPost,
						localContext);
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(response.getEntity().getContent(),
								"UTF-8"));

				// Only the first response line is kept, and that same line is returned to
				// onPostExecute.
				sResponse = reader.readLine();
				reader.close();
				httpClient.getConnectionManager().shutdown();
				System.out
						.println("BuyNowPage.SaveOrderTask.doInBackground() sresponse"
								+ sResponse);
				// Fails into the catch block when the response is not JSON
				JSONObject aftersendvalues = new JSONObject(sResponse);

			} catch (Exception e) {
				// Returning null after dismissing dialog1 makes onPostExecute show the
				// save-failure toast.
				if (dialog1.isShowing())
					dialog1.dismiss();

				Log.i("catch", e.toString());
				Log.i(e.getClass().getName(), e.getMessage(), e);
				return null;
			}
			return sResponse;

		}

		@Override
		protected void onProgressUpdate(Void... unsued) {

		}

		@Override
		protected void onPostExecute(String result) {

			try {
				if (dialog1.isShowing())
					dialog1.dismiss();
				// A null result means the request or the JSON check failed in doInBackground.
				if (result != null) {
					System.out.println("Response from BuyNow Page-->" + result);
					response = result;
					JSONObject aftervalues = new JSONObject(result);
					Boolean success = aftervalues.getBoolean("success");
					// Only a success value of true counts as saved; false shows the same failure
					// toast as a null result.
					if (success) {
						showToast("Order Saved Successfully");
						Intent intent = new Intent(getApplicationContext(),
								FirstPageActivityWithDrawer.class);
						startActivity(intent);

					}
						else {
								showToast("Fail to Save Order ");
							 }
							}
							else
								showToast("Fail to Save Order ");

			} catch (Exception e) {

				Toast.makeText(getApplicationContext(), e.getMessage(),
						Toast.LENGTH_LONG).show();
				Log.i(e.getClass().getName(), e.getMessage(), e);
			}
		}
	}
}
