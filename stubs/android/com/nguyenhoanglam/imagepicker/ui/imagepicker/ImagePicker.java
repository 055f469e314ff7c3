// Stand-in for nguyenhoanglam ImagePicker: opens the picker screen (ImagePickerActivity) for a
// result, which carries the chosen images as a parcelable ArrayList<Image> extra under
// EXTRA_SELECTED_IMAGES. Only the multiple-selection setting reaches the device's picker; the look,
// folder, camera, limit and save-path settings are accepted and have no effect here.
package com.nguyenhoanglam.imagepicker.ui.imagepicker;

import android.app.Activity;
import android.content.Intent;

public class ImagePicker {

    /** Result extra: ArrayList of com.nguyenhoanglam.imagepicker.model.Image. */
    public static final String EXTRA_SELECTED_IMAGES = "ImagePickerImages";

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {

        private final Activity activity;
        private boolean multipleMode;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setToolbarColor(String color) {
            return this;
        }

        public Builder setStatusBarColor(String color) {
            return this;
        }

        public Builder setToolbarTextColor(String color) {
            return this;
        }

        public Builder setToolbarIconColor(String color) {
            return this;
        }

        public Builder setProgressBarColor(String color) {
            return this;
        }

        public Builder setBackgroundColor(String color) {
            return this;
        }

        public Builder setCameraOnly(boolean cameraOnly) {
            return this;
        }

        public Builder setMultipleMode(boolean multipleMode) {
            this.multipleMode = multipleMode;
            return this;
        }

        public Builder setFolderMode(boolean folderMode) {
            return this;
        }

        public Builder setShowCamera(boolean showCamera) {
            return this;
        }

        public Builder setFolderTitle(String title) {
            return this;
        }

        public Builder setImageTitle(String title) {
            return this;
        }

        public Builder setDoneTitle(String title) {
            return this;
        }

        public Builder setLimitMessage(String message) {
            return this;
        }

        public Builder setMaxSize(int maxSize) {
            return this;
        }

        public Builder setSavePath(String path) {
            return this;
        }

        public Builder setAlwaysShowDoneButton(boolean alwaysShowDoneButton) {
            return this;
        }

        public Builder setKeepScreenOn(boolean keepScreenOn) {
            return this;
        }

        /** The result comes back to the activity's onActivityResult with this request code. */
        public void start(int requestCode) {
            Intent intent = new Intent(activity, ImagePickerActivity.class);
            intent.putExtra(ImagePickerActivity.EXTRA_MULTIPLE, multipleMode);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
