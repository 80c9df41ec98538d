/*
 * Gson reply for one payment receipt, nested as data and then fee_detail. It carries the receipt
 * number and date, the father's name and phone, the payable, paid and due amounts, the pay mode
 * and a description.
 */
package com.tech.individual.model;

public class PaymentReceiptModel {

    /**
     * An int code here, where most replies in this package keep response as a String.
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
        FeesDetail fee_detail;

        /**
         * The getter name drops the underscore but still returns the fee_detail field, which Gson
         * fills from the JSON key of that same name.
         */
        public FeesDetail getFeeDetail() {
            return fee_detail;
        }

        public class FeesDetail {
            String receipt_no;
            String receipt_date;
            String father_name;
            String father_phone;
            String payable_amount;
            String paid_amount;
            String due_amount;
            String pay_mode;
            String discription;

            public String getReceipt_no() {
                return receipt_no;
            }

            public String getReceipt_date() {
                return receipt_date;
            }

            public String getFather_name() {
                return father_name;
            }

            public String getFather_phone() {
                return father_phone;
            }

            public String getPayable_amount() {
                return payable_amount;
            }

            public String getPaid_amount() {
                return paid_amount;
            }

            public String getDue_amount() {
                return due_amount;
            }

            public String getPay_mode() {
                return pay_mode;
            }

            public String getDiscription() {
                return discription;
            }
        }
    }
}
