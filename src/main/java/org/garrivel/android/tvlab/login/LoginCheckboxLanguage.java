package org.garrivel.android.tvlab.login;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

/**
 * A language choice of the login screen, checked while it is the language in use.
 */
public class LoginCheckboxLanguage extends CheckedTextView {

    public LoginCheckboxLanguage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
