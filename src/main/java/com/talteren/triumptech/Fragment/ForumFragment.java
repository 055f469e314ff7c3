/*
 * Loads the forum categories once the view is created, then the posts for the current filter, and
 * shows them in two lists backed by the fragment's own categories and posts lists. The filter is
 * two fields. selectedCategory is an index into categories, and myPosts swaps the category id for
 * the user id in the post request. Every post load, whether it succeeds or fails, ends in
 * showPosts, which swaps the loading view for the content and redraws the post list. A created
 * post ends there too on success. The server calls, session checks and user id are inherited from
 * BaseFragment.
 */
package com.talteren.triumptech.Fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talteren.triumptech.Activity.ForumPostDetailActivity;
import com.talteren.triumptech.Fragment.Base.BaseFragment;
import com.talteren.triumptech.R;
import com.talteren.triumptech.Response.CategoryList;
import com.talteren.triumptech.Response.CategoryResponse;
import com.talteren.triumptech.Response.ForumPost;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Forum tab: the forum's categories, the posts of the chosen one (or only the user's own posts),
 * and a new post in the chosen category.
 */
public class ForumFragment extends BaseFragment {

    @BindView(R.id.createPost)
    TextView createPost;
    @BindView(R.id.myPost)
    TextView myPost;
    @BindView(R.id.forumCategoriesRecyclerView)
    RecyclerView forumCategoriesRecyclerView;
    @BindView(R.id.forumRecyclerView)
    RecyclerView forumRecyclerView;
    @BindView(R.id.content)
    LinearLayout content;
    @BindView(R.id.emptyView)
    FrameLayout emptyView;
    @BindView(R.id.loadingView)
    FrameLayout loadingView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Filled in place by the server callbacks and read directly by CategoryAdapter, so each change
     * is followed by a notifyDataSetChanged on the category list.
     */
    private final ArrayList<CategoryList> categories = new ArrayList<>();
    private final ArrayList<ForumPost> posts = new ArrayList<>();
    /**
     * Index into categories of the chosen category; 0, the first one, until a category row is
     * tapped.
     */
    private int selectedCategory;
    /**
     * When true, posts are requested by user id with an empty category id; a category tap sets it
     * back to false.
     */
    private boolean myPosts;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forum, container, false);
        ButterKnife.bind(this, view);
        forumCategoriesRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        forumCategoriesRecyclerView.setAdapter(new CategoryAdapter());
        forumRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        forumRecyclerView.setAdapter(new PostAdapter());
        // A pull reloads only the posts with the current filter, not the categories.
        swipeRefreshLayout.setOnRefreshListener(this::loadPosts);
        // Categories come first because the post request needs the chosen category's id;
        // loadCategories starts loadPosts itself when its answer arrives.
        loadCategories();
        return view;
    }

    private void loadCategories() {
        loadingView.setVisibility(View.VISIBLE);
        content.setVisibility(View.GONE);
        apiInterface.getForumCategories(getUserID()).enqueue(new Callback<CategoryResponse>() {
            @Override
            public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {
                // With a null body the previous categories stay and posts are still loaded; with
                // no categories at all the category id sent is empty.
                if (response.body() != null) {
                    categories.clear();
                    categories.addAll(response.body().getCategoryList());
                    forumCategoriesRecyclerView.getAdapter().notifyDataSetChanged();
                }
                loadPosts();
            }

            @Override
            public void onFailure(Call<CategoryResponse> call, Throwable t) {
                // On failure the loading view is hidden, the content stays hidden and no posts are
                // requested.
                loadingView.setVisibility(View.GONE);
                showToast(getString(R.string.serverError));
            }
        });
    }

    /**
     * Returns an empty string instead of calling get on an empty list, which would throw
     * IndexOutOfBoundsException.
     */
    private String selectedCategoryId() {
        return categories.isEmpty() ? "" : categories.get(selectedCategory).getId();
    }

    /**
     * The posts of the chosen category, or with "my posts" on the user's own posts of every
     * category.
     */
    private void loadPosts() {
        swipeRefreshLayout.setRefreshing(true);
        // Exactly one of the two fields carries a value: with myPosts on, category "" and the user
        // id; otherwise the chosen category's id and user "".
        apiInterface.getForumPosts(myPosts ? "" : selectedCategoryId(), myPosts ? getUserID() : "").enqueue(new Callback<List<ForumPost>>() {
            @Override
            public void onResponse(Call<List<ForumPost>> call, Response<List<ForumPost>> response) {
                // Cleared only once a response arrives, so a null body leaves an empty list and
                // the empty view shows.
                posts.clear();
                if (response.body() != null) {
                    posts.addAll(response.body());
                }
                showPosts();
            }

            @Override
            public void onFailure(Call<List<ForumPost>> call, Throwable t) {
                // On failure the posts from the last successful load stay in the list; only the
                // spinner stops and the content is shown.
                showPosts();
            }
        });
    }

    private void showPosts() {
        swipeRefreshLayout.setRefreshing(false);
        loadingView.setVisibility(View.GONE);
        content.setVisibility(View.VISIBLE);
        // Whether the empty view shows depends on the posts list alone, whatever the category list
        // holds.
        emptyView.setVisibility(posts.isEmpty() ? View.VISIBLE : View.GONE);
        forumRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @OnClick(R.id.createPost)
    public void onCreatePostClick() {
        // Without a login, sessionCheck runs instead and no dialog opens.
        if (!sessionManager.isLoggedIn()) {
            sessionCheck();
            return;
        }
        EditText postText = new EditText(getActivity());
        postText.setHint(R.string.write_post);
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.create_post)
                .setView(postText)
                .setPositiveButton(R.string.post, (dialog, which) -> {
                    // Only an empty field is skipped; text made of spaces is still sent.
                    if (TextUtils.isEmpty(postText.getText())) {
                        return;
                    }
                    // The post goes to the chosen category even while the list shows only the
                    // user's own posts.
                    apiInterface.addForumPost(getUserID(), selectedCategoryId(), postText.getText().toString()).enqueue(new Callback<ForumPost>() {
                        @Override
                        public void onResponse(Call<ForumPost> call, Response<ForumPost> response) {
                            if (response.isSuccessful() && response.body() != null) {
                                // The new post is put at the top without a reload, so it shows at
                                // once; a non-2xx answer or null body changes nothing and shows no
                                // message.
                                posts.add(0, response.body());
                                showPosts();
                            }
                        }

                        @Override
                        public void onFailure(Call<ForumPost> call, Throwable t) {
                            showToast(getString(R.string.serverError));
                        }
                    });
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Shows only the user's own posts; a second tap shows all posts again.
     */
    @OnClick(R.id.myPost)
    public void oMyPostClick() {
        if (!sessionManager.isLoggedIn()) {
            sessionCheck();
            return;
        }
        // Each tap flips the filter, and the label names the other view, so while own posts are
        // shown it reads all posts.
        myPosts = !myPosts;
        myPost.setText(myPosts ? R.string.all_posts : R.string.my_posts);
        loadPosts();
    }

    private class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass serves as the
            // holder, and the name view is looked up on each bind.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.spinner_rows, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TextView name = holder.itemView.findViewById(R.id.name);
            name.setText(categories.get(position).getCategory_name());
            // The chosen row is marked selected and fully opaque; the others are drawn at half
            // alpha.
            name.setSelected(position == selectedCategory);
            name.setAlpha(position == selectedCategory ? 1f : 0.5f);
            holder.itemView.setOnClickListener(v -> {
                // The position is read when the tap happens, not captured at bind time, so it
                // stays right if rows shift after binding.
                selectedCategory = holder.getAdapterPosition();
                myPosts = false;
                myPost.setText(R.string.my_posts);
                // Every row is rebound so both the old and the new selection update their alpha.
                notifyDataSetChanged();
                loadPosts();
            });
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }
    }

    private class PostAdapter extends RecyclerView.Adapter<ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.post_view, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.bind(posts.get(position));
        }

        @Override
        public int getItemCount() {
            return posts.size();
        }
    }

    /**
     * A post row (layout post_view): the author's name and picture, the text, the date and the
     * comment count; a tap opens the post.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The click listener sits on this top part rather than on the whole row.
         */
        public final View itemTop;
        final ImageView userAvatar;
        final TextView userName;
        final TextView postDate;
        final TextView postText;
        final TextView commentCount;
        ForumPost post;

        public ViewHolder(View view) {
            super(view);
            itemTop = view.findViewById(R.id.itemTop);
            userAvatar = view.findViewById(R.id.userAvatar);
            userName = view.findViewById(R.id.userName);
            postDate = view.findViewById(R.id.postDate);
            postText = view.findViewById(R.id.postText);
            commentCount = view.findViewById(R.id.commentCount);
            // Set once per holder and reads the post field at click time, so a recycled row opens
            // the post it was last bound to.
            itemTop.setOnClickListener(v -> ForumPostDetailActivity.start(v.getContext(), post));
        }

        public void bind(ForumPost post) {
            this.post = post;
            // Glide shows the avatar drawable until the image loads; a new load into the same view
            // replaces the previous row's request, so a recycled row does not get an old picture.
            Glide.with(userAvatar).load(post.getUserImage()).apply(RequestOptions.placeholderOf(R.drawable.avatar)).into(userAvatar);
            userName.setText(post.getUserName());
            postDate.setText(post.getDate());
            postText.setText(post.getPost());
            // The comment count is passed as the format argument of the comment_count string
            // resource.
            commentCount.setText(itemView.getContext().getString(R.string.comment_count, post.getCommentCount()));
        }
    }
}
