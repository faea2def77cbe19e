/*
 * An empty class declaring no fields, methods or behavior at all.
 */
package org.garrivel.android.tvlab.vod.guide;

public class VodGuidePresenter {
}
