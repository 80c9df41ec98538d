/*
 * Shows the current child's profile: student details, parents and guardian, with four photos.
 * onCreate sets up the toolbar and calls getUserData. getUserData asks CommonAsyncTask for the
 * details of the child id stored in preferences, under the tag "userData". The activity is the
 * ApiResponse, so the answer returns through getResponse. getResponse loads the photos with
 * Picasso from paths in the response and sets most text fields through valueOrDash, so blank
 * values show a dash placeholder.
 */
package com.tech.individual.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.tech.individual.R;
import com.tech.individual.interfaces.ApiResponse;
import com.tech.individual.model.UserDataDashboardModel;
import com.tech.individual.util.CommonAsyncTask;
import com.tech.individual.util.ConnectionDetector;
import com.tech.individual.util.SharePreferenceClass;

public class ProfileActivity extends AppCompatActivity implements ApiResponse {
    @BindView(R.id.ivStudentImage)
    ImageView ivStudentImage;
    @BindView(R.id.ivFatherPic)
    ImageView ivFatherPic;
    @BindView(R.id.ivMotherImage)
    ImageView ivMotherImage;
    @BindView(R.id.ivGuardianImage)
    ImageView ivGuardianImage;
    @BindView(R.id.txtStudentName)
    TextView txtStudentName;
    @BindView(R.id.tvClass)
    TextView tvClass;
    @BindView(R.id.tvRollNo)
    TextView tvRollNo;
    @BindView(R.id.tvSection)
    TextView tvSection;
    @BindView(R.id.tvEmail)
    TextView tvEmail;
    @BindView(R.id.tvDOB)
    TextView tvDOB;
    @BindView(R.id.tvCurrentAddress)
    TextView tvCurrentAddress;
    @BindView(R.id.tvPermanentAddress)
    TextView tvPermanentAddress;
    @BindView(R.id.tvAdmissionNo)
    TextView tvAdmissionNo;
    @BindView(R.id.txtGender)
    TextView txtGender;
    @BindView(R.id.txtFatherName)
    TextView txtFatherName;
    @BindView(R.id.txtFatherOccupation)
    TextView txtFatherOccupation;
    @BindView(R.id.txtFatherMob)
    TextView txtFatherMob;
    @BindView(R.id.tvMotherName)
    TextView tvMotherName;
    @BindView(R.id.txtMotherOccupation)
    TextView txtMotherOccupation;
    @BindView(R.id.txtMotherMob)
    TextView txtMotherMob;
    @BindView(R.id.tvGuardianName)
    TextView tvGuardianName;
    @BindView(R.id.guardianEmail)
    TextView guardianEmail;
    @BindView(R.id.guardianMob)
    TextView guardianMob;
    @BindView(R.id.guardianAddress)
    TextView guardianAddress;
    @BindView(R.id.guardianRelation)
    TextView guardianRelation;
    @BindView(R.id.guardianOccupation)
    TextView guardianOccupation;
    /**
     * Supplies the child id for the request. It is created in onCreate before getUserData reads
     * it.
     */
    SharePreferenceClass pref;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        ButterKnife.bind(this);
        pref=new SharePreferenceClass(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Profile");
        getUserData();
    }

    private void getUserData() {
        if (ConnectionDetector.isConnectingToInternet(this)){
            // The "userData" tag passed here is what getResponse matches on.
            new CommonAsyncTask(this).getUserDetail(pref.getChildId(),"userData");
        }else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getResponse(Object response, Object serviceName) {
        // Only responses tagged "userData" are handled. The cast to UserDataDashboardModel happens
        // only after this check, and other tags are ignored.
        if (serviceName.equals("userData")){
            UserDataDashboardModel res = (UserDataDashboardModel) response;
            // Success is the string "1". Otherwise the server's message is shown as a toast, and
            // the views keep their layout text.
            if (res.getResponse().equalsIgnoreCase("1")) {
                UserDataDashboardModel.Data.UnderData student = res.getData().getStudent();
                // With no student object the screen stays as laid out, and no message is shown.
                if (student != null) {

                    // Each photo path from the response is appended to the fixed server address.
                    // The placeholder drawable shows while Picasso loads the image.
                    Picasso.get().load("https://school.example/" + student.getImage()).placeholder(R.drawable.user_placeholder).into(ivStudentImage);
                    Picasso.get().load("https://school.example/" +student.getFather_pic()).placeholder(R.drawable.user_placeholder).into(ivFatherPic);
                    Picasso.get().load("https://school.example/" +student.getMother_pic()).placeholder(R.drawable.user_placeholder).into(ivMotherImage);
                    Picasso.get().load("https://school.example/" +student.getGuardian_pic()).placeholder(R.drawable.user_placeholder).into(ivGuardianImage);
                    // The name does not go through valueOrDash, so a missing first or last name
                    // appears as "null".
                    txtStudentName.setText(student.getFirstname() + " " + student.getLastname());
                    // Every field from here down goes through valueOrDash, so a missing value
                    // shows the placeholder rather than a blank.
                    tvRollNo.setText(valueOrDash(student.getRoll_no()));
                    tvClass.setText(valueOrDash(student.getClass_name()));
                    tvSection.setText(valueOrDash(student.getSection()));
                    tvEmail.setText(valueOrDash(student.getEmail()));
                    tvDOB.setText(valueOrDash(student.getDob()));
                    tvCurrentAddress.setText(valueOrDash(student.getCurrent_address()));
                    tvPermanentAddress.setText(valueOrDash(student.getPermanent_address()));
                    tvAdmissionNo.setText(valueOrDash(student.getAdmission_no()));
                    txtGender.setText(valueOrDash(student.getGender()));
                    txtFatherName.setText(valueOrDash(student.getFather_name()));
                    txtFatherOccupation.setText(valueOrDash(student.getFather_occupation()));
                    txtFatherMob.setText(valueOrDash(student.getFather_phone()));
                    tvMotherName.setText(valueOrDash(student.getMother_name()));
                    txtMotherOccupation.setText(valueOrDash(student.getMother_occupation()));
                    txtMotherMob.setText(valueOrDash(student.getMother_phone()));
                    tvGuardianName.setText(valueOrDash(student.getGuardian_name()));
                    guardianEmail.setText(valueOrDash(student.getGuardian_email()));
                    guardianMob.setText(valueOrDash(student.getGuardian_phone()));
                    guardianAddress.setText(valueOrDash(student.getGuardian_address()));
                    guardianRelation.setText(valueOrDash(student.getGuardian_relation()));
                    guardianOccupation.setText(valueOrDash(student.getGuardian_occupation()));
                }
            } else {
                Toast.makeText(this, res.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Returns the value unchanged when it has text. Null or empty gives the padded "  -- ": for
     * example, "" becomes "  -- " and "5" stays "5".
     */
    private String valueOrDash(String str) {
        if (str != null && !str.isEmpty()) {
            return str;
        } else {
            return "  -- ";
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar's up arrow closes the profile.
            case android.R.id.home:
                finish();
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish is called again after the default back handling.
        finish();
    }
}
