/*
 * Construction registers this object for updates with each enabled provider it tries and takes the
 * first last-known fix it finds. Later updates keep overwriting latitude and longitude until
 * stopListener removes the listener. canGetLocation reports whether a provider was enabled and the
 * permission held, not whether a fix arrived; until one does, both coordinates read 0.0.
 */
package com.talteren.triumptech.Helper.Location;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

import com.talteren.triumptech.R;

/**
 * Reads the device location from LocationManager: the last known fix of the GPS or network
 * provider, kept up to date by location updates until stopListener.
 */
public class LocationTrack implements LocationListener {

    /**
     * Asks for updates no more than once a minute, and only after at least 10 m of movement.
     */
    private static final long MIN_TIME_BW_UPDATES = 60 * 1000;
    private static final float MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;

    private final Context context;
    private LocationManager locationManager;
    private boolean canGetLocation;
    private double latitude;
    private double longitude;

    public LocationTrack(Context context) {
        this.context = context;
        getLocation();
    }

    private void getLocation() {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            // GPS is tried first; the network provider is also registered only when GPS is off or
            // has no last known fix.
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (!locationManager.isProviderEnabled(provider)) {
                    continue;
                }
                // Set as soon as a provider is enabled, even if that provider never yields a fix.
                canGetLocation = true;
                locationManager.requestLocationUpdates(provider, MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null) {
                    // The cached fix goes through the same method as live updates, so both fill
                    // the coordinates the same way.
                    onLocationChanged(location);
                    break;
                }
            }
        } catch (SecurityException e) {
            // Without the location permission nothing can be read.
            canGetLocation = false;
        }
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Asks the user to switch location on, opening the location settings on yes.
     */
    public void showSettingsAlert() {
        new AlertDialog.Builder(context)
                .setTitle(R.string.location_settings)
                .setMessage(R.string.check_location_sttings)
                .setPositiveButton(R.string.settings, (dialog, which) ->
                        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.cancel())
                .show();
    }

    /**
     * Removes every update registration of this listener, from both providers.
     */
    public void stopListener() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Both coordinates are overwritten together, with no check of accuracy or age.
        latitude = location.getLatitude();
        longitude = location.getLongitude();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
