package org.garrivel.android.tvlab.framework.view.accordion;

import android.app.Activity;

import org.garrivel.android.tvlab.framework.mvp.MvpBasePresenter;
import org.garrivel.android.tvlab.framework.mvp.MvpPresenter;
import org.garrivel.android.tvlab.framework.mvp.MvpView;

/**
 * Presenter of an accordion pane: it listens to the bus while its pane shows.
 */
public abstract class BaseAccordionPanePresenter extends MvpBasePresenter<MvpView<MvpPresenter>> {

    public BaseAccordionPanePresenter(Activity context, MvpView<MvpPresenter> view) {
        super(context, view);
    }

    protected abstract void subscribeEvents();

    protected abstract void unsubscribeEvents();

    protected abstract void suspendEvents();
}
