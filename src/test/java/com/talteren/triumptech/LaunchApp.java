package com.talteren.triumptech;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.smarteist.autoimageslider.SliderLayout;
import com.talteren.triumptech.Activity.MainActivity;
import com.talteren.triumptech.Response.UserDetails;

import org.junit.Test;

/**
 * The app's start here, where Robolectric is its host: starts the API server stand-in on
 * 127.0.0.1, gives it two places through the app's API, launches SplashActivity, follows it to
 * MainActivity and prints what the home tab shows. Run it with: mvn -B test -Dtest=LaunchApp
 */
public class LaunchApp extends AppTestBase {

    @Test
    public void launch() {
        UserDetails owner = register("Owner", "owner@example.org", "0911");
        // From the device's latitude 16.80, each 0.01 degree north is about 1.1 km. These two
        // places lie about 1.1 km and 3.3 km away.
        addPlace(owner, "Shwe Noodle House", "1", 16.81, 96.15);
        addPlace(owner, "Inya Lake Hotel", "2", 16.83, 96.15);
        setDeviceLocation(16.80, 96.15);

        MainActivity main = startApp();
        RecyclerView popular = main.findViewById(R.id.popularRestaurant);
        RecyclerView nearest = main.findViewById(R.id.nearestRestaurant);
        // Both lists need adapters before print reads their item counts.
        waitUntil(() -> popular.getAdapter() != null && nearest.getAdapter() != null);
        System.out.println("API server: " + server.getBaseUrl());
        System.out.println("Screen: " + main.getClass().getSimpleName() + ", tab: " + main.getTitle());
        System.out.println("Banners: " + ((SliderLayout) main.findViewById(R.id.imageSlider)).getChildCount());
        print("Popular", popular);
        print("Nearest", nearest);
    }

    private static void print(String title, RecyclerView list) {
        System.out.println(title + ":");
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // The distance is printed only when the row shows it.
            TextView distance = itemAt(list, i).findViewById(R.id.distance);
            System.out.println("  " + text(itemAt(list, i), R.id.restaurantName) + "  " + text(itemAt(list, i), R.id.type)
                    + (distance.isShown() ? "  " + distance.getText() : ""));
        }
    }
}
