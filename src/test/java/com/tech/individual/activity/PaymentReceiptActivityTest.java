/*
 * Checks the fee receipt screen: the form body it posts, the fields it fills from the reply and
 * from saved settings, the cheque row that depends on the pay mode, and the invoice download. Each
 * test queues its reply before the screen starts.
 */
package com.tech.individual.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tech.individual.R;
import com.tech.individual.ScreenTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

public class PaymentReceiptActivityTest extends ScreenTest {

    private PaymentReceiptActivity open(String reply) throws Exception {
        reply(reply);
        PaymentReceiptActivity screen = start(PaymentReceiptActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PaymentReceiptActivity.class).putExtra("id", "56"));
        // The receipt id 56 comes from the Intent's id extra, but stdId 7 is not passed in, so the
        // screen takes it from elsewhere.
        assertEquals("id=56&stdId=7", request().getBody().readUtf8());
        return screen;
    }

    /**
     * Builds a successful reply that differs only in pay_mode, with response as a JSON number
     * rather than a string.
     */
    private static String receipt(String payMode) {
        return "{\"response\":1,\"data\":{\"fee_detail\":{\"receipt_no\":\"R-101\",\"receipt_date\":\"2026-11-02\","
                + "\"father_name\":\"Ravi Rao\",\"paid_amount\":\"1500\",\"payable_amount\":\"2000\",\"due_amount\":\"500\","
                + "\"pay_mode\":\"" + payMode + "\",\"father_phone\":\"98100\",\"discription\":\"Term fee\"}}}";
    }

    @Test
    public void showsTheReceiptAndDownloadsItsInvoice() throws Exception {
        // The received-by field shows this saved school name, not anything from the reply.
        prefs.setSchoolName("Green School");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        PaymentReceiptActivity screen = open(receipt("cheque"));
        View root = screen.getWindow().getDecorView();
        waitFor(() -> text(root, R.id.tvRecieptNo).equals("R-101"));
        assertEquals("Ravi Rao", text(root, R.id.tvAmountRecieveFrom));
        assertEquals("Green School", text(root, R.id.tvAmountRecievedBy));
        // Total due shows payable_amount, 2000, and balance due shows due_amount, 500; paid_amount
        // is not checked.
        assertEquals("2000", text(root, R.id.tvTotalAmountDue));
        assertEquals("500", text(root, R.id.tvBalanceDue));
        assertEquals("Term fee", text(root, R.id.tvRemark));
        assertEquals(View.VISIBLE, root.findViewById(R.id.tvChecqueNumber).getVisibility());

        root.findViewById(R.id.txtDownloadInvoice).performClick();
        ShadowDownloadManager manager = shadowOf((DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE));
        ShadowDownloadManager.ShadowRequest request = shadowOf(manager.getRequest(0));
        // The invoice URL ends in the student id and the receipt id, 7 and 56, and the title puts
        // the same pair in a file name under the Receipt folder.
        assertEquals(Uri.parse("https://school.example/api/StudentApi/pdfdownload/7/56"), request.getUri());
        assertEquals("Receipt/Invoice_7_56.pdf", request.getTitle());
    }

    @Test
    public void hidesTheChequeRowForOtherPayModes() throws Exception {
        PaymentReceiptActivity screen = open(receipt("Cash"));
        waitFor(() -> text(screen.getWindow().getDecorView(), R.id.tvMode).equals("Cash"));
        assertEquals(View.GONE, screen.findViewById(R.id.tvChecqueNumber).getVisibility());
    }

    @Test
    public void anyOtherResponseSaysSomethingWentWrong() throws Exception {
        // The reply's msg, No receipt, is not shown; a fixed toast is shown instead.
        open("{\"response\":0,\"msg\":\"No receipt\"}");
        waitForToast("Something went wrong");
    }
}
