package com.alronor.itime.pojo;

/**
 * The server's answer to every request: status "100" done or "101" refused, success "1" or "0",
 * the user a login names, and whichever list the request asked for.
 */
public class AllResponsePojo {
    /**
     * Gson fills fields by name from the JSON keys, so renaming a field stops it being filled.
     */
    public String status;
    public String success;
    public String User_Id;
    public String User_Name;
    /**
     * Each list is null when the answer has no such key, so callers check for null before looping.
     */
    private CommonPojo[] Meeting_Details_List;
    private CommonPojo[] Mst_Meeting_Alert;
    private CommonPojo[] Remainder;
    private CommonPojo[] Date_diff;
    private CommonPojo[] Download;

    public CommonPojo[] getMeeting_Details_List() {
        return Meeting_Details_List;
    }

    public CommonPojo[] getMst_Meeting_Alert() {
        return Mst_Meeting_Alert;
    }

    public CommonPojo[] getRemainder() {
        return Remainder;
    }

    public CommonPojo[] getDate_diff() {
        return Date_diff;
    }

    public CommonPojo[] getDownload() {
        return Download;
    }
}
