/*
 * An empty class that AppModule provides as a singleton.
 */
package org.garrivel.android.tvlab.framework.instrumentation;

public class EspressoIdlingResource {
}
