/*
 * Drives the list of videos for a VOD item pane through a shared event bus. start subscribes to
 * digest and playback navigation events, and stop unsubscribes and then posts an empty content
 * event. A digest event stores its item, hands the item's video list and a chosen selection index
 * to the list view, and posts one automatic ACTION event. Playback events refresh or select rows.
 * Selections and actions in the view are posted back as navigation events that carry the stored
 * item. start must run before stop, because unsubscribeEvents uses the subscriptions that
 * subscribeEvents creates.
 */
package org.garrivel.android.tvlab.vod.guide.series;

import android.app.Activity;

import java.util.List;

import javax.inject.Inject;

import org.garrivel.android.tvlab.framework.app.DU;
import org.garrivel.android.tvlab.framework.rx.RxEventBus;
import org.garrivel.android.tvlab.framework.timber.LogTopic;
import org.garrivel.android.tvlab.framework.view.accordion.AccordionRequest;
import org.garrivel.android.tvlab.framework.view.accordion.BaseAccordionPanePresenter;
import org.garrivel.android.tvlab.tv.guide.domain.model.TvGuideContext;
import org.garrivel.android.tvlab.vod.domain.model.VodGuideContext;
import org.garrivel.android.tvlab.vod.domain.model.VodGuideListingItem;
import org.garrivel.android.tvlab.vod.domain.model.VodItemContentGenericItem;
import org.garrivel.android.tvlab.vod.domain.model.VodItemContentListItem;
import org.garrivel.android.tvlab.vod.guide.digest.DigestNavigationEvent;
import org.garrivel.android.tvlab.vod.guide.listing.VodGuideListingFragment;
import org.garrivel.android.tvlab.vod.guide.playback.PlaybackNavigationEvent;

import rx.Subscription;

import timber.log.Timber;

public class VodItemContentPresenter extends BaseAccordionPanePresenter implements VodItemContentContract.Presenter {

    @Inject
    TvGuideContext guideContext;

    private final VodItemContentContract.ListView listView;
    private final RxEventBus bus;
    /**
     * Cleared after the first digest event that passes the entrance check, and never reset here,
     * so the automatic ACTION post happens at most once per presenter.
     */
    private boolean isFirstDigestEvent = true;

    /**
     * Null until subscribeEvents runs, so calling stop before start would throw a
     * NullPointerException.
     */
    private Subscription digestSubscription;
    private Subscription playbackSubscription;

    /**
     * Latest item from a digest event, possibly null; sent as the owning item in select and action
     * events.
     */
    private VodGuideListingItem item;


    VodItemContentPresenter(Activity activity, VodItemContentContract.ListView listView, RxEventBus bus) {
        super(activity, listView);
        // Fills guideContext, which the event handlers and the key handler read.
        DU.with(activity).inject(this);
        this.listView = listView;
        this.bus = bus;
        // Gives the view a back reference so it can call notifyOnItemSelected and
        // notifyOnItemAction.
        this.listView.setPresenter(this);
    }

    @Override
    public void start() {
        subscribeEvents();
    }

    @Override
    public void stop() {
        unsubscribeEvents();
        // Order: the bus subscriptions are dropped first, then the empty event is posted.
        suspendEvents();
    }

    /**
     * Subscribe to digest and playback navigation events.
     */
    @Override
    protected void subscribeEvents() {
        digestSubscription = bus.subscribe(DigestNavigationEvent.class, this::onDigestEvent);
        playbackSubscription = bus.subscribe(PlaybackNavigationEvent.class, this::onPlaybackEvent);
    }

    /**
     * Unsubscribe from digest and playback navigation events.
     */
    @Override
    protected void unsubscribeEvents() {
        digestSubscription.unsubscribe();
        playbackSubscription.unsubscribe();
    }

    /**
     * Posts an empty item content navigation event.
     */
    @Override
    protected void suspendEvents() {
        bus.post(VodItemContentNavigationEvent.EMPTY_INSTANCE);
    }

