// Stand-in for the form validation EditText library, which no registry serves: an EditText
// whose testValidity() checks its text against rules taken from its android:inputType.
package com.andreabaccega.widget;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Patterns;
import android.widget.EditText;

public class FormEditText extends EditText {

	public FormEditText(Context context) {
		super(context);
	}

	public FormEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FormEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Checks the current text. On failure shows the reason with setError and returns false.
	 */
	public boolean testValidity() {
		String text = getText() == null ? "" : getText().toString();
		int type = getInputType();
		int typeClass = type & InputType.TYPE_MASK_CLASS;
		int variation = type & InputType.TYPE_MASK_VARIATION;

		String error = null;
		if (TextUtils.isEmpty(text)) {
			error = "This field cannot be empty";
		} else if (typeClass == InputType.TYPE_CLASS_TEXT
				&& (variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
				|| variation == InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS)) {
			if (!Patterns.EMAIL_ADDRESS.matcher(text).matches()) {
				error = "Invalid email address";
			}
		} else if (typeClass == InputType.TYPE_CLASS_NUMBER) {
			if (!text.matches("[0-9]+")) {
				error = "Only numbers are allowed";
			}
		} else if (typeClass == InputType.TYPE_CLASS_PHONE) {
			if (!text.matches("\\+?[0-9]+")) {
				error = "Only numbers are allowed";
			}
		}

		if (error != null) {
			setError(error);
			return false;
		}
		return true;
	}
}
