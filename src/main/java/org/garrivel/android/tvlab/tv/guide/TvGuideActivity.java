package org.garrivel.android.tvlab.tv.guide;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The TV guide, the main screen on TV devices.
 */
public class TvGuideActivity extends AppCompatActivity {
}
