/*
 * An Android service that only overrides onBind, returning null, so no client can bind to it.
 */
package com.alronor.itime;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AndroidStartServiceOnBoot extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
