/*
 * Shows the order passed in the starting intent and starts payment when Pay is tapped. The order
 * display has an image, the product text with the server transaction number, the price, the
 * shipping and the total. The payment parameters come from the same intent, plus the transaction
 * id in BuyNowPage.txnid. The gateway answers through a listener, whose message goes into the
 * status text. On success the main drawer screen starts and this one finishes; on failure the
 * screen stays open with Pay still usable.
 */
package com.seldalio.shyam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ashish.utils.MyToastBottom;
import com.gateway.payment.PaymentGateway;
import com.squareup.picasso.Picasso;

/**
 * Shows the placed order with its totals and hands the payment to the payment gateway.
 */
public class PaymentScreen extends Activity {
	TextView status;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payment);
		// Final so the click handler can read the extras when Pay is tapped.
		final Intent i = getIntent();
		// Picasso shows the launcher icon until the image from "imageurl" loads.
		Picasso.with(getApplicationContext()).load(i.getStringExtra("imageurl"))
				.placeholder(R.drawable.ic_launcher)
				.into((ImageView) findViewById(R.id.paymentimage));
		((TextView) findViewById(R.id.paymentproduct)).setText(i.getCharSequenceExtra("productinfo")
				+ "\nOrder No. :- " + i.getSerializableExtra("servertransactionid"));
		((TextView) findViewById(R.id.paymentorder)).setText("Product Price :- "
				+ i.getDoubleExtra("totalofOrder", 0));
		((TextView) findViewById(R.id.paymentshipping)).setText("Shipping Charge :- "
				+ i.getDoubleExtra("shippingPrice", 0));
		((TextView) findViewById(R.id.paymenttotal)).setText("Total Cost :- "
				+ i.getDoubleExtra("totalCost", 0));
		status = (TextView) findViewById(R.id.paymentstatus);
		Button pay = (Button) findViewById(R.id.paybutton);
		pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle params = new Bundle();
				// The transaction id is read from BuyNowPage's static field at tap time, not from
				// this intent.
				params.putString("txnid", BuyNowPage.txnid);
				// The amount sent is the "amount" string extra, separate from the double totals
				// shown above.
				params.putString("amount", i.getStringExtra("amount"));
				// String.valueOf turns a missing product info into the text "null".
				params.putString("productinfo", String.valueOf(i.getCharSequenceExtra("productinfo")));
				params.putString("firstname", i.getStringExtra("firstname"));
				params.putString("email", i.getStringExtra("email"));
				params.putString("phone", i.getStringExtra("phone"));
				PaymentGateway.getInstance().pay(PaymentScreen.this, params,
						new PaymentGateway.PaymentListener() {
							@Override
							public void onPaymentResult(boolean paid, String message) {
								// The gateway's message is shown for both outcomes.
								status.setText(message);
								if (paid) {
									MyToastBottom.show(getApplicationContext(), "Payment Successful", true);
									// A new main screen starts before this one finishes. The
									// intent carries no flags, so earlier screens stay on the back
									// stack.
									startActivity(new Intent(getApplicationContext(),
											FirstPageActivityWithDrawer.class));
									finish();
								} else {
									MyToastBottom.show(getApplicationContext(), "Payment Failed", true);
								}
							}
						});
			}
		});
	}
}
