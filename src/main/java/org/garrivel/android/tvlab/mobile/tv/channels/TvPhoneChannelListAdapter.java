/*
 * An empty class with no members, state or behavior of its own.
 */
package org.garrivel.android.tvlab.mobile.tv.channels;

public class TvPhoneChannelListAdapter {
}
