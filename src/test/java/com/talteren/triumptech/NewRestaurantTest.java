package com.talteren.triumptech;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.android.gms.location.places.ui.PlacePicker;
import com.nguyenhoanglam.imagepicker.model.Image;
import com.talteren.triumptech.Activity.MainActivity;
import com.talteren.triumptech.Activity.NewRestaurant;
import com.talteren.triumptech.Activity.RestaurantsActivity;
import com.talteren.triumptech.Response.Restaurant;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewRestaurantTest extends AppTestBase {

    private NewRestaurant open(MainActivity main) {
        shadowOf(main).clickMenuItem(R.id.action_add);
        NewRestaurant screen = next(NewRestaurant.class);
        Spinner type = screen.findViewById(R.id.type);
        waitUntil(() -> type.getAdapter() != null && type.getAdapter().getCount() == 6);
        return screen;
    }

    /** Plays the device's gallery: answers the picker with new pictures. */
    private void pickImages(NewRestaurant screen, int button, String... names) {
        click(screen.findViewById(button));
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        ArrayList<Image> images = new ArrayList<>();
        for (String name : names) {
            images.add(new Image(images.size(), name, imageFile(new File(app.getCacheDir(), name)).getPath()));
        }
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("ImagePickerImages", images));
    }

    @Test
    public void addAPlaceWithItsPhotosMenuAndLocation() {
        logIn(register("Jon", "jon@example.org", "0711"));
        MainActivity main = startApp();
        NewRestaurant screen = open(main);

        Spinner cat = screen.findViewById(R.id.cat);
        Spinner type = screen.findViewById(R.id.type);
        cat.setSelection(1, false);
        waitUntil(() -> type.getAdapter().getCount() == 3);
        assertEquals(screen.getString(R.string.resort), type.getAdapter().getItem(0));
        cat.setSelection(2, false);
        waitUntil(() -> "Clinic".equals(type.getAdapter().getItem(1)));
        Object hospitalTypes = type.getAdapter();
        cat.setSelection(0, false);
        waitUntil(() -> type.getAdapter() != hospitalTypes && type.getAdapter().getCount() == 6);
        type.setSelection(2, false);

        click(screen.findViewById(R.id.location));
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PlacePicker.EXTRA_NAME, "Market").putExtra(PlacePicker.EXTRA_LATITUDE, 16.8)
                .putExtra(PlacePicker.EXTRA_LONGITUDE, 96.1));
        assertEquals("16.8, 96.1", ((EditText) screen.findViewById(R.id.location)).getText().toString());

        pickImages(screen, R.id.addImage, "front.png", "inside.png");
        pickImages(screen, R.id.addMenu, "lunch.png");
        RecyclerView menus = screen.findViewById(R.id.menu_list);
        click(itemAt(menus, 0));
        Dialog menuName = ShadowDialog.getLatestDialog();
        ((EditText) menuName.findViewById(R.id.etComments)).setText("Lunch");
        click(((android.support.v7.app.AlertDialog) menuName).getButton(Dialog.BUTTON_POSITIVE));
        assertEquals("Lunch", text(itemAt(menus, 0), R.id.menuName));

        click(screen.findViewById(R.id.createRest));
        assertEquals(screen.getString(R.string.enter_rest_name), ((TextInputLayout) screen.findViewById(R.id.restaurantNameL)).getError());
        type(screen, R.id.restaurantName, "Golden Bowl");
        click(screen.findViewById(R.id.createRest));
        assertEquals(screen.getString(R.string.enter_address), ((TextInputLayout) screen.findViewById(R.id.addressL)).getError());
        settle();
        assertTrue(call(api.restaurantList("", "1")).getRestaurantList().isEmpty());

        type(screen, R.id.address, "12 Bogyoke Road");
        type(screen, R.id.restaurantDesc, "Noodles");
        click(screen.findViewById(R.id.createRest));
        waitUntil(screen::isFinishing);
        assertEquals(screen.getString(R.string.rest_crearted), ShadowToast.getTextOfLatestToast());
        Restaurant added = call(api.restaurantList("", "1")).getRestaurantList().get(0);
        assertEquals("Thai", added.getType());
        assertEquals(2, added.getImages().size());
        assertEquals("Lunch", added.getMenu().get(0).getMenu());
        assertEquals("16.8", added.getLat());

        click(main.findViewById(R.id.restaurant));
        RecyclerView list = next(RestaurantsActivity.class).findViewById(R.id.recyclerView);
        assertEquals("Golden Bowl", text(itemAt(list, 0), R.id.restaurantName));
    }

    @Test
    public void backAsksBeforeLeaving() {
        logIn(register("Kim", "kim@example.org", "0722"));
        NewRestaurant screen = open(startApp());
        screen.onBackPressed();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        click(confirm.getButton(Dialog.BUTTON_POSITIVE));
        assertTrue(screen.isFinishing());
    }
}
