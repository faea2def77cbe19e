/*
 * Declares the app-wide Dagger object graph built from AppModule; Dagger generates its
 * implementation at compile time and fails the build if any requested type lacks a binding.
 * Provision methods hand out shared services such as Gson, the VOD and TV data sources and the TV
 * guide model. The void inject overloads fill the @Inject fields of objects created elsewhere,
 * such as activities, fragments, presenters, adapters and data sources. Each such object must call
 * its overload on the built component before reading injected fields, because those fields keep
 * their Java default values until then.
 */
package org.garrivel.android.tvlab.app.dependencies;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;

import dagger.Component;

import javax.inject.Named;
import javax.inject.Singleton;

import org.garrivel.android.tvlab.appmenu.AccountInfoFragment;
import org.garrivel.android.tvlab.appmenu.AppMenuActivity;
import org.garrivel.android.tvlab.appmenu.TelecolaAppMenuActivity;
import org.garrivel.android.tvlab.appmenuleanback.AppMenuLeanbackFragment;
import org.garrivel.android.tvlab.appupgrade.AppUpgradeHelper;
import org.garrivel.android.tvlab.data.contract.TvDataContract;
import org.garrivel.android.tvlab.data.contract.VodDataContract;
import org.garrivel.android.tvlab.data.repository.VodDataSourceProvider;
import org.garrivel.android.tvlab.data.source.megogo.DataSourceMegogoVod;
import org.garrivel.android.tvlab.data.source.moretv.DataSourceMoreTvVod;
import org.garrivel.android.tvlab.data.source.remote.moidom.DataSourceMoiDomTv;
import org.garrivel.android.tvlab.data.source.remote.moidom.DataSourceMoiDomVod;
import org.garrivel.android.tvlab.data.source.remote.moidom.DataSourcePrimeVod;
import org.garrivel.android.tvlab.domain.model.PlaybackHistory;
import org.garrivel.android.tvlab.domain.presentation.TvProgramPresentationHelper;
import org.garrivel.android.tvlab.framework.instrumentation.EspressoIdlingResource;
import org.garrivel.android.tvlab.framework.instrumentation.ExoplayerProbe;
import org.garrivel.android.tvlab.framework.video.exomedia.adapter.StreamSubtitlesTracksPresenter;
import org.garrivel.android.tvlab.info.AccountInfoPresenter;
import org.garrivel.android.tvlab.login.LoginForTestingActivity;
import org.garrivel.android.tvlab.login.LoginImplActivity;
import org.garrivel.android.tvlab.login.ServiceAdditionInstaller;
import org.garrivel.android.tvlab.mobile.playback.PhoneVideoLayoutPresenter;
import org.garrivel.android.tvlab.mobile.tv.channels.TvPhoneChannelListAdapter;
import org.garrivel.android.tvlab.mobile.tv.channels.TvPhoneChannelListPresenter;
import org.garrivel.android.tvlab.mobile.tv.channels.TvPhoneFavoriteChannelsPresenter;
import org.garrivel.android.tvlab.mobile.tv.playback.TvPlaybackPhonePresenter;
import org.garrivel.android.tvlab.mobile.tv.playback.TvProgramDataPhonePresenter;
import org.garrivel.android.tvlab.mobile.tv.schedule.TvProgramDataPresenter;
import org.garrivel.android.tvlab.mobile.tv.schedule.TvSchedulePhoneAdapter;
import org.garrivel.android.tvlab.mobile.tv.search.TvProgramSearchResultsPhonePresenter;
import org.garrivel.android.tvlab.mobile.tv.weekdays.TvWeekDaysPagerListAdapter;
import org.garrivel.android.tvlab.mobile.vod.browser.VodDirectoryPhonePresenter;
import org.garrivel.android.tvlab.mobile.vod.browser.VodListingPhonePresenter;
import org.garrivel.android.tvlab.mobile.vod.browser.search.TvChannelSearchPhonePresenter;
import org.garrivel.android.tvlab.mobile.vod.browser.search.VodSearchResultsPhonePresenter;
import org.garrivel.android.tvlab.mobile.vod.player.VodCardDataPhonePresenter;
import org.garrivel.android.tvlab.mobile.vod.player.VodPlaybackPhoneAdapter;
import org.garrivel.android.tvlab.mobile.vod.player.VodPlaybackPhonePresenter;
import org.garrivel.android.tvlab.settings.ClientDeviceModelPreferencePresenter;
import org.garrivel.android.tvlab.settings.FontSizePreferencePresenter;
import org.garrivel.android.tvlab.settings.GeneralSettingsFragment;
import org.garrivel.android.tvlab.settings.LanguagePreferencePresenter;
import org.garrivel.android.tvlab.settings.ServerPreferenceFragment;
import org.garrivel.android.tvlab.settings.ServerPreferencePresenter;
import org.garrivel.android.tvlab.settings.StreamBitratePreferencePresenter;
import org.garrivel.android.tvlab.settings.StreamCacheSizePreferencePresenter;
import org.garrivel.android.tvlab.settings.StreamingPreferencesPresenter;
import org.garrivel.android.tvlab.settings.TimeShiftPreferencePresenter;
import org.garrivel.android.tvlab.subscription.SmsLoginActivity;
import org.garrivel.android.tvlab.subscription.TrialSubscriptionActivity;
import org.garrivel.android.tvlab.sync.ChannelListSynchronizationHandler;
import org.garrivel.android.tvlab.tv.guide.TvGuideActivity;
import org.garrivel.android.tvlab.tv.guide.TvGuidePresenter;
import org.garrivel.android.tvlab.tv.guide.categories.TvCategoriesAdapter;
import org.garrivel.android.tvlab.tv.guide.categories.TvCategoriesPresenter;
import org.garrivel.android.tvlab.tv.guide.channels.TvChannelListAdapter;
import org.garrivel.android.tvlab.tv.guide.channels.TvChannelListPresenter;
import org.garrivel.android.tvlab.tv.guide.channels.TvChannelPresenter;
import org.garrivel.android.tvlab.tv.guide.domain.model.TvGuide;
import org.garrivel.android.tvlab.tv.guide.domain.model.TvGuideContext;
import org.garrivel.android.tvlab.tv.guide.domain.model.TvGuideSession;
import org.garrivel.android.tvlab.tv.guide.domain.model.TvGuideSettingsSystem;
import org.garrivel.android.tvlab.tv.guide.domain.model.TvGuideSettingsUser;
import org.garrivel.android.tvlab.tv.guide.playback.TvPlaybackControlsLeanbackExomedia;
import org.garrivel.android.tvlab.tv.guide.playback.TvPlaybackPresenter;
import org.garrivel.android.tvlab.tv.guide.playback.views.TvPlaybackBottomSheetPresenter;
import org.garrivel.android.tvlab.tv.guide.program.TvProgramPresenter;
import org.garrivel.android.tvlab.tv.guide.schedule.TvScheduleAdapter;
import org.garrivel.android.tvlab.tv.guide.schedule.TvSchedulePresenter;
import org.garrivel.android.tvlab.tv.guide.search.TvProgramSearchPresenter;
import org.garrivel.android.tvlab.tv.guide.search.TvProgramSearchResultsAdapter;
import org.garrivel.android.tvlab.tv.guide.weekdays.TvWeekDaysAdapter;
import org.garrivel.android.tvlab.vod.exoplayer.ExoVodVideoControlsLeanback;
import org.garrivel.android.tvlab.vod.guide.VodGuideActivity;
import org.garrivel.android.tvlab.vod.guide.VodGuidePresenter;
import org.garrivel.android.tvlab.vod.guide.digest.VodGuideDigestPresenter;
import org.garrivel.android.tvlab.vod.guide.directory.VodGuideDirectoryAdapter;
import org.garrivel.android.tvlab.vod.guide.directory.VodGuideDirectoryPresenter;
import org.garrivel.android.tvlab.vod.guide.listing.VodGuideListingPresenter;
import org.garrivel.android.tvlab.vod.guide.playback.VodGuidePlaybackPresenter;
import org.garrivel.android.tvlab.vod.guide.series.VodItemContentPresenter;

