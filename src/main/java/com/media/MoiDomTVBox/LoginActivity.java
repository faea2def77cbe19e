/*
 * Acts as a launcher trampoline: starts LoginImplActivity as single-top, then finishes itself so
 * back navigation never returns here.
 */
package com.media.MoiDomTVBox;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import org.garrivel.android.tvlab.login.LoginImplActivity;

import tv.telecola.topbox.R;

public class LoginActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the theme applies to this activity.
        setTheme(R.style.AppTheme);

        super.onCreate(savedInstanceState);

        Intent intent = new Intent(this, LoginImplActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
}
