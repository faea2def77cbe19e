/*
 * Declares an empty class that implements no interface.
 */
package org.garrivel.android.tvlab.data.source.remote.moidom;

public class DataSourcePrimeVod {
}
