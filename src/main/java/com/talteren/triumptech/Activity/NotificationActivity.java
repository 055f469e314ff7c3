/*
 * Shows the user's notifications in a pull-to-refresh list. onCreate binds the views, starts the
 * refresh spinner and calls fetchNotifications, and each later pull calls it again. A successful
 * answer builds a new adapter over the returned list, and any answer or failure stops the spinner.
 * Tapping a row opens a dialog with that notification's message.
 */
package com.talteren.triumptech.Activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talteren.triumptech.Activity.Base.BaseActivity;
import com.talteren.triumptech.Adapter.NotificationAdapter;
import com.talteren.triumptech.R;
import com.talteren.triumptech.Response.NotificationItem;
import com.talteren.triumptech.Response.NotificationsData;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity To show list of notifications
 */

public class NotificationActivity extends BaseActivity {

    @BindView(R.id.swipeContainer)
    SwipeRefreshLayout swipeContainer;

    @BindView(R.id.rvItems)
    RecyclerView recyclerView;
    ArrayList<NotificationItem> arrayList;
    NotificationAdapter notificationAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        setActionbar();
        // ButterKnife.bind fills swipeContainer and recyclerView, so it must run after
        // setContentView and before those fields are used below.
        ButterKnife.bind(this);

        setTitle(R.string.title_notifications);
        arrayList = new ArrayList<>();
        // Setup refresh listener which triggers new data loading
        swipeContainer.setOnRefreshListener(() -> {
            fetchNotifications(0);
        });
        // Turns the spinner on for the first load, because no pull gesture starts it.
        swipeContainer.setRefreshing(true);
        // Initialize the data
        fetchNotifications(0);
        // Configure the refreshing colors
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(dividerItemDecoration);

    }

    /**
     * On a 200 answer whose status is true, replaces arrayList and installs a fresh layout manager
     * and adapter; any other answer leaves the shown list as it was.
     */
    public void fetchNotifications(int page) {
        apiInterface.getNotifications("", getUserID()).enqueue(new Callback<NotificationsData>() {
            @Override
            public void onResponse(@NonNull Call<NotificationsData> call, @NonNull Response<NotificationsData> response) {
                Log.e("response.code()",""+response.code());
                if (response.code() == 200) {
                    NotificationsData notificationsData = response.body();
                    if (notificationsData!=null&&notificationsData.isStatus()){
                        LinearLayoutManager layoutManager = new LinearLayoutManager(NotificationActivity.this);
                        recyclerView.setLayoutManager(layoutManager);
                        arrayList = notificationsData.getNotificationItemArrayList();
                        notificationAdapter = new NotificationAdapter(NotificationActivity.this,
                                arrayList,
                                v -> {
                                    // Reads the row index from the tapped view's tag and looks it
                                    // up in arrayList when the tap happens, so the message comes
                                    // from the list of the latest load.
                                    showDialog(arrayList.get(Integer.parseInt(v.getTag().toString())).getMsg() + "");
                                });
                        recyclerView.setAdapter(notificationAdapter);
                    }
                }
                // Runs for every HTTP answer, including non-200 codes and empty bodies, so the
                // spinner stops whatever the outcome.
                swipeContainer.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<NotificationsData> call, Throwable t) {
                swipeContainer.setRefreshing(false);
            }
        });
    }
}
