/*
 * Gson reply of the attendance report, with a response code, a message and a list of entries that
 * each hold a date and a type. Fields absent from the JSON stay null.
 */
package com.tech.individual.model;

import java.util.ArrayList;

public class AttandenceReportModel {

    String response;
    String msg;
    ArrayList<Data> data;

    public String getResponse() {
        return response;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<Data> getData() {
        return data;
    }

    public class Data {
        String date;
        String type;

        public String getDate() {
            return date;
        }

        public String getType() {
            return type;
        }
    }
}
