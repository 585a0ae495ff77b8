/*
 * Builds the multipart form in the constructor and sends it at once, so creating an instance is
 * the whole upload. The protected constructor takes the target page and a flat name/value array
 * that each caller fills with its own fields, and uploaded is the hook a subclass overrides for
 * what follows the last file. Every result goes through report on the main looper: a transport or
 * parse failure shows the technical-issue toast, a status other than "100" asks to try again, and
 * a success ends the screen only when index equals count minus one.
 */
package com.alronor.itime;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.alronor.itime.api.ApiService;
import com.alronor.itime.pojo.AllResponsePojo;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends one picked file of a Completed or Cancelled update, with the update's fields, as
 * multipart/form-data off the main thread. When the batch's last file (index = count - 1) is in,
 * ContinueProcessPage ends as it does without files. The other uploads share this code.
 */
public class UploadFile {

    public UploadFile(Context context, String path, String User_Id, String Meet_Id, String date, String time,
                      String stage, String description, String index, String count, String action) {
        this(context, "insertMeetingStatus.php", path, index, count, new String[]{"User_Id", User_Id, "Meet_Id", Meet_Id,
                "date", date, "time", time, "Stage", stage, "Description", description, "Action", action});
    }

    /** fields holds name, value, name, value... */
    protected UploadFile(final Context context, String page, String path, final String index, final String count, String[] fields) {
        // Parts go in order: index and count, then the fields in array order, then the file last.
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("index", index).addFormDataPart("count", count);
        // fields must have even length; an odd length throws ArrayIndexOutOfBoundsException at its
        // last name. For example {"User_Id","7","Meet_Id","3"} adds two parts.
        for (int i = 0; i < fields.length; i += 2) form.addFormDataPart(fields[i], fields[i + 1]);
        File file = new File(path);
        // The file is read when the request body is written, not here, and it is sent as generic
        // binary whatever its type.
        form.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        Request request = new Request.Builder().url(ApiService.APP_SERVER_URL + page).post(form.build()).build();

        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                report(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // try-with-resources closes the response even when parsing throws.
                try (Response r = response) {
                    // Invalid JSON makes Gson throw a RuntimeException, caught below; an empty
                    // body makes fromJson return null, which report also treats as failure.
                    report(new Gson().fromJson(r.body().string(), AllResponsePojo.class));
                } catch (RuntimeException e) {
                        report(null);
                }
            }

            private void report(final AllResponsePojo result) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result == null) {
                            Toast.makeText(context, "There is some technical issue. Please try again later.", Toast.LENGTH_SHORT).show();
                        } else if (!"100".equals(result.status)) {
                            Toast.makeText(context, "Try again later.", Toast.LENGTH_LONG).show();
                        } else if (Integer.parseInt(index) == Integer.parseInt(count) - 1) {
                            uploaded(context);
                        }
                    }
                });
            }
        });
    }

    /** The batch is in: the screen ends as it does after an update without files. */
    protected void uploaded(Context context) {
        ((ContinueProcessPage) context).showUpdatedDialog();
    }
}
