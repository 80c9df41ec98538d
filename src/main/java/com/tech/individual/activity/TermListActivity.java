/*
 * Lists the report-card terms whose publish date has already passed, and downloads a term's report
 * card PDF when it is tapped. onCreate builds a Retrofit GetDataService and a non-cancelable
 * progress dialog, then getTermList queues the request. The callback closes the dialog and sends
 * successful bodies to getResponse, which copies the released terms from termList into termList2
 * and builds the list from them. Taps index termList2, build a download URL from the child id, the
 * term id and, for one package, the session id, and start DownloadFile once storage permission is
 * granted.
 */
package com.tech.individual.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tech.individual.R;
import com.tech.individual.adapter.TermListAdapter;
import com.tech.individual.appcontroller.RetrofitClientInstance;
import com.tech.individual.interfaces.ApiResponse;
import com.tech.individual.interfaces.ClickListenerInterface;
import com.tech.individual.interfaces.GetDataService;
import com.tech.individual.model.TermListModel;
import com.tech.individual.util.ConnectionDetector;
import com.tech.individual.util.Customization;
import com.tech.individual.util.DownloadFile;
import com.tech.individual.util.RequestPermission;
import com.tech.individual.util.SharePreferenceClass;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements ApiResponse so the Retrofit callback can reuse getResponse; only onItemClick has a
 * body among the click methods.
 */
public class TermListActivity extends AppCompatActivity implements ApiResponse, ClickListenerInterface {

    @BindView(R.id.recyclerviewCommon)
    RecyclerView recyclerviewCommon;
    @BindView(R.id.tvNodata)
    TextView tvNodata;
    /**
     * The raw server list, replaced only when the response carries non-null data.
     */
    private ArrayList<TermListModel.Data> termList;
    /**
     * The filtered list that the adapter shows and onItemClick indexes; positions refer to this
     * list, not to termList.
     */
    private ArrayList<TermListModel.Data> termList2;
    /**
     * Non-cancelable, so the user can't close it while the request is running; both callback paths
     * close it.
     */
    private ProgressDialog pd;
    private SharePreferenceClass prefs;
    private GetDataService mService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comman_recycle);
        ButterKnife.bind(this);
        termList = new ArrayList<>();
        termList2 = new ArrayList<>();
        prefs = new SharePreferenceClass(this);
        // One service instance per activity, built from the shared Retrofit instance.
        mService = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);
        pd = new ProgressDialog(this);
        pd.setTitle("Loading!");
        pd.setMessage("Please wait ... ");
        pd.setCancelable(false);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Download Report Card");
        getTermList();
    }

    private void getTermList() {
        if (ConnectionDetector.isConnectingToInternet(this)) {
            Call<TermListModel> call = mService.getTermList();
            // Shown before enqueue, so the dialog is already up when either callback runs.
            pd.show();
            call.enqueue(new Callback<TermListModel>() {
                @Override
                public void onResponse(Call<TermListModel> call, Response<TermListModel> response) {
                    // The dialog is closed before handling. Unsuccessful HTTP responses and
                    // network failures say that something went wrong.
                    pd.dismiss();
                    if (response.isSuccessful()) {
                        getResponse(response.body(), "");
                    } else {
                        Toast.makeText(TermListActivity.this, getString(R.string.somthing_wrong), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<TermListModel> call, Throwable t) {
                    pd.dismiss();
                    Toast.makeText(TermListActivity.this, getString(R.string.somthing_wrong), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getResponse(Object response, Object serviceName) {
        TermListModel model = (TermListModel) response;
        if (model.getResponse().equalsIgnoreCase("1")) {
            // With null data, termList stays the empty list from onCreate, so "No term found..."
            // is shown.
            if (model.getData() != null) {
                termList = model.getData();
            }
            if (termList.size() != 0) {
                for (int i = 0; i < termList.size(); i++) {
                    String dateInString = termList.get(i).getPublish_date();
                    // A date string that doesn't match year-month-day leaves date null, and that
                    // term is skipped. A valid date parses to midnight local time, so a term dated
                    // today appears from just after midnight.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = null;
                    try {
                        date = sdf.parse(dateInString);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    Date currentDate = new Date();
                    // Only terms whose publish date has passed are listed
                    if (date != null && currentDate.after(date)) {
                        termList2.add(termList.get(i));
                    }
                }
            }
            if (termList2.size() != 0) {
                // The layout manager, divider and adapter are set only when at least one term
                // passed the filter.
                LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                        LinearLayoutManager.VERTICAL, false);
                recyclerviewCommon.setLayoutManager(layoutManager);
                recyclerviewCommon.addItemDecoration(new DividerItemDecoration(recyclerviewCommon.getContext(),
                        layoutManager.getOrientation()));
                recyclerviewCommon.setItemAnimator(new DefaultItemAnimator());
                recyclerviewCommon.setBackgroundColor(Color.WHITE);
                // Built on termList2, with this activity as the click listener, so adapter
                // positions line up with termList2 in onItemClick.
                TermListAdapter adapter = new TermListAdapter(this, termList2, this);
                recyclerviewCommon.setAdapter(adapter);
                tvNodata.setVisibility(View.GONE);
                recyclerviewCommon.setVisibility(View.VISIBLE);
            } else {
                tvNodata.setVisibility(View.VISIBLE);
                recyclerviewCommon.setVisibility(View.GONE);
                tvNodata.setText("No term found...");
            }
        } else {
            // When the response is not "1", the server's message is shown and the views stay
            // unchanged.
            Toast.makeText(this, model.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemClick(int position) {
        String urlString;
        // When the app's package equals Customization.chastePackageName, the session id is added
        // as one more path segment.
        if (getPackageName().equalsIgnoreCase(Customization.chastePackageName)) {
            urlString = "https://school-portal.example/api/StudentApi/ReportcardPdf/" + prefs.getChildId() + "/" +
                    termList2.get(position).getId() + "/" + prefs.getSessionId();
        } else {
            urlString = "https://school-portal.example/api/StudentApi/ReportcardPdf/" + prefs.getChildId() + "/" + termList2.get(position).getId();
        }
        // This takes every segment after "ReportcardPdf": child 15, term 7 gives "/15/7", which
        // becomes "_15_7". With a session id 3 it gives "/15/7/3", which becomes "_15_7_3".
        String fileName = urlString.substring(urlString.indexOf("ReportcardPdf/") + 13).replace("/", "_");
        // The download starts only when RequestPermission.request returns true; otherwise this tap
        // does nothing more.
        if (RequestPermission.request(TermListActivity.this)) {
            new DownloadFile(urlString, TermListActivity.this, "Report Card/" + fileName, false);
        }
    }

    @Override
    public void onItemClickReply(int position) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 201:
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(TermListActivity.this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                                PackageManager.PERMISSION_GRANTED) {
                            RequestPermission.showMessageOKCancel((dialog, which) ->
                                    RequestPermission.request(TermListActivity.this), TermListActivity.this);
                        }
                    }
                }
                break;
            case 202:
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(TermListActivity.this,
                                Manifest.permission.READ_EXTERNAL_STORAGE) !=
                                PackageManager.PERMISSION_GRANTED) {
                            RequestPermission.showMessageOKCancel((dialog, which) ->
                                    RequestPermission.request(TermListActivity.this), TermListActivity.this);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow only finishes this screen; there is no task-root check here.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog may still be showing if the activity is destroyed mid-request, so it is
        // closed here to keep it off a dead window.
        if (pd != null) {
            if (pd.isShowing()) {
                pd.dismiss();
            }
        }
    }
}
