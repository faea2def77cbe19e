/*
 * An empty class; it holds no state and defines no methods.
 */
package org.garrivel.android.tvlab.tv.guide.domain.model;

public class TvGuideSettingsUser {
}
