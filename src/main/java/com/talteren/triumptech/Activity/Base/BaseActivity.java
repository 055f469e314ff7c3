package com.talteren.triumptech.Activity.Base;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.Toast;

import com.talteren.triumptech.Activity.MainActivity;
import com.talteren.triumptech.Helper.FavDataBase;
import com.talteren.triumptech.Network.ApiClient;
import com.talteren.triumptech.Network.ApiInterface;
import com.talteren.triumptech.R;
import com.talteren.triumptech.Response.UserDetails;
import com.talteren.triumptech.SessionManager;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Base for the app's activities, the twin of BaseFragment: on create it sets up the API client and
 * the session; it also holds the toolbar, dialog, toast and multipart helpers the screens share.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Replaced in every onCreate with a path resolved from the API client's base URL, so this
     * starting value lasts only until the first activity is created. For example, a base path of
     * /app/api/ resolves to /app/files/restaurant/.
     */
    public static String RESTAURANT_IMAGE_PATH = "http://admin.example/files/restaurant/";

    protected ApiInterface apiInterface;
    protected SessionManager sessionManager;
    /**
     * Created on the first showProgress(true) and reused after that, so each activity has at most
     * one loading dialog.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every subclass here calls super.onCreate first, so apiInterface and sessionManager are
        // ready before their own setup runs.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Pictures come from the same server as the API, so the path follows its setting.
        RESTAURANT_IMAGE_PATH = ApiClient.getClient().baseUrl().resolve("../files/restaurant/").toString();
        sessionManager = new SessionManager(this);
    }

    /**
     * Returns "0" when there is no stored session, but "" when a session exists without a user id.
     */
    protected String getUserID() {
        UserDetails userData = sessionManager.getSession();
        if (userData != null) {
            return userData.getUserId() == null ? "" : userData.getUserId();
        } else return "0";
    }

    /**
     * Uses the layout's R.id.toolbar as the action bar, with an up button that goes back.
     */
    public void setActionbar() {
        // Call this after setContentView, because findViewById searches the content view for the
        // toolbar.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves exactly like the back button. Returning true marks the event as handled.
        onBackPressed();
        return true;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public void showProgress(boolean show) {
        if (show) {
            // Repeated calls show the same dialog again instead of stacking new ones. Hiding when
            // nothing is shown does nothing.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("Loading");
            }
            progressDialog.show();
        } else if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public void showDialog(String value) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(value);
        builder.setCancelable(true);
        // Cancel is the only button. A tap outside also closes the dialog, since it is cancelable.
        builder.setNegativeButton("Cancel", (dialog, id) -> dialog.cancel());
        builder.create().show();
    }

    public void showToast(@Nullable String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Asks before leaving; yes finishes the activity.
     */
    public void exitConfirm(String message) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(R.string.yes, (DialogInterface dialog, int which) -> finish())
                .setNegativeButton(R.string.no, null)
                .show();
    }

    /**
     * Clears the session and the saved favourites, then shows MainActivity anew.
     */
    public void logout() {
        sessionManager.clearSession();
        FavDataBase favDataBase = FavDataBase.getDatabase(this);
        // The delete runs in the background and is not waited for, so MainActivity starts at once.
        AsyncTask.execute(() -> favDataBase.favDao().deleteAll());
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, so back cannot
        // return to a screen from the old session.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @NonNull
    public RequestBody createPartFromString(String value) {
        // Sends value as a plain form field, not as a file part.
        return RequestBody.create(MultipartBody.FORM, value);
    }

    /**
     * Wraps the file at path as a multipart form field, sending the file's own name as the
     * filename.
     */
    @NonNull
    public MultipartBody.Part prepareFilePart(String partName, String path) {
        File file = new File(path);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
    }
}
