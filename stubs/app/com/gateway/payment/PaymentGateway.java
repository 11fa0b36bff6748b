/*
 * Stand-in for the payment gateway that PaymentScreen hands its payments to. The gateway is a
 * billing service that can't be had here: this stand-in takes no payment and answers every request
 * unpaid.
 */
package com.gateway.payment;

import android.app.Activity;
import android.os.Bundle;

public class PaymentGateway {

	public interface PaymentListener {
		void onPaymentResult(boolean paid, String message);
	}

	static PaymentGateway instance = new PaymentGateway();

	public static PaymentGateway getInstance() {
		return instance;
	}

	/**
	 * params holds txnid, amount, productinfo, firstname, email and phone.
	 */
	public void pay(Activity activity, Bundle params, PaymentListener listener) {
		listener.onPaymentResult(false, "Payment not completed: the payment gateway is not available");
	}
}
