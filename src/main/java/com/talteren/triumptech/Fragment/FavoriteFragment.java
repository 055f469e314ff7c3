/*
 * Shows the restaurants saved as favorites in the local database. Each onResume starts a new
 * LoadFavorites task. It shows the loading view, reads every stored row through FavDao on a
 * background thread into restaurantArrayList, then on the main thread hides the loader, switches
 * the empty view and sets a fresh RestaurantListAdapter. Tapping a restaurant opens
 * RestaurantDetails with that restaurant under the "rest" extra. onCreateView must run before the
 * task, because it binds the views and seeds the list that the task uses.
 */
package com.talteren.triumptech.Fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.talteren.triumptech.Activity.RestaurantDetails;
import com.talteren.triumptech.Adapter.RestaurantListAdapter;
import com.talteren.triumptech.Helper.AutofitRecyclerView;
import com.talteren.triumptech.Helper.FavDao;
import com.talteren.triumptech.Helper.FavDataBase;
import com.talteren.triumptech.R;
import com.talteren.triumptech.Response.Restaurant;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass that lists the favorite restaurants.
 * Use the {@link FavoriteFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FavoriteFragment extends Fragment {

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * These fields are filled by ButterKnife.bind in onCreateView and cleared again by
     * FavoriteFragment_ViewBinding.unbind.
     */
    @BindView(R.id.favRecyclerView)
    AutofitRecyclerView favRecyclerView;
    @BindView(R.id.emptyView)
    View emptyView;
    @BindView(R.id.loadingView)
    View loadingView;

    private FavoriteFragment.OnFragmentInteractionListener mListener;
    RestaurantListAdapter restaurantAdapter;
    /**
     * Replaced on the background thread in doInBackground and read on the main thread in
     * onPostExecute; AsyncTask runs onPostExecute only after doInBackground returns, so the read
     * sees the new list.
     */
    List<Restaurant> restaurantArrayList;


    public FavoriteFragment() {
        // Required empty public constructor
    }

    public void setmListener(FavoriteFragment.OnFragmentInteractionListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Both strings go into the arguments bundle under ARG_PARAM1 and ARG_PARAM2, so they survive
     * the fragment being recreated.
     */
    public static FavoriteFragment newInstance(String param1, String param2) {
        FavoriteFragment fragment = new FavoriteFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e("fragment status", "is " + isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new task is needed on each resume because one AsyncTask instance can only be executed
        // once; this way the list is re-read every time the fragment returns to the foreground.
        new LoadFavorites().execute();


    }

    // Loads the favorites from the local database off the main thread
    @SuppressLint("StaticFieldLeak")
    private class LoadFavorites extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            // The database is opened with the fragment's activity as its context.
            FavDao favDao = FavDataBase.getDatabase(getActivity()).favDao();
            restaurantArrayList = favDao.getAllWords();
            Log.e("resp", "" + new Gson().toJson(restaurantArrayList));
            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {
            loadingView.setVisibility(View.GONE);
            // With zero favorites the empty view is shown, but an adapter is still set so the
            // recycler shows no rows.
            if (restaurantArrayList.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
            // Passing false hides distance labels, since favorites are shown without a location.
            restaurantAdapter = new RestaurantListAdapter(getActivity(), restaurantArrayList, restaurant -> {

                Log.e("rest name", " " + restaurant.getName());
                Intent intent = new Intent(getActivity(), RestaurantDetails.class);
                // This putExtra overload requires Restaurant to be Serializable or Parcelable, and
                // RestaurantDetails reads it back under the same "rest" key.
                intent.putExtra("rest", restaurant);
                startActivity(intent);
            },false);
            favRecyclerView.setAdapter(restaurantAdapter);
        }


        @Override
        protected void onPreExecute() {
            loadingView.setVisibility(View.VISIBLE);

        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString(ARG_PARAM1);
            getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_favorite, container, false);
        // Binding must come before the next line, which touches loadingView.
        ButterKnife.bind(this,view);
        loadingView.setVisibility(View.VISIBLE);
        // Seeds an empty list so the field is not null before the first load finishes.
        restaurantArrayList = new ArrayList<>();
        return view;
    }


    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
