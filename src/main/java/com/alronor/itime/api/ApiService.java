package com.alronor.itime.api;

/**
 * Fields here are implicitly static and final; the property is read once.
 */
public interface ApiService {

    /** The server's address: the system property itime.server, or the app's own server over HTTPS. */
    public String APP_SERVER_URL = System.getProperty("itime.server", "https://app-server.example/test/");
    public String APP_NAME = "Event Meeting";
}
