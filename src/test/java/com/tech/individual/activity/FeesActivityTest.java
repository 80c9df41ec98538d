/*
 * Drives the fee screen against a server that answers by path, since the screen fetches the
 * gateway key, dues, month list and receipts in no fixed order. Picking a month in the spinner
 * adds up the dues of every month up to it, plus the earlier due. The Instamojo tests pay through
 * a WebView after tapping pay, and the Razorpay tests call the checkout callbacks directly. A
 * successful payment posts collectFees with the transaction id and the chosen month ids, then
 * shows the server's message.
 */
package com.tech.individual.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.razorpay.Order;
import com.razorpay.PaymentData;
import com.razorpay.Utils;
import com.tech.individual.R;
import com.tech.individual.ScreenTest;

import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

public class FeesActivityTest extends ScreenTest {
    /**
     * Three months of dues. Each fee_group value pairs by position with fee_type_list, so May's
     * 300 is Transport.
     */
    private static final String DUE_FEES = "{\"response\":\"1\",\"fee_type_list\":[\"Tuition\",\"Transport\"],\"fee_month_list\":["
            + "{\"month_name\":\"April\",\"total_fee\":1000,\"fee_group\":[800,200]},"
            + "{\"month_name\":\"May\",\"total_fee\":1100,\"fee_group\":[800,300]},"
            + "{\"month_name\":\"June\",\"total_fee\":1200,\"fee_group\":[900,300]}]}";
    /**
     * Month ids 4, 5 and 6 follow April to June. student_due_fee 500 is the due added on top of
     * the picked months.
     */
    private static final String MONTHS = "{\"response\":\"1\",\"student_due_fee\":\"500\",\"fee_month_list\":["
            + "{\"id\":\"4\",\"name\":\"April\"},{\"id\":\"5\",\"name\":\"May\"},{\"id\":\"6\",\"name\":\"June\"}]}";
    /**
     * Only R-101 has cancel_amount 0; the amount 200 and the empty amount keep the other two out
     * of the list.
     */
    private static final String RECEIPTS = "{\"response\":1,\"data\":{\"fee_data\":["
            + "{\"id\":\"56\",\"receipt_no\":\"R-101\",\"receipt_date\":\"2026-11-02\",\"paid_amount\":\"1500\",\"cancel_amount\":\"0\"},"
            + "{\"id\":\"57\",\"receipt_no\":\"R-102\",\"cancel_amount\":\"200\"},{\"id\":\"58\",\"receipt_no\":\"R-103\",\"cancel_amount\":\"\"}]}}";
    private static final String PAID = "{\"response\":\"1\",\"msg\":\"Fees collected\"}";

    /** Opens the screen with the given payment type and picks May, so April and May are paid. */
    private FeesActivity openAndPickMay(String paymentType) throws Exception {
        // Every path the screen may call is served at once, so the order of its requests does not
        // matter.
        serve("/api/Razorpay/getApikey", "{\"response\":\"1\",\"payment_type\":\"" + paymentType
                        + "\",\"api_secret_key\":\"key_1\",\"salt\":\"s3cret\",\"auth_token\":\"tok_1\"}",
                "/api/Feedetails/dueFeeList", DUE_FEES, "/api/studentFeeApi/due_fee_months", MONTHS,
                "/apischool/getStudentFeesData", RECEIPTS, "/api/Feedetails/instamojoPaymentRequest",
                "{\"response\":\"1\",\"data\":{\"insta_url\":\"https://pay.example/r/abc\"}}",
                "/api/studentFeeApi/collectFees", PAID);
        FeesActivity screen = start(FeesActivity.class);
        assertEquals("id=7", requestTo("/api/studentFeeApi/due_fee_months").getBody().readUtf8());
        Spinner months = screen.findViewById(R.id.spinnerMonth);
        waitFor(() -> months.getAdapter() != null && months.getAdapter().getCount() == 3);
        // Index 1 is May: April 1000 + May 1100 = 2100, and adding the 500 due gives 2600.
        months.setSelection(1);
        waitFor(() -> text(screen.getWindow().getDecorView(), R.id.tvTotalAmount).equals("2600"));
        return screen;
    }

