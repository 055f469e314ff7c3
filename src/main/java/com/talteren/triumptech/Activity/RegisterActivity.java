/*
 * Registration screen that collects name, password and its confirmation, email, phone, gender and
 * date of birth. It checks the required fields, sends them to the register endpoint and, on
 * success, stores the returned user details in the session and opens MainActivity. The sign-up
 * button goes through onClick to signUp, which runs validate() first and only then makes the
 * asynchronous API call. Date of birth comes from a spinner date picker whose onDateSet callback
 * fills both the visible label and dobVal, which is the value actually sent. The progress
 * indicator is shown before the call and hidden in both callbacks.
 */
package com.talteren.triumptech.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.talteren.triumptech.Activity.Base.BaseActivity;
import com.talteren.triumptech.R;
import com.talteren.triumptech.Response.User;
import com.talteren.triumptech.Response.UserDetails;
import com.tsongkha.spinnerdatepicker.DatePicker;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterActivity extends BaseActivity implements View.OnClickListener,
    DatePickerDialog.OnDateSetListener {
  private TextInputEditText name, password, phone, cpassword, email, dateEdit;
  private TextInputLayout nameL, passwordL, cpasswordL, phoneL, emailL, dateEditL;
  RadioGroup gender;
  AppCompatRadioButton female, male;
  AppCompatButton signup;
  /**
   * Calendar changed only by the platform date listener below; it starts at the current date and
   * time.
   */
  Calendar myCalendar = Calendar.getInstance();
  private String TAG = "Sing up";
  private String tokenFB = "";
  private String nameFB = "";
  private String emailFB = "";
  private String genderFB = "";
  private String dobFB = "";

  @Override protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setContentView(R.layout.activity_register);
    init();
    setActionbar();
    setTitle("Register ");
  }

  private void init() {
    name = findViewById(R.id.name);
    nameL = findViewById(R.id.nameL);
    password = findViewById(R.id.password);
    passwordL = findViewById(R.id.passwordL);
    cpassword = findViewById(R.id.cpassword);
    cpasswordL = findViewById(R.id.cpasswordL);
    email = findViewById(R.id.email);
    emailL = findViewById(R.id.emailL);
    dateEdit = findViewById(R.id.dob);
    dateEditL = findViewById(R.id.dobL);
    phone = findViewById(R.id.phone);
    phoneL = findViewById(R.id.phoneL);
    gender = findViewById(R.id.gender);
    male = findViewById(R.id.male);
    female = findViewById(R.id.female);
    signup = findViewById(R.id.signUp);
    signup.setOnClickListener(this);
  }

  /**
   * Platform date-picker listener: it copies the chosen year, zero-based month and day into
   * myCalendar and refreshes the label, but unlike onDateSet it leaves dobVal as it was.
   */
  android.app.DatePickerDialog.OnDateSetListener date = (view, year, monthOfYear, dayOfMonth) -> {
    myCalendar.set(Calendar.YEAR, year);
    myCalendar.set(Calendar.MONTH, monthOfYear);
    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
    updateDateLabel();
  };

  private void updateDateLabel() {
    String myFormat = "MMM dd, yyyy";
    SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
    dateEdit.setText(sdf.format(myCalendar.getTime()));
  }

  /**
   * Date of birth in yyyy-MM-dd form as sent to the server; it stays empty until a date is picked,
   * and validate() does not require it.
   */
  String dobVal = "";

  public void openDatePicker(View view) {
    // This changes the default locale for the whole process, not only for the dialog built below.
    Locale.setDefault(new Locale("en"));
    // The callback is this activity, so a chosen date arrives in onDateSet; the picker opens at
    // 1985 and is bounded between 1975 and 2020.
    new SpinnerDatePickerDialogBuilder().context(this)
        .callback(this)

        .spinnerTheme(R.style.NumberPickerStyle)

        .showTitle(true)
        .showDaySpinner(true)
        .defaultDate(1985, 0, 1)
        .maxDate(2020, 0, 1)
        .minDate(1975, 0, 1)

        .build()
        .show();
  }

  @Override public void onClick(View view) {
    // In init(), only the sign-up button is given this listener; any other id just logs.
    switch (view.getId()) {
      case R.id.signUp:
        signUp();
        break;
      default:
        Log.e(TAG, "onClick: Nothing");
        break;
    }
  }

  private void signUp() {
    if (validate()) {
      showProgress(true);
      // Only the name is trimmed; the password, email and phone are sent exactly as typed.
      String nameValue = name.getText().toString().trim();
      String passwordValue = password.getText().toString();
      String emailValue = email.getText().toString();
      String phoneValue = phone.getText().toString();

      // The checked radio button gives the gender; with neither checked it is sent empty.
      String radioValue = male.isChecked() ? "male" : female.isChecked() ? "female" : "";

      apiInterface.register(nameValue, "", emailValue, passwordValue, phoneValue, dobVal,
              radioValue)
          .enqueue(new Callback<User>() {
            @Override public void onResponse(Call<User> call, Response<User> response) {
              showProgress(false);
              // body() is null for non-2xx responses, which shows the server error instead.
              User user = response.body();
              if (user == null) {
                showToast(getString(R.string.serverError));
              } else if (user.isStatus()) {
                // Status true means registration succeeded: the returned details become the
                // session before MainActivity starts.
                UserDetails userDetails = user.getUserDetails();
                sessionManager.createSession(userDetails);
                startActivity(new Intent(RegisterActivity.this, MainActivity.class));
              } else {
                // Status false shows the server's message; appending "" turns a null message into
                // the text "null" instead of passing null.
                Toast.makeText(getApplicationContext(), user.getMsg() + "", Toast.LENGTH_SHORT).show();
              }
            }

            // Network and conversion failures end up here and show the same generic error as a
            // null body.
            @Override public void onFailure(Call<User> call, Throwable t) {
              showProgress(false);
              showToast(getString(R.string.serverError));
            }
          });
    }
  }

  /**
   * Clears every earlier error, then checks the fields in a fixed order and flags only the first
   * problem found, returning true when there is none; email and date of birth are not checked.
   */
  private boolean validate() {
    nameL.setError("");
    passwordL.setError("");
    cpasswordL.setError("");
    emailL.setError("");
    nameL.setError("");
    phoneL.setError("");
    dateEditL.setError("");

    if (name.getText().toString().isEmpty()) {
      nameL.setError("Enter Name");
    } else if (password.getText().toString().isEmpty()) {
      passwordL.setError("Enter Password");
    } else if (cpassword.getText().toString().isEmpty()) {
      cpasswordL.setError("Reenter password");
    } else if (phone.getText().toString().isEmpty()) {
      phoneL.setError("Enter Phone Number");
    } else if (!password.getText().toString().equals(cpassword.getText().toString())) {
      cpasswordL.setError("Password does not match");
    } else {
      return true;
    }
    return false;
  }

  /**
   * Builds the date from the picker's values, whose month is zero-based as GregorianCalendar
   * expects; for 1990, 4, 7 the label reads May 07, 1990.
   */
  @Override public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
    String myFormat = "MMM dd, yyyy";
    SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

    GregorianCalendar gCalendar = new GregorianCalendar(year, monthOfYear, dayOfMonth);
    Date date = gCalendar.getTime();
    dateEdit.setText(sdf.format(date));
    // The same date is also stored in year-month-day order for the API, so the example above gives
    // dobVal 1990-05-07.
    String myFormat_ = "yyyy-MM-dd";
    SimpleDateFormat sdf_ = new SimpleDateFormat(myFormat_, Locale.US);
    dobVal = sdf_.format(date);
  }
}
