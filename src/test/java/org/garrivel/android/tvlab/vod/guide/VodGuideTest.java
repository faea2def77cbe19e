/*
 * Checks the series pane of the VOD guide through the activity's event bus. A
 * DigestNavigationEvent fills the list, picks the row to check and may post one ACTION event.
 * Playback events refresh or select rows, and user selections and clicks post
 * VodItemContentNavigationEvents. The tests also check that the left key hands focus to the
 * listing pane through an AccordionRequest, that stopping the presenter empties the pane, and that
 * handleError maps each DataExceptionKind to a message and, for some kinds, to finishing the
 * activity. Both event kinds are collected into lists from the moment the activity is set up.
 */
package org.garrivel.android.tvlab.vod.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.garrivel.android.tvlab.R;
import org.garrivel.android.tvlab.TestHost;
import org.garrivel.android.tvlab.data.exception.DataException;
import org.garrivel.android.tvlab.data.exception.DataExceptionKind;
import org.garrivel.android.tvlab.framework.app.DU;
import org.garrivel.android.tvlab.framework.rx.RxEventBus;
import org.garrivel.android.tvlab.framework.view.accordion.AccordionRequest;
import org.garrivel.android.tvlab.login.LoginImplActivity;
import org.garrivel.android.tvlab.subscription.SubscriptionHelper;
import org.garrivel.android.tvlab.tv.guide.domain.model.TvGuideContext;
import org.garrivel.android.tvlab.vod.domain.model.VodGuideContext;
import org.garrivel.android.tvlab.vod.domain.model.VodGuideListingItem;
import org.garrivel.android.tvlab.vod.domain.model.VodItemContentListItem;
import org.garrivel.android.tvlab.vod.guide.digest.DigestNavigationEvent;
import org.garrivel.android.tvlab.vod.guide.listing.VodGuideListingFragment;
import org.garrivel.android.tvlab.vod.guide.playback.PlaybackNavigationEvent;
import org.garrivel.android.tvlab.vod.guide.series.VodItemContentNavigationEvent;
import org.garrivel.android.tvlab.vod.guide.series.VodItemContentPresenter;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VodGuideTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<VodItemContentNavigationEvent> events = new ArrayList<>();
    private final List<AccordionRequest> requests = new ArrayList<>();
    /**
     * Series list 7 with three videos. Only the third has false, and the first test expects that
     * row to be checked.
     */
    private final VodGuideListingItem series = new VodGuideListingItem(7L, Arrays.asList(
            new VodItemContentListItem("v0", "Episode 1", true),
            new VodItemContentListItem("v1", "Episode 2", true),
            new VodItemContentListItem("v2", "Episode 3", false)));
    private final TvGuideContext guideContext = DU.with(context).getTvGuideContext();
    private VodGuideActivity activity;
    private RxEventBus bus;
    private ListView list;

    /**
     * Subscribing right after setup lets the lists record every event the tests cause, including
     * those posted while handling a digest.
     */
    @Before
    public void openGuide() {
        activity = Robolectric.setupActivity(VodGuideActivity.class);
        bus = activity.getBus();
        bus.subscribe(VodItemContentNavigationEvent.class, events::add);
        bus.subscribe(AccordionRequest.class, requests::add);
        list = activity.findViewById(R.id.vod_series_list);
    }

    /**
     * Keeps only the ACTION events, in the order they were posted.
     */
    private List<VodItemContentNavigationEvent> actions() {
        List<VodItemContentNavigationEvent> actions = new ArrayList<>();
        for (VodItemContentNavigationEvent event : events) {
            if (event.getKind() == VodItemContentNavigationEvent.Kind.ACTION) {
                actions.add(event);
            }
        }
        return actions;
    }

    /**
     * The three-row list is shown with row 2 checked. Posting the same item twice still leaves
     * exactly one ACTION event, and that event carries no item.
     */
    @Test
    public void digestItemFillsListSelectsFirstUnfinishedAndActsOnce() {
        bus.post(new DigestNavigationEvent(series));
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(2, list.getCheckedItemPosition());
        bus.post(new DigestNavigationEvent(series));
        assertEquals(1, actions().size());
        assertNull(actions().get(0).getItem());
    }

    @Test
    public void savedVideoWinsAndSingleVideoHidesTheList() {
        // A stored video id "v1" overrides the first-unfinished choice, so row 1 is checked
        // instead of 2.
        VodGuideContext.PLAY_VIDEO_ID.set("v1");
        bus.post(new DigestNavigationEvent(series));
        assertEquals(1, list.getCheckedItemPosition());
        // A list with one video hides the list view.
        bus.post(new DigestNavigationEvent(new VodGuideListingItem(8L,
                Arrays.asList(new VodItemContentListItem("m", "Movie", false)))));
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void returningToThePlayingListContinuesThatMovie() {
        // The stored list id 7 equals the series id, and a movie is marked as playing. So the
        // digest is expected to post one ACTION at the stored video's row 1, with the series as
        // parent.
        VodGuideContext.PLAY_LIST_ID.set(7L);
        VodGuideContext.PLAY_VIDEO_ID.set("v1");
        guideContext.setIsPlayingVodMovie(true);
        bus.post(new DigestNavigationEvent(series));
        assertEquals(1, actions().size());
        assertEquals(1, actions().get(0).getPosition());
        assertSame(series, actions().get(0).getParentItem());
    }

    @Test
    public void playbackEventsRefreshOrSelectRows() {
        bus.post(new DigestNavigationEvent(series));
        boolean[] refreshed = {false};
        // The observer is registered after the digest is posted, so only the playback events below
        // can set the flag.
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                refreshed[0] = true;
            }
        });
        // VIDEO_VIEWED only notifies the adapter of a change, while VIDEO_STARTED with 0 checks
        // row 0.
        bus.post(new PlaybackNavigationEvent(PlaybackNavigationEvent.Kind.VIDEO_VIEWED, 2));
        assertTrue(refreshed[0]);
        bus.post(new PlaybackNavigationEvent(PlaybackNavigationEvent.Kind.VIDEO_STARTED, 0));
        assertEquals(0, list.getCheckedItemPosition());
    }

    @Test
    public void selectionsAndClicksPostEventsWithTheDigestItem() {
        bus.post(new DigestNavigationEvent(series));
        // Drops the events caused by filling the list, so index 0 is the selection below.
        events.clear();
        // The selection listener is called directly. Selecting row 1 posts SELECT with position 1,
        // and clicking row 2 posts ACTION with the series and its third video, and marks a movie
        // as playing.
        list.getOnItemSelectedListener().onItemSelected(list, null, 1, 1);
        list.performItemClick(null, 2, 2);
        assertEquals(VodItemContentNavigationEvent.Kind.SELECT, events.get(0).getKind());
        assertEquals(1, events.get(0).getPosition());
        assertEquals(VodItemContentNavigationEvent.Kind.ACTION, events.get(1).getKind());
        assertSame(series, events.get(1).getParentItem());
        assertSame(series.getVideos().get(2), events.get(1).getItem());
        assertTrue(guideContext.isPlayingVodMovie());
    }

    @Test
    public void exitKeyFocusesTheListingUnlessAMoviePlays() {
        bus.post(new DigestNavigationEvent(series));
        // With no movie playing, DPAD_LEFT on the focused list is consumed and posts one request
        // to move focus to the listing pane.
        guideContext.setIsPlayingVodMovie(false);
        assertTrue(list.requestFocus());
        assertTrue(list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT)));
        assertEquals(AccordionRequest.Kind.MOVE_FOCUS_TO_PANE, requests.get(0).getKind());
        assertEquals(VodGuideListingFragment.class, requests.get(0).getPane());
        guideContext.setIsPlayingVodMovie(true);
        // With a movie playing, the same key adds no request, so the count stays at 1.
        list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        assertEquals(1, requests.size());
    }

    @Test
    public void stoppingThePaneStopsListeningAndEmptiesIt() {
        // Stopping posts EMPTY_INSTANCE first. After that the pane no longer reacts to digests, so
        // the count stays at 1.
        activity.getSeriesPane().getPresenter().stop();
        assertSame(VodItemContentNavigationEvent.EMPTY_INSTANCE, events.get(0));
        bus.post(new DigestNavigationEvent(series));
        assertEquals(1, events.size());
    }

    private VodItemContentPresenter presenter() {
        return (VodItemContentPresenter) activity.getSeriesPane().getPresenter();
    }

    private void pressOk() {
        TestHost.pressDialogButton(android.R.id.button1);
    }

    @Test
    public void invalidSessionLogsOutOnOk() {
        // An invalid session shows its message, and OK opens the login screen and finishes this
        // activity.
        presenter().handleError(new DataException(DataExceptionKind.USER_SESSION_INVALID, null, null));
        assertEquals(context.getString(R.string.error_message_ssid_invalid), TestHost.dialogMessage());
        pressOk();
        assertEquals(LoginImplActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void inactiveContractStoresTheFlagAndShowsTheContactMessage() {
        // An inactive contract stores the same expired flag that the account check reads. It shows
        // the exception's message, a newline, then the package-expired text.
        presenter().handleError(new DataException(DataExceptionKind.CONTRACT_INACTIVE, "Contract 5", null));
        assertTrue(Hawk.get(SubscriptionHelper.STORE_KEY_IS_ACCOUNT_EXPIRED));
        assertEquals("Contract 5\n" + context.getString(R.string.message_package_expired), TestHost.dialogMessage());
    }

    @Test
    public void otherKindsShowTheMessageAndLogOutWhenTheKindSays() {
        // INVALID_REQUEST shows its message verbatim, and OK leaves the activity running.
        presenter().handleError(new DataException(DataExceptionKind.INVALID_REQUEST, "Refused", null));
        assertEquals("Refused", TestHost.dialogMessage());
        pressOk();
        assertFalse(activity.isFinishing());
        // With no exception, the given string resource is shown.
        presenter().handleError(null, R.string.error_login_generic);
        assertEquals(context.getString(R.string.error_login_generic), TestHost.dialogMessage());
        pressOk();
        // ACCESS_DENIED with no message falls back to the generic message, and unlike
        // INVALID_REQUEST its OK finishes the activity.
        presenter().handleError(new DataException(DataExceptionKind.ACCESS_DENIED, null, null));
        assertEquals(context.getString(R.string.error_message_generic), TestHost.dialogMessage());
        pressOk();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void actionFormGetsTheSameTextsWithoutLoggingOut() {
        List<String> texts = new ArrayList<>();
        // The callback form gets the same texts as the dialogs would, in call order. A
        // CONTRACT_INACTIVE with a null message gives only the package-expired text, with no first
        // line. Nothing logs out, so the activity keeps running.
        presenter().handleError(new DataException(DataExceptionKind.USER_SESSION_INVALID, null, null), texts::add);
        presenter().handleError(new DataException(DataExceptionKind.CONTRACT_INACTIVE, null, null), texts::add);
        presenter().handleError(new DataException(DataExceptionKind.SERVER_FAILURE, "Down", null), texts::add);
        presenter().handleError(null, texts::add);
        assertEquals(Arrays.asList(context.getString(R.string.error_message_ssid_invalid),
                context.getString(R.string.message_package_expired), "Down",
                context.getString(R.string.error_message_generic)), texts);
        assertFalse(activity.isFinishing());
    }
}
