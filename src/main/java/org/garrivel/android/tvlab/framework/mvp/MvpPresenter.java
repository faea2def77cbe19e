/*
 * A presenter contract whose only member is start.
 */
package org.garrivel.android.tvlab.framework.mvp;

public interface MvpPresenter {
    void start();
}
