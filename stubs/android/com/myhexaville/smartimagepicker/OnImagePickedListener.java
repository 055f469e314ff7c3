// Stand-in for SmartImagePicker: told the Uri of the image once one has been taken.
package com.myhexaville.smartimagepicker;

import android.net.Uri;

public interface OnImagePickedListener {

    void onImagePicked(Uri imageUri);
}
