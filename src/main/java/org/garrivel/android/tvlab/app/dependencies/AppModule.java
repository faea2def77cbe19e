/*
 * A Dagger module that builds app-wide objects from the Application it holds. Most providers are
 * @Singleton, so every injection within a component shares one instance. The two VodDataContract
 * bindings are told apart only by their @Named qualifiers. provideContext and provideAppMenuIntent
 * are unscoped. Several objects receive the application itself, so they never hold a short-lived
 * activity context.
 */
package org.garrivel.android.tvlab.app.dependencies;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

import org.garrivel.android.tvlab.appmenu.AppMenuActivity;
import org.garrivel.android.tvlab.data.contract.TvDataContract;
import org.garrivel.android.tvlab.data.contract.VodDataContract;
import org.garrivel.android.tvlab.data.repository.VodDataSourceProvider;
import org.garrivel.android.tvlab.data.source.megogo.DataSourceMegogoVod;
import org.garrivel.android.tvlab.data.source.remote.moidom.DataSourceMoiDomTv;
import org.garrivel.android.tvlab.data.source.remote.moidom.DataSourceMoiDomVod;
import org.garrivel.android.tvlab.domain.model.PlaybackHistory;
import org.garrivel.android.tvlab.framework.instrumentation.EspressoIdlingResource;
import org.garrivel.android.tvlab.framework.instrumentation.ExoplayerProbe;
import org.garrivel.android.tvlab.tv.guide.domain.model.TvGuide;
import org.garrivel.android.tvlab.tv.guide.domain.model.TvGuideContext;
import org.garrivel.android.tvlab.tv.guide.domain.model.TvGuideSession;
import org.garrivel.android.tvlab.tv.guide.domain.model.TvGuideSettingsSystem;
import org.garrivel.android.tvlab.tv.guide.domain.model.TvGuideSettingsUser;

@Module
public class AppModule {

    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    @Provides
    Context provideContext() {
        // Unscoped, yet each injection gets the same Application object, so the context lives as
        // long as the process.
        return application;
    }

    @Provides
    @Singleton
    Gson provideGson() {
        // With this policy a Java field such as packetExpiration reads and writes the JSON key
        // packet_expiration, and smsCode maps to sms_code. Every class parsed with this Gson
        // relies on that mapping.
        return new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
    }

    @Provides
    @Singleton
    @Named("Telecola VOD")
    VodDataContract provideDataSourceTelecolaVod() {
        return new DataSourceMoiDomVod();
    }

    @Provides
    @Singleton
    @Named("Megogo VOD")
    VodDataContract provideDataSourceMegogoVod() {
        return new DataSourceMegogoVod();
    }

    @Provides
    @Singleton
    VodDataSourceProvider provideDataSourceProviderVod() {
        return new VodDataSourceProvider();
    }

    @Provides
    @Singleton
    TvDataContract provideTvDataSource() {
        // The TV source gets the application because its constructor looks up the Dagger component
        // through getApplicationContext() and injects its own Gson, session and settings fields
        // from it.
        return new DataSourceMoiDomTv(application);
    }

    @Provides
    @Singleton
    EspressoIdlingResource provideEspressoIdlingResource() {
        return new EspressoIdlingResource();
    }

    @Provides
    @Singleton
    ExoplayerProbe provideExoplayerProbe() {
        return new ExoplayerProbe();
    }

    @Provides
    @Named("App Menu Intent")
    Intent provideAppMenuIntent() {
        // Not scoped, so each injection gets a fresh Intent aimed at AppMenuActivity, and extras
        // added by one caller do not reach another.
        return new Intent(application, AppMenuActivity.class);
    }

    @Provides
    @Singleton
    TvGuide provideTvGuide() {
        return new TvGuide();
    }

    @Provides
    @Singleton
    TvGuideContext provideTvGuideContext() {
        return new TvGuideContext();
    }

    @Provides
    @Singleton
    TvGuideSession provideTvGuideSession() {
        return new TvGuideSession();
    }

    @Provides
    @Singleton
    TvGuideSettingsSystem provideTvGuideSettingsSystem() {
        return new TvGuideSettingsSystem(application);
    }

    @Provides
    @Singleton
    TvGuideSettingsUser provideTvGuideSettingsUser() {
        return new TvGuideSettingsUser();
    }

    @Provides
    @Singleton
    PlaybackHistory providePlaybackHistory() {
        return new PlaybackHistory();
    }
}
