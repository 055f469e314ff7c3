/*
 * Checks the two fields, sends the login request through the shared API client and, on a
 * successful reply, stores the returned user details in the session before finishing with
 * RESULT_OK so the caller can react. The progress dialog from BaseActivity shows while the request
 * runs and is hidden in both callbacks. A refused login or a network failure ends in a toast and
 * leaves the screen open for another try.
 */
package com.talteren.triumptech.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;

import com.talteren.triumptech.Activity.Base.BaseActivity;
import com.talteren.triumptech.R;
import com.talteren.triumptech.Response.User;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Log in with email or phone and password; on success the user is stored in the session and the
 * screen closes with RESULT_OK.
 */
public class LoginActivity extends BaseActivity {

    private TextInputEditText email, password;
    private TextInputLayout emailL, passwordL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setActionbar();
        setTitle(R.string.login);
        email = findViewById(R.id.email);
        emailL = findViewById(R.id.emailL);
        password = findViewById(R.id.password);
        passwordL = findViewById(R.id.passwordL);
        findViewById(R.id.login).setOnClickListener(v -> login());
        findViewById(R.id.register).setOnClickListener(v ->
                startActivity(new Intent(this, RegisterActivity.class)));
    }

    private void login() {
        // Both errors are cleared first, so a message from an earlier attempt never stays beside a
        // field the user has since filled.
        emailL.setError("");
        passwordL.setError("");
        // Only one error shows at a time: an empty email or phone returns before the password is
        // checked.
        if (email.getText().toString().isEmpty()) {
            emailL.setError(getString(R.string.enter_email_phone));
            return;
        } else if (password.getText().toString().isEmpty()) {
            passwordL.setError(getString(R.string.enter_password_err));
            return;
        }
        showProgress(true);
        // The email or phone is trimmed of surrounding spaces, but the password is sent exactly as
        // typed, so any spaces in it are kept.
        apiInterface.login(email.getText().toString().trim(), password.getText().toString()).enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                showProgress(false);
                User user = response.body();
                // Retrofit gives a null body for a non-2xx reply, which is treated as a server
                // error; a body whose status is false shows the server's own message instead.
                if (user != null && user.isStatus()) {
                    sessionManager.createSession(user.getUserDetails());
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showToast(user != null ? user.getMsg() : getString(R.string.serverError));
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                showProgress(false);
                showToast(getString(R.string.serverError));
            }
        });
    }
}
