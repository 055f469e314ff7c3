/*
 * Shows one forum post followed by its comments, and lets a logged-in user add comments and like
 * them. The post arrives as a Parcelable extra set by start, and onCreate closes the screen when
 * it is missing. Otherwise onCreate loads the comments, which swipe-to-refresh can reload. All
 * rows live in a single RecyclerView whose inner Adapter puts the post at position 0 and the
 * shared comments list after it, so every change to comments is followed by notifyDataSetChanged.
 * The request callbacks update the list and the refresh spinner.
 */
package com.talteren.triumptech.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talteren.triumptech.Activity.Base.BaseActivity;
import com.talteren.triumptech.Fragment.ForumFragment;
import com.talteren.triumptech.R;
import com.talteren.triumptech.Response.AddCommentResponse;
import com.talteren.triumptech.Response.BasicResponse;
import com.talteren.triumptech.Response.ForumPost;
import com.talteren.triumptech.Response.ForumPostComment;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForumPostDetailActivity extends BaseActivity {

    /**
     * Puts the post under the "post" key that onCreate reads back with getParcelableExtra.
     */
    public static void start(Context context, ForumPost post) {
        Intent intent = new Intent(context, ForumPostDetailActivity.class);
        intent.putExtra("post", post);
        context.startActivity(intent);
    }


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.emptyView)
    FrameLayout emptyView;
    ForumPost post;
    @BindView(R.id.commentText)
    EditText commentText;
    @BindView(R.id.commentButton)
    TextView commentButton;

    /**
     * Comments in display order; list row n + 1 shows comments.get(n), because row 0 is the post.
     */
    ArrayList<ForumPostComment> comments = new ArrayList<>();
    Adapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_post_detail);
        ButterKnife.bind(this);
        setActionbar();
        setTitle("Comments");
        post = getIntent().getParcelableExtra("post");
        // Returning right after finish keeps the rest of setup, which dereferences post, from
        // running.
        if (post == null) {
            finish(); return;
        }
        swipeRefreshLayout.setOnRefreshListener(this::fetchPostComments);
        adapter = new Adapter();
        recyclerView.setAdapter(adapter);
        commentText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
              // Keeps the comment button enabled only while the field holds text.
              commentButton.setEnabled(commentText.getText().length() > 0);
            }
        });
        fetchPostComments();
    }

    @OnClick(R.id.commentButton)
    public void onCommentClick() {
        String comment = commentText.getText().toString();
        // isEmpty only rejects zero-length text, so a comment of spaces is still sent.
        if (TextUtils.isEmpty(comment)) {
            return;
        }
        // Guests get an alert and no request is made; the typed text stays in the field.
        if (!sessionManager.isLoggedIn()) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.login_alert)
                    .setPositiveButton(R.string.ok, ((dialog, which) -> dialog.dismiss())).show();
            return;
        }
        // The field is cleared right after the request is queued; a failed post puts the typed text
        // back and shows the server error.
        apiInterface.addForumPostComments(getUserID(), post.getId(), comment).enqueue(new Callback<AddCommentResponse>() {
            @Override
            public void onResponse(@NonNull Call<AddCommentResponse> call, @NonNull Response<AddCommentResponse> response) {
                swipeRefreshLayout.setRefreshing(false);
                // The server's copy of the new comment is appended at the end and the list
                // redrawn; an unsuccessful response leaves the list as is, and the field stays
                // cleared.
                if (response.isSuccessful() && response.body() != null && response.body().getResult() != null) {
                    comments.add(response.body().getResult());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(@NonNull Call<AddCommentResponse> call, @NonNull Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
                commentText.setText(comment);
                showToast(getString(R.string.serverError));
            }
        });
        commentText.setText("");
    }

    private void fetchPostComments() {
        // Runs both at start-up and as the swipe-refresh listener; the spinner stays on until one
        // of the callbacks turns it off.
        swipeRefreshLayout.setRefreshing(true);
        apiInterface.getForumPostComments(post.getId()).enqueue(new Callback<List<ForumPostComment>>() {
            @Override
            public void onResponse(@NonNull Call<List<ForumPostComment>> call, @NonNull Response<List<ForumPostComment>> response) {
                swipeRefreshLayout.setRefreshing(false);
                // The list is cleared before the success check, so an error response leaves only
                // the post row, while a network failure keeps the old comments.
                comments.clear();
                if (response.isSuccessful() && response.body() != null) {
                    comments.addAll(response.body());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(@NonNull Call<List<ForumPostComment>> call, @NonNull Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Two view types: 1 for the post row at position 0, inflated from post_view and bound by
     * ForumFragment.ViewHolder, and 0 for every comment row.
     */
    class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == 1) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.post_view, parent, false);
                return new ForumFragment.ViewHolder(view);
            }
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.post_comment_view, parent, false);
            return  new ViewHolder(view);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return 1;
            }
            return 0;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ForumFragment.ViewHolder) {
                ForumFragment.ViewHolder viewHolder = ((ForumFragment.ViewHolder) holder);
                viewHolder.bind(post);
                viewHolder.itemTop.setEnabled(false);
            } else {
                ((ViewHolder) holder).bind(comments.get(position - 1));
            }
        }

        @Override
        public int getItemCount() {
            // One more than the comments, so the post row shows even with no comments; with 3
            // comments there are 4 rows and row 2 binds comments.get(1).
            return comments.size() + 1;
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.userAvatar)
            ImageView userAvatar;
            @BindView(R.id.userName)
            TextView userName;
            @BindView(R.id.commentTime)
            TextView commentTime;
            @BindView(R.id.comment)
            TextView commentText;
            @BindView(R.id.likeCount)
            TextView likeCount;
            ForumPostComment comment;
            @BindView(R.id.itemTop)
            RelativeLayout itemTop;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            /**
             * Keeps the comment so onLikeClick can send its id and update its count; Glide shows
             * the avatar placeholder while the image loads.
             */
            public void bind(ForumPostComment comment) {
                this.comment = comment;
                Glide.with(userAvatar).load(comment.getUserImage()).apply(RequestOptions.placeholderOf(R.drawable.avatar)).into(userAvatar);
                userName.setText(comment.getUserName());
                commentText.setText(comment.getComment());
                commentTime.setText(comment.getDate());
                likeCount.setText(comment.getLikeCount());
            }

            @OnClick(R.id.likeButton)
            public void onLikeClick() {
                // A holder that has never been bound has no comment to like.
                if (comment == null) {
                    return;
                }
                apiInterface.addForumPostCommentLike(getUserID(), comment.getId() ).enqueue( new Callback<BasicResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<BasicResponse> call, @NonNull Response<BasicResponse> response) {
                        // The count is raised locally rather than reloaded: "7" becomes "8", and
                        // an empty or non-numeric count becomes "1"; a failed request changes
                        // nothing.
                        if (response.isSuccessful()) {
                            String postLike = comment.getLikeCount();
                            int newCount = 1;
                            if (!TextUtils.isEmpty(postLike) && TextUtils.isDigitsOnly(postLike)) {
                                newCount = Integer.parseInt(postLike) + 1;
                            }
                            comment.setLikeCount(String.valueOf(newCount));
                            likeCount.setText(comment.getLikeCount());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<BasicResponse> call, @NonNull Throwable t) {

                    }
                } );
            }
        }
    }


}
