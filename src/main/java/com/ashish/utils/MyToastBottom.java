package com.ashish.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Like MyToast, but the toast stands at the bottom of the screen.
 */
public class MyToastBottom {

	public static void show(Context context, String message, boolean longDuration) {
		Toast toast = MyToast.makeToast(context, message, longDuration);
		toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 60);
		toast.show();
	}
}