@Singleton
@Component(modules = {
    AppModule.class
})
public interface AppComponent {


  // USABLES

  /** Get app context */
  Context getContext();

  /** Get app global gson */
  Gson getGson();

  /** Get data source for VOD content */
  @Named("Telecola VOD") VodDataContract getDataSourceTelecolaVod();

  /** Get data source for Megogo VOD content */
  @Named("Megogo VOD") VodDataContract getDataSourceMegogoVod();

  /** Get data source provider for general VOD content */
  VodDataSourceProvider getDataSourceProviderVod();

  /** Get data source for TV */
  TvDataContract getTvDataSource();

  /** Get idling resource for integration testing */
  EspressoIdlingResource getEspressoIdlingResource();

  /** Get exoplayer probe */
  ExoplayerProbe getExoplayerProbe();

  //region App Menu

  @Named("App Menu Intent") Intent getAppMenuIntent();

  // Dagger picks the overload by the argument's static type and injects only the members that type
  // declares or inherits, so each class with its own @Inject fields needs an overload like this
  // one.
  void inject(AppMenuActivity activity);
  // An instance must be passed typed as TelecolaAppMenuActivity for this overload, and its
  // injection code, to be chosen.
  void inject(TelecolaAppMenuActivity activity);
  // Fragments are created outside the graph, so the fragment itself calls this, before any
  // lifecycle step that reads an injected field.
  void inject(AppMenuLeanbackFragment fragment);
  void inject(AccountInfoFragment fragment);
  // Injecting a presenter sets fields and calls @Inject methods only; its constructor has already
  // run, so constructor code cannot use injected values.
  void inject(AccountInfoPresenter presenter);
  //endregion

