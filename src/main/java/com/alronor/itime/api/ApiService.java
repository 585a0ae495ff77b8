package com.alronor.itime.api;

public interface ApiService {

    public String APP_SERVER_URL = "http://app-server.example/test/";
    public String APP_NAME = "Event Meeting";
}
