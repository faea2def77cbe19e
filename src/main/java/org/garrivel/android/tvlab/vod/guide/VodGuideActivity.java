/*
 * Hosts the VOD guide layout and owns one event bus shared by its panes. onCreate builds the
 * series pane on the layout's list view and that bus. onStart and onStop start and stop the pane's
 * presenter, so the pane handles bus traffic only while the activity is started.
 */
package org.garrivel.android.tvlab.vod.guide;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import org.garrivel.android.tvlab.R;
import org.garrivel.android.tvlab.framework.rx.RxEventBus;
import org.garrivel.android.tvlab.vod.guide.series.VodItemContentListView;

/**
 * VOD guide. Its panes talk over the activity's event bus; the series pane listens while the
 * guide shows.
 */
public class VodGuideActivity extends AppCompatActivity {

    private final RxEventBus bus = new RxEventBus();
    private VodItemContentListView seriesPane;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vod_guide_activity);
        // This must come after setContentView, since findViewById returns null until the layout is
        // inflated.
        seriesPane = new VodItemContentListView(this, findViewById(R.id.vod_series_list), bus);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each start here is paired with a stop in onStop. The stop runs before super.onStop, so
        // the presenter halts while the activity is still fully started.
        seriesPane.getPresenter().start();
    }

    @Override
    protected void onStop() {
        seriesPane.getPresenter().stop();
        super.onStop();
    }

    public RxEventBus getBus() {
        return bus;
    }

    public VodItemContentListView getSeriesPane() {
        return seriesPane;
    }
}
