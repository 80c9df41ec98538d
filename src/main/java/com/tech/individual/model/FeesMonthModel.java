/*
 * Gson reply for fee months, with a response code, a message, the student's due fee as text and a
 * list of months that each have an id and a name.
 */
package com.tech.individual.model;

import java.util.ArrayList;

public class FeesMonthModel {

    String response;
    String msg;
    String student_due_fee;
    /**
     * Null rather than empty when the reply has no fee_month_list key.
     */
    ArrayList<GetMonthList> fee_month_list;

    public String getResponse() {
        return response;
    }

    public String getMsg() {
        return msg;
    }

    public String getStudent_due_fee() {
        return student_due_fee;
    }

    public ArrayList<GetMonthList> getFee_month_list() {
        return fee_month_list;
    }

    public class GetMonthList {
        String id;
        String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
