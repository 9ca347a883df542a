package com.torrerio.liuzhou.utils;

import com.torrerio.liuzhou.base.App;

/**
 * The host that network checks ping: the server named by the App.SERVER_SETTING setting.
 */
public class ServerHost {

    /**
     * Host part of the "host:port" setting, or null when it is unset, which makes
     * NetworkUtils.isAvailableByPing use its default address.
     */
    public static String pingHost() {
        String server = System.getProperty(App.SERVER_SETTING);
        if (server == null) {
            return null;
        }
        int colon = server.lastIndexOf(':');
        return colon < 0 ? server : server.substring(0, colon);
    }
}
