/*
 * Covers the add-a-place screen opened from the main menu. It tests the category and type
 * spinners, picking photos and menu images, validation in field order, the place picker, and the
 * saved place as the API returns it. pickImages answers both steps of the image picker's
 * activity-result chain by hand, because Robolectric only records started activities. The second
 * test checks the confirmation shown on back.
 */
package com.talteren.triumptech;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.android.gms.location.places.ui.PlacePicker;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePickerActivity;
import com.talteren.triumptech.Activity.MainActivity;
import com.talteren.triumptech.Activity.NewRestaurant;
import com.talteren.triumptech.Activity.RestaurantsActivity;
import com.talteren.triumptech.Response.Restaurant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewRestaurantTest extends AppTestBase {

    /**
     * The screen opens from the action_add menu item and counts as ready once the type spinner
     * holds six entries, the list for the default category.
     */
    private NewRestaurant open(MainActivity main) {
        shadowOf(main).clickMenuItem(R.id.action_add);
        NewRestaurant screen = next(NewRestaurant.class);
        Spinner type = screen.findViewById(R.id.type);
        waitUntil(() -> type.getAdapter() != null && type.getAdapter().getCount() == 6);
        return screen;
    }

    /** Opens the picker screen and plays the device's gallery: answers with Uris of new pictures. */
    private void pickImages(NewRestaurant screen, int button, String... names) {
        // The click starts the picker for a result. Its request intent is used to build a real
        // ImagePickerActivity, so the gallery request that activity makes can be answered.
        click(screen.findViewById(button));
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, request.intent).setup().get();
        Intent gallery = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        Intent answer = new Intent();
        // One name goes into setData, the way a single pick comes back. Several names go into
        // ClipData: the first creates it and the rest are added as items, so front.png and
        // inside.png give two items and no data Uri.
        for (String name : names) {
            Uri uri = Uri.fromFile(imageFile(new File(app.getCacheDir(), name)));
            if (names.length == 1) {
                answer.setData(uri);
            } else if (answer.getClipData() == null) {
                answer.setClipData(ClipData.newRawUri(name, uri));
            } else {
                answer.getClipData().addItem(new ClipData.Item(uri));
            }
        }
        // The picker's own result code and intent are passed on to the screen under the original
        // request intent, just as a finished picker would deliver them.
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, answer);
        shadowOf(screen).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void addAPlaceWithItsPhotosMenuAndLocation() {
        logIn(register("Jon", "jon@example.org", "0711"));
        MainActivity main = startApp();
        NewRestaurant screen = open(main);

        Spinner cat = screen.findViewById(R.id.cat);
        Spinner type = screen.findViewById(R.id.type);
        // With animate set to false the selection applies at once. Category 1 offers three types,
        // the first being the resort string.
        cat.setSelection(1, false);
        waitUntil(() -> type.getAdapter().getCount() == 3);
        assertEquals(screen.getString(R.string.resort), type.getAdapter().getItem(0));
        cat.setSelection(2, false);
        waitUntil(() -> "Clinic".equals(type.getAdapter().getItem(1)));
        // Holding on to the category-2 adapter lets the next wait demand a different adapter,
        // which proves the spinner was rebuilt for category 0.
        Object hospitalTypes = type.getAdapter();
        cat.setSelection(0, false);
        waitUntil(() -> type.getAdapter() != hospitalTypes && type.getAdapter().getCount() == 6);
        // The facebook field shows for category 0.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.facebookL).getVisibility());
        // Type index 2 is what the API later returns as "Thai".
        type.setSelection(2, false);

        // Two picks of two photos and then one photo add up to three images, so the screen appends
        // to its list instead of replacing it.
        pickImages(screen, R.id.addImage, "front.png", "inside.png");
        pickImages(screen, R.id.addImage, "back.png");
        pickImages(screen, R.id.addMenu, "lunch.png");
        RecyclerView menus = screen.findViewById(R.id.menu_list);
        // Clicking a menu row opens a naming dialog; the name entered appears on the row and is
        // stored as that menu's name.
        click(itemAt(menus, 0));
        Dialog menuName = ShadowDialog.getLatestDialog();
        ((EditText) menuName.findViewById(R.id.etComments)).setText("Lunch");
        click(((android.support.v7.app.AlertDialog) menuName).getButton(Dialog.BUTTON_POSITIVE));
        assertEquals("Lunch", text(itemAt(menus, 0), R.id.menuName));

        // Validation reports one field at a time in form order: first the name, then the address,
        // then the location.
        click(screen.findViewById(R.id.createRest));
        assertEquals(screen.getString(R.string.enter_rest_name), ((TextInputLayout) screen.findViewById(R.id.restaurantNameL)).getError());
        type(screen, R.id.restaurantName, "Golden Bowl");
        click(screen.findViewById(R.id.createRest));
        assertEquals(screen.getString(R.string.enter_address), ((TextInputLayout) screen.findViewById(R.id.addressL)).getError());
        // settle lets any request sent by mistake reach the server before checking that the list
        // the API returns for category 1 is still empty.
        settle();
        assertTrue(call(api.restaurantList("", "1")).getRestaurantList().isEmpty());

        type(screen, R.id.address, "12 Bogyoke Road");
        type(screen, R.id.restaurantDesc, "Noodles");
        click(screen.findViewById(R.id.createRest));
        TextInputLayout locationL = screen.findViewById(R.id.locationL);
        assertEquals(screen.getString(R.string.enter_location), locationL.getError());
        // A location text without a picked place, as a recreated screen restores it, asks again.
        type(screen, R.id.location, "16.8, 96.1");
        click(screen.findViewById(R.id.createRest));
        assertEquals(screen.getString(R.string.enter_location), locationL.getError());

        // Clicking location starts the place picker for a result. Answering it with a name,
        // latitude 16.8 and longitude 96.1 fills the field with "16.8, 96.1".
        click(screen.findViewById(R.id.location));
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PlacePicker.EXTRA_NAME, "Market").putExtra(PlacePicker.EXTRA_LATITUDE, 16.8)
                .putExtra(PlacePicker.EXTRA_LONGITUDE, 96.1));
        assertEquals("16.8, 96.1", ((EditText) screen.findViewById(R.id.location)).getText().toString());
        // Once a place is picked, the location error clears and the screen saves the place and
        // finishes.
        click(screen.findViewById(R.id.createRest));
        assertNull(locationL.getError());
        waitUntil(screen::isFinishing);
        assertEquals(screen.getString(R.string.rest_crearted), ShadowToast.getTextOfLatestToast());
        // The saved place has the type from the spinner, three images, the named menu, and its
        // latitude as the string "16.8".
        Restaurant added = call(api.restaurantList("", "1")).getRestaurantList().get(0);
        assertEquals("Thai", added.getType());
        assertEquals(3, added.getImages().size());
        assertEquals("Lunch", added.getMenu().get(0).getMenu());
        assertEquals("16.8", added.getLat());

        // The new place also appears first in the restaurant list opened from the main screen.
        click(main.findViewById(R.id.restaurant));
        RecyclerView list = next(RestaurantsActivity.class).findViewById(R.id.recyclerView);
        assertEquals("Golden Bowl", text(itemAt(list, 0), R.id.restaurantName));
    }

    @Test
    public void backAsksBeforeLeaving() {
        logIn(register("Kim", "kim@example.org", "0722"));
        NewRestaurant screen = open(startApp());
        // Back shows a confirmation dialog instead of leaving, and its positive button finishes
        // the screen.
        screen.onBackPressed();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        click(confirm.getButton(Dialog.BUTTON_POSITIVE));
        assertTrue(screen.isFinishing());
    }
}
