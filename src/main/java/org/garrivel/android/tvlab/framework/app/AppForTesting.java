/*
 * Test variant of the application setup. It builds the same component and applies the same
 * logging, media and instance-id steps as the production app, but Hawk writes to a separately
 * named preferences store, Timber always uses the topic-filtering debug tree, Crashlytics
 * collection is switched off and no ANR watchdog starts. The static accessors getComponent and
 * getContext read the instance set in onCreate and are unusable before it runs.
 */
package org.garrivel.android.tvlab.framework.app;

import android.content.Context;

import androidx.multidex.MultiDexApplication;

import com.devbrackets.android.exomedia.ExoMedia;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSourceFactory;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.orhanobut.hawk.Hawk;

import java.util.UUID;

import okhttp3.OkHttpClient;

import org.garrivel.android.tvlab.app.AppParameterKey;
import org.garrivel.android.tvlab.app.autostart.ActivityCreationMonitor;
import org.garrivel.android.tvlab.app.dependencies.AppComponent;
import org.garrivel.android.tvlab.app.dependencies.AppModule;
import org.garrivel.android.tvlab.app.dependencies.DaggerAppComponent;
import org.garrivel.android.tvlab.framework.hawk.NamedSharedPreferencesStorage;
import org.garrivel.android.tvlab.framework.timber.DebugTreeWithTopicFilter;

import timber.log.Timber;

public class AppForTesting extends MultiDexApplication implements DaggerApp {

    /**
     * Name given to the preferences store that backs Hawk in this variant.
     */
    private static final String HAWK_STORAGE_FOR_TEST_TAG = "HAWK_STORAGE_FOR_TVLAB_TEST";

    private static AppForTesting instance;
    private final ActivityCreationMonitor activityCreationMonitor = new ActivityCreationMonitor();

    private AppComponent component;

    @Override
    public void onCreate() {

        super.onCreate();

        configureCrashReporting();

        // Set before createComponent, because getAppComponent and the static getComponent both
        // read the component through it.
        instance = this;

        component = createComponent();
        configure();

        registerActivityLifecycleCallbacks(activityCreationMonitor);
    }

    protected AppComponent createComponent() {
        return DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .build();
    }

    @Override
    public AppComponent getAppComponent() {
        return instance.component;
    }

    public static AppComponent getComponent() {
        return instance.component;
    }

    /**
     * Reaches the component through the application context; throws ClassCastException when the
     * running application is not this class.
     */
    public static AppComponent getComponent(Context context) {
        return ((AppForTesting) context.getApplicationContext()).component;
    }

    public void setComponent(AppComponent component) {
        this.component = component;
    }

    public static AppForTesting getContext() {
        return instance;
    }

    // Hawk storage settings for testing.
    private void configure() {

        Hawk.init(this.getApplicationContext())
                .setStorage(new NamedSharedPreferencesStorage(this, HAWK_STORAGE_FOR_TEST_TAG))
                .build();


        Timber.plant(new DebugTreeWithTopicFilter());       // Testing

        // Each data source gets its own OkHttpClient.
        ExoMedia.setDataSourceFactoryProvider((uri, listener) ->
                new OkHttpDataSourceFactory(new OkHttpClient(), uri, listener));

        // Same buffering as production: 15 s minimum, 50 s maximum, 0.5 s before playback starts,
        // and 5 s after a rebuffer.
        DefaultLoadControl loadCtrl = new DefaultLoadControl.Builder()
                .setBufferDurationsMs(15000, 50000, 500, 5000)
                .createDefaultLoadControl();
        ExoMedia.setLoadControl(loadCtrl);

        // The id is created once per test storage, so clearing that store produces a new id on the
        // next start.
        if (Hawk.get(AppParameterKey.INSTANCE_ID.name(), null) == null) {
            Hawk.put(AppParameterKey.INSTANCE_ID.name(), UUID.randomUUID().toString());
        }
    }

    private void configureCrashReporting() {
        // Turns collection off, so crashes in test runs are not reported.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(false);
    }


    /**
     * To know if any activity has been created.
     */
    public boolean hasActivitiesCreated() {
        // The counter comes from the monitor registered at the end of onCreate and reads zero
        // until an activity is created after that point.
        return activityCreationMonitor.getActivityCounter() > 0;
    }

}
