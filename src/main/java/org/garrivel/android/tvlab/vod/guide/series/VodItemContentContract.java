/*
 * Defines the two sides of the series pane. The list view reports focus moves, clicks and the left
 * d-pad key to the presenter. The presenter pushes the item list, the selection and row refreshes
 * back to the view.
 */
package org.garrivel.android.tvlab.vod.guide.series;

import java.util.List;

import org.garrivel.android.tvlab.framework.mvp.MvpPresenter;
import org.garrivel.android.tvlab.framework.mvp.MvpView;
import org.garrivel.android.tvlab.vod.domain.model.VodItemContentGenericItem;
import org.garrivel.android.tvlab.vod.domain.model.VodItemContentListItem;

/**
 * Contract of the series pane: the videos of a VOD item.
 */
public interface VodItemContentContract {

    interface Presenter extends MvpPresenter {
        void stop();

        /**
         * Called when focus moves to a row; position is the row index in the list passed to
         * setListItems.
         */
        void notifyOnItemSelected(VodItemContentGenericItem item, int position);

        /**
         * Called when a row is clicked, with the same index convention as selection.
         */
        void notifyOnItemAction(VodItemContentGenericItem item, int position);

        /**
         * The return value tells the view whether the key was consumed; false lets the key
         * continue to other handlers.
         */
        boolean handleExitDpadKey();
    }

    interface ListView extends MvpView<MvpPresenter> {
        /**
         * A null list hides the list.
         */
        void setListItems(List<VodItemContentListItem> items, int selectedIndex);

        /**
         * Refreshes rows after an item's data changed; the list must already be showing.
         */
        void onItemChanged(int index);

        void selectItem(int index);
    }
}
