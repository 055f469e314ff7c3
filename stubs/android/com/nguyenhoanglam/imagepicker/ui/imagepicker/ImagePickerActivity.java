// Stand-in for nguyenhoanglam ImagePicker: the picker screen. It asks the device's own picker for
// images, copies each answered image into a file in the app's cache and returns those files as a
// list of Image under ImagePicker.EXTRA_SELECTED_IMAGES; a cancelled pick returns RESULT_CANCELED.
package com.nguyenhoanglam.imagepicker.ui.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;

import com.nguyenhoanglam.imagepicker.model.Image;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import okio.BufferedSink;
import okio.Okio;

public class ImagePickerActivity extends Activity {

    static final String EXTRA_MULTIPLE = "ImagePickerMultiple";
    private static final int DEVICE_PICKER_REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // Unlike the library, which lists the device's images on its own screen, this stub
            // hands the choice to whatever app answers ACTION_GET_CONTENT.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getBooleanExtra(EXTRA_MULTIPLE, false));
            startActivityForResult(intent, DEVICE_PICKER_REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<Uri> uris = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            if (data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    uris.add(data.getClipData().getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        ArrayList<Image> images = new ArrayList<>();
        try {
            for (Uri uri : uris) {
                images.add(copy(uri, images.size()));
            }
        } catch (IOException e) {
            images.clear();
        }
        if (images.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(ImagePicker.EXTRA_SELECTED_IMAGES, images));
        }
        finish();
    }

    /** Copies the image into a new file of the app's cache, named after the image. */
    private Image copy(Uri uri, int index) throws IOException {
        String name = uri.getLastPathSegment();
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                name = cursor.getString(0);
            }
        }
        // The library returns the images' own file paths. This stub returns paths to copies in the
        // app's cache, so each pick makes new files.
        File file = new File(getCacheDir(), "picked_" + System.currentTimeMillis() + "_" + index + "_" + new File(name).getName());
        try (InputStream in = getContentResolver().openInputStream(uri); BufferedSink out = Okio.buffer(Okio.sink(file))) {
            out.writeAll(Okio.source(in));
        }
        return new Image(name, file.getPath());
    }
}
