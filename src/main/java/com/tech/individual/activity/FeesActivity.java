/*
 * Shows a student's due and paid fees and lets the user pay the dues through one of two gateways,
 * chosen by a server setting. onCreate starts three independent network calls. getSecretKey loads
 * the gateway credentials and paymentType. getDueFees fills parallel per-month lists and then
 * chains to getFeesMonthList, which builds the month spinner. getStudentFees sends paid receipts
 * through getResponse into a list. Each spinner selection sums the months up to the chosen one
 * into tvTotalAmount and monthIdList, which the pay button and paymentResponseAPI read; a
 * confirmed payment clears the lists and reruns the due and paid fetches.
 */
package com.tech.individual.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.razorpay.Checkout;
import com.razorpay.Order;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;
import com.razorpay.RazorpayClient;
import com.razorpay.RazorpayException;
import com.razorpay.Utils;
import com.tech.individual.R;
import com.tech.individual.adapter.DueFeesParentAdapter;
import com.tech.individual.adapter.FeesAdapter;
import com.tech.individual.appcontroller.RetrofitClientInstance;
import com.tech.individual.interfaces.ApiResponse;
import com.tech.individual.interfaces.GetDataService;
import com.tech.individual.model.FeeReceiptModel;
import com.tech.individual.model.FeesMonthModel;
import com.tech.individual.model.ScreteKeyModel;
import com.tech.individual.util.Customization;
import com.tech.individual.util.SharePreferenceClass;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements ApiResponse so getStudentFees can hand parsed bodies to getResponse,
 * PaymentResultWithDataListener to receive the outcome of a Checkout opened in startPayment, and
 * FeesAdapter's click interface so a tapped receipt row reaches onItemClick.
 */
public class FeesActivity extends AppCompatActivity implements ApiResponse, PaymentResultWithDataListener, FeesAdapter.OnItemClickListenerInterface {

    @BindView(R.id.spinnerMonth)
    Spinner spinnerMonth;
    @BindView(R.id.tvfeesAmount)
    TextView tvfeesAmount;
    @BindView(R.id.tvDueAmount)
    TextView tvDueAmount;
    @BindView(R.id.tvTotalAmount)
    TextView tvTotalAmount;
    @BindView(R.id.tvPay)
    TextView tvPay;
    @BindView(R.id.tvNodata)
    TextView tvNodata;
    @BindView(R.id.tvNodatafees)
    TextView txtNoDataFees;
    @BindView(R.id.recyclerviewFees)
    RecyclerView recyclerviewFees;
    @BindView(R.id.recyclerviewDuefees)
    RecyclerView recyclerviewDuefees;
    @BindView(R.id.txtDueFeeOnClick)
    TextView txtDueFeeOnClick;
    @BindView(R.id.txtPaidFeeOnClick)
    TextView txtPaidFeeOnClick;
    @BindView(R.id.layoutFees)
    LinearLayout layoutFees;
    @BindView(R.id.layoutDueFees)
    RelativeLayout layoutDueFees;
    @BindView(R.id.txtDueIndicator)
    TextView txtDueIndicator;
    @BindView(R.id.txtPaidIndicator)
    TextView txtPaidIndicator;
    @BindView(R.id.linearPaid)
    LinearLayout linearPaid;
    @BindView(R.id.linearDue)
    LinearLayout linearDue;

    /**
     * Hosts the hosted payment page for the instamojo path. Its visibility is also the signal
     * onBackPressed uses to tell that a transaction is in progress.
     */
    @BindView(R.id.instamojo_web_view)
    WebView instamojoWebView;

    /**
     * One progress dialog shared by every call that shows it. getDueFees and getStudentFees run at
     * the same time, and each callback dismisses it, so the first response to arrive hides it
     * while the other call may still be pending.
     */
    private ProgressDialog pd;
    private GetDataService mService;
    SharePreferenceClass prefs;
    /**
     * Month entries from getFeesMonthList, holding names and ids. onItemSelected reads ids from
     * this list at the same index it walks in monthNameList, so the two lists are expected to
     * share order.
     */
    private ArrayList<FeesMonthModel.GetMonthList> monthName;
    /**
     * All receipts from the last getStudentFees response. receiptFilteredList holds only the
     * uncancelled ones and is the list FeesAdapter shows, so onItemClick positions index into it.
     */
    private ArrayList<FeeReceiptModel.Data.StudentFeesPaid> studentFessList;
    private ArrayList<FeeReceiptModel.Data.StudentFeesPaid> receiptFilteredList;
    /**
     * Ids of the months in the current spinner selection. paymentResponseAPI joins them and sends
     * them, so they mark which months a payment covers.
     */
    private ArrayList<String> monthIdList;
    /**
     * totalfeesList, monthNameList and feesList are filled together by getDueFees, so the same
     * index is the same month in all three. The lists ending in 2 are rebuilt on every spinner
     * selection and hold the prefix of months up to the selected one.
     */
    private ArrayList<Integer> totalfeesList, totalfeesList2;
    private ArrayList<String> feesTypeList, monthNameList, monthNameList2;
    private ArrayList<JsonArray> feesList, feesList2;
    /**
     * Set only by getSecretKey. A null secretKey blocks the pay button. apiKey and secretKey serve
     * as the Razorpay key pair, and apiKey and authToken are sent with the instamojo request.
     */
    private String secretKey, apiKey, authToken;
    /**
     * feesAmount is the sum of the selected months' totals. dueAmount is the separate
     * student_due_fee value; the payable total is their sum.
     */
    private int feesAmount = 0, dueAmount;
    /**
     * Server-chosen gateway name, compared case-insensitively against "instamojo" and "razorpay"
     * when the pay button is tapped.
     */
    private String paymentType;
    /**
     * Index the spinner is preselected to; the month search in getFeesMonthList and getResponse
     * overwrites it.
     */
    private int monthPosition = 0;
    /**
     * Flags for the web view client; onPageFinished reads them to decide whether to hide the
     * progress dialog.
     */
    private boolean redirect, loadingFinished;

