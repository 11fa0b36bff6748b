package com.gateway.payment;

import android.app.Activity;
import android.os.Bundle;

/** Test-only: a gateway that answers paid, put in the stand-in's place for one test. */
public class PaidGateway extends PaymentGateway {

	public static void install(boolean paid) {
		instance = paid ? new PaidGateway() : new PaymentGateway();
	}

	@Override
	public void pay(Activity activity, Bundle params, PaymentListener listener) {
		listener.onPaymentResult(true, "Paid " + params.getString("amount") + " for " + params.getString("txnid"));
	}
}
