// Stand-in for the justified-text TextView library, which no registry serves: the app only
// declares a field of this type, so it is a plain TextView.
package com.fscz.util.TextJustifyUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewEx extends TextView {

	public TextViewEx(Context context) {
		super(context);
	}

	public TextViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TextViewEx(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
