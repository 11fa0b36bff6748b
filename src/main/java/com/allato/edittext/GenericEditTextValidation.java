/*
 * Watches edits to one EditText and, after each change, shows an error when the contact number or
 * address field is left empty.
 */
package com.allato.edittext;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.seldalio.shyam.R;

public class GenericEditTextValidation implements TextWatcher {

	EditText edittext;
	
	public GenericEditTextValidation(EditText ed) {
		edittext = ed;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String data = s.toString();
		
		switch (edittext.getId()) {
		
		case R.id.contactnumberfield:
			// Only the empty case calls setError, so typing text again does not clear an error
			// already shown.
			if(data.length() <= 0) {
				edittext.setError("Field Cannot be Empty");
			}
			break;
			
		case R.id.address:
			if(data.length() <= 0) {
				edittext.setError("Field Cannot be Empty");
			}
			break;
			
		}
		
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	
	

}
