/*
 * Shows a restaurant's rating summary and its written reviews. onCreate reads the Restaurant
 * passed under the "rest" extra, titles the screen with its name and asks the API for its
 * feedback. A 200 response replaces that restaurant with the returned info. setRatingByColor then
 * turns it into an average, a star bar, a total and a five-bar chart, while the ratings list feeds
 * a CommentsAdapter. The loading view is shown before the request and hidden by either callback,
 * and ButterKnife must bind the view fields before any of them is touched.
 */
package com.talteren.triumptech.Activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.talteren.triumptech.Activity.Base.BaseActivity;
import com.talteren.triumptech.Adapter.CommentsAdapter;
import com.talteren.triumptech.MyXAxisValueFormatter;
import com.talteren.triumptech.R;
import com.talteren.triumptech.Response.RatingCounts;
import com.talteren.triumptech.Response.Restaurant;
import com.talteren.triumptech.Response.RestaurantDetails;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Objects;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener  {


	/**
	 * Large average-rating text, written by setRatingByColor as the average rounded to one
	 * decimal.
	 */
	@BindView(R.id.tv_total_number_rating)
	TextView tvTotalNumberRating;

	@BindView(R.id.total_star_rating)
	MaterialRatingBar totalStarRating;

	/**
	 * Shows the total number of raters followed by " total".
	 */
	@BindView(R.id.tv_total_pemberi_bintang)
	TextView tvTotalPemberiBintang;

	@BindView(R.id.loadingView)
	View loadingView;

	@BindView(R.id.rv_review)
	RecyclerView rvReview;

	/**
	 * Visible only when the returned restaurant has no per-star counts.
	 */
	@BindView(R.id.emptyView)
	FrameLayout emptyView;


	/**
	 * Starts as the intent extra and is replaced by the server's copy on a 200 response, so
	 * everything drawn afterwards uses the fetched data.
	 */
	private Restaurant restaurant;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView( R.layout.activity_feedback );
		ButterKnife.bind(this);
		setActionbar();
		// requireNonNull makes a missing action bar fail here at once rather than with a later
		// NullPointerException.
		Objects.requireNonNull(getSupportActionBar()).setHomeAsUpIndicator(R.drawable.ic_close_black_24dp);

		loadingView.setVisibility(View.VISIBLE);
		// Without the "rest" extra no request is made, and the loading view set visible above
		// stays on screen.
		if(getIntent().hasExtra("rest")){
			restaurant = (Restaurant) getIntent().getSerializableExtra("rest");
							setTitle(restaurant.getName());
			// The first argument is sent as an empty string and the restaurant id is the key of
			// the request; the callbacks run on the main thread, so they can touch views directly.
			apiInterface.getFeedBack( "", restaurant.getId() ).enqueue( new Callback<RestaurantDetails>() {
				@Override
				public void onResponse(Call<RestaurantDetails> call, retrofit2.Response<RestaurantDetails> response) {
					System.out.print( "res code" + response.code() );


					// Only an HTTP 200 fills the screen; any other code hides the loading view,
					// leaves the lists untouched and shows the server error.
					if (response.code() == 200) {
						RestaurantDetails restaurantDetails = response.body();
						restaurant = restaurantDetails.getInfo();
						setRatingByColor(restaurant);
						loadingView.setVisibility(View.GONE);
						// The empty view follows the per-star counts, not the review list, so a
						// restaurant with counts but no written reviews shows neither the empty
						// view nor any list rows.
						if(restaurant.getRateCounts().size()==0) {
							emptyView.setVisibility(View.VISIBLE);
						}else {
							emptyView.setVisibility(View.GONE);
						}

						// The layout manager and adapter are attached only when there are reviews;
						// otherwise the list stays without an adapter.
						if (!restaurant.getRatings().isEmpty()) {
							rvReview.setNestedScrollingEnabled(false);
							rvReview.setLayoutManager(new LinearLayoutManager( FeedbackActivity.this ));
							CommentsAdapter adapter = new CommentsAdapter( getApplicationContext(), restaurant.getRatings(), FeedbackActivity.this );
							rvReview.setAdapter( adapter );

						}
					} else {
						loadingView.setVisibility(View.GONE);
						showToast(getString(R.string.serverError));
					}

				}

				@Override
				public void onFailure(Call<RestaurantDetails> call, Throwable t) {
					// A network or parsing failure only logs and hides the loading view; unlike
					// the non-200 branch, no message is shown.
					Log.e( "errr", "" + t.getLocalizedMessage() );
					loadingView.setVisibility(View.GONE);
				}
			} );
		}
	}


	/**
	 * Turns the restaurant's total and per-star counts into the displayed average, star bar, total
	 * label and bar chart.
	 */
	private void setRatingByColor(Restaurant restaurant) {

		// The divisor is the server's total count, not the sum of the per-star counts read below;
		// parseInt throws NumberFormatException if either value is not a whole number.
		int totalUserRatings = Integer.parseInt( restaurant.getRateCount() );
		int ratingCount1 = 0, rating_1_x_count = 0, ratingCount2 = 0, rating_2_x_count = 0, ratingCount3 = 0, rating_3_x_count = 0, ratingCount4 = 0,
				rating_4_x_count = 0, ratingCount5 = 0, rating_5_x_count = 0;
		ArrayList<RatingCounts> ratingCounts = restaurant.getRateCounts();
		// Only rates "1" to "5" are counted and other values are logged and skipped; a repeated
		// rate overwrites the earlier count for that star, and each weighted sum is count times
		// star value.
		for (RatingCounts rateCounts : ratingCounts) {
			switch (rateCounts.getRate()) {
				case "1":
					ratingCount1 = Integer.parseInt( rateCounts.getNoRates() );
					rating_1_x_count = ratingCount1 * 1;
					break;
				case "2":
					ratingCount2 = Integer.parseInt( rateCounts.getNoRates() );
					rating_2_x_count = ratingCount2 * 2;
					break;
				case "3":
					ratingCount3 = Integer.parseInt( rateCounts.getNoRates() );
					rating_3_x_count = ratingCount3 * 3;
					break;
				case "4":
					ratingCount4 = Integer.parseInt( rateCounts.getNoRates() );
					rating_4_x_count = ratingCount4 * 4;
					break;
				case "5":
					ratingCount5 = Integer.parseInt( rateCounts.getNoRates() );
					rating_5_x_count = ratingCount5 * 5;
					break;
				default:
					Log.e( "nothig", "found" );
					break;
			}
		}

		//calculate rating, 0 when nobody has rated yet
		double rating = totalUserRatings == 0 ? 0 : (double) (rating_1_x_count + rating_2_x_count + rating_3_x_count + rating_4_x_count + rating_5_x_count) / totalUserRatings;
		//set rating up to 1 decimal
		DecimalFormat df = new DecimalFormat( ".#" );
		// Example: 2 one-star and 3 five-star ratings with a total of 5 give (2 + 15) / 5 = 3.4,
		// shown as 3.4 here and as 3.4 stars below.
		tvTotalNumberRating.setText( df.format( rating ) );
		// The double goes through its string form to become the float the rating bar takes.
		totalStarRating.setRating( Float.parseFloat( String.valueOf( rating ) ) );
		tvTotalPemberiBintang.setText( String.valueOf( totalUserRatings) +" total" );
		HorizontalBarChart chart = findViewById(R.id.chart);

		// Bar x positions 1 to 5 hold the raw count for that star, so bar lengths are counts
		// rather than shares of the total.
		ArrayList<BarEntry> entries = new ArrayList<>();
		entries.add(new BarEntry(1f, ratingCount1));
		entries.add(new BarEntry(2f, ratingCount2));
		entries.add(new BarEntry(3f, ratingCount3));
		entries.add(new BarEntry(4f, ratingCount4));
		entries.add(new BarEntry(5f, ratingCount5));

		BarDataSet dataSet = new BarDataSet(entries, "The year 2017");

		// Colors are applied to the bars in entry order, from the 1-star bar to the 5-star bar.
		String[] colors = {"#F78B5D", "#FCB232", "#FDD930", "#ADD137", "#A0C25A"};
		dataSet.setColors( Color.parseColor( colors[0] ), Color.parseColor( colors[1] ), Color.parseColor( colors[2] ),
                Color.parseColor( colors[3] ), Color.parseColor( colors[4] ) );


		ArrayList<IBarDataSet> dataSets = new ArrayList<>();
		dataSets.add(dataSet);

		BarData data = new BarData(dataSets);
		// The value labels, legend, description text, x axis and both y axes are turned off,
		// leaving only the colored bars.
		chart.getAxisLeft().setDrawLabels(false);

		String[] axisLabel = new String[]{"1 star", "2 stars", "3 stars", "4 stars", "5 stars"};
		chart.getXAxis().setValueFormatter(new MyXAxisValueFormatter(axisLabel));
		chart.setData(data);

		Description description = new Description();
		description.setText("");
		chart.setDescription(description);
		chart.getLegend().setEnabled(false);
		chart.getXAxis().setEnabled(false);
		YAxis axis = chart.getAxisLeft();
		YAxis axisRight = chart.getAxisRight();
		axisRight.setEnabled(false);
		axis.setEnabled(false);

		chart.animateXY(2000, 2000);
		chart.invalidate();
		// Clicks, double-tap zoom and pinch zoom are turned off so the chart stays a fixed
		// display.
		chart.setClickable(false);

		chart.setDescription(description);
		chart.getLegend().setEnabled(false);
		chart.setDoubleTapToZoomEnabled(false);
		chart.setPinchZoom(false);
		axis.setDrawLabels(true);
		chart.animateY(1000);
		chart.invalidate();

	}




	@Override
	public void onClick(View view) {
	}


}
