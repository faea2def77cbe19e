/*
 * An empty class; it holds no state and defines no methods.
 */
package org.garrivel.android.tvlab.mobile.tv.weekdays;

public class TvWeekDaysPagerListAdapter {
}
