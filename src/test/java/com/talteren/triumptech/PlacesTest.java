/*
 * Exercises the home, list, details, favourites, feedback and rating screens against three seeded
 * places, one per category, with a fixed device location. The @Before method adds the places and
 * gives the noodle place a four-star review from a second user. It then signs that reviewer in, so
 * most tests begin with a session that has already rated that place. The helpers wait for a
 * RecyclerView's adapter, or for a details screen's loading view to hide, before reading, because
 * the screens fill in only after their requests answer. Several tests read the API back to check
 * what the screens sent.
 */
package com.talteren.triumptech;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.support.design.widget.BottomNavigationView;
import android.widget.EditText;
import android.widget.RatingBar;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.smarteist.autoimageslider.SliderLayout;
import com.talteren.triumptech.Activity.FeedbackActivity;
import com.talteren.triumptech.Activity.MainActivity;
import com.talteren.triumptech.Activity.RateActivity;
import com.talteren.triumptech.Activity.RestaurantDetails;
import com.talteren.triumptech.Activity.RestaurantsActivity;
import com.talteren.triumptech.Response.Restaurant;
import com.talteren.triumptech.Response.UserDetails;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class PlacesTest extends AppTestBase {

    private UserDetails owner, reviewer;

    @Before
    public void addPlaces() {
        owner = register("Owner", "owner@example.org", "0911");
        reviewer = register("Reviewer", "rev@example.org", "0922");
        // The device sits 0.01 degrees of latitude, about 1.1 km, south of the noodle place. The
        // hospital is roughly 6 km away (0.05 degrees north, 0.02 degrees east), and the hotel
        // about 575 km north.
        setDeviceLocation(16.80, 96.15);
        // The third argument is the category each place is filed under: 1 shows as a restaurant,
        // and the hotel shortcut finds the place added with 2.
        addPlace(owner, "Noodle House", "1", 16.81, 96.15);
        addPlace(owner, "Far Hotel", "2", 21.97, 96.08);
        addPlace(owner, "City Hospital", "3", 16.85, 96.17);
        // Only the noodle place was added under category 1, so entry 0 of this list is its id.
        String noodleId = call(api.restaurantList("", "1")).getRestaurantList().get(0).getId();
        call(api.addRating(reviewer.getUserId(), noodleId, "4", "Tasty"));
        logIn(reviewer);
    }

    /**
     * Waits until the view exists and has an adapter, because the home and favourites lists are
     * set up only after their data arrives.
     */
    private RecyclerView list(MainActivity main, int id) {
        waitUntil(() -> main.findViewById(id) != null && ((RecyclerView) main.findViewById(id)).getAdapter() != null);
        return main.findViewById(id);
    }

    @Test
    public void homeShowsPopularNearestAndBanners() {
        MainActivity main = startApp();

        RecyclerView popular = list(main, R.id.popularRestaurant);
        // Popular lists all three places, with the reviewed noodle place first and the hotel
        // third, the row the click below relies on.
        assertEquals(3, popular.getAdapter().getItemCount());
        assertEquals("Noodle House", text(itemAt(popular, 0), R.id.restaurantName));
        assertEquals("1 reviews", text(itemAt(popular, 0), R.id.count_feedback));
        // The hotel lies about 570 km away, beyond the 100 km the home screen asks for.
        RecyclerView nearest = list(main, R.id.nearestRestaurant);
        assertEquals(2, nearest.getAdapter().getItemCount());
        assertEquals("Noodle House", text(itemAt(nearest, 0), R.id.restaurantName));
        // 0.01 degrees of latitude is about 1.11 km, shown to one decimal place as 1.1.
        assertEquals("1.1 km away", text(itemAt(nearest, 0), R.id.distance));

        click(itemAt(popular, 2));
        assertEquals("Far Hotel", ((Restaurant) next(RestaurantDetails.class).getIntent().getSerializableExtra("rest")).getName());
        // Back from the details, Home asks for the dashboard again and shows each banner once.
        mainController.pause().resume();
        // Waiting for the second load to finish before counting means a banner added twice would
        // show up as more than three children.
        waitUntil(() -> main.findViewById(R.id.loadingView).getVisibility() == View.GONE);

        SliderLayout slider = main.findViewById(R.id.imageSlider);
        assertEquals(3, slider.getChildCount());
        // Waits for the first banner's and first row's photos to load before clicking.
        waitForPhoto(((ViewGroup) slider.getChildAt(0)).getChildAt(0));
        waitForPhoto(itemAt(popular, 0).findViewById(R.id.image));
        click(slider.getChildAt(0));
        // The banner opens its place only after fetching it, so the test waits until an activity
        // has been started.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("City Hospital", text(loaded(next(RestaurantDetails.class)), R.id.title));

        // A banner whose place the server fails to send hides the progress and opens nothing.
        serverFails();
        click(slider.getChildAt(0));
        // The click shows a progress dialog; after the failed fetch the dialog is dismissed and no
        // activity is started.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitUntil(() -> !progress.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void shortcutsListACategoryOrThePlacesNearby() {
        MainActivity main = startApp();
        click(main.findViewById(R.id.hotel));
        RestaurantsActivity hotels = next(RestaurantsActivity.class);
        RecyclerView list = hotels.findViewById(R.id.recyclerView);
        // The hotel shortcut lists only the category-2 place, and rows in a category list hide the
        // distance label.
        assertEquals("Far Hotel", text(itemAt(list, 0), R.id.restaurantName));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, itemAt(list, 0).findViewById(R.id.distance).getVisibility());

        click(main.findViewById(R.id.nearBy));
        RestaurantsActivity nearby = next(RestaurantsActivity.class);
        list = nearby.findViewById(R.id.recyclerView);
        // Nearby lists the two places in range ordered by distance, about 1.1 km and then about 6
        // km, and leaves out the distant hotel.
        assertEquals("Noodle House", text(itemAt(list, 0), R.id.restaurantName));
        assertEquals("City Hospital", text(itemAt(list, 1), R.id.restaurantName));
        assertEquals(2, list.getAdapter().getItemCount());
        click(itemAt(list, 1));
        assertEquals("City Hospital", text(loaded(next(RestaurantDetails.class)), R.id.title));
    }

    /**
     * Finds the popular row by its name rather than by its position, then waits for the opened
     * details to load.
     */
    private RestaurantDetails openDetails(MainActivity main, String name) {
        RecyclerView popular = list(main, R.id.popularRestaurant);
        int i = 0;
        while (!text(itemAt(popular, i), R.id.restaurantName).equals(name)) {
            i++;
        }
        click(itemAt(popular, i));
        return loaded(next(RestaurantDetails.class));
    }

    /**
     * The details screen hides loadingView once its request for the place has answered.
     */
    private static RestaurantDetails loaded(RestaurantDetails details) {
        waitUntil(() -> details.findViewById(R.id.loadingView).getVisibility() == View.GONE);
        return details;
    }

    @Test
    public void detailsShowThePlaceItsReviewsAndLinks() {
        logIn(owner);
        RestaurantDetails details = openDetails(startApp(), "Noodle House");

        assertEquals("Noodle House", text(details, R.id.title));
        // The category and type are joined with a middle dot; the description and the later
        // "Dinner" menu come from what addPlace stored.
        assertEquals("Restaurant · Thai", text(details, R.id.category));
        assertEquals("Noodle House description", text(details, R.id.desc));
        assertEquals(View.GONE, details.findViewById(R.id.moreDetailsL).getVisibility());
        // "4" is the single seeded rating.
        assertEquals("4", text(details, R.id.tv_total_number_rating));
        assertEquals("Tasty", text(itemAt(details.findViewById(R.id.rv_review), 0), R.id.review));
        assertEquals(View.GONE, details.findViewById(R.id.emptyView).getVisibility());

        click(details.findViewById(R.id.viewAll));
        next(FeedbackActivity.class);
        // The owner has not rated this place, so rateView is shown and opens RateActivity.
        click(details.findViewById(R.id.rateView));
        next(RateActivity.class);
        click(details.findViewById(R.id.clicktoSeeMenu));
        // The menu opens as a dialog whose decor view holds the menu's name row and its image.
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("Dinner", text(menu, R.id.menuName));
        waitForPhoto(menu.findViewById(R.id.image));
    }

    @Test
    public void placeWithoutReviewsShowsEmptyViewAndRatedPlaceHidesRating() {
        MainActivity main = startApp();
        RestaurantDetails hospital = openDetails(main, "City Hospital");
        // The hospital has no reviews, so emptyView shows, and the reviewer may still rate it.
        assertEquals(View.VISIBLE, hospital.findViewById(R.id.emptyView).getVisibility());
        assertEquals(View.VISIBLE, hospital.findViewById(R.id.rateView).getVisibility());
        click(hospital.findViewById(R.id.viewAll));
        FeedbackActivity feedback = next(FeedbackActivity.class);
        waitUntil(() -> feedback.findViewById(R.id.loadingView).getVisibility() == View.GONE);
        // With no ratings the average is shown as ".0".
        assertEquals(".0", text(feedback, R.id.tv_total_number_rating));

        RestaurantDetails noodles = openDetails(main, "Noodle House");
        // The signed-in reviewer already rated the noodle place, so its rateView is hidden.
        assertEquals(View.GONE, noodles.findViewById(R.id.rateView).getVisibility());
    }

    /**
     * The same menu item both adds and removes, so the toast it shows tells which way it toggled.
     */
    private void toggleFavourite(RestaurantDetails details, int toast) {
        shadowOf(details).clickMenuItem(R.id.action_favourite);
        waitUntil(() -> details.getString(toast).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void favouritesHoldWhatTheDetailsScreenSaved() {
        MainActivity main = startApp();
        toggleFavourite(openDetails(main, "Noodle House"), R.string.added_favourite);

        BottomNavigationView tabs = main.findViewById(R.id.navigation);
        tabs.setSelectedItemId(R.id.navigation_favourites);
        // The favourite opens with a full Restaurant in its intent, with images, ratings, rate
        // counts and menu matching what the details screen showed.
        click(itemAt(list(main, R.id.favRecyclerView), 0));
        Restaurant saved = (Restaurant) next(RestaurantDetails.class).getIntent().getSerializableExtra("rest");
        assertEquals("Noodle House", saved.getName());
        assertEquals(1, saved.getImages().size());
        assertEquals("Tasty", saved.getRatings().get(0).getReview());
        assertEquals("4", saved.getRateCounts().get(0).getRate());
        assertEquals("Dinner", saved.getMenu().get(0).getMenu());

        tabs.setSelectedItemId(R.id.navigation_home);
        // Toggling a second time removes the favourite, and the favourites tab then shows its
        // emptyView.
        toggleFavourite(openDetails(main, "Noodle House"), R.string.removed_favourite);
        tabs.setSelectedItemId(R.id.navigation_favourites);
        waitUntil(() -> main.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
    }

    @Test
    public void feedbackShowsAverageCountsAndReviews() {
        String noodleId = call(api.restaurantList("", "1")).getRestaurantList().get(0).getId();
        // A second rating of 5 makes the average (4+5)/2 = 4.5 and the total 2.
        call(api.addRating(owner.getUserId(), noodleId, "5", "Great"));
        click(openDetails(startApp(), "Noodle House").findViewById(R.id.viewAll));
        FeedbackActivity feedback = next(FeedbackActivity.class);
        waitUntil(() -> feedback.findViewById(R.id.loadingView).getVisibility() == View.GONE);

        assertEquals("4.5", text(feedback, R.id.tv_total_number_rating));
        assertEquals("2 total", text(feedback, R.id.tv_total_pemberi_bintang));
        BarDataSet perStar = (BarDataSet) ((HorizontalBarChart) feedback.findViewById(R.id.chart)).getData().getDataSets().get(0);
        // Entry i of the chart's single data set is the count for i+1 stars, so one 4 and one 5
        // read as 0, 0, 0, 1, 1.
        float[] counts = new float[5];
        for (int i = 0; i < 5; i++) {
            counts[i] = perStar.getEntryForIndex(i).getY();
        }
        assertArrayEquals(new float[]{0, 0, 0, 1, 1}, counts, 0f);
        assertEquals(2, ((RecyclerView) feedback.findViewById(R.id.rv_review)).getAdapter().getItemCount());
    }

    @Test
    public void ratingSendsStarsAndTextOnlyWithText() {
        logIn(owner);
        RestaurantDetails details = openDetails(startApp(), "Noodle House");
        click(details.findViewById(R.id.rateView));
        RateActivity rate = next(RateActivity.class);
        ((RatingBar) rate.findViewById(R.id.ratingBar)).setRating(3);
        click(rate.findViewById(R.id.btnSubmit));
        // Stars without text are refused with a toast. After settle, the API still reports a rate
        // count of "1".
        assertEquals("Please fill in feedback text box", ShadowToast.getTextOfLatestToast());
        settle();
        String id = ((Restaurant) details.getIntent().getSerializableExtra("rest")).getId();
        assertEquals("1", call(api.getRestaurantDetails("", id)).getInfo().getRateCount());

        ((EditText) rate.findViewById(R.id.etFeedback)).setText("Fine");
        click(rate.findViewById(R.id.btnSubmit));
        waitUntil(rate::isFinishing);
        Restaurant rated = call(api.getRestaurantDetails(owner.getUserId(), id)).getInfo();
        assertEquals("2", rated.getRateCount());
        assertEquals("3.5", rated.getStars());
        assertFalse(rated.isAlowRating());
    }
}
