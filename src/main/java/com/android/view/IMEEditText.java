/*
 * An AppCompat edit text that hides the soft keyboard when Back arrives before the input method
 * sees the key.
 */
package com.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

import logging.Logger;

public
class IMEEditText extends AppCompatEditText {
    public IMEEditText(Context context , AttributeSet attrs) {
        super(context , attrs);
    }

    @Override
    public boolean onKeyPreIme(int keyCode , KeyEvent event) {
        Logger.debug("IMEEditText" , "onKeyPreIme()");
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            InputMethodManager mgr = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // getSystemService may return null; the keyboard is then left as it is.
            if (mgr != null) {
                mgr.hideSoftInputFromWindow(getWindowToken() , 0);
            }
        }
        // Returning false leaves the event unconsumed, so Back still goes on to the input method
        // and normal dispatch.
        return false;
    }
}
