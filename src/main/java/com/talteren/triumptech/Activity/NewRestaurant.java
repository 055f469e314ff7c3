/*
 * Collects a new listing's details in a form, lets the user pick gallery photos, menu photos and a
 * map location, and uploads everything as one multipart request. The category spinner drives the
 * form. Its choice sets the category code that is sent, shows or hides the menu, details and
 * facebook fields, and refills the type spinner, whose own selection fills selectedType. Picked
 * images come back through onActivityResult into lists that back two recycler adapters.
 * createRestaurant reads those same lists when it builds the upload, so rows removed through the
 * adapters' delete callbacks are not sent. Sending needs isValid to pass, and isValid also needs a
 * place to have been picked.
 */
package com.talteren.triumptech.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.nguyenhoanglam.imagepicker.model.Image;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePicker;
import com.talteren.triumptech.Activity.Base.BaseActivity;
import com.talteren.triumptech.Adapter.CatSpinnerAdapter;
import com.talteren.triumptech.Adapter.MenuItem;
import com.talteren.triumptech.Adapter.RestaurantImageUploadAdapter;
import com.talteren.triumptech.Adapter.RestaurantMenuUploadAdapter;
import com.talteren.triumptech.Helper.AutofitRecyclerView;
import com.talteren.triumptech.R;
import com.talteren.triumptech.Response.BasicResponse;
import com.talteren.triumptech.Response.CategoryList;
import com.talteren.triumptech.Response.CategoryResponse;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Add A New Restaurant
 */
public class NewRestaurant extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemSelectedListener {

    /**
     * Request code that onClick passes to startActivityForResult for the place picker and that
     * onActivityResult matches; it has to differ from the image picker codes 100 and 109.
     */
    private static final int PLACE_PICKER_REQ_CODE = 9123;
    private RestaurantImageUploadAdapter adapter;
    private AppCompatSpinner type;
    private AppCompatSpinner cat;
    private TextInputEditText restName;
    private TextInputEditText address;
    private TextInputEditText place;
    private TextInputEditText moreDetails;
    private TextInputEditText restDesc;
    private TextInputEditText facebook;
    /**
     * Bound to the same view as place below; isValid reads its text through this field.
     */
    private TextInputEditText location;

    private TextInputLayout addressL;
    private TextInputLayout locationL;

    private AppCompatButton createRest;
    private TextInputLayout restNameL;
    private TextInputLayout typeL;
    private TextInputLayout catL;
    private TextInputLayout moreDetailsL;

