package com.talteren.triumptech;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.facebook.internal.FacebookInitProvider;
import com.sun.net.httpserver.HttpServer;
import com.talteren.triumptech.Activity.MainActivity;
import com.talteren.triumptech.Activity.SplashActivity;
import com.talteren.triumptech.Network.ApiClient;
import com.talteren.triumptech.Network.ApiInterface;
import com.talteren.triumptech.Response.UserDetails;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh API server stand-in on 127.0.0.1 and drives the app as its user
 * would, starting at the launcher.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ApiServer server;
    private HttpServer failing;
    protected ApiInterface api;
    protected Application app;
    protected ActivityController<MainActivity> mainController;

    @Before
    public void startServer() {
        // Port 0 picks a free port, so every test gets its own empty server.
        server = ApiServer.start(0);
        // This run's server address is set before the client is created on the next line.
        System.setProperty("api.base.url", server.getBaseUrl());
        api = ApiClient.getClient().create(ApiInterface.class);
        app = RuntimeEnvironment.getApplication();
        // Granted up front, so the location and camera flows meet no permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
    }

    @After
    public void stopServer() {
        server.stop();
        // Only set once serverFails has run.
        if (failing != null) {
            failing.stop(0);
        }
    }

    /** From now on every request to the server's address is answered with 503 and no body. */
    protected void serverFails() {
        // The failing server takes over the same port, so the address the app already uses reaches
        // it. The real server must stop first to free the port.
        int port = server.getPort();
        server.stop();
        try {
            failing = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        failing.createContext("/", ex -> {
            // Reads the whole request first, so uploads finish sending before the answer.
            ex.getRequestBody().readAllBytes();
            // A length of -1 means no body: the app has to cope with an error status that carries
            // nothing.
            ex.sendResponseHeaders(503, -1);
            ex.close();
        });
        failing.start();
    }

    /** Lets the main looper run until the condition holds, failing after ten seconds. */
    protected static void waitUntil(BooleanSupplier condition) {
        // Ten seconds from now, in milliseconds.
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            // Runs the work posted to the main thread, such as network callbacks, before every
            // check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("condition not met in time");
            }
            try {
                // Gives background threads, such as the network, time to progress between checks.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the main looper and the requests in flight settle for a while. */
    protected static void settle() {
        // Never fails: the condition always becomes true after 500 ms.
        long end = System.currentTimeMillis() + 500;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    protected static <T> T call(Call<T> call) {
        try {
            // Synchronous. Retrofit gives a null body for an error status, and an IOException
            // fails the test.
            return call.execute().body();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Registers a user through the app's API and returns its details. */
    protected UserDetails register(String name, String email, String phone) {
        // Every user gets password "secret1", which the tests log in with.
        return call(api.register(name, "", email, "secret1", phone, "1990-01-01", "")).getUserDetails();
    }

    protected void logIn(UserDetails user) {
        // Writes the session directly without asking the server, so the details must be what the
        // server knows.
        new SessionManager(app).createSession(user);
    }

    protected void setDeviceLocation(double lat, double lng) {
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** Plays the camera or the gallery: writes a small picture to the file. */
    protected static File imageFile(File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 4 by 4 PNG, overwriting any earlier content of the file.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }

    /** Adds a place with a photo and a menu page "Dinner" through the app's API, as NewRestaurant sends it. */
    protected void addPlace(UserDetails owner, String name, String cat, double lat, double lng) {
        // The parts must follow the order of the parameters of addNewRestaurant. The menu list
        // names one page, "Dinner", matching the single menus[] photo.
        RequestBody empty = part("");
        call(api.addNewRestaurant(part(owner.getUserId()), empty, part(name), part(name + " description"), part("Thai"),
                part("Main road"), empty, part(String.valueOf(lat)), part(String.valueOf(lng)), part("[]"), part("[]"),
                part("[\"Dinner\"]"), photo("rest[]", name), photo("menus[]", name + " menu"), part(cat), empty));
    }

    private List<MultipartBody.Part> photo(String partName, String name) {
        // The file is written to the cache directory, named after the place.
        return Collections.singletonList(MultipartBody.Part.createFormData(partName, name + ".png",
                RequestBody.create(MultipartBody.FORM, imageFile(new File(app.getCacheDir(), name + ".png")))));
    }

    private static RequestBody part(String value) {
        return RequestBody.create(MultipartBody.FORM, value);
    }

    /**
     * Launches the app at SplashActivity and follows it to MainActivity. First it creates the
     * manifest's FacebookInitProvider, as a device does when the app's process starts.
     */
    protected MainActivity startApp() {
        // Created before any activity, since a device runs this provider when the app's process
        // starts.
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.talteren.triumptech.FacebookInitProvider");
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The splash screen must lead to MainActivity. Its controller is kept so tests can pause
        // and restart it.
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        mainController = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return mainController.get();
    }

    /** Starts the activity that the app asked for last, checking its class. */
    protected <A extends Activity> A next(Class<A> type) {
        // Takes the last started intent off the queue. Fails if none was started or its class
        // differs.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lays the list out and returns the row at that position. */
    protected static View itemAt(RecyclerView list, int position) {
        // Waits until the adapter holds the row, because the data comes from the server.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        // Without a measured layout the RecyclerView binds no rows and the view holder is null. A
        // fixed 1080 by 4000 keeps the first rows on screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Waits until the view shows a picture that Glide fetched and decoded, not a placeholder. */
    protected static void waitForPhoto(View view) {
        // The target reads the request that Glide attached to this view.
        DrawableImageViewTarget glide = new DrawableImageViewTarget((ImageView) view);
        waitUntil(() -> glide.getRequest() != null && glide.getRequest().isComplete()
                && ((ImageView) view).getDrawable() instanceof BitmapDrawable);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    protected static void click(View view) {
        // A missing view fails here with a clear assertion, not a NullPointerException.
        assertNotNull(view);
        view.performClick();
        // Runs what the click posted to the main thread before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
