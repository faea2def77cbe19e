/*
 * Subclass of AppMenuActivity that adds nothing and shows the same settings.
 */
package org.garrivel.android.tvlab.appmenu;

public class TelecolaAppMenuActivity extends AppMenuActivity {
}
