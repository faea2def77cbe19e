/*
 * Sets up the production application when the process starts: crash reporting and an ANR watchdog
 * first, then the dependency graph, Hawk storage, logging and ExoMedia playback settings, and last
 * a listener that counts created activities. The static instance is written in onCreate, so
 * getContext and getAppComponent are unusable before it runs.
 */
package org.garrivel.android.tvlab.framework.app;

import androidx.multidex.MultiDexApplication;

import com.devbrackets.android.exomedia.ExoMedia;
import com.github.anrwatchdog.ANRWatchDog;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSourceFactory;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.orhanobut.hawk.Hawk;

import java.util.UUID;

import okhttp3.OkHttpClient;

import org.garrivel.android.tvlab.BuildConfig;
import org.garrivel.android.tvlab.app.AppParameterKey;
import org.garrivel.android.tvlab.app.autostart.ActivityCreationMonitor;
import org.garrivel.android.tvlab.app.dependencies.AppComponent;
import org.garrivel.android.tvlab.app.dependencies.AppModule;
import org.garrivel.android.tvlab.app.dependencies.DaggerAppComponent;
import org.garrivel.android.tvlab.framework.timber.DebugTreeWithTopicFilter;
import org.garrivel.android.tvlab.framework.timber.ReleaseTimberTree;

import timber.log.Timber;

public class App extends MultiDexApplication implements DaggerApp {

    private static final boolean STRICT_MODE = false;

    private static App instance;
    private ActivityCreationMonitor activityCreationMonitor = new ActivityCreationMonitor();

    private AppComponent component;

    @Override
    public void onCreate() {

        super.onCreate();

        // Runs before any other setup step, so crash collection is already on while the rest of
        // onCreate executes.
        configureCrashReporting();

        // Set before the component is built, because getAppComponent reads the component through
        // this static rather than through the receiver.
        instance = this;

        component = createComponent();
        configure();

        // hasActivitiesCreated reads this monitor's counter, which stays at zero until the monitor
        // is registered here.
        registerActivityLifecycleCallbacks(activityCreationMonitor);
    }

    /**
     * Protected, so a subclass can override it to return another component; setComponent can also
     * swap the component after start.
     */
    protected AppComponent createComponent() {
        return DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .build();
    }

    @Override
    public AppComponent getAppComponent() {
        return instance.component;
    }

    public void setComponent(AppComponent component) {
        this.component = component;
    }

    public static App getContext() {
        return instance;
    }

    private void configure() {

        // Hawk must be initialised before the instance id check at the end of this method reads
        // and writes it.
        Hawk.init(this.getApplicationContext()).build();

        if (BuildConfig.BUILD_FOR_TESTER) {
            Timber.plant(new DebugTreeWithTopicFilter());
        } else {
            Timber.plant(new ReleaseTimberTree());
        }

        ExoMedia.setHttpDataSourceFactoryProvider((uri, listener) ->
                new OkHttpDataSourceFactory(new OkHttpClient(), uri, listener));

        // ExoPlayer keeps at least 15 s and at most 50 s of media buffered, starts playback once
        // 0.5 s is buffered, and resumes after a rebuffer once 5 s is buffered.
        DefaultLoadControl loadCtrl = new DefaultLoadControl.Builder()
                .setBufferDurationsMs(15000, 50000, 500, 5000)
                .createDefaultLoadControl();
        ExoMedia.setLoadControl(loadCtrl);

        // A random UUID is written only when no id is stored yet, so the same id survives
        // restarts.
        if (Hawk.get(AppParameterKey.INSTANCE_ID.name(), null) == null) {
            Hawk.put(AppParameterKey.INSTANCE_ID.name(), UUID.randomUUID().toString());
        }
    }

    private void configureCrashReporting() {

        final FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

        crashlytics.setCrashlyticsCollectionEnabled(true);

        // Handle application not responding (ANR)
        new ANRWatchDog().start();
    }


    /**
     * To know if any activity has been created.
     */
    public boolean hasActivitiesCreated() {
        return activityCreationMonitor.getActivityCounter() > 0;
    }

}
