/*
 * Asks for a new password twice and hands it back only when both entries agree.
 */
package com.fenvaza.mallcomm.Registration;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.AlertCreator;

/**
 * Asks for a password twice and returns it as the "Password" extra with RESULT_OK.
 */
public class PasswordActivity extends AppCompatActivity {

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, PasswordActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);

        EditText password = findViewById(R.id.password_input);
        EditText confirm = findViewById(R.id.password_confirm_input);
        findViewById(R.id.password_done).setOnClickListener(v -> {
            String value = password.getText().toString();
            // An empty first entry or any difference between the two, e.g. "abc1" against "abc2",
            // shows the warning and keeps the screen open for another try.
            if (value.isEmpty() || !value.equals(confirm.getText().toString())) {
                AlertCreator.createOkDialog(this, R.string.warning, R.string.password_does_not_match, Boolean.TRUE, Boolean.TRUE, Boolean.FALSE).show();
                return;
            }
            // The caller that used startForResult reads the password from the "Password" extra in
            // onActivityResult.
            setResult(RESULT_OK, new Intent().putExtra("Password", value));
            finish();
        });
    }
}
