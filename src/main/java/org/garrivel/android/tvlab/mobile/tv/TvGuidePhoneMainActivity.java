package org.garrivel.android.tvlab.mobile.tv;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The TV guide, the main screen on phones.
 */
public class TvGuidePhoneMainActivity extends AppCompatActivity {
}
