package com.torrerio.liuzhou.base;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.lzy.okgo.OkGo;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.torrerio.data.PrjCoordSys;
import com.torrerio.liuzhou.bean.db.DaoMaster;
import com.torrerio.liuzhou.config.StoragePaths;
import com.torrerio.liuzhou.bean.db.DaoSession;
import com.torrerio.liuzhou.database.MigrationOpenHelper;
import com.torrerio.liuzhou.database.SdCardContext;
import com.torrerio.liuzhou.main.crash.CrashHandler;
import com.torrerio.liuzhou.main.ui.GlideAlbumLoader;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptor;
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;


/**
 * The application: installs the crash handler, the libraries and the database session, and holds
 * the app-wide flags.
 */
public class App extends Application {
    /**
     * Setting (system property) "host:port" of the server that stands in for every host the app
     * names; when set, all HTTP traffic to other hosts goes through it.
     */
    public static final String SERVER_SETTING = "liuzhou.server";

    /**
     * Setting (system property) "user:password@host:port" of the FTP server for offline data; when
     * set, it replaces the FTP host, port and account the code names (read through ftp()).
     */
    public static final String FTP_SETTING = "liuzhou.ftp";

    /** Part 0 host, 1 port, 2 user, 3 password of the FTP_SETTING server, or the named value when unset. */
    public static String ftp(int part, String named) {
        // Read on each call, so a setting changed at run time applies to the next lookup.
        String server = System.getProperty(FTP_SETTING);
        if (server == null) {
            return named;
        }
        // The setting must parse as a URI authority, or URI.create throws
        // IllegalArgumentException. getPort gives -1 when no port is written, and part 1 then
        // returns "-1".
        URI uri = URI.create("ftp://" + server);
        // A setting without "user:password@" has no user info and fails here. The limit of 2 keeps
        // later colons in the password: "u:p:q@host:21" gives user "u" and password "p:q".
        String[] account = uri.getUserInfo().split(":", 2);
        // For "u:p@host:21", parts 0 to 3 are "host", "21", "u" and "p". A part outside 0 to 3
        // throws ArrayIndexOutOfBoundsException.
        return new String[]{uri.getHost(), String.valueOf(uri.getPort()), account[0], account[1]}[part];
    }

    private static App instance;
    private static DaoSession daoSession;
    private static RefWatcher refWatcher;

    public static PrjCoordSys coordSys;
    public static boolean isOffline = false;
    public static boolean offlineDataReady = false;
    public static boolean isLaunching = true;
    public static boolean useLocalConfig = false;
    public static boolean useLocalMap = false;
    public static boolean useDefaultMapGroups = false;
    public static boolean isDevelopVersion = false;
    public static boolean localSearch = false;
    public static boolean searchThemeOnClick = false;
    public static boolean useDefaultCatalog = false;

    /**
     * Null until onCreate has run.
     */
    public static App getInstance() {
        return instance;
    }

    public static DaoSession getDaoSession() {
        return daoSession;
    }

    public static RefWatcher getRefWatcher() {
        return refWatcher;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Installed first, so a failure in the rest of startup reaches the crash handler.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        Utils.init(this);
        refWatcher = LeakCanary.install(this);
        // Wraps the default taken before any replacement, so the fallback never refers back to
        // this selector.
        ServerSelector selector = new ServerSelector(ProxySelector.getDefault());
        // The process-wide default is replaced only when the server setting exists at startup.
        // OkGo's client below always asks the selector, which falls back while the setting is
        // unset.
        if (System.getProperty(SERVER_SETTING) != null) {
            ProxySelector.setDefault(selector);
        }
        OkGo.getInstance().init(this).setOkHttpClient(new OkHttpClient.Builder().proxySelector(selector).build());
        Album.initialize(AlbumConfig.newBuilder(this).setAlbumLoader(new GlideAlbumLoader()).build());
        WebViewCacheInterceptorInst.getInstance().init(new WebViewCacheInterceptor.Builder(this)
                .setCachePath(new File(StoragePaths.webViewCacheDir)));
        MigrationOpenHelper helper = new MigrationOpenHelper(new SdCardContext(this), "geoesb_liuzhou.db", null);
        // Opens the database during startup; getDaoSession() returns null before this line.
        daoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
    }

    /**
     * Sends every request for a host other than this machine to the configured server.
     */
    static class ServerSelector extends ProxySelector {
        private final ProxySelector fallback;

        ServerSelector(ProxySelector fallback) {
            this.fallback = fallback;
        }

        @Override
        public List<Proxy> select(URI uri) {
            // Read per request, so the setting can be switched on or off without rebuilding the
            // client.
            String server = System.getProperty(SERVER_SETTING);
            String host = uri.getHost();
            if (server == null) {
                // ProxySelector.getDefault() may return null; requests then go direct.
                return fallback != null ? fallback.select(uri) : Collections.singletonList(Proxy.NO_PROXY);
            }
            // Requests with no host, and requests to localhost or an IPv4 loopback address, stay
            // direct.
            if (host == null || host.equals("localhost") || host.startsWith("127.")) {
                return Collections.singletonList(Proxy.NO_PROXY);
            }
            int colon = server.lastIndexOf(':');
            return Collections.singletonList(new Proxy(Proxy.Type.HTTP,
                    InetSocketAddress.createUnresolved(server.substring(0, colon), Integer.parseInt(server.substring(colon + 1)))));
        }

        /**
         * Failures are not recorded, and later requests go to the same server.
         */
        @Override
        public void connectFailed(URI uri, SocketAddress address, IOException e) {
        }
    }
}
