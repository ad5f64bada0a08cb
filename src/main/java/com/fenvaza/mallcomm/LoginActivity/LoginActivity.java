package com.fenvaza.mallcomm.LoginActivity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.ActionBarHelper;

/**
 * Hosts the login form (LoginActivityFragment) when the walkthrough has no login page of its own.
 */
public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout carries the login form; this screen only adds the action bar.
        setContentView(R.layout.activity_login);
        ActionBarHelper.setupActionBar(this, true);
    }
}
