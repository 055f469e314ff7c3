/*
 * Each relative path is appended to the client's base URL, and the reply body is parsed into the
 * declared type. Form calls send every argument as a string field, so numbers and coordinates are
 * formatted by the caller. Retrofit leaves out a field whose value is null but sends an empty
 * string as an empty field, which is how ForumFragment blanks one side of the forumPosts filter.
 * The two multipart calls send text values as RequestBody parts beside lists of file parts.
 */
package com.talteren.triumptech.Network;

import com.talteren.triumptech.Response.AddCommentResponse;
import com.talteren.triumptech.Response.BasicResponse;
import com.talteren.triumptech.Response.CategoryResponse;
import com.talteren.triumptech.Response.Dashboard;
import com.talteren.triumptech.Response.ForumPost;
import com.talteren.triumptech.Response.ForumPostComment;
import com.talteren.triumptech.Response.NotificationsData;
import com.talteren.triumptech.Response.RestaurantDetails;
import com.talteren.triumptech.Response.User;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The app's server calls; every form call is a POST to the endpoint of its name.
 */
public interface ApiInterface {

    @FormUrlEncoded
    @POST("login")
    Call<User> login(@Field("email") String emailOrPhone, @Field("password") String password);

    @FormUrlEncoded
    @POST("register")
    Call<User> register(@Field("name") String name, @Field("fb_id") String fbId, @Field("email") String email,
                        @Field("password") String password, @Field("phone") String phone,
                        @Field("dob") String dob, @Field("gender") String gender);

    @FormUrlEncoded
    @POST("changePassword")
    Call<BasicResponse> changePassword(@Field("user_id") String userId, @Field("old_password") String oldPassword,
                                       @Field("new_password") String newPassword);

    @Multipart
    @POST("updateProfilePic")
    Call<User> updateProfilePic(@Part("user_id") RequestBody userId, @Part List<MultipartBody.Part> image);

    @FormUrlEncoded
    @POST("dashboard")
    Call<Dashboard> dashboardData(@Field("user_id") String userId, @Field("limit") String limit,
                                  @Field("lat") String lat, @Field("lng") String lng,
                                  @Field("distance") String distance);

    @FormUrlEncoded
    @POST("restaurants")
    Call<Dashboard> restaurantList(@Field("user_id") String userId, @Field("cat") String cat);

    @FormUrlEncoded
    @POST("restaurantDetails")
    Call<RestaurantDetails> getRestaurantDetails(@Field("user_id") String userId, @Field("restaurant_id") String restaurantId);

    /**
     * feedback answers in the RestaurantDetails shape, the same as restaurantDetails.
     */
    @FormUrlEncoded
    @POST("feedback")
    Call<RestaurantDetails> getFeedBack(@Field("user_id") String userId, @Field("restaurant_id") String restaurantId);

    @FormUrlEncoded
    @POST("addRating")
    Call<BasicResponse> addRating(@Field("user_id") String userId, @Field("restaurant_id") String restaurantId,
                                  @Field("stars") String stars, @Field("review") String review);

    @FormUrlEncoded
    @POST("restaurantTypes")
    Call<CategoryResponse> getCategoryResponse(@Field("user_id") String userId);

    @Multipart
    @POST("addRestaurant")
    Call<BasicResponse> addNewRestaurant(@Part("user_id") RequestBody userId, @Part("user_image") RequestBody userImage,
                                         @Part("name") RequestBody name, @Part("description") RequestBody desc,
                                         @Part("type") RequestBody type, @Part("address") RequestBody address,
                                         @Part("facebook") RequestBody facebook, @Part("lat") RequestBody lat,
                                         @Part("lng") RequestBody lng, @Part("image_names") RequestBody imageNames,
                                         @Part("menu_image_names") RequestBody menuImageNames,
                                         @Part("menu_names") RequestBody menuNames,
                                         @Part List<MultipartBody.Part> images, @Part List<MultipartBody.Part> menuImages,
                                         @Part("cat") RequestBody cat, @Part("more_details") RequestBody moreDetails);

    @FormUrlEncoded
    @POST("notifications")
    Call<NotificationsData> getNotifications(@Field("page") String page, @Field("user_id") String userId);

    @FormUrlEncoded
    @POST("forumCategories")
    Call<CategoryResponse> getForumCategories(@Field("user_id") String userId);

    /**
     * The posts of a category; with a user id only that user's posts.
     */
    @FormUrlEncoded
    @POST("forumPosts")
    Call<List<ForumPost>> getForumPosts(@Field("category_id") String categoryId, @Field("user_id") String userId);

    @FormUrlEncoded
    @POST("addForumPost")
    Call<ForumPost> addForumPost(@Field("user_id") String userId, @Field("category_id") String categoryId,
                                 @Field("post") String post);

    @FormUrlEncoded
    @POST("forumPostComments")
    Call<List<ForumPostComment>> getForumPostComments(@Field("post_id") String postId);

    @FormUrlEncoded
    @POST("addForumPostComment")
    Call<AddCommentResponse> addForumPostComments(@Field("user_id") String userId, @Field("post_id") String postId,
                                                  @Field("comment") String comment);

    @FormUrlEncoded
    @POST("likeForumPostComment")
    Call<BasicResponse> addForumPostCommentLike(@Field("user_id") String userId, @Field("comment_id") String commentId);
}
