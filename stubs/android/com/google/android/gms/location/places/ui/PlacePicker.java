// Stand-in for Google Play services places: the place picker is Google's map screen, which is not
// part of this app. IntentBuilder builds an Intent with ACTION_PICK_PLACE for whatever answers it
// (Play services on a device, the test on a simulated one); the answer carries the place's name and
// its coordinates as double extras under EXTRA_NAME, EXTRA_LATITUDE and EXTRA_LONGITUDE, which
// getPlace reads back. If nothing answers, starting the intent throws ActivityNotFoundException.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

public class PlacePicker {

    public static final String ACTION_PICK_PLACE = "com.google.android.gms.location.places.ui.PICK_PLACE";
    public static final String EXTRA_NAME = "com.google.android.gms.location.places.ui.EXTRA_NAME";
    public static final String EXTRA_LATITUDE = "com.google.android.gms.location.places.ui.EXTRA_LATITUDE";
    public static final String EXTRA_LONGITUDE = "com.google.android.gms.location.places.ui.EXTRA_LONGITUDE";

    public static class IntentBuilder {

        public IntentBuilder() {
        }

        /**
         * Declares no checked exceptions, unlike Play services, whose build throws when Play
         * services is missing or needs repair.
         */
        public Intent build(Activity activity) {
            return new Intent(ACTION_PICK_PLACE);
        }
    }

    /** The place in a picker result, or null if the result has no coordinates. */
    public static Place getPlace(Context context, Intent data) {
        if (data == null || !data.hasExtra(EXTRA_LATITUDE) || !data.hasExtra(EXTRA_LONGITUDE)) {
            return null;
        }
        CharSequence name = data.getCharSequenceExtra(EXTRA_NAME);
        LatLng latLng = new LatLng(data.getDoubleExtra(EXTRA_LATITUDE, 0),
                data.getDoubleExtra(EXTRA_LONGITUDE, 0));
        return new Place() {
            @Override
            public CharSequence getName() {
                return name;
            }

            @Override
            public LatLng getLatLng() {
                return latLng;
            }
        };
    }
}
