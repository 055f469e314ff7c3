/*
 * Sets the resources' locale to the session's saved language before MainActivity is started, then
 * finishes. The splash sets no layout of its own and leaves nothing behind on the back stack.
 */
package com.talteren.triumptech.Activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import com.talteren.triumptech.Activity.Base.BaseActivity;

import java.util.Locale;

/**
 * The launcher: applies the saved language, as BaseFragment.setLocale(false) does, then opens
 * MainActivity and finishes.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Resources res = getResources();
        Configuration conf = res.getConfiguration();
        conf.locale = new Locale(sessionManager.getLang());
        res.updateConfiguration(conf, res.getDisplayMetrics());

        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