    private TextInputLayout restDescL;
    private TextInputLayout facebookL;
    private TextInputLayout placeL;
    /**
     * Result of the latest isValid call; each call overwrites it and then returns it.
     */
    private boolean valid;
    /**
     * Gallery selections: images, imagesNames and imagesPaths each get one entry per picked image
     * in the same order, so one index means the same photo in all three. imagesPaths backs the
     * gallery adapter and imagesNames is sent as JSON.
     */
    private ArrayList<Image> images = new ArrayList<>();
    /**
     * Only trimmed, in the menu delete callback; the menu upload is built from menuItems.
     */
    private ArrayList<Image> menuimages = new ArrayList<>();
    private ArrayList<String> imagesNames = new ArrayList<>();
    private ArrayList<String> imagesPaths = new ArrayList<>();
    /**
     * Backs the menu adapter; each item adds a file part, its menu text and its name to the
     * upload.
     */
    private ArrayList<MenuItem> menuItems = new ArrayList<>();
    ArrayList<String> menuNames = new ArrayList<>();
    /**
     * Set only by the place picker result and null until then; isValid rejects the form while it
     * is null, and createRestaurant relies on that before reading its coordinates.
     */
    Place placeSelected;
    AutofitRecyclerView autofitRecyclerView;
    RecyclerView menu_list;
    private RestaurantMenuUploadAdapter menuAdapter;
    private String TAG = "New Rest ";
    /**
     * Type name sent to the server, filled by the type spinner listener or set directly for the
     * third category; an empty value fails isValid.
     */
    private String selectedType = "";
    /**
     * Category code sent with the upload: "1" for the first spinner entry, "2" for the second, "3"
     * for the third; it starts as "1".
     */
    private String category = "1";
    private View menuLayout;
    private View moreDetailsLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_restaurant);

        autofitRecyclerView = findViewById(R.id.list);
        menu_list = findViewById(R.id.menu_list);


        createRest = findViewById(R.id.createRest);
        moreDetailsLayout = findViewById(R.id.moreDetailsLayout);
        moreDetailsL = findViewById(R.id.moreDetailsL);
        moreDetails = findViewById(R.id.moreDetails);
        restName = findViewById(R.id.restaurantName);
        restNameL = findViewById(R.id.restaurantNameL);
        type = findViewById(R.id.type);
        typeL = findViewById(R.id.typeL);

        cat = findViewById(R.id.cat);
        catL = findViewById(R.id.catL);

        menuLayout = findViewById(R.id.menuLayout);

        // NewRestaurant itself handles type selections and turns each one into selectedType.
        type.setOnItemSelectedListener(this);

        address = findViewById(R.id.address);
        addressL = findViewById(R.id.addressL);
        restDesc = findViewById(R.id.restaurantDesc);
        restDescL = findViewById(R.id.restaurantDescL);
        facebook = findViewById(R.id.facebook);
        facebookL = findViewById(R.id.facebookL);
        location = findViewById(R.id.location);
        locationL = findViewById(R.id.locationL);

        autofitRecyclerView.setNestedScrollingEnabled(false);
        menu_list.setNestedScrollingEnabled(false);
        // The delete callback reads the row index from the clicked view's tag and removes that
        // index from the gallery lists, then tells the adapter which rows moved.
        adapter = new RestaurantImageUploadAdapter(this, imagesPaths, v -> {

            int pos = Integer.parseInt(v.getTag().toString());
            if (pos < images.size())
                images.remove(pos);
            if (imagesNames.size() >= pos)
                imagesNames.remove(pos);
            if (imagesPaths.size() >= pos)
                imagesPaths.remove(pos);

            // The removal notice animates the deleted row, and the range change rebinds the rows
            // from pos onward.
            adapter.notifyItemRemoved(pos);
            adapter.notifyItemRangeChanged(pos, adapter.getItemCount());

        });
        autofitRecyclerView.setAdapter(adapter);
        menu_list.setLayoutManager(new LinearLayoutManager(this));
        // Menu rows follow the same pattern as the gallery, keyed by their index in menuItems.
        menuAdapter = new RestaurantMenuUploadAdapter(this, menuItems, v -> {
            // Clears focus from the menuName view under the row's grandparent before the row goes
            // away.
            v.getParent().getParent().clearChildFocus(findViewById(R.id.menuName));
            int pos = Integer.parseInt(v.getTag().toString());
            if (pos < menuimages.size())
                menuimages.remove(pos);
            if (menuItems.size() >= pos)
                menuItems.remove(pos);

            Log.e("pos", "is " + pos);
            Log.e("count", "is " + menuItems.size());
            menuAdapter.notifyItemRemoved(pos);
            menuAdapter.notifyItemRangeChanged(pos, menuAdapter.getItemCount());

            for (String menu : menuNames) {
                Log.e("name", "is " + menu);
            }

        });
        menu_list.setAdapter(menuAdapter);

        // place and placeL are bound to the same location views as location and locationL; a click
        // on this view opens the place picker through onClick.
        place = findViewById(R.id.location);
        placeL = findViewById(R.id.locationL);

        place.setOnClickListener(this);
        createRest.setOnClickListener(this);

        setActionbar();
        setTitle(R.string.new_restaurant);

        cat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position picks the form variant. For example, position 1 shows the facebook
                // and type fields, hides the menu and details, sets category "2" and loads the
                // fixed hotel types.
                switch (position) {
                    case 0:
                        facebookL.setVisibility(View.VISIBLE);
                        menuLayout.setVisibility(View.VISIBLE);
                        moreDetailsLayout.setVisibility(View.GONE);
                        typeL.setVisibility(View.VISIBLE);
                        category = "1";
                        createRest.setText(R.string.create_restaurant);
                        getCategoryList();
                        break;
                    case 1:
                        facebookL.setVisibility(View.VISIBLE);
                        menuLayout.setVisibility(View.GONE);
                        moreDetailsLayout.setVisibility(View.GONE);
                        typeL.setVisibility(View.VISIBLE);
                        category = "2";
                        createRest.setText(R.string.create_hotel);
                        getCategoryListHotel();
                        break;
                    case 2:
                        // The third variant hides the type field and fixes selectedType to the
                        // local_att string; the type spinner is still refilled, and any later type
                        // selection overwrites selectedType.
                        selectedType = getString(R.string.local_att);
                        menuLayout.setVisibility(View.GONE);
                        moreDetailsLayout.setVisibility(View.VISIBLE);
                        facebookL.setVisibility(View.GONE);
                        category = "3";
                        // create
                        createRest.setText(R.string.create);
                        typeL.setVisibility(View.GONE);
                        getCategoryListHospitals();
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Fills the type spinner from the server for restaurants. On a non-200 code or a null body the
     * spinner keeps whatever adapter it had; a network failure empties it.
     */
    private void getCategoryList() {
        // The call is asynchronous, so the type spinner only changes when the callback runs.
        apiInterface.getCategoryResponse(getUserID()).enqueue(new Callback<CategoryResponse>() {
            @Override
            public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {

                if (response.code() == 200) {
                    CategoryResponse spinnerResponse = response.body();
                    if (spinnerResponse != null) {
                        ArrayList<CategoryList> categoryLists = spinnerResponse.getCategoryList();
                        // CatSpinnerAdapter rows are CategoryList objects, which is why
                        // onItemSelected checks for that type.
                        CatSpinnerAdapter customAdapter = new CatSpinnerAdapter(NewRestaurant.this, R.layout.spinner_rows, categoryLists);
                        // Applying the adapter to our spinner
                        type.setAdapter(customAdapter);
                    }
                }
            }

            @Override
            public void onFailure(Call<CategoryResponse> call, Throwable t) {
                // The hotel or hospital types must not stay for a restaurant.
                type.setAdapter(null);
                selectedType = "";
                showToast(getString(R.string.serverError));
            }
        });
    }

    /**
     * Fills the type spinner with three fixed, localized hotel kinds without a network call.
     */
    private void getCategoryListHotel() {

        List<String> categories = new ArrayList<String>();
        categories.add(getString(R.string.resort));
        categories.add(getString(R.string.motel));
        categories.add(getString(R.string.hotel));

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        type.setAdapter(dataAdapter);
    }


    /**
     * Fills the type spinner with two fixed English labels for the third category.
     */
    private void getCategoryListHospitals() {

        List<String> categories = new ArrayList<String>();
        categories.add("Hospital");
        categories.add("Clinic");

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        type.setAdapter(dataAdapter);
    }

    /**
     * Hides the soft keyboard for whichever view in the given activity has focus; with no focused
     * view it does nothing.
     */
    public void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Opens the multi-select image picker, at most 10 images per pick. The clicked view decides
     * where results go: the addMenu view uses request 109 for menu items and any other view uses
     * 100 for gallery images.
     */
    public void addImage(View view) {

        int request = 0;
        if (view.getId() == R.id.addMenu) {
            request = 109;//menu
        } else {
            request = 100;//gallery
        }


        ImagePicker.with(this)                    //  Initialize ImagePicker with activity or fragment context
                .setToolbarColor("#FFFFFF")         //  Toolbar color
                .setStatusBarColor("#A8A8A8")       //  StatusBar color
                .setToolbarTextColor("#000000")     //  Toolbar text color
                .setToolbarIconColor("#000000")     //  Toolbar icon color
                .setProgressBarColor("#E31B23")     //  ProgressBar color
                .setBackgroundColor("#DADADA")      //  Background color
                .setCameraOnly(false)               //  Camera mode
                .setMultipleMode(true)              //  Select multiple images or single image
                .setFolderMode(true)                //  Folder mode
                .setShowCamera(true)                //  Show camera button
                .setFolderTitle(getString(R.string.album))           //  Folder title
                .setImageTitle(getString(R.string.gallery))           //  Image title
                .setDoneTitle("Done")               //  Done button title
                .setLimitMessage("You have reached selection limit")    // Selection limit message
                .setMaxSize(10)                     //  Max images can be selected
                .setSavePath("vshare")          //  Image capture folder name
                .setAlwaysShowDoneButton(true)      //  Set always show done button in multiple mode
                .setKeepScreenOn(true)              //  Keep screen on when selecting images
                .start(request);
    }

    /**
     * Serves all three pickers but uses only RESULT_OK answers that carry data; each pick is
     * appended to what is already listed instead of replacing it.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 100 && data != null) {
                // Each answer is appended to the gallery list, as its names and paths are in the
                // loop below.
                ArrayList<Image> picked = data.getParcelableArrayListExtra("ImagePickerImages");
                images.addAll(picked);

                for (Image image : picked) {
                    imagesNames.add(image.getName());
                    imagesPaths.add(image.getPath());
                }

                adapter.notifyDataSetChanged();


            } else if (requestCode == 109 && data != null) {
                // Each picked menu photo becomes a new MenuItem built from its name, its path and
                // an empty string.
                for (Image image : data.<Image>getParcelableArrayListExtra("ImagePickerImages")) {
                    menuItems.add(new MenuItem(image.getName(), image.getPath(), ""));
                }

                menuAdapter.notifyDataSetChanged();
            }
            // This is a separate if rather than an else-if, but the request codes differ, so at
            // most one branch runs.
            if (requestCode == PLACE_PICKER_REQ_CODE && data != null) {
                placeSelected = PlacePicker.getPlace(this, data);
                double lat = placeSelected.getLatLng().latitude;
                double lng = placeSelected.getLatLng().longitude;
                // Shows the coordinates as text, for example "32.1, 34.8"; isValid only checks
                // that this text is non-empty.
                place.setText(lat + ", " + lng);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.createRest:
                createRestaurant();
                break;

            case R.id.location:
                // The picker's result comes back through onActivityResult with
                // PLACE_PICKER_REQ_CODE; if building or starting the intent throws, the click is
                // only logged.
                PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
                try {
                    startActivityForResult(builder.build(this), PLACE_PICKER_REQ_CODE);

                } catch (Exception e) {
                    Log.e(TAG, e.getStackTrace().toString());
                }
                break;
        }
    }

    /**
     * Sends nothing unless the form passes isValid and the session is logged in. The progress
     * indicator is turned on before the login check and off again when logged out.
     */
    private void createRestaurant() {
        if (isValid()) {
            showProgress(true);
            if (sessionManager.isLoggedIn()) {
                // menu and menuImageNames are filled in the same loop over menuItems, so index i
                // in both matches the i-th entry of allMenuImages.
                ArrayList<String> menu = new ArrayList<>();
                ArrayList<String> menuImageNames = new ArrayList<>();

                // Each text field is sent as its own multipart text part built by
                // createPartFromString.
                RequestBody userid = createPartFromString(getUserID());
                RequestBody name = createPartFromString(restName.getText().toString());
                RequestBody type1 = createPartFromString(selectedType);
                RequestBody category = createPartFromString(this.category);
                RequestBody details = createPartFromString(moreDetails.getText().toString());
                RequestBody desc = createPartFromString(restDesc.getText().toString());
                RequestBody address1 = createPartFromString(address.getText().toString());
                RequestBody fb = createPartFromString(facebook.getText().toString());
                // placeSelected is non-null here because isValid has passed.
                RequestBody lat = createPartFromString(String.valueOf(placeSelected.getLatLng().latitude));
                RequestBody lng = createPartFromString(String.valueOf(placeSelected.getLatLng().longitude));
                // The user image part is always sent as an empty text.
                RequestBody userimg = createPartFromString("");
                List<MultipartBody.Part> allImages = new ArrayList<>();
                // Gallery files share the repeated part name rest[] and keep the order of images,
                // skipping null entries.
                for (Image image :
                        images) {
                    if (image != null) {
                        allImages.add(prepareFilePart("rest[]", image.getPath()));
                    }
                }

                List<MultipartBody.Part> allMenuImages = new ArrayList<>();
                for (MenuItem menuItem :
                        menuItems) {
                    if (menuItem != null) {
                        allMenuImages.add(prepareFilePart("menus[]", menuItem.getPath()));
                        menu.add(menuItem.getMenu());
                        menuImageNames.add(menuItem.getName());
                    }
                }


                // Each list is sent as a JSON array string, for example ["a.jpg","b.jpg"].
                RequestBody imageNamesJson = createPartFromString(new JSONArray(imagesNames).toString());
                RequestBody menuImageNamesJson = createPartFromString(new JSONArray(menuImageNames).toString());
                RequestBody menuNamesJson = createPartFromString(new JSONArray(menu).toString());

                // The arguments are positional, and many of them are RequestBody, so their order
                // has to follow the parameter order of addNewRestaurant.
                apiInterface.addNewRestaurant(userid, userimg, name, desc, type1, address1, fb, lat, lng, imageNamesJson, menuImageNamesJson, menuNamesJson,
                        allImages, allMenuImages, category, details).enqueue(new Callback<BasicResponse>() {
                    @Override
                    public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                        // Every answer hides the progress first. The activity finishes only on a
                        // 200 whose status is true, and any other code shows no message.
                        showProgress(false);
                        if (response.code() == 200) {
                            BasicResponse basicResponse = response.body();
                            if (basicResponse.isStatus()) {
                                showToast(getString(R.string.rest_crearted));
                                finish();
                            } else {
                                showToast(getString(R.string.rest_not_created));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BasicResponse> call, Throwable t) {
                        showProgress(false);
                        Log.e("see", "" + t.getLocalizedMessage());
                        showToast(getString(R.string.serverError));
                    }
                });

            } else {
                showProgress(false);
            }
        }
    }

    /**
     * Back asks for confirmation through exitConfirm instead of closing at once.
     */
    @Override
    public void onBackPressed() {
        exitConfirm(getString(R.string.exit_text_aler));
    }

    /**
     * Clears the previous errors, then checks name, type, address and location in that order and
     * marks only the first field that fails, so fixing one can reveal the next. For example, an
     * empty name with no type marks only the name. Description, facebook and details are not
     * checked.
     */
    public boolean isValid() {
        valid = false;
        restNameL.setError("");
        typeL.setError("");
        addressL.setError("");
        facebookL.setError("");
        locationL.setError("");

        if (restName.getText().toString().isEmpty()) {
            restNameL.setError(getString(R.string.enter_rest_name));
        } else if (selectedType.isEmpty()) {
            typeL.setError(getString(R.string.enter_type));
        } else if (address.getText().toString().isEmpty()) {
            addressL.setError(getString(R.string.enter_address));
        } else if (location.getText().toString().isEmpty() || placeSelected == null) {
            locationL.setError(getString(R.string.enter_location));
        } else {
            valid = true;
        }

        return valid;
    }

    /**
     * Server categories are CategoryList rows and yield their category name; the fixed lists yield
     * the string itself.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getItemAtPosition(position) instanceof CategoryList) {
            selectedType = ((CategoryList) parent.getItemAtPosition(position)).getCategory_name();
        } else {
            selectedType = parent.getItemAtPosition(position).toString();
        }
        Log.e("type is", "" + selectedType);

    }

    /**
     * An empty type then fails isValid until a new selection is made.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        selectedType = "";
    }
}
