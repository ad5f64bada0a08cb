/*
 * Builds a one-view screen that shows the app name and version centred, then sets up the action
 * bar.
 */
package com.fenvaza.mallcomm.LoginActivity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.ActionBarHelper;

/**
 * Information about the app (name and version), opened from the walkthrough's menu.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView info = new TextView(this);
        info.setGravity(Gravity.CENTER);
        String version = "";
        try {
            // If the package lookup fails, the version stays empty and only the name is shown,
            // above a blank line.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            version = "";
        }
        info.setText(getString(R.string.app_name) + "\n" + version);
        setContentView(info);
        ActionBarHelper.setupActionBar(this, true);
    }
}
