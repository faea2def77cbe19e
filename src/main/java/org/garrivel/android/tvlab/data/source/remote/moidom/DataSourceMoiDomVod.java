/*
 * An empty VodDataContract implementation. AppModule provides it under one of the VOD names.
 */
package org.garrivel.android.tvlab.data.source.remote.moidom;

import org.garrivel.android.tvlab.data.contract.VodDataContract;

public class DataSourceMoiDomVod implements VodDataContract {
}
