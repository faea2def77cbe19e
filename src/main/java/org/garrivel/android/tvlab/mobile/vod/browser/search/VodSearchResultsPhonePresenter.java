/*
 * An empty class with no fields, methods or behavior of its own.
 */
package org.garrivel.android.tvlab.mobile.vod.browser.search;

public class VodSearchResultsPhonePresenter {
}
