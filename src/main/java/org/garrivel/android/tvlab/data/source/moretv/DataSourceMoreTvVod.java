/*
 * Declares an empty class that implements no interface.
 */
package org.garrivel.android.tvlab.data.source.moretv;

public class DataSourceMoreTvVod {
}
