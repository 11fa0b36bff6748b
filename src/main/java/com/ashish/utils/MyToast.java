package com.ashish.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a message as a toast; longDuration picks Toast.LENGTH_LONG over LENGTH_SHORT.
 */
public class MyToast {

	public static void show(Context context, String message, boolean longDuration) {
		makeToast(context, message, longDuration).show();
	}

	static Toast makeToast(Context context, String message, boolean longDuration) {
		return Toast.makeText(context, message,
				longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
	}
}
