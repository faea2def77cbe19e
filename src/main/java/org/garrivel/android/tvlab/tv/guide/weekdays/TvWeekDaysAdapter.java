/*
 * An empty class with no fields, methods or behavior of its own.
 */
package org.garrivel.android.tvlab.tv.guide.weekdays;

public class TvWeekDaysAdapter {
}
