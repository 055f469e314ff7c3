/*
 * Base fragment that gives subclasses shared helpers: an API service and a session manager built
 * in onCreate, locale switching, location tracking, a reusable loading dialog, alert and toast
 * helpers, slider image URLs and a login redirect. The context field is captured in onCreate and
 * is what the dialog and toast helpers draw on, so those helpers only work after onCreate has run.
 * Only one location tracker is held at a time: it is replaced on each getCurrentLocation call and
 * stopped in onDestroy.
 */
package com.talteren.triumptech.Fragment.Base;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.talteren.triumptech.Activity.Base.BaseActivity;
import com.talteren.triumptech.Activity.LoginActivity;
import com.talteren.triumptech.Activity.SplashActivity;
import com.talteren.triumptech.Helper.Location.LocationTrack;
import com.talteren.triumptech.Network.ApiClient;
import com.talteren.triumptech.Network.ApiInterface;
import com.talteren.triumptech.Response.UserDetails;
import com.talteren.triumptech.SessionManager;

import java.util.Locale;

public class BaseFragment extends Fragment {


    /**
     * Request code passed with the login screen in sessionCheck; the login result comes back to
     * this fragment's onActivityResult under this value.
     */
    public static int LOGIN_CALL=12568;

    public static final String URL_SLIDER_PATH = "files/slider/";
    protected ApiInterface apiInterface;
    /**
     * Set from getActivity() in onCreate and used by showProgress, showDialog and showToast.
     */
    Context context;

    LocationTrack locationTrack;
    protected SessionManager sessionManager;
    ProgressDialog progressDialog;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=getActivity();
        apiInterface=ApiClient.getClient().create(ApiInterface.class);
        sessionManager=new SessionManager(getActivity());


    }

    /**
     * Three outcomes: no stored session gives "0", a session with a null user id gives "",
     * otherwise the stored id.
     */
    protected String getUserID() {
        UserDetails userData=sessionManager.getSession();
        if (userData!=null){
            return userData.getUserId()==null?"":userData.getUserId();
        }
        else return  "0";
    }




    /**
     * Applies the language code stored in the session to this fragment's resources. With refresh
     * true it also opens the splash screen and finishes the host activity, so the fragment must be
     * attached when it is called.
     */
    public void setLocale(boolean refresh) {
        Locale locale = new Locale(sessionManager.getLang());
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = locale;
        res.updateConfiguration(conf, dm);

        if (refresh) {
            // restarting Splash Screen
            Intent intent = new Intent(getActivity(), SplashActivity.class);
            startActivity(intent);
            getActivity().finish();
        }
    }

    /**
     * Each call stops the tracker held in locationTrack before replacing it, and the latest one is
     * stopped in onDestroy.
     */
    public LocationTrack getCurrentLocation(Context context) {
        if (locationTrack != null) {
            locationTrack.stopListener();
        }
        locationTrack = new LocationTrack(context);

        // Both branches return the new tracker, so callers get it even when it cannot deliver a
        // location and the settings alert was shown instead.
        if (locationTrack.canGetLocation()) {
            locationTrack.getLongitude();
            locationTrack.getLatitude();



        } else {

            locationTrack.showSettingsAlert();
        }
        return locationTrack;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when getCurrentLocation was never called.
        if (locationTrack != null) {
            locationTrack.stopListener();
        }
    }


    /**
     * Casts the host to BaseActivity, so a host of any other type throws ClassCastException.
     */
    public void setTitle(String title) {
        ((BaseActivity)getActivity()).setTitle(title);

    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public void showProgress(boolean show) {
        if (show){
            if (progressDialog==null){
                progressDialog=new ProgressDialog(context);
                progressDialog.setMessage("Loading");
                progressDialog.show();
            }else{
                progressDialog.show();
            }
        }else{
            if (progressDialog!=null && progressDialog.isShowing()){
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Resolving "../" goes up one directory from the API base URL; for example, a base path /a/b/
     * becomes /a/. Then files/slider/ and the banner name are appended. An empty name gives "",
     * and a null one throws.
     */
    public String getSliderImage(String banner) {
        return !banner.isEmpty()?String.format("%s%s%s", ApiClient.getClient().baseUrl().resolve("../"),URL_SLIDER_PATH,banner):"";
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public void showDialog(String value){
        // Message-only dialog that the back key can close; its single Cancel button just cancels
        // it.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(value);
        builder.setCancelable(true);
        builder.setNegativeButton(
                "Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    public void showToast(@Nullable String message) {
        Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens the login screen only when the session is not logged in; otherwise it does nothing.
     */
    public void sessionCheck(){
        if (!sessionManager.isLoggedIn()){
            Log.e("click found", "somewhare");

            startActivityForResult(new Intent(getActivity(), LoginActivity.class),LOGIN_CALL);



        }
    }


}
