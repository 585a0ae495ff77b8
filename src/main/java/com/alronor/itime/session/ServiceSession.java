package com.alronor.itime.session;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * The time tracker's last reading, kept in SharedPreferences.
 */
public class ServiceSession {
    private final SharedPreferences pref;

    public ServiceSession(Context context) {
        // A file of its own, so UserSession's clear on logout leaves these readings alone.
        pref = context.getSharedPreferences("ServiceSession", Context.MODE_PRIVATE);
    }

    /** day, hr, min and sec, starting from "0", "00", "00" and "00". */
    public HashMap<String, String> getServiceDetails() {
        HashMap<String, String> service = new HashMap<>();
        // Until values are stored, the reading is zero days and 00:00:00.
        service.put("day", pref.getString("day", "0"));
        service.put("hr", pref.getString("hr", "00"));
        service.put("min", pref.getString("min", "00"));
        service.put("sec", pref.getString("sec", "00"));
        return service;
    }
}
