/*
 * Gson reply listing fee receipts, with a numeric response code, a message and a data object. Its
 * fee_data list holds one entry per receipt with the receipt number, date, paid amount and
 * cancelled amount.
 */
package com.tech.individual.model;

import java.util.ArrayList;

public class FeeReceiptModel {

    /**
     * Read as an int, unlike the String response codes of most other replies; a missing key leaves
     * it 0.
     */
    int response;
    String msg;
    Data data;

    public int getResponse() {
        return response;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public class Data {
        ArrayList<StudentFeesPaid> fee_data;

        public ArrayList<StudentFeesPaid> getFee_data() {
            return fee_data;
        }

        public class StudentFeesPaid {
            String id;
            String receipt_no;
            String receipt_date;
            String paid_amount;
            String cancel_amount;

            public String getId() {
                return id;
            }

            public String getReceipt_no() {
                return receipt_no;
            }

            public String getReceipt_date() {
                return receipt_date;
            }

            public String getPaid_amount() {
                return paid_amount;
            }

            public String getCancel_amount() {
                return cancel_amount;
            }
        }
    }
}
