package com.pelvatix.citymall.network;

/**
 * Where the mall's API lives. The base URL is a setting: the system property "mall.host", which
 * runs and tests point at the server they use.
 */
public final class HostConfig {
    public static final String HOST_PROPERTY = "mall.host";

    private HostConfig() {
    }

    public static String getHostInfo() {
        String host = System.getProperty(HOST_PROPERTY, "http://localhost:8780/");
        return host.endsWith("/") ? host : host + "/";
    }
}
