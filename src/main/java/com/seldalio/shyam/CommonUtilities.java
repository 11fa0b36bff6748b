package com.seldalio.shyam;

public class CommonUtilities {
	
 /**
  * Package-private constant, readable only by classes in com.seldalio.shyam.
  */
 static final String SENDER_ID="YOUR_SENDER_ID"; 
 

}