    /**
     * Fills the video list of the digest item and selects the video to continue with.
     */
    private void onDigestEvent(DigestNavigationEvent event) {
        // Stored even when null, so later select and action events carry a null owning item.
        item = event.getItem();
        if (item == null) {
            return;
        }

        Timber.d("%s @onDigestEvent event: %s", LogTopic.RX_BUS, event);
        final List<VodItemContentListItem> list = item.getVideos();
        // A video matching the id from the guide context wins; otherwise the first video not
        // completed, or 0 if every video is completed or the list is empty. Example: completed
        // flags [true, true, false, true] give index 2.
        final Integer index = item.getVideoIndexById(VodGuideContext.PLAY_VIDEO_ID.s());
        int selectedIndex;
        if (index != null) {
            selectedIndex = index;
        } else {
            final int length = list.size();
            selectedIndex = 0;
            for (int i = 0; i < length; i++) {
                if (!list.get(i).isCompleted()) {
                    selectedIndex = i;
                    break;
                }
            }
        }
        // A single-video item sends a null list to the view, but the selected index is still
        // passed.
        final List<VodItemContentListItem> listItems = item.hasMultipleVideos() ? list : null;
        listView.setListItems(listItems, selectedIndex);

        // Once per view life cycle.
        if (isFirstDigestEvent && !isExcludedEntrance()) {
            isFirstDigestEvent = false;
            // When the item id matches the play list id and a movie was playing, the event carries
            // the item, the video at selectedIndex and movieIndex; if that video id is not found,
            // nothing is posted.
            if (item.getId() == VodGuideContext.PLAY_LIST_ID.l() && guideContext.isPlayingVodMovie()) { // Was playing movie before exiting player.
                // Find movie index in current list to continue from that index.
                final Integer movieIndex = item.getVideoIndexById(VodGuideContext.PLAY_VIDEO_ID.s());
                if (movieIndex != null) {
                    guideContext.setIsPlayingVodMovie(true);
                    bus.post(new VodItemContentNavigationEvent(
                            VodItemContentNavigationEvent.Kind.ACTION,
                            item,
                            item.getVideos().get(selectedIndex),
                            movieIndex));
                }
            } else {
                bus.post(new VodItemContentNavigationEvent(
                        VodItemContentNavigationEvent.Kind.ACTION));
            }
        }
    }

    /**
     * True only when the ENTRANCE value is 8 or 9.
     */
    private boolean isExcludedEntrance() {
        return VodGuideContext.ENTRANCE.i() == 8 ||
                VodGuideContext.ENTRANCE.i() == 9;
    }

    /**
     * Updates the list on video playback progress.
     */
    private void onPlaybackEvent(PlaybackNavigationEvent event) {
        Timber.d("%s @onPlaybackEvent event: %s", LogTopic.RX_BUS, event);
        // VIDEO_VIEWED redraws the row at the series index, VIDEO_STARTED moves the selection
        // there, and any other kind is ignored.
        switch (event.getKind()) {
            case VIDEO_VIEWED:
                listView.onItemChanged(event.getSeriesIndex());
                break;
            case VIDEO_STARTED:
                listView.selectItem(event.getSeriesIndex());
                break;
            default:
                break;
        }
    }

    @Override
    public void notifyOnItemSelected(VodItemContentGenericItem item, int position) {
        bus.post(new VodItemContentNavigationEvent(
                        VodItemContentNavigationEvent.Kind.SELECT,
                        this.item,
                        item,
                        position));
    }

    @Override
    public void notifyOnItemAction(VodItemContentGenericItem item, int position) {
        // Set before posting, so afterwards handleExitDpadKey returns false without moving focus.
        guideContext.setIsPlayingVodMovie(true);
        bus.post(new VodItemContentNavigationEvent(
                VodItemContentNavigationEvent.Kind.ACTION,
                this.item,
                item,
                position));
    }

    @Override
    public boolean handleExitDpadKey() {
        // Returning false leaves the key unconsumed; otherwise the accordion is asked to move
        // focus to the listing pane, and true reports the key as handled.
        if (guideContext.isPlayingVodMovie()) {
            return false;
        }
        bus.post(new AccordionRequest(AccordionRequest.Kind.MOVE_FOCUS_TO_PANE, VodGuideListingFragment.class));
        return true;
    }


}