    /**
     * Binds the views, builds the Retrofit service and the dialog, sets up the toolbar and the two
     * tabs, then starts the data fetches and wires the pay button.
     */
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fees);
        ButterKnife.bind(this);
        prefs = new SharePreferenceClass(this);
        mService = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);
        pd = new ProgressDialog(this);
        pd.setTitle("Loading!");
        pd.setMessage("Please wait ... ");
        pd.setCancelable(false);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Fees Detail");
        monthName = new ArrayList<>();
        monthIdList = new ArrayList<>();
        totalfeesList = new ArrayList<>();
        studentFessList = new ArrayList<>();
        feesTypeList = new ArrayList<>();
        monthNameList = new ArrayList<>();
        feesList = new ArrayList<>();

        TextView toolBarTxtView = findViewById(R.id.toolbarTextView);
        // Only the build whose package name matches Customization.chastePackageName shows the
        // session name in the toolbar. The same check makes the due-fee calls send the session id.
        if (getPackageName().equalsIgnoreCase(Customization.chastePackageName)) {
            toolBarTxtView.setVisibility(View.VISIBLE);
            toolBarTxtView.setText(prefs.getSessionName());
        }

        // The due tab shows layoutDueFees, hides layoutFees and swaps indicator, text colour and
        // border to the due side. The paid tab listener below is the exact mirror, so a layout
        // change needs both kept in step.
        txtDueFeeOnClick.setOnClickListener(v -> {
            layoutDueFees.setVisibility(View.VISIBLE);
            layoutFees.setVisibility(View.GONE);
            txtDueIndicator.setVisibility(View.VISIBLE);
            txtPaidIndicator.setVisibility(View.GONE);
            txtPaidFeeOnClick.setTextColor(getResources().getColor(R.color.whiteColor));
            txtDueFeeOnClick.setTextColor(getResources().getColor(R.color.colorPrimary));
            linearDue.setBackground(ContextCompat.getDrawable(this, R.drawable.custom_fees_tab_border));
            linearPaid.setBackground(null);
            linearPaid.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        });
        txtPaidFeeOnClick.setOnClickListener(v -> {
            layoutDueFees.setVisibility(View.GONE);
            layoutFees.setVisibility(View.VISIBLE);
            txtDueIndicator.setVisibility(View.GONE);
            txtPaidIndicator.setVisibility(View.VISIBLE);
            txtDueFeeOnClick.setTextColor(getResources().getColor(R.color.whiteColor));
            txtPaidFeeOnClick.setTextColor(getResources().getColor(R.color.colorPrimary));
            linearPaid.setBackground(ContextCompat.getDrawable(this, R.drawable.custom_fees_tab_border));
            linearDue.setBackground(null);
            linearDue.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        });
        // These three calls run at the same time with no ordering between them. The spinner is
        // filled only after getDueFees has filled its lists, because getDueFees itself starts
        // getFeesMonthList.
        getSecretKey();
        getDueFees();
        getStudentFees();
        // Preloads Checkout resources so a later startPayment opens faster.
        Checkout.preload(getApplicationContext());
        tvPay.setOnClickListener(v -> {
            // secretKey and paymentType arrive asynchronously from getSecretKey. A tap before that
            // response shows the unavailable message. A tap with a key but an unrecognised
            // paymentType does nothing.
            if (secretKey != null) {
                if (paymentType != null && paymentType.equalsIgnoreCase("instamojo")) {
                    requestInstamojoPayment();
                } else if (paymentType != null && paymentType.equalsIgnoreCase("razorpay")) {
                    requestRazorPayPayment();

                }
            } else {
                showMessage("Payment Gateway Not Available");
            }
        });

    }


    /**
     * Asks the server for a payment page for the amount shown in tvTotalAmount, sent as the
     * displayed text, along with the stored name, phone and email. On success it opens the
     * returned page in the embedded web view.
     */
    public void requestInstamojoPayment() {


        String amount = tvTotalAmount.getText().toString().trim();
        // Diagnostic log of the selected month names as a comma-separated string.
        Log.i("re==", "requestInstamojoPayment: " + String.valueOf(monthNameList2).replace("[", "").replace("]", ""));

        // The last argument is the page the gateway returns to after payment. getPaymentResponse
        // detects completion by finding that same host in each loaded URL, so the two strings must
        // change together.
        Call<JsonObject> call = mService.getInstamojoPaymentRequest(apiKey, authToken, prefs.getFatherName(), "Fee Payment", prefs.getPhone(), prefs.getGmail(), amount, "https://www.google.com");
        pd.show();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                pd.dismiss();
                if (response.isSuccessful()) {
                    try {
                        JsonObject object = response.body();
                        if (object != null) {
                            // Success needs response "1" and a data.insta_url value. Otherwise the
                            // toast shows the raw error JSON or the whole body.
                            if (object.get("response") != null && object.get("response").getAsString().equalsIgnoreCase("1")) {
                                if (object.getAsJsonObject("data").get("insta_url") != null) {
                                    String transactionUrl = object.getAsJsonObject("data").get("insta_url").getAsString();
                                    Log.i("re==", "onResponse: " + transactionUrl);
                                    instamojoWebView.setVisibility(View.VISIBLE);
                                    openTransactionWebView(transactionUrl);
                                } else {

                                    showMessage(object.getAsJsonObject("data").getAsJsonObject("error").toString());
                                }


                            } else {
                                showMessage(object.toString());
                            }
                        }
                    } catch (Exception e) {
                        // Parsing failures land here, for example a body without a data object,
                        // and show the generic error text.
                        e.printStackTrace();
                        showMessage(getString(R.string.somthing_wrong));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A network failure only hides the dialog; no message is shown.
                pd.dismiss();
            }
        });
    }

    /**
     * JavaScript is enabled for the hosted page. The client below sends every navigation's URL to
     * getPaymentResponse, which is how the return to the redirect page is caught.
     */
    private void openTransactionWebView(String transactionUrl) {
        instamojoWebView.getSettings().setJavaScriptEnabled(true);
        instamojoWebView.loadUrl(transactionUrl);
        instamojoWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each page start shows the dialog; onPageFinished decides when to hide it again.
                loadingFinished = false;
                pd.show();
                System.out.println(url);
                getPaymentResponse(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                // While redirect is false, a finished page sets loadingFinished and dismisses the
                // dialog. While redirect is true, the dialog stays and redirect is reset, so only
                // the next finish can hide it.
                if (!redirect) {
                    loadingFinished = true;
                }

                if (loadingFinished && !redirect) {

                    pd.dismiss();
                } else {
                    redirect = false;
                }
            }
        });
    }

    /**
     * Handles the Instamojo redirect URL once the payment page returns.
     */
    public void getPaymentResponse(String detectedUrl) {

        // Only URLs on the redirect host are handled; the gateway's own pages pass through.
        // Loading stops so the redirect page itself is never shown.
        if (detectedUrl.contains("www.google.com")) {

            instamojoWebView.stopLoading();
            try {

                // Any status other than Credit counts as failure. Worked case: for a query
                // "payment_id=abc123&payment_status=Credit", indexOf finds "payment_id=", adding
                // 11 (its length) skips the key, and the substring ends at "&payment_status",
                // giving "abc123". This needs payment_id to come before payment_status. Otherwise
                // substring throws, and the catch below swallows it after the success toast has
                // already appeared.
                if (detectedUrl.contains("payment_status=Credit")) {
                    showMessage("Payment Successfully Done");
                    int payIdStartIndex = detectedUrl.indexOf("payment_id=");
                    int payIdEndIndex = detectedUrl.indexOf("&payment_status");
                    String paymentId = detectedUrl.substring(payIdStartIndex + 11, payIdEndIndex);
                    Log.i("re==", "getPaymentResponse: " + paymentId);

                    instamojoWebView.setVisibility(View.GONE);
                    // Records the payment on the server for the months in monthIdList, then
                    // reloads the data.
                    paymentResponseAPI(paymentId);

                } else {

                    showMessage("Payment Failed");
                    instamojoWebView.setVisibility(View.GONE);

                }

            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

    /**
     * Concatenating with an empty string turns a null message into the text "null" instead of
     * throwing.
     */
    private void showMessage(String message) {
        Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
    }


    /**
     * Order creation is a blocking network call through RazorpayClient, so it runs on a new
     * single-thread executor. Results are posted to the main looper because startPayment and the
     * toasts touch the UI.
     */
    private void requestRazorPayPayment() {


        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            Order order = null;
            // Converts rupees to paise, the unit Razorpay amounts use. For example, a displayed
            // total of "1500" becomes 150000.
            int amount = Integer.parseInt(tvTotalAmount.getText().toString().trim()) * 100;
            String transactionId = "";

            try {
                // The random id goes into the order's receipt field.
                transactionId = createTransactionID();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                RazorpayClient razorpay = new RazorpayClient(apiKey, secretKey);
                JSONObject orderRequest = new JSONObject();
                orderRequest.put("amount", String.valueOf(amount));
                orderRequest.put("currency", "INR");
                orderRequest.put("receipt", transactionId);
                // payment_capture true requests automatic capture, so no separate capture call
                // follows.
                orderRequest.put("payment_capture", true);
                order = razorpay.Orders.create(orderRequest);

            } catch (RazorpayException | JSONException e) {
                e.printStackTrace();
                // On failure the error is shown on the main thread and no Checkout opens.
                handler.post(() -> showMessage("Error in payment: " + e.getMessage()));
                return;
            }


            // Copied into an effectively final local so the lambda can capture it.
            Order finalOrder = order;
            handler.post(() -> startPayment(finalOrder));
        });

    }


    /**
     * fetch all student paid fees receipt
     */
    public void getStudentFees() {

        // The body goes to getResponse tagged "studentPaidFees". A non-successful HTTP status or a
        // network failure only dismisses the dialog.
        Call<FeeReceiptModel> call = mService.getStudentFees(
                prefs.getChildId(), prefs.getSessionId());

        pd.show();
        call.enqueue(new Callback<FeeReceiptModel>() {
            @Override
            public void onResponse(Call<FeeReceiptModel> call, Response<FeeReceiptModel> response) {
                pd.dismiss();
                if (response.isSuccessful()) {
                    getResponse(response.body(), "studentPaidFees");
                }

            }

            @Override
            public void onFailure(Call<FeeReceiptModel> call, Throwable t) {
                pd.dismiss();
            }
        });
    }

    /**
     * position comes from FeesAdapter, which was built on receiptFilteredList, so it selects the
     * tapped receipt's id for PaymentReceiptActivity.
     */
    @Override
    public void onItemClick(int position) {
        startActivity(new Intent(this, PaymentReceiptActivity.class)
                .putExtra("id", receiptFilteredList.get(position).getId()));
    }


    /**
     * A random UUID with its four hyphens removed and letters uppercased, giving 32 hexadecimal
     * characters such as "3F2A9C...".
     */
    public String createTransactionID() {
        String transaction_id = UUID.randomUUID().toString();
        transaction_id = transaction_id.replace("-", "");
        transaction_id = transaction_id.toUpperCase();
        return transaction_id;
    }

    public void getDueFees() {
        Call<JsonObject> call;

        // The session build fetches dues for the stored session; other builds fetch by child only.
        if (getPackageName().equalsIgnoreCase(Customization.chastePackageName)) {

            call = mService.getDueFeesBySession(prefs.getChildId(), prefs.getSessionId());

        } else {
            call = mService.getDueFees(prefs.getChildId());
        }
        pd.show();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                pd.dismiss();
                if (response.isSuccessful()) {
                    try {
                        JsonObject object = response.body();
                        // A body whose response is not "1" shows the server's msg. A missing key
                        // or null body throws, and the catch below swallows it silently.
                        if (object != null && object.get("response").getAsString().equals("1")) {
                            // A JSON null fee_type_list means no dues, so the "No Dues" text
                            // replaces the list.
                            if (!object.get("fee_type_list").isJsonNull()) {
                                JsonArray feesTypeArray = object.getAsJsonArray("fee_type_list");
                                // Fee type names are passed unchanged to DueFeesParentAdapter for
                                // every selection.
                                for (int h = 0; h < feesTypeArray.size(); h++) {
                                    feesTypeList.add(feesTypeArray.get(h).getAsString());
                                }
                                JsonArray jarray = object.getAsJsonArray("fee_month_list");
                                // For each month, the name, total_fee and fee_group array are
                                // appended at the same index, keeping the three lists parallel for
                                // onItemSelected. The loops append rather than clear, so a repeat
                                // call needs fresh lists first, as paymentResponseAPI provides.
                                for (int i = 0; i < jarray.size(); i++) {
                                    monthNameList.add(jarray.get(i).getAsJsonObject().get("month_name").getAsString());
                                    totalfeesList.add(jarray.get(i).getAsJsonObject().get("total_fee").getAsInt());
                                    JsonArray jsonArray = jarray.get(i).getAsJsonObject().get("fee_group").getAsJsonArray();
                                    feesList.add(jsonArray);
                                }
                            } else {
                                recyclerviewDuefees.setVisibility(View.GONE);
                                tvNodata.setVisibility(View.VISIBLE);
                                tvNodata.setText("No Dues");
                            }
                            // Runs in both the dues and the no-dues cases, and only after the
                            // lists above exist, so the spinner listener never sees half-filled
                            // lists.
                            getFeesMonthList();
                        } else {
                            Toast.makeText(FeesActivity.this, object.get("msg").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                pd.dismiss();
            }
        });
    }

    /**
     * Loads the month entries and the separate due amount, fills the spinner, preselects the most
     * recent month and installs the listener that computes the payable total. It shows no dialog,
     * and failures are ignored.
     */
    public void getFeesMonthList() {
        Call<FeesMonthModel> call;
        if (getPackageName().equalsIgnoreCase(Customization.chastePackageName)) {

            call = mService.getFeesMonthListBySession(prefs.getChildId(), prefs.getSessionId());

        } else {
            call = mService.getFeesMonthList(prefs.getChildId());
        }

        call.enqueue(new Callback<FeesMonthModel>() {
            @Override
            public void onResponse(Call<FeesMonthModel> call, Response<FeesMonthModel> response) {
                if (response.isSuccessful()) {
                    // "MMMM" formats the full month name in the default locale, such as "March",
                    // compared exactly with the server's names.
                    SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM");

                    FeesMonthModel model = response.body();

                    if (model != null && model.getResponse().equalsIgnoreCase("1")) {
                        if (model.getFee_month_list() != null) {
                            // A null list keeps monthName as it was, which is initially empty.
                            monthName = model.getFee_month_list();
                        }
                        // The standing due is kept apart from the month fees and added to them in
                        // the total.
                        dueAmount = Integer.parseInt(model.getStudent_due_fee());
                        ArrayList<String> monthlist = new ArrayList<>();
                        if (monthName.size() != 0) {
                            for (int i = 0; i < monthName.size(); i++) {
                                monthlist.add(monthName.get(i).getName());
                            }

                            ArrayAdapter<String> monthFeesAdapter = new ArrayAdapter<String>(FeesActivity.this, android.R.layout.simple_list_item_1, monthlist);
                            spinnerMonth.setAdapter(monthFeesAdapter);

                            // Tries the current month first, then each earlier month back 11
                            // steps, scanning the whole list each time. For example, in March with
                            // names [January, February, April], "March" has no match and
                            // "February" matches at index 1, so monthPosition is 1. Only the name
                            // is compared, not the year. With no match, monthPosition keeps its
                            // earlier value.
                            outer:
                            for (int i = 0; i <= 11; i++) {     // Search back from the current month up to 11 months ago
                                for (int j = 0; j < monthName.size(); j++) {
                                    Calendar c = Calendar.getInstance();
                                    c.add(Calendar.MONTH, -i);
                                    String monthOne = monthFormat.format(c.getTime());

                                    if (monthName.get(j).getName().equals(monthOne)) {
                                        monthPosition = j;
                                        break outer;
                                    }
                                }
                            }

                            // Posting defers the selection until this callback has returned, when
                            // the listener below is already attached to handle it.
                            spinnerMonth.post(() -> {
                                spinnerMonth.setSelection(monthPosition);
                            });

                            spinnerMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                                    // Rebuilt from scratch on every selection, so an earlier
                                    // choice leaves nothing behind.
                                    monthNameList2 = new ArrayList<>();
                                    feesList2 = new ArrayList<>();
                                    totalfeesList2 = new ArrayList<>();
                                    monthIdList = new ArrayList<>();

                                    try {
                                        feesAmount = 0;
                                        // Walks the due months from the start, including every
                                        // month before the selected name and stopping after the
                                        // selected one. For example, dues [January 500, February
                                        // 500, March 700] with February chosen give 1000, and with
                                        // dueAmount 200 the total is 1200. A name missing from the
                                        // due list includes all due months.
                                        for (int i = 0; i < monthNameList.size(); i++) {
                                            if (!spinnerMonth.getSelectedItem().toString().equals(monthNameList.get(i))) {
                                                monthNameList2.add(monthNameList.get(i));
                                                feesList2.add(feesList.get(i));
                                                totalfeesList2.add(totalfeesList.get(i));
                                                // Ids come from monthName at the due-list index, so
                                                // both server lists must be in the same order. If
                                                // monthName is shorter, the catch keeps whatever was
                                                // built up to that point.
                                                monthIdList.add(monthName.get(i).getId());
                                            } else if (spinnerMonth.getSelectedItem().toString().equalsIgnoreCase(monthNameList.get(i))) {
                                                monthNameList2.add(monthNameList.get(i));
                                                feesList2.add(feesList.get(i));
                                                totalfeesList2.add(totalfeesList.get(i));
                                                monthIdList.add(monthName.get(i).getId());
                                                break;
                                            }
                                        }
                                    } catch (IndexOutOfBoundsException e) {
                                        e.printStackTrace();
                                    }
                                    for (int i = 0; i < totalfeesList2.size(); i++) {
                                        feesAmount = totalfeesList2.get(i) + feesAmount;
                                    }
                                    tvfeesAmount.setText(String.valueOf(feesAmount));
                                    tvDueAmount.setText(String.valueOf(dueAmount));
                                    // This text is the amount both payment paths charge, so it
                                    // must stay a plain integer string.
                                    tvTotalAmount.setText(String.valueOf(dueAmount + feesAmount));
                                    if (monthNameList2.size() != 0) {
                                        LinearLayoutManager layoutManager = new LinearLayoutManager(FeesActivity.this);
                                        recyclerviewDuefees.setLayoutManager(layoutManager);
                                        recyclerviewDuefees.setItemAnimator(new DefaultItemAnimator());
                                        // A new adapter over the prefix lists is made each time
                                        // rather than updating the old one.
                                        DueFeesParentAdapter adapter = new DueFeesParentAdapter(FeesActivity.this, monthNameList2, feesList2, feesTypeList);
                                        recyclerviewDuefees.setAdapter(adapter);
                                        tvNodata.setVisibility(View.GONE);
                                        recyclerviewDuefees.setVisibility(View.VISIBLE);
                                    } else {
                                        tvNodata.setVisibility(View.VISIBLE);
                                        recyclerviewDuefees.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {
                                }
                            });
                        } else {
                            // With no months listed, a positive due amount is still shown and
                            // payable, added to the current feesAmount. The spinner stays visible.
                            if (dueAmount > 0) {
                                tvDueAmount.setText(String.valueOf(dueAmount));
                                tvTotalAmount.setText(String.valueOf(dueAmount + feesAmount));
                                tvNodata.setVisibility(View.GONE);
                                recyclerviewDuefees.setVisibility(View.GONE);
                            } else {
                                tvNodata.setText("No Dues");
                                tvNodata.setVisibility(View.VISIBLE);
                                recyclerviewDuefees.setVisibility(View.GONE);
                                spinnerMonth.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // A response other than "1" hides the list and shows the server's message.
                        tvNodata.setVisibility(View.VISIBLE);
                        recyclerviewDuefees.setVisibility(View.GONE);
                        Toast.makeText(FeesActivity.this, model.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<FeesMonthModel> call, Throwable t) {

            }
        });
    }

    /**
     * Tells the server a payment succeeded for the selected months. List.toString gives "[3, 4]",
     * and stripping the brackets sends "3, 4", with a comma and space between ids.
     */
    public void paymentResponseAPI(String paymentId) {
        String feeMonthId = monthIdList.toString().replace("[", "").replace("]", "");
        Call<JsonObject> call = mService.afterPayment(paymentId, prefs.getChildId(), feeMonthId);
        pd.show();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                pd.dismiss();
                if (response.isSuccessful()) {
                    JsonObject object = response.body();
                    if (object != null && object.get("response").getAsString().equals("1")) {
                        showMessage(object.get("msg").getAsString());
                        // The lists are replaced before refetching because getDueFees only appends
                        // to them. monthName is not reset; getFeesMonthList overwrites it when the
                        // server sends a list.
                        studentFessList = new ArrayList<>();
                        feesTypeList = new ArrayList<>();
                        monthNameList = new ArrayList<>();
                        monthIdList = new ArrayList<>();
                        feesList = new ArrayList<>();
                        totalfeesList = new ArrayList<>();
                        getDueFees();
                        getStudentFees();
                    } else {
                        showMessage(object.get("msg").getAsString());
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                pd.dismiss();
            }
        });
    }


    public void getSecretKey() {
        // Shows no dialog and ignores failures. In that case secretKey stays null and the pay
        // button reports the gateway as unavailable.
        Call<ScreteKeyModel> call = mService.getSecretKey();
        call.enqueue(new Callback<ScreteKeyModel>() {
            @Override
            public void onResponse(Call<ScreteKeyModel> call, Response<ScreteKeyModel> response) {
                if (response.isSuccessful()) {
                    ScreteKeyModel model = response.body();
                    if (model != null && model.getResponse().equals("1")) {
                        // The field mapping is salt to secretKey, api_secret_key to apiKey and
                        // auth_token to authToken, as the payment methods expect.
                        secretKey = model.getSalt();
                        apiKey = model.getApi_secret_key();
                        authToken = model.getAuth_token();
                        paymentType = model.getPayment_type();

                    }
                }
            }

            @Override
            public void onFailure(Call<ScreteKeyModel> call, Throwable t) {

            }
        });
    }


    /**
     * Dispatches a parsed body by its tag string; getStudentFees sends "studentPaidFees". The
     * "monthList" branch repeats getFeesMonthList's handling, except when the month list is empty.
     */
    @Override
    public void getResponse(Object response, Object object) {
        if (object.equals("monthList")) {
            SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM");
            FeesMonthModel model = (FeesMonthModel) response;
            if (model.getResponse().equalsIgnoreCase("1")) {
                if (model.getFee_month_list() != null) {
                    monthName = model.getFee_month_list();
                }
                // Same parsing as in getFeesMonthList: the standing due is added to the month fees
                // in the total.
                dueAmount = Integer.parseInt(model.getStudent_due_fee());
                ArrayList<String> monthlist = new ArrayList<>();
                if (monthName.size() != 0) {
                    for (int i = 0; i < monthName.size(); i++) {
                        monthlist.add(monthName.get(i).getName());
                    }

                    ArrayAdapter<String> monthFeesAdapter = new ArrayAdapter<String>(FeesActivity.this, android.R.layout.simple_list_item_1, monthlist);
                    spinnerMonth.setAdapter(monthFeesAdapter);

                    // Same backwards search as in getFeesMonthList, from the current month to 11
                    // months earlier, matching names only.
                    outer:
                    for (int i = 0; i <= 11; i++) {     // Search back from the current month up to 11 months ago
                        for (int j = 0; j < monthName.size(); j++) {
                            Calendar c = Calendar.getInstance();
                            c.add(Calendar.MONTH, -i);
                            String monthOne = monthFormat.format(c.getTime());

                            if (monthName.get(j).getName().equals(monthOne)) {
                                monthPosition = j;
                                break outer;
                            }
                        }
                    }

                    // Deferred so the listener set just below is in place when the selection is
                    // applied.
                    spinnerMonth.post(() -> {
                        spinnerMonth.setSelection(monthPosition);
                    });

                    spinnerMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                            monthNameList2 = new ArrayList<>();
                            feesList2 = new ArrayList<>();
                            totalfeesList2 = new ArrayList<>();
                            monthIdList = new ArrayList<>();

                            try {
                                feesAmount = 0;
                                // Same prefix rule as in getFeesMonthList: months up to and
                                // including the selected name are summed, and their ids go to
                                // monthIdList.
                                for (int i = 0; i < monthNameList.size(); i++) {
                                    if (!spinnerMonth.getSelectedItem().toString().equals(monthNameList.get(i))) {
                                        monthNameList2.add(monthNameList.get(i));
                                        feesList2.add(feesList.get(i));
                                        totalfeesList2.add(totalfeesList.get(i));
                                        monthIdList.add(monthName.get(i).getId());
                                    } else if (spinnerMonth.getSelectedItem().toString().equalsIgnoreCase(monthNameList.get(i))) {
                                        monthNameList2.add(monthNameList.get(i));
                                        feesList2.add(feesList.get(i));
                                        totalfeesList2.add(totalfeesList.get(i));
                                        monthIdList.add(monthName.get(i).getId());
                                        break;
                                    }
                                }
                            } catch (IndexOutOfBoundsException e) {
                                e.printStackTrace();
                            }
                            for (int i = 0; i < totalfeesList2.size(); i++) {
                                feesAmount = totalfeesList2.get(i) + feesAmount;
                            }
                            tvfeesAmount.setText(String.valueOf(feesAmount));
                            tvDueAmount.setText(String.valueOf(dueAmount));
                            tvTotalAmount.setText(String.valueOf(dueAmount + feesAmount));
                            if (monthNameList2.size() != 0) {
                                LinearLayoutManager layoutManager = new LinearLayoutManager(FeesActivity.this);
                                recyclerviewDuefees.setLayoutManager(layoutManager);
                                recyclerviewDuefees.setItemAnimator(new DefaultItemAnimator());
                                DueFeesParentAdapter adapter = new DueFeesParentAdapter(FeesActivity.this, monthNameList2, feesList2, feesTypeList);
                                recyclerviewDuefees.setAdapter(adapter);
                                tvNodata.setVisibility(View.GONE);
                                recyclerviewDuefees.setVisibility(View.VISIBLE);
                            } else {
                                tvNodata.setVisibility(View.VISIBLE);
                                recyclerviewDuefees.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                        }
                    });
                } else {
                    // Unlike getFeesMonthList, an empty month list here always shows "No Dues" and
                    // hides the spinner, whatever dueAmount is.
                    tvNodata.setText("No Dues");
                    tvNodata.setVisibility(View.VISIBLE);
                    recyclerviewDuefees.setVisibility(View.GONE);
                    spinnerMonth.setVisibility(View.GONE);
                }
            } else {
                tvNodata.setVisibility(View.VISIBLE);
                recyclerviewDuefees.setVisibility(View.GONE);
                Toast.makeText(FeesActivity.this, model.getMsg(), Toast.LENGTH_SHORT).show();
            }

        } else if (object.equals("studentPaidFees")) {
            FeeReceiptModel studentFeesModel = (FeeReceiptModel) response;
            // This model's response is an int, compared numerically, unlike the string checks
            // elsewhere.
            if (studentFeesModel.getResponse() == 1) {
                receiptFilteredList = new ArrayList<>();
                studentFessList = studentFeesModel.getData().getFee_data();
                if (studentFessList.size() != 0) {
                    for (int i = 0; i < studentFessList.size(); i++) {
                        // A receipt is kept only when cancel_amount is present, non-empty and
                        // parses to zero or less. For example, "0" is kept, while "250", null and
                        // "" are left out.
                        if (studentFessList.get(i).getCancel_amount() != null && !studentFessList.get(i).getCancel_amount().isEmpty()) {
                            if (Integer.parseInt(studentFessList.get(i).getCancel_amount()) <= 0) {
                                receiptFilteredList.add(studentFessList.get(i));
                            }
                        }

                    }
                }
                // The adapter gets this activity as its click listener, which routes row taps to
                // onItemClick.
                if (receiptFilteredList.size() != 0) {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                    recyclerviewFees.setLayoutManager(layoutManager);
                    recyclerviewFees.setItemAnimator(new DefaultItemAnimator());
                    FeesAdapter adapter = new FeesAdapter(this, receiptFilteredList, this);
                    recyclerviewFees.setAdapter(adapter);
                    txtNoDataFees.setVisibility(View.GONE);
                    recyclerviewFees.setVisibility(View.VISIBLE);
                } else {
                    txtNoDataFees.setVisibility(View.VISIBLE);
                    txtNoDataFees.setText("No Receipt Found");
                    recyclerviewFees.setVisibility(View.GONE);
                }
            } else {
                Toast.makeText(this, studentFeesModel.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * ----------------RazorPay Payment ------code
     */
    public void startPayment(Order order) {
        // The server-side order id from requestRazorPayPayment ties this Checkout to that order.
        // The signature checked in onPaymentSuccess is issued for it.
        try {
            String orderId = order.get("id").toString();
            final Checkout checkout = new Checkout();
            checkout.setKeyID(apiKey);

            // Recomputed from the displayed total in the same way as for the order, in paise.
            int amount = Integer.parseInt(tvTotalAmount.getText().toString().trim()) * 100;
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("name", prefs.getSchoolName());
                jsonObject.put("description", "Payment Detail");
                jsonObject.put("image", "https://s3.amazonaws.com/rzp-mobile/images/rzp.png");
                jsonObject.put("currency", "INR");
                jsonObject.put("amount", String.valueOf(amount));
                jsonObject.put("order_id", orderId);
                JSONObject prefill = new JSONObject();
                prefill.put("email", prefs.getGmail());
                prefill.put("contact", prefs.getPhone());
                jsonObject.put("prefill", prefill);

                // Opens the Razorpay checkout screen. The outcome comes back to onPaymentSuccess
                // or onPaymentError on this activity.
                checkout.open(this, jsonObject);

            } catch (Exception e) {
                Toast.makeText(this, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        } catch (Exception e) {
            // Catches a failure to read the order id, which ends the attempt without a message.
            e.printStackTrace();
        }
    }

    @Override
    public void onPaymentSuccess(String paymentId, PaymentData paymentData) {
        try {
            JSONObject paymentSignature = paymentData.getData();
            // Checks the returned order id, payment id and signature against secretKey. Only a
            // valid signature leads to paymentResponseAPI recording the months as paid.
            boolean isSignatureValid = Utils.verifyPaymentSignature(paymentSignature, secretKey);
            if (isSignatureValid) {
                Toast.makeText(this, "Payment successful", Toast.LENGTH_SHORT).show();
                paymentResponseAPI(paymentId);
            } else {
                Toast.makeText(this, " Transaction failed", Toast.LENGTH_SHORT).show();
            }
        } catch (RazorpayException e) {
            e.printStackTrace();
            Toast.makeText(this, " Transaction failed", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPaymentError(int i, String s, PaymentData paymentData) {
        // The error code and description are ignored; every failure shows the same toast.
        Toast.makeText(this, " Transaction failed", Toast.LENGTH_SHORT).show();

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            // When no activity sits below this one in the task, MainActivity is started in a
            // cleared new task, so leaving here does not close the app.
            if (isTaskRoot()) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
            finish(); // close this activity and return to preview activity (if there is any)
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // While the payment page is visible, Back asks before cancelling. "Yes" stops loading,
        // hides the page and reports failure but keeps this screen open. "No" leaves the page as
        // it is.
        if (instamojoWebView.getVisibility() == View.VISIBLE) {
            new AlertDialog.Builder(this)
                    .setTitle("Cancel Transaction")
                    .setMessage("Do you want cancel your Transaction?")
                    .setPositiveButton("Yes", (dialog, which) -> {

                        instamojoWebView.stopLoading();
                        instamojoWebView.setVisibility(View.GONE);
                        showMessage("Transaction failed");
                    })
                    .setNegativeButton("No", (dialog, which) -> {
                        dialog.dismiss();

                    }).show();
        } else {
            // Same task-root handling as the toolbar Up button.
            if (isTaskRoot()) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
            finish();
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed here.
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
    }
}