  void inject(AppUpgradeHelper helper);

  // Data sources get their dependencies after construction, so anything they need from AppModule
  // is usable only once this call has returned.
  void inject(DataSourceMoiDomTv dataSource);

  void inject(DataSourceMoiDomVod dataSource);

  void inject(DataSourcePrimeVod dataSource);

  void inject(DataSourceMegogoVod dataSource);

  // Each data-source class has its own overload because members injection is resolved per concrete
  // class at compile time.
  void inject(DataSourceMoreTvVod dataSource);


  //region Injection Domain model

  void inject(TvProgramPresentationHelper presentationHelper);

  // Fills @Inject members of a PlaybackHistory built outside the graph; getPlaybackHistory below
  // asks the graph for one instead, which arrives with its fields already set when the binding is
  // an @Inject constructor.
  void inject(PlaybackHistory playbackHistory);

  // Whether repeated calls to these getters return one shared object depends on each binding's
  // scope in AppModule: @Singleton bindings are cached by the component, unscoped ones are rebuilt
  // on every call.
  TvGuide tvGuide();

  // Unlike inject, provision methods need no target instance; the component builds or returns the
  // object itself.
  TvGuideContext getTvGuideContext();

  TvGuideSession tvGuideSession();

  TvGuideSettingsSystem tvGuideSettingsSystem();

  // System and user guide settings are distinct types, so each has its own binding and getter.
  TvGuideSettingsUser tvGuideSettingsUser();

  PlaybackHistory getPlaybackHistory();

  //endregion


  //region Injection Login

  void inject(LoginImplActivity activity);
  // The testing login screen shares this graph's bindings with the regular login activity.
  void inject(LoginForTestingActivity activity);
  void inject(ServiceAdditionInstaller installer);

  //endregion


  //region Injection TV Guide


  void inject(StreamSubtitlesTracksPresenter presenter);

  // Android, not Dagger, creates activities, which is why they use members injection instead of a
  // provision method.
  void inject(TvGuideActivity activity);
  void inject(TvGuidePresenter presenter);

  // Phone search presenters are grouped in the TV guide region, but the grouping has no effect on
  // Dagger; they are injected like any other class.
  void inject(TvChannelSearchPhonePresenter presenter);
  void inject(TvProgramSearchResultsPhonePresenter presenter);
  void inject(TvProgramSearchPresenter presenter);
  // Adapters are injected too, so each adapter instance must make this call before binding rows
  // that read injected fields.
  void inject(TvProgramSearchResultsAdapter adapter);

