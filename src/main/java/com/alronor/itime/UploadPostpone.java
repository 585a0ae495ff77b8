package com.alronor.itime;

import android.content.Context;

/**
 * Sends one picked file of a postponement, with its fields, to the postpone page; the last one
 * ends ContinueProcessPage as a postponement without files does.
 */
public class UploadPostpone extends UploadFile {

    public UploadPostpone(Context context, String path, String User_Id, String Meet_Id, String date, String time,
                          String stage, String description, String index, String count, String action) {
        // Same fields as an update, but sent to insertPostpone.php.
        super(context, "insertPostpone.php", path, index, count, new String[]{"User_Id", User_Id, "Meet_Id", Meet_Id,
                "date", date, "time", time, "Stage", stage, "Description", description, "Action", action});
    }

    /**
     * The context must be a ContinueProcessPage for the cast in this method to succeed.
     */
    @Override
    protected void uploaded(Context context) {
        ((ContinueProcessPage) context).showPostponedDialog();
    }
}
