/*
 * Shows the signed-in user's profile, or a login prompt when the session holds no user, and hosts
 * the account actions: notifications, password change, language choice, logout and profile picture
 * upload. onCreateView reads the stored session to fill the fields. It chooses between a Facebook
 * profile picture and a URL image loaded with Glide, then creates the ImagePicker. The picker's
 * activity and permission results reach this fragment and are forwarded to it. A picked image is
 * previewed at once and uploaded by saveProfilePic, which on success stores the returned user in
 * the session and reloads the picture. Password and language changes run in dialogs built on
 * demand.
 */
package com.talteren.triumptech.Fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.facebook.FacebookSdk;
import com.facebook.login.widget.ProfilePictureView;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.myhexaville.smartimagepicker.ImagePicker;
import com.myhexaville.smartimagepicker.OnImagePickedListener;
import com.talteren.triumptech.Activity.Base.BaseActivity;
import com.talteren.triumptech.Activity.LoginActivity;
import com.talteren.triumptech.Activity.NotificationActivity;
import com.talteren.triumptech.Fragment.Base.BaseFragment;
import com.talteren.triumptech.R;
import com.talteren.triumptech.Response.BasicResponse;
import com.talteren.triumptech.Response.User;
import com.talteren.triumptech.Response.UserDetails;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Bundle keys shared by newInstance and onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * Facebook picture view and its container, shown instead of profilePic when the user has a
     * Facebook id.
     */
    ProfilePictureView profilePictureView;
    View friendProfilePictureOut;

    /**
     * Created in onCreateView; it holds the last picked file, which saveProfilePic uploads.
     */
    private ImagePicker imagePicker;
    CircularImageView profilePic;
    AppCompatButton updateProfilePic;

    /**
     * Packs the two strings into the arguments bundle, which onCreate reads back.
     */
    public static ProfileFragment newInstance(String param1, String param2) {
        ProfileFragment fragment = new ProfileFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments bundle the two fields stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_profile, container, false);
        TextView name = v.findViewById(R.id.name);
        TextView phone = v.findViewById(R.id.phone);
        TextView email = v.findViewById(R.id.email);
        updateProfilePic = v.findViewById(R.id.updateProfilePic);
        friendProfilePictureOut = v.findViewById(R.id.friendProfilePictureOut);
        View loginLayout = v.findViewById(R.id.loginLayout);
        profilePic = v.findViewById(R.id.profilePic);
        profilePic.setOnClickListener(this);
        updateProfilePic.setOnClickListener(this);
        View profileLayout = v.findViewById(R.id.profileLayout);
        // Name, phone and email are set only here from the stored session; no other method in this
        // class refreshes them.
        UserDetails userDetails = sessionManager.getSession();
        if (userDetails != null) {
            loginLayout.setVisibility(View.GONE);
            profileLayout.setVisibility(View.VISIBLE);
            name.setText(userDetails.getName());
            phone.setText(userDetails.getPhone());
            email.setText(userDetails.getEmail());
            // The account action listeners are attached only in the signed-in branch; the guest
            // branch wires only the login button.
            v.findViewById(R.id.notificationMenu).setOnClickListener(this);
            v.findViewById(R.id.changePassword).setOnClickListener(this);
            v.findViewById(R.id.changeLanguage).setOnClickListener(this);
            v.findViewById(R.id.logout).setOnClickListener(this);
            profilePictureView = v.findViewById(R.id.friendProfilePicture);
            // A non-empty Facebook id selects the Facebook picture and hides the circular image;
            // otherwise the stored profile URL is loaded into profilePic.
            if (userDetails.getFbId() != null && !userDetails.getFbId().isEmpty()) {
                profilePictureView.setProfileId(userDetails.getFbId());
                friendProfilePictureOut.setVisibility(View.VISIBLE);
                profilePic.setVisibility(View.GONE);
            } else {
                friendProfilePictureOut.setVisibility(View.GONE);
                profilePic.setVisibility(View.VISIBLE);
                // requireNonNull fails fast if no activity is attached, since Glide needs a
                // context here.
                Glide.with(Objects.requireNonNull(getActivity())).
                        load(userDetails.getProfile()).
                        into(profilePic);
            }
        } else {
            loginLayout.setVisibility(View.VISIBLE);
            profileLayout.setVisibility(View.GONE);
            v.findViewById(R.id.login_button).setOnClickListener(this);
        }

        // The picker is created after both branches, so it exists for guests too. Its callback
        // previews the picked Uri before the upload starts.
        imagePicker = new ImagePicker(getActivity(), this, new OnImagePickedListener() {
            @Override
            public void onImagePicked(Uri imageUri) {
                profilePic.setImageURI(imageUri);
                saveProfilePic();
            }
        });
        return v;
    }

    /**
     * Results of the camera or gallery activity that the picker started come back here and are
     * passed on to it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        imagePicker.handleActivityResult(resultCode, requestCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results for the picker's requests are forwarded in the same way.
        imagePicker.handlePermission(requestCode, grantResults);
    }

    /**
     * Callback contract that a host can implement to receive a Uri.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * updateProfilePic uploads the last picked file again, profilePic opens the camera, and any id
     * not listed falls through to the default log.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.logout:
                ((BaseActivity) Objects.requireNonNull(getActivity())).logout();
                break;
            case R.id.changePassword:
                changePassword();
                break;
            case R.id.notificationMenu:
                startActivity(new Intent(getActivity(), NotificationActivity.class));
                break;
            case R.id.changeLanguage:
                changeLanguage();
                break;
            case R.id.login_button:
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            case R.id.updateProfilePic:
                saveProfilePic();
                break;
            case R.id.profilePic:
                changeProfilePic();
                break;
            default:
                Log.e("Click ", "Not handled");
                break;
        }
    }

    @NonNull
    public MultipartBody.Part prepareFilePart(String partName, File file) {
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
    }

    @NonNull
    public RequestBody createPartFromString(String value) {
        return RequestBody.create(MultipartBody.FORM, value);
    }

    /**
     * Uploads the picker's current file together with the user id. Progress is shown first and
     * cleared on every exit: not logged in, no picked file, a reply, or a failure.
     */
    private void saveProfilePic() {
        showProgress(true);
        if (sessionManager.isLoggedIn()) {
            RequestBody userId = createPartFromString(getUserID());
            // With no picked file yet, nothing is sent.
            if (imagePicker.getImageFile() != null) {
                List<MultipartBody.Part> picture = new ArrayList<>();
                // The picture is sent as a one-element list of parts under the field name shown.
                picture.add(prepareFilePart("menus[]", imagePicker.getImageFile()));
                apiInterface.updateProfilePic(userId, picture).enqueue(new Callback<User>() {
                    @Override
                    public void onResponse(Call<User> call, Response<User> response) {
                        User user = response.body();
                        showProgress(false);
                        Log.d("LOG", "RESPONSE ===" + response.raw().toString());
                        // An error reply has no body, which shows the server error instead.
                        if (user == null) {
                            // Toasts use the application context, which stays available even if
                            // the fragment has been detached by the time the reply arrives.
                            Toast.makeText(FacebookSdk.getApplicationContext(), R.string.serverError, Toast.LENGTH_SHORT).show();
                        } else if (user.isStatus()) {
                            UserDetails userDetails = user.getUserDetails();
                            // The session is overwritten with the returned user details so the new
                            // profile URL persists; the picture is shown only while the fragment
                            // is still attached.
                            sessionManager.createSession(userDetails);
                            if (getActivity() != null) {
                                Glide.with(getActivity()).
                                        load(userDetails.getProfile()).
                                        into(profilePic);
                            }
                        } else {
                            // A false status shows the server's message; appending "" turns a null
                            // message into the text "null" instead of throwing.
                            Toast.makeText(FacebookSdk.getApplicationContext(), user.getMsg() + "", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<User> call, Throwable t) {
                        showProgress(false);
                        // A transport failure shows the exception's message.
                        showToast(t.getLocalizedMessage());
                    }
                });
            } else {
                showProgress(false);
            }
        } else {
            showProgress(false);
        }
    }

    /**
     * Tapping the picture goes straight to the camera.
     */
    private void changeProfilePic() {
        imagePicker.openCamera();
    }

    private void changeLanguage() {
        // The item order matches the language codes below: index 0 is "en" and index 1 is "my".
        final CharSequence[] items = {"English", "\u107f\u1019\u1014\u1039\u1019\u102c"};
        // Pre-checks each item whose code equals the stored language, ignoring case; with any
        // other stored value neither item is checked.
        final boolean[] selected = {sessionManager.getLang().equalsIgnoreCase("en"), sessionManager.getLang().equalsIgnoreCase("my")};
        new AlertDialog.Builder(getActivity()).
                setTitle(R.string.changeLanguage).
                setMultiChoiceItems(items, selected, (dialogInterface, i, b) -> {
                    // The dialog is multi-choice, so both items can be checked at once; the most
                    // recently checked item decides the language.
                    selected[i] = b;
                    // Unchecking an item keeps the language; only a checked item switches.
                    if (!b) {
                        return;
                    }
                    if (i == 0) {
                        sessionManager.setLang("en");
                    } else {
                        sessionManager.setLang("my");
                    }
                    // The change takes effect as soon as an item is checked, before OK is pressed;
                    // OK and Cancel only close the dialog and revert nothing.
                    setLocale(true);
                }).
                setPositiveButton(android.R.string.ok, (dialog, which) -> {

                }).
                setNegativeButton(R.string.cancel, null).
                create().show();
    }

    /**
     * The dialog has no builder buttons; the layout's own cancel and change buttons drive it, and
     * alert is captured so both can dismiss it.
     */
    private void changePassword() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        @SuppressLint("InflateParams") View view = getLayoutInflater().inflate(R.layout.change_password, null);
        alertDialog.setTitle(R.string.change_password);
        alertDialog.setView(view);
        AlertDialog alert = alertDialog.create();
        TextInputEditText opassword = view.findViewById(R.id.opassword);
        TextInputLayout opasswordL = view.findViewById(R.id.opasswordL);
        TextInputEditText cpassword = view.findViewById(R.id.cpassword);
        TextInputLayout cpasswordL = view.findViewById(R.id.cpasswordL);
        TextInputEditText npassword = view.findViewById(R.id.npassword);
        TextInputLayout npasswordL = view.findViewById(R.id.npasswordL);
        AppCompatButton cancel = view.findViewById(R.id.cancel_action);
        AppCompatButton changePassword = view.findViewById(R.id.changePassword);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
            }
        });
        changePassword.setOnClickListener(view1 -> {
            // Errors from a previous attempt are cleared first. The checks then stop at the first
            // failure, in the order old, new, confirm, match.
            opasswordL.setError("");
            npasswordL.setError("");
            cpasswordL.setError("");
            if (opassword.getText().toString().isEmpty()) {
                opasswordL.setError(getString(R.string.old_password_error));
                return;
            } else if (npassword.getText().toString().isEmpty()) {
                npasswordL.setError(getString(R.string.enter_password_err));
                return;
            } else if (cpassword.getText().toString().isEmpty()) {
                cpasswordL.setError(getString(R.string.enter_password_err));
                return;
            } else if (!cpassword.getText().toString().equals(npassword.getText().toString())) {
                showToast(getString(R.string.not_match_password));
                return;
            }
            // The confirm field is sent as the new password; it equals npassword once the check
            // above has passed.
            apiInterface.
                    changePassword(getUserID(), opassword.getText().toString(), cpassword.getText().toString()).
                    enqueue(new Callback<BasicResponse>() {
                        @Override
                        public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                            // Only a 200 reply with a body is examined; any other code does
                            // nothing and leaves the dialog open.
                            if (response.code() == 200) {
                                BasicResponse basicResponse = response.body();
                                if (basicResponse != null) {
                                    if (basicResponse.isStatus()) {
                                        Log.e("status code", "" + basicResponse.getMessageCode());
                                        // Even with a true status, the dialog closes only for
                                        // message code 1245; other codes are only logged.
                                        if (basicResponse.getMessageCode() == 1245) {
                                            showToast(getString(R.string.password_changed));
                                            alert.dismiss();
                                        }
                                    } else {
                                        // With a false status, codes 1246 and 1247 each show their
                                        // own toast; any other code shows nothing.
                                        if (basicResponse.getMessageCode() == 1246) {
                                            showToast(getString(R.string.password_not_changed));
                                        } else if (basicResponse.getMessageCode() == 1247) {
                                            showToast(getString(R.string.old_pass_err));
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<BasicResponse> call, Throwable t) {
                            // A transport failure shows the server error dialog while the password
                            // dialog stays open for another try.
                            showDialog(getString(R.string.serverError));
                        }
                    });
        });
        alert.show();
    }
}