  void inject(TvCategoriesPresenter presenter);
  void inject(TvCategoriesAdapter adapter);

  void inject(TvChannelListPresenter presenter);
  void inject(TvChannelListAdapter adapter);

  void inject(TvChannelPresenter presenter);

  // The playback presenter, leanback controls and bottom sheet each inject separately; they share
  // an object only through singleton-scoped bindings.
  void inject(TvPlaybackPresenter presenter);
  void inject(TvPlaybackControlsLeanbackExomedia control);
  void inject(TvPlaybackBottomSheetPresenter bottomSheet);

  void inject(TvWeekDaysAdapter adapter);

  void inject(TvProgramDataPresenter presenter);
  void inject(TvProgramPresenter presenter);

  void inject(TvSchedulePresenter presenter);
  void inject(TvScheduleAdapter adapter);

  //endregion


  //region Injection VOD Guide

  void inject(VodGuideActivity activity);
  void inject(VodGuidePresenter presenter);
  void inject(VodGuidePlaybackPresenter presenter);

  void inject(VodGuideDirectoryPresenter presenter);
  // Injecting a presenter does not inject objects it creates itself with new; those need their own
  // overload, as the adapters here have.
  void inject(VodGuideDirectoryAdapter adapter);

  void inject(VodGuideListingPresenter presenter);

  void inject(VodItemContentPresenter presenter);

  void inject(VodGuideDigestPresenter presenter);

  // Playback control views receive fields the same way; the view must call this after construction
  // and before its first use of them.
  void inject(ExoVodVideoControlsLeanback playbackControls);

  //endregion



  //region Injection Phone Layout


  void inject(PhoneVideoLayoutPresenter presenter);

  // Phone layout classes have their own overloads even where a leanback counterpart exists, since
  // Dagger matches the exact parameter type.
  void inject(TvPhoneChannelListAdapter adapter);
  void inject(TvPhoneChannelListPresenter presenter);
  void inject(TvPhoneFavoriteChannelsPresenter presenter);
  void inject(TvProgramDataPhonePresenter presenter);

  void inject(TvSchedulePhoneAdapter adapter);

  void inject(TvWeekDaysPagerListAdapter adapter);

  void inject(TvPlaybackPhonePresenter presenter);
  void inject(VodPlaybackPhonePresenter presenter);
  void inject(VodPlaybackPhoneAdapter adapter);

  void inject(VodDirectoryPhonePresenter presenter);

  void inject(VodListingPhonePresenter presenter);
  void inject(VodSearchResultsPhonePresenter presenter);
  void inject(VodCardDataPhonePresenter presenter);

  //endregion


  //region Injection Settings and Accounts

  void inject(GeneralSettingsFragment fragment);
  // Preference screens follow the same rule: call inject before reading injected fields in the
  // fragment lifecycle.
  void inject(ServerPreferenceFragment fragment);

  void inject(TimeShiftPreferencePresenter presenter);
  void inject(LanguagePreferencePresenter presenter);

  void inject(ServerPreferencePresenter presenter);

  void inject(FontSizePreferencePresenter presenter);

  void inject(ClientDeviceModelPreferencePresenter presenter);

  // The streaming, bitrate and cache-size presenters inject separately; a value changed through
  // one reaches the others only if they share a singleton-scoped object.
  void inject(StreamingPreferencesPresenter presenter);
  void inject(StreamBitratePreferencePresenter presenter);
  void inject(StreamCacheSizePreferencePresenter presenter);

  //endregion


  void inject(ChannelListSynchronizationHandler handler);

  //region Injection SMS Subscription

  void inject(SmsLoginActivity activity);

  // A new injectable class needs its own overload here; if it is passed to a supertype's overload
  // instead, the call compiles but the new class's own @Inject fields stay unset.
  void inject(TrialSubscriptionActivity activity);

  //endregion
}
