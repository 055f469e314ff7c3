// Stand-in for SmartImagePicker: takes a photo with the device's camera app into a new file of the
// app's and reports it. The camera is started from the fragment, so the fragment's
// onActivityResult / onRequestPermissionsResult must pass their results to handleActivityResult /
// handlePermission.
package com.myhexaville.smartimagepicker;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImagePicker {

    /** Support fragments accept only request codes that fit in 16 bits. */
    private static final int CAMERA_REQUEST_CODE = 0x5a1;
    private static final int PERMISSION_REQUEST_CODE = 0x5a2;

    private final Activity activity;
    private final Fragment fragment;
    private final OnImagePickedListener listener;
    /** Where the camera was asked to write the photo being taken. */
    private File pendingFile;
    private File imageFile;

    public ImagePicker(Activity activity, Fragment fragment, OnImagePickedListener listener) {
        this.activity = activity;
        this.fragment = fragment;
        this.listener = listener;
    }

    /**
     * Starts the camera app with a new file to write to. If the app declares the camera permission
     * but it is not granted, starting fails; the permission is asked for and the camera opens once
     * it is granted.
     */
    public void openCamera() {
        pendingFile = newImageFile();
        Uri output = Uri.fromFile(pendingFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // The platform copies EXTRA_OUTPUT into the ClipData itself, but for apps targeting below
        // API 30 it first swaps a file Uri for a MediaStore one, which needs a running media
        // provider. Setting the ClipData here keeps the file Uri as it is.
        intent.setClipData(ClipData.newRawUri("", output));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            fragment.startActivityForResult(intent, CAMERA_REQUEST_CODE);
        } catch (SecurityException e) {
            fragment.requestPermissions(new String[]{Manifest.permission.CAMERA},
                    PERMISSION_REQUEST_CODE);
        }
    }

    /** Arguments are resultCode first, then requestCode. Anything but a taken photo is ignored. */
    public void handleActivityResult(int resultCode, int requestCode, Intent data) {
        if (requestCode == CAMERA_REQUEST_CODE && resultCode == Activity.RESULT_OK
                && pendingFile != null) {
            imageFile = pendingFile;
            pendingFile = null;
            listener.onImagePicked(Uri.fromFile(imageFile));
        }
    }

    public void handlePermission(int requestCode, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        }
    }

    /** The last photo taken, or null if none has been taken yet. */
    public File getImageFile() {
        return imageFile;
    }

    private File newImageFile() {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = activity.getCacheDir();
        }
        dir.mkdirs();
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        return new File(dir, "IMG_" + stamp + ".jpg");
    }
}
