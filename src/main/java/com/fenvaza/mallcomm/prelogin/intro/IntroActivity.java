/*
 * Entry screen before login with three buttons: log in, register, or reset a forgotten password.
 */
package com.fenvaza.mallcomm.prelogin.intro;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.LoginActivity.LoginActivity;
import com.fenvaza.mallcomm.prelogin.password.PasswordResetActivity;
import com.fenvaza.mallcomm.prelogin.registration.RegistrationEmailActivity;

import app.prelogin.PreloginState;

/**
 * First screen of the new login/registration flow: log in, register or reset the password.
 */
public class IntroActivity extends AppCompatActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, IntroActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prelogin_intro);

        findViewById(R.id.prelogin_continue).setOnClickListener(v -> startActivity(new Intent(this, LoginActivity.class)));
        findViewById(R.id.prelogin_register).setOnClickListener(v -> {
            // A new prelogin state is created before the wizard starts, so the registration steps,
            // which read PreloginState.getInstance, work on it.
            PreloginState.createInstance();
            startActivity(new Intent(this, RegistrationEmailActivity.class));
        });
        findViewById(R.id.prelogin_forgotten_password).setOnClickListener(v -> PasswordResetActivity.launch(this));
    }
}
