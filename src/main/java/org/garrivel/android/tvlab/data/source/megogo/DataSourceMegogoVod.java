/*
 * An empty implementation of VodDataContract, which declares no methods.
 */
package org.garrivel.android.tvlab.data.source.megogo;

import org.garrivel.android.tvlab.data.contract.VodDataContract;

public class DataSourceMegogoVod implements VodDataContract {
}
