/*
 * An empty class; it declares no fields and no methods here.
 */
package org.garrivel.android.tvlab.tv.guide;

public class TvGuidePresenter {
}
