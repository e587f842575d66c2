/*
 * Hilt-enabled application class whose base-context hook calls attachBase with the incoming
 * context, then installs MultiDex on itself.
 */
package com.sydara.centsonneries_ranatdinia.application;

import android.content.Context;

import androidx.multidex.MultiDex;

import base.BaseApplication;

import dagger.hilt.android.HiltAndroidApp;

@HiltAndroidApp
public final class MainApplication extends BaseApplication {
    @Override
    public final void attachBaseContext(Context context) {
        attachBase(context);
        MultiDex.install(this);
    }
}
