/*
 * Gives each list screen the same frame: onCreate inflates the layout, binds the views, builds the
 * preference and request helpers, and sets the toolbar with the subclass's title and a back arrow.
 * It then calls loadList only when a connection is found. The subclass's getResponse handles the
 * reply and ends in showList or showMessage. prefs and asyncTask are package-visible so subclasses
 * can read the stored child and send requests, and both exist only once onCreate has run.
 */
package com.tech.individual.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tech.individual.R;
import com.tech.individual.interfaces.ApiResponse;
import com.tech.individual.util.CommonAsyncTask;
import com.tech.individual.util.ConnectionDetector;
import com.tech.individual.util.SharePreferenceClass;

/**
 * A screen that shows one list from one request, in activity_comman_recycle under a toolbar. The
 * subclass makes the request in loadList and hands the reply's rows to showList.
 */
public abstract class CommonListActivity extends AppCompatActivity implements ApiResponse {
    @BindView(R.id.recyclerviewCommon)
    RecyclerView recyclerviewCommon;
    @BindView(R.id.tvNodata)
    TextView tvNodata;
    SharePreferenceClass prefs;
    CommonAsyncTask asyncTask;

    /**
     * Text for the toolbar; onCreate reads it before the list is requested.
     */
    abstract String getScreenTitle();

    /**
     * Sends the one request for the list. It runs only from onCreate and only with a connection,
     * so with none the screen stays empty after the toast.
     */
    abstract void loadList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comman_recycle);
        ButterKnife.bind(this);
        prefs = new SharePreferenceClass(this);
        asyncTask = new CommonAsyncTask(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getScreenTitle());
        // A RecyclerView lays out nothing without a layout manager, so one is set before any
        // adapter can arrive.
        recyclerviewCommon.setLayoutManager(new LinearLayoutManager(this));
        if (ConnectionDetector.isConnectingToInternet(this)) {
            loadList();
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the adapter's rows, or emptyText when it has none.
     */
    void showList(RecyclerView.Adapter<?> adapter, String emptyText) {
        // An empty adapter is not attached at all: the list is hidden and emptyText is shown in
        // its place.
        if (adapter.getItemCount() != 0) {
            recyclerviewCommon.setAdapter(adapter);
            tvNodata.setVisibility(View.GONE);
            recyclerviewCommon.setVisibility(View.VISIBLE);
        } else {
            tvNodata.setVisibility(View.VISIBLE);
            recyclerviewCommon.setVisibility(View.GONE);
            tvNodata.setText(emptyText);
        }
    }

    void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks the request helper to dismiss its progress dialog as the screen goes away.
        asyncTask.dismissProgressDialog();
    }
}
