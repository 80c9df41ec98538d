/*
 * Shows one fee payment receipt and lets the user download it as a PDF. onCreate reads the fee id
 * from the intent's "id" extra and calls getPaymentReceipt. That method picks one of two Retrofit
 * calls by package name and shows a blocking progress dialog while the call runs. A successful
 * body goes to getResponse, which fills the text views. The download link first asks
 * RequestPermission for storage access; when that returns true, downloadReceipt builds the PDF
 * address from the child id and the fee id kept in feesId. onRequestPermissionsResult offers the
 * permission prompt again when access was denied.
 */
package com.tech.individual.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tech.individual.R;
import com.tech.individual.appcontroller.RetrofitClientInstance;
import com.tech.individual.interfaces.GetDataService;
import com.tech.individual.model.PaymentReceiptModel;
import com.tech.individual.util.ConnectionDetector;
import com.tech.individual.util.Customization;
import com.tech.individual.util.DownloadFile;
import com.tech.individual.util.RequestPermission;
import com.tech.individual.util.SharePreferenceClass;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentReceiptActivity extends AppCompatActivity {
    private SharePreferenceClass prefs;
    /**
     * Created once in onCreate and not cancelable, so the user cannot dismiss it. Both the
     * response and the failure callback dismiss it.
     */
    private ProgressDialog pd;

    private GetDataService mService;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvRecieptNo)
    TextView tvRecieptNo;
    @BindView(R.id.tvAmountRecieveFrom)
    TextView tvAmountRecieveFrom;
    @BindView(R.id.tvAmount)
    TextView tvAmount;
    @BindView(R.id.tvAmountRecievedBy)
    TextView tvAmountRecievedBy;
    @BindView(R.id.tvTotalAmountDue)
    TextView tvTotalAmountDue;
    @BindView(R.id.tvAmountPaid)
    TextView tvAmountPaid;
    @BindView(R.id.tvBalanceDue)
    TextView tvBalanceDue;
    @BindView(R.id.tvMode)
    TextView tvMode;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvChecqueNumber)
    TextView tvChecqueNumber;
    @BindView(R.id.tvRemark)
    TextView tvRemark;
    @BindView(R.id.txtDownloadInvoice)
    TextView txtDownloadInvoice;
    /**
     * Set in onCreate from the intent and reused by downloadReceipt for the PDF address. It stays
     * null when the extra is missing, and then no fetch is made.
     */
    private String feesId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_receipt);
        ButterKnife.bind(this);
        prefs = new SharePreferenceClass(this);
        mService = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);
        if (pd == null) {
            pd = new ProgressDialog(this);
            pd.setTitle("Loading!");
            pd.setMessage("Please wait ... ");
            pd.setCancelable(false);
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Payment Receipt");
        // A missing extras bundle throws here and is caught, so the screen opens with empty fields
        // instead of crashing.
        try{
            if (getIntent().getExtras().getString("id")!=null){
                feesId =getIntent().getExtras().getString("id");
                getPaymentReceipt(feesId);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        txtDownloadInvoice.setOnClickListener(view -> {
            // The download starts right away only when request returns true. Otherwise the answer
            // arrives later in onRequestPermissionsResult, which does not start the download
            // itself.
            if (RequestPermission.request(this)) {
                downloadReceipt();
            }
        });
    }

    private void downloadReceipt() {
        String urlString = "https://school.example/api/StudentApi/pdfdownload"+"/"+prefs.getChildId()+"/"+feesId;
        // The suffix starts two characters before the last slash, so it keeps the last two
        // characters of the child id. For child 123 and fee 45, the suffix is "23/45", which
        // becomes "23_45" and the name "Invoice23_45". A one-character child id 7 gives "/7/45",
        // "_7_45" and "Invoice_7_45".
        String suffix = urlString.substring(urlString.lastIndexOf('/') - 2).replace("/", "_");
        String fileName = "Invoice" + suffix;
        try {
            // The file goes under a Receipt folder. An exception thrown while setting up the
            // download is shown to the user as a toast.
            new DownloadFile(urlString, this, "Receipt/" + fileName, false);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }


    public void getPaymentReceipt(String feesId) {
        if (ConnectionDetector.isConnectingToInternet(this)) {
            Log.i("re==", "getPaymentReceipt: " + prefs.getSessionId());
            Call<PaymentReceiptModel> call;
            // Builds whose package matches Customization.chastePackageName also send the session
            // id. Other builds send only the fee id and the child id.
            if (getPackageName().equalsIgnoreCase(Customization.chastePackageName)) {
                call = mService.getPaymentReceiptBySession(feesId, prefs.getChildId(), prefs.getSessionId());
            } else {
                call = mService.getPaymentReceipt(feesId, prefs.getChildId());
            }
            pd.show();
            // Retrofit on Android delivers these callbacks on the main thread, so they can touch
            // the dialog and views directly.
            call.enqueue(new Callback<PaymentReceiptModel>() {
                @Override
                public void onResponse(Call<PaymentReceiptModel> call, Response<PaymentReceiptModel> response) {
                    pd.dismiss();
                    // An unsuccessful HTTP status only dismisses the dialog; no message is shown.
                    if (response.isSuccessful()) {
                        getResponse(response.body());
                    }
                }

                @Override
                public void onFailure(Call<PaymentReceiptModel> call, Throwable t) {
                    pd.dismiss();
                    Toast.makeText(PaymentReceiptActivity.this, getString(R.string.somthing_wrong), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(PaymentReceiptActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();

        }

    }

    public void getResponse(Object response) {
        PaymentReceiptModel res = (PaymentReceiptModel) response;
        // Success here is the number 1. Any other code shows a generic toast and leaves the fields
        // as they were.
        if (res.getResponse() == 1) {
            PaymentReceiptModel.Data.FeesDetail data=res.getData().getFeeDetail();
            tvDate.setText(data.getReceipt_date());
            tvRecieptNo.setText(data.getReceipt_no());
            tvAmountRecieveFrom.setText(data.getFather_name());
            tvAmount.setText(data.getPaid_amount());
            // The receiver shown is the school name from preferences, not a field of the response.
            tvAmountRecievedBy.setText(prefs.getSchoolName());
            tvTotalAmountDue.setText(data.getPayable_amount());
            tvAmountPaid.setText(data.getPaid_amount());
            tvBalanceDue.setText(data.getDue_amount());
            tvMode.setText(data.getPay_mode());
            tvPhone.setText(data.getFather_phone());
            // The cheque number row is visible only when the pay mode is "Cheque", in any letter
            // case.
            if (data.getPay_mode().equalsIgnoreCase("Cheque")){
                tvChecqueNumber.setVisibility(View.VISIBLE);
            }else {
                tvChecqueNumber.setVisibility(View.GONE);
            }
            tvRemark.setText(data.getDiscription());


        } else {
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 201 re-checks write access and code 202 read access. When the first result was a
        // denial and the permission is still missing, a dialog offers to ask again through
        // RequestPermission.request.
        if (requestCode == 201) {
            if ((grantResults.length > 0)) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            RequestPermission.showMessageOKCancel((dialog, which) -> RequestPermission.request(this), this);

                        }
                    }
                }
            }
        } else if (requestCode == 202) {
            if ((grantResults.length > 0)) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            RequestPermission.showMessageOKCancel((dialog, which) -> RequestPermission.request(this), this);
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow closes the receipt.
                finish();
                break;

        }
        return super.onOptionsItemSelected(item);
    }


}
