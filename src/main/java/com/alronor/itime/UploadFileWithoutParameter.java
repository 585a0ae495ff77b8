package com.alronor.itime;

import android.content.Context;

/**
 * Sends one file to an item's attachments; the last one shows UploadImage's success dialog.
 */
public class UploadFileWithoutParameter extends UploadFile {

    public UploadFileWithoutParameter(Context context, String path, String User_Id, String Meet_Id, String DateNew,
                                      String index, String count) {
        // Goes to abc.php with only User_Id, Meet_Id and date, and no stage, description or
        // action.
        super(context, "abc.php", path, index, count, new String[]{"User_Id", User_Id, "Meet_Id", Meet_Id, "date", DateNew});
    }

    @Override
    protected void uploaded(Context context) {
        // The context must be the UploadImage screen, or this cast throws ClassCastException.
        UploadImage uploadImage = (UploadImage) context;
        uploadImage.showUploadedDialog(uploadImage.btn_upload);
    }
}
