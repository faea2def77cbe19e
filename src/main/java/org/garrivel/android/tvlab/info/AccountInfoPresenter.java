/*
 * Declares an empty class with no fields or methods.
 */
package org.garrivel.android.tvlab.info;

public class AccountInfoPresenter {
}
