/*
 * Groups the interfaces for the phone video screen. View moves between hidden, embedded, floating
 * and full-screen presentations, with floating split into portrait and landscape. Presenter covers
 * menu, gestures, back handling and the choice between main and extra VOD. Window toggles
 * immersive mode and the action bar. Playback is told which presentation is active and with which
 * sizes. View and Presenter both expose getVideoContainerSize.
 */
package org.garrivel.android.tvlab.mobile.playback;

import android.graphics.Point;
import android.view.MenuItem;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;

import org.garrivel.android.tvlab.framework.mvp.MvpPresenter;
import org.garrivel.android.tvlab.framework.mvp.MvpView;

/**
 * Контракт для слоев видеоэкрана и меню на телефоне.
 */
public interface PhoneVideoLayoutContract {
    /**
     * The init methods set a presentation directly; each X-to-Y method moves from one presentation
     * to another.
     */
    interface View extends MvpView<MvpPresenter> {
        void initHidden();
        void hiddenToEmbedded();
        void hiddenToFloating();
        void hiddenToFullScreen();

        void initEmbedded();
        void embeddedToFullScreen();
        void embeddedToFloating();
        void embeddedToHidden();

        void initFloating();
        void floatingPortraitToLandscape();
        void floatingLandscapeToPortrait();
        /**
         * Floating leaves for embedded only from portrait, and for full screen only from
         * landscape.
         */
        void floatingPortraitToEmbedded();
        void floatingLandscapeToFullScreen();
        void floatingToHidden();

        void initFullScreen();
        void fullScreenToEmbedded();
        void fullScreenToFloatingLandscape();
        void fullScreenToHidden();

        void showVideoControls();

        // get-методы
        Point getVideoContainerSize();
        android.view.View getDraggableView();
        android.view.View getTouchOverlay();
    }

    interface Presenter extends MvpPresenter {
        void setView(View view);
        void setKeepImmersiveMode(boolean keep);
        void toggleGestureListener(boolean enabled);
        void toggleSingleTouchListener(boolean enabled);
        void close();
        void expandMore();
        CalendarDatePickerDialogFragment createDatePicker(MenuItem mi);
        void onPresentationChangeEvent(PhoneVideoEvent event);
        boolean onBackPressed();

        boolean isVodSubscribed();
        boolean isExtraVodSubscribed();
        void switchToVodMain();
        boolean isMainVodSelected();
        void switchToVodExtra();
        // get-методы
        Point getVideoContainerSize();
    }

    /**
     * Typed on this contract's Presenter, whereas View uses the base MvpPresenter.
     */
    interface Window extends MvpView<Presenter> {
        void toggleImmersiveMode(boolean enable);
        void toggleActionBar(boolean show);
    }

    interface Playback {
        /**
         * The embedded and full-screen callbacks receive toolbar and tab bar sizes, while the
         * floating callback receives a width and height instead.
         */
        void onEmbeddedPresentation(int toolbarSize, int tabBarSize);
        void onFullScreenPresentation(int toolbarSize, int tabBarSize);
        void onFloatingPresentation(int width, int height);
        void onHiddenPresentation();
        void showControls();
    }
}
