// Stand-in for the media player library's settings (no registry here serves it), written from the
// app's calls. It keeps what it is given.
package com.devbrackets.android.exomedia;

import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

public final class ExoMedia {

    public interface DataSourceFactoryProvider {
        DataSource.Factory provide(String userAgent, TransferListener listener);
    }

    public interface HttpDataSourceFactoryProvider {
        DataSource.Factory provide(String userAgent, TransferListener listener);
    }

    /**
     * Nothing in this stub reads these fields, unlike ExoMedia, whose players build their data
     * sources and load control from them.
     */
    private static DataSourceFactoryProvider dataSourceFactoryProvider;
    private static HttpDataSourceFactoryProvider httpDataSourceFactoryProvider;
    private static LoadControl loadControl;

    private ExoMedia() {
    }

    public static void setDataSourceFactoryProvider(DataSourceFactoryProvider provider) {
        dataSourceFactoryProvider = provider;
    }

    public static void setHttpDataSourceFactoryProvider(HttpDataSourceFactoryProvider provider) {
        httpDataSourceFactoryProvider = provider;
    }

    public static void setLoadControl(LoadControl control) {
        loadControl = control;
    }
}