    @Test
    public void pickingAMonthAddsUpTheMonthsToIt() throws Exception {
        FeesActivity screen = openAndPickMay("instamojo");
        View root = screen.getWindow().getDecorView();
        assertEquals("2100", text(root, R.id.tvfeesAmount));
        assertEquals("500", text(root, R.id.tvDueAmount));
        RecyclerView due = screen.findViewById(R.id.recyclerviewDuefees);
        // Only the months up to May are listed, so there are two rows.
        assertEquals(2, due.getAdapter().getItemCount());
        View may = row(due, 1);
        assertEquals("May", text(may, R.id.tvMonthName));
        ViewGroup lines = may.findViewById(R.id.linearFeeGroup);
        // Child 1 is the second fee line, which pairs Transport with May's 300.
        assertEquals("Transport : 300", ((TextView) lines.getChildAt(1)).getText().toString());
    }

    @Test
    public void listsReceiptsWithoutACancelledAmountAndOpensTheTappedOne() throws Exception {
        FeesActivity screen = openAndPickMay("instamojo");
        // Switching to paid fees shows the receipt layout and hides the dues layout.
        screen.findViewById(R.id.txtPaidFeeOnClick).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layoutFees).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.layoutDueFees).getVisibility());
        RecyclerView receipts = screen.findViewById(R.id.recyclerviewFees);
        assertEquals(1, receipts.getAdapter().getItemCount());
        assertEquals("R-101", text(row(receipts, 0), R.id.tvReceiptNo));
        row(receipts, 0).performClick();
        Intent receipt = nextStarted(screen);
        assertEquals(PaymentReceiptActivity.class.getName(), receipt.getComponent().getClassName());
        // The receipt's id, not its receipt number, is passed as the id extra.
        assertEquals("56", receipt.getStringExtra("id"));
    }

    @Test
    public void instamojoPaysTheChosenMonthsOnACreditRedirect() throws Exception {
        FeesActivity screen = openAndPickMay("instamojo");
        screen.findViewById(R.id.tvPay).performClick();
        String form = requestTo("/api/Feedetails/instamojoPaymentRequest").getBody().readUtf8();
        // The key and auth token come from the getApikey reply, and the amount is the 2600 total.
        assertTrue(form, form.startsWith("instmojo_key=key_1&instmojo_auth_token=tok_1&"));
        assertTrue(form, form.contains("&amount=2600&"));
        WebView web = screen.findViewById(R.id.instamojo_web_view);
        waitFor(() -> web.getVisibility() == View.VISIBLE);
        assertEquals("https://pay.example/r/abc", shadowOf(web).getLastLoadedUrl());

        // A page start on a URL whose payment_status is Credit counts as paid, and its payment_id
        // becomes the transactionid.
        shadowOf(web).getWebViewClient().onPageStarted(web,
                "https://www.google.com/?payment_id=MOJO42&payment_status=Credit", null);
        RecordedRequest paid = requestTo("/api/studentFeeApi/collectFees");
        // endmonth lists the ids of April and May, 4 and 5, joined by a comma and a space and
        // URL-encoded.
        assertEquals("transactionid=MOJO42&id=7&endmonth=4%2C%205", paid.getBody().readUtf8());
        // the dues fetched again hold June alone, and its total is the one added
        serve("/api/Feedetails/dueFeeList", "{\"response\":\"1\",\"fee_type_list\":[\"Tuition\",\"Transport\"],\"fee_month_list\":["
                        + "{\"month_name\":\"June\",\"total_fee\":1200,\"fee_group\":[900,300]}]}",
                "/api/studentFeeApi/due_fee_months", "{\"response\":\"1\",\"student_due_fee\":\"0\",\"fee_month_list\":[{\"id\":\"6\",\"name\":\"June\"}]}");
        // The toast is the msg of the collectFees reply.
        waitForToast("Fees collected");
        waitFor(() -> text(screen.getWindow().getDecorView(), R.id.tvTotalAmount).equals("1200"));
    }

    @Test
    public void aMonthListShorterThanTheDuesStillAddsUpTheDues() throws Exception {
        // The month list holds only May and June, while the dues still hold April to June.
        serve("/api/Feedetails/dueFeeList", DUE_FEES, "/api/studentFeeApi/due_fee_months", "{\"response\":\"1\",\"student_due_fee\":\"500\","
                + "\"fee_month_list\":[{\"id\":\"5\",\"name\":\"May\"},{\"id\":\"6\",\"name\":\"June\"}]}");
        FeesActivity screen = start(FeesActivity.class);
        Spinner months = screen.findViewById(R.id.spinnerMonth);
        waitFor(() -> months.getAdapter() != null && months.getAdapter().getCount() == 2);
        // Picking June adds all three dues, 1000 + 1100 + 1200 = 3300, plus the 500 due for 3800.
        // April's dues therefore count even though April is not in the list.
        months.setSelection(1);
        waitFor(() -> text(screen.getWindow().getDecorView(), R.id.tvTotalAmount).equals("3800"));
    }

    @Test
    public void earlierDuesWithoutAMonthArePaidByInstamojo() throws Exception {
        // There are no dues and no months, only student_due_fee 500, and the key reply has no
        // auth_token.
        serve("/api/Razorpay/getApikey", "{\"response\":\"1\",\"payment_type\":\"instamojo\",\"api_secret_key\":\"key_1\",\"salt\":\"s3cret\"}",
                "/api/Feedetails/dueFeeList", "{\"response\":\"1\",\"fee_type_list\":[],\"fee_month_list\":[]}",
                "/api/studentFeeApi/due_fee_months", "{\"response\":\"1\",\"student_due_fee\":\"500\",\"fee_month_list\":[]}");
        FeesActivity screen = start(FeesActivity.class);
        // Waits until the key request has been taken, dropping any requests before it.
        requestTo("/api/Razorpay/getApikey");
        waitFor(() -> text(screen.getWindow().getDecorView(), R.id.tvTotalAmount).equals("500"));
        screen.findViewById(R.id.tvPay).performClick();
        // With no month picked, the amount is the earlier due alone.
        assertTrue(requestTo("/api/Feedetails/instamojoPaymentRequest").getBody().readUtf8().contains("&amount=500&"));
    }

    @Test
    public void instamojoRedirectWithoutCreditFails() throws Exception {
        FeesActivity screen = openAndPickMay("instamojo");
        WebView web = screen.findViewById(R.id.instamojo_web_view);
        // Calls the redirect handler directly with payment_status Failed. It shows the failure
        // toast and hides the WebView.
        screen.getPaymentResponse("https://www.google.com/?payment_id=MOJO42&payment_status=Failed");
        waitForToast("Payment Failed");
        assertEquals(View.GONE, web.getVisibility());
    }

    @Test
    public void razorpayOpensCheckoutAndPaysOnlyWithAValidSignature() throws Exception {
        FeesActivity screen = openAndPickMay("razorpay");
        // Order id order_9 must match the razorpay_order_id in the payment data below.
        screen.startPayment(new Order(new JSONObject("{\"id\":\"order_9\"}")));
        assertEquals("com.razorpay.CheckoutActivity", nextStarted(screen).getComponent().getClassName());

        // A signature that does not match gives the failure toast, whose text starts with a space.
        screen.onPaymentSuccess("pay_1", payment("order_9", "pay_1", "forged"));
        waitForToast(" Transaction failed");
        // The valid signature is Utils.getHash over the order id and payment id joined by '|',
        // keyed with the salt s3cret from the key reply.
        screen.onPaymentSuccess("pay_1", payment("order_9", "pay_1", Utils.getHash("order_9|pay_1", "s3cret")));
        assertEquals("transactionid=pay_1&id=7&endmonth=4%2C%205",
                requestTo("/api/studentFeeApi/collectFees").getBody().readUtf8());
        waitForToast("Fees collected");
    }

    @Test
    public void razorpayErrorFails() throws Exception {
        FeesActivity screen = openAndPickMay("razorpay");
        // An error from checkout, here code 2, ends in the failure toast.
        screen.onPaymentError(2, "cancelled", new PaymentData());
        waitForToast(" Transaction failed");
    }

    /**
     * Builds PaymentData holding the three Razorpay fields by calling its setData method through
     * reflection.
     */
    private static PaymentData payment(String orderId, String paymentId, String signature) throws Exception {
        JSONObject data = new JSONObject().put("razorpay_order_id", orderId)
                .put("razorpay_payment_id", paymentId).put("razorpay_signature", signature);
        PaymentData payment = new PaymentData();
        ReflectionHelpers.callInstanceMethod(payment, "setData", ClassParameter.from(JSONObject.class, data));
        return payment;
    }
}
