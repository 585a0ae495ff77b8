/*
 * Starts the download from the constructor itself: OkHttp runs the request on its own thread, and
 * the callback writes the whole body to a file in the app's external downloads directory. Every
 * outcome goes through tell, which posts the toast to the main looper because the callback does
 * not run there. A non-2xx reply or a failed write deletes the file it started.
 */
package com.alronor.itime;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads one attachment off the main thread into the app's Downloads folder, then tells the
 * user where it went, or that it failed.
 */
public class DownloadTask {

    public DownloadTask(final Context context, String url) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // A URL with no path segment gives null here, so the file is then named "download"; two
        // URLs ending in the same segment write to the same file.
        String name = Uri.parse(url).getLastPathSegment();
        final File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name == null ? "download" : name);

        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                tell(context, mainHandler, "Download failed");
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Opening the stream creates or truncates the file before the status is checked,
                // which is why the catch deletes it.
                try (Response r = response; OutputStream out = new FileOutputStream(file)) {
                    if (!r.isSuccessful()) throw new IOException("HTTP " + r.code());
                    // bytes() holds the entire body in memory before it is written.
                    out.write(r.body().bytes());
                    tell(context, mainHandler, "Downloaded to " + file.getPath());
                } catch (IOException e) {
                    file.delete();
                    tell(context, mainHandler, "Download failed");
                }
            }
        });
    }

    private static void tell(final Context context, Handler mainHandler, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        });
    }
}
