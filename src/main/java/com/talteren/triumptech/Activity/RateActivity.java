/*
 * Lets the user rate the restaurant passed in the intent under the key rest, with a star value and
 * required feedback text, and posts both to the server. The rating bar listener keeps a text label
 * in step with the stars. The submit click sends the whole-star value, and the activity closes
 * only when the server reports success.
 */
package com.talteren.triumptech.Activity;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talteren.triumptech.Activity.Base.BaseActivity;
import com.talteren.triumptech.R;
import com.talteren.triumptech.Response.BasicResponse;
import com.talteren.triumptech.Response.Restaurant;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RateActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.etFeedback)
    EditText mFeedback;

    @BindView(R.id.btnSubmit)
    AppCompatButton btnSubmit;

    @BindView(R.id.ratingBar)
    AppCompatRatingBar mRatingBar;

    @BindView(R.id.tvRatingScale)
    TextView mRatingScale;
    private Restaurant restaurant;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate);

        ButterKnife.bind(this);
        setActionbar();

        // The label follows the whole part of the rating. For example, 3.5 gives case 3 and
        // rating_text3, while 0 or 0.5 falls to default and clears it; whichever branch runs
        // replaces the first setText.
        mRatingBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            mRatingScale.setText(String.valueOf(rating));
            switch ((int) ratingBar.getRating()) {
                case 1:
                    mRatingScale.setText(R.string.very_bad);
                    break;
                case 2:
                    mRatingScale.setText(R.string.rating_text2);
                    break;
                case 3:
                    mRatingScale.setText(R.string.rating_text3);
                    break;
                case 4:
                    mRatingScale.setText(R.string.rating_text4);
                    break;
                case 5:
                    mRatingScale.setText(R.string.rating_text5);
                    break;
                default:
                    mRatingScale.setText("");
            }
        });

        // restaurant and the title are taken from the rest extra only when it is present.
        if (getIntent().hasExtra("rest")) {
            restaurant = (Restaurant) getIntent().getSerializableExtra("rest");
            if (restaurant != null) {
                setTitle(restaurant.getName());
            }
        }
        btnSubmit.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnSubmit) {
            // Only the feedback text is required; a zero rating is sent as "0".
            if (mFeedback.getText().toString().isEmpty()) {
                showToast("Please fill in feedback text box");
            } else {
                showProgress(true);
                // The stars are truncated before sending, so 4.5 goes out as "4".
                apiInterface.addRating(getUserID(), restaurant.getId(), String.valueOf((int) mRatingBar.getRating()),
                        mFeedback.getText().toString()).enqueue(new Callback<BasicResponse>() {
                    @Override
                    public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                        showProgress(false);
                        // A missing body or a false status both keep the activity open; the
                        // server's message is shown when there is a body, otherwise a generic
                        // server error.
                        BasicResponse basicResponse = response.body();
                        if (basicResponse != null && basicResponse.isStatus()) {
                            showToast(getString(R.string.rating_sent));
                            finish();
                        } else {
                            showToast(basicResponse != null ? basicResponse.getMsg() : getString(R.string.serverError));
                        }
                    }

                    @Override
                    public void onFailure(Call<BasicResponse> call, Throwable t) {
                        showProgress(false);
                        showToast(getString(R.string.serverError));
                    }
                });
            }
        }

    }
}
