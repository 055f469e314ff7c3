/*
 * Shows the place passed in the intent extra "rest". The serialized copy is used at first and is
 * replaced by a fresh copy from the server on each resume. Whether the place is a favourite is
 * read from the local favourites database off the main thread and sets the options menu title; a
 * toggle writes on a background thread and then redraws the menu. The review list and rating
 * screens receive the current place object through the same extra, and the menu photos appear in a
 * dialog built on the fly.
 */
package com.talteren.triumptech.Activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.talteren.triumptech.Activity.Base.BaseActivity;
import com.talteren.triumptech.Adapter.CommentsAdapter;
import com.talteren.triumptech.Helper.FavDao;
import com.talteren.triumptech.Helper.FavDataBase;
import com.talteren.triumptech.R;
import com.talteren.triumptech.Response.MenuData;
import com.talteren.triumptech.Response.Restaurant;
import com.talteren.triumptech.Response.UserDetails;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A place's details: name, category, description, more details, menu, the rating summary and the
 * reviews; the place can be rated and saved to or removed from the favourites.
 */
public class RestaurantDetails extends BaseActivity {

    @BindView(R.id.tv_total_number_rating)
    TextView tvTotalNumberRating;
    @BindView(R.id.total_star_rating)
    MaterialRatingBar totalStarRating;
    /**
     * Shows the number of ratings, filled from getRateCount through the total_ratings string.
     */
    @BindView(R.id.tv_total_pemberi_bintang)
    TextView tvTotalPemberiBintang;
    @BindView(R.id.viewAll)
    View viewAllRating;
    @BindView(R.id.clicktoSeeMenu)
    View clicktoSeeMenu;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.loadingView)
    View loadingView;
    @BindView(R.id.rv_review)
    RecyclerView rvReview;
    @BindView(R.id.emptyView)
    FrameLayout emptyView;
    @BindView(R.id.myProfile)
    CircularImageView myProfile;
    @BindView(R.id.ratingBar)
    MaterialRatingBar ratingBar;
    @BindView(R.id.rateView)
    View rateView;
    @BindView(R.id.moreDetailsL)
    View moreDetailsL;
    @BindView(R.id.moreDetails)
    TextView moreDetails;
    @BindView(R.id.category)
    TextView category;
    @BindView(R.id.desc)
    TextView desc;

    /**
     * Starts as the intent's copy and is replaced by the server's copy after each successful load;
     * the menu, ratings and detail texts are all read from it.
     */
    private Restaurant restaurant;
    private FavDao favDao;
    /**
     * Set once the database lookup in onCreate finishes and again after each toggle, both on a
     * background thread; read when the options menu is built.
     */
    private boolean favourite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restaurant_details);
        ButterKnife.bind(this);
        setActionbar();
        // The extra must be present, since getName is called on it straight away.
        restaurant = (Restaurant) getIntent().getSerializableExtra("rest");
        setTitle(restaurant.getName());
        rvReview.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is turned off so the review list moves with the surrounding scrolling
        // layout rather than on its own.
        rvReview.setNestedScrollingEnabled(false);
        // Kept hidden until a server reply says rating is allowed, so it never shows for a place
        // that cannot be rated.
        rateView.setVisibility(View.GONE);

        viewAllRating.setOnClickListener(v -> open(FeedbackActivity.class));
        rateView.setOnClickListener(v -> open(RateActivity.class));
        clicktoSeeMenu.setOnClickListener(v -> showMenu());

        favDao = FavDataBase.getDatabase(this).favDao();
        // The lookup runs off the main thread; once the answer is known the options menu is
        // rebuilt so its title matches.
        AsyncTask.execute(() -> {
            favourite = favDao.getRestaurant(restaurant.getId()) != null;
            runOnUiThread(this::invalidateOptionsMenu);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loaded on every resume, so a rating given meanwhile shows on return.
        loadingView.setVisibility(View.VISIBLE);
        apiInterface.getRestaurantDetails(getUserID(), restaurant.getId()).enqueue(new Callback<com.talteren.triumptech.Response.RestaurantDetails>() {
            @Override
            public void onResponse(Call<com.talteren.triumptech.Response.RestaurantDetails> call,
                                   Response<com.talteren.triumptech.Response.RestaurantDetails> response) {
                loadingView.setVisibility(View.GONE);
                // A reply without info only hides the loading view and leaves the screen as it
                // was.
                if (response.body() != null && response.body().getInfo() != null) {
                    restaurant = response.body().getInfo();
                    showRestaurant();
                }
            }

            @Override
            public void onFailure(Call<com.talteren.triumptech.Response.RestaurantDetails> call, Throwable t) {
                loadingView.setVisibility(View.GONE);
                showToast(getString(R.string.serverError));
            }
        });
    }

    private void showRestaurant() {
        title.setText(restaurant.getName());
        // getCat must be a whole number from 1 up to the length of R.array.categories; for example
        // "2" picks index 1, the array's second entry. A non-empty type is appended after a middle
        // dot.
        String categoryName = getResources().getStringArray(R.array.categories)[Integer.parseInt(restaurant.getCat()) - 1];
        category.setText(restaurant.getType() == null || restaurant.getType().isEmpty() ? categoryName
                : categoryName + " · " + restaurant.getType());
        desc.setText(restaurant.getDesc());
        boolean noDetails = restaurant.getMoreDetails() == null || restaurant.getMoreDetails().isEmpty();
        moreDetailsL.setVisibility(noDetails ? View.GONE : View.VISIBLE);
        moreDetails.setText(restaurant.getMoreDetails());

        // getStars is a numeric string, shown as text and parsed for the bar; for example "4.5"
        // fills four and a half stars.
        tvTotalNumberRating.setText(restaurant.getStars());
        totalStarRating.setRating(Float.parseFloat(restaurant.getStars()));
        tvTotalPemberiBintang.setText(getString(R.string.total_ratings, restaurant.getRateCount()));
        emptyView.setVisibility(restaurant.getRatings().isEmpty() ? View.VISIBLE : View.GONE);
        // No click listener is passed, so tapping a review row does nothing.
        rvReview.setAdapter(new CommentsAdapter(this, restaurant.getRatings(), null));

        rateView.setVisibility(restaurant.isAlowRating() ? View.VISIBLE : View.GONE);
        UserDetails user = sessionManager.getSession();
        // With no session the model is null, so Glide leaves the avatar placeholder in place.
        Glide.with(this).load(user == null ? null : user.getProfile())
                .apply(RequestOptions.placeholderOf(R.drawable.avatar))
                .into(myProfile);
    }

    private void open(Class<?> activity) {
        Intent intent = new Intent(this, activity);
        // The whole place object goes along, so the next screen gets the server copy once it has
        // loaded, or the intent's copy before that.
        intent.putExtra("rest", restaurant);
        startActivity(intent);
    }

    /**
     * Shows the menu's pages, each with its name and photo.
     */
    private void showMenu() {
        if (restaurant.getMenu() == null || restaurant.getMenu().isEmpty()) {
            showToast(getString(R.string.no_menu));
            return;
        }
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        for (MenuData menuData : restaurant.getMenu()) {
            // Rows are inflated against the list to get its layout parameters, but are not
            // attached until addView below.
            View row = LayoutInflater.from(this).inflate(R.layout.menu_view, list, false);
            ((TextView) row.findViewById(R.id.menuName)).setText(menuData.getMenu());
            // Menu photo names are relative to the restaurant files folder that
            // BaseActivity.onCreate derives from the API's base URL.
            Glide.with(this).load(RESTAURANT_IMAGE_PATH + menuData.getImage())
                    .apply(RequestOptions.placeholderOf(R.drawable.no_image))
                    .into((ImageView) row.findViewById(R.id.image));
            list.addView(row);
        }
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(list);
        new AlertDialog.Builder(this).setTitle(R.string.menu).setView(scrollView)
                .setPositiveButton(R.string.ok, null).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.details_menu, menu);
        // favourite may still be false if the database lookup has not finished; the lookup
        // rebuilds the menu once it is done.
        menu.findItem(R.id.action_favourite).setTitle(favourite ? R.string.remove_favourite : R.string.add_favourite);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_favourite) {
            // The state and the place are copied into locals before the task starts, so a reload
            // that replaces restaurant does not change what this task writes.
            boolean remove = favourite;
            Restaurant place = restaurant;
            AsyncTask.execute(() -> {
                if (remove) {
                    favDao.delete(place);
                } else {
                    favDao.insert(place);
                }
                // The flag changes only after the database write, so the menu title flips once the
                // database matches it.
                favourite = !remove;
                runOnUiThread(() -> {
                    showToast(getString(remove ? R.string.removed_favourite : R.string.added_favourite));
                    invalidateOptionsMenu();
                });
            });
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
