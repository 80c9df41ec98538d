/*
 * Holds a term list response: response and msg plus a list of Data terms. Each Data exposes only
 * id, name and publish date through getters; its session, date range and weight fields have none
 * and stay package-private.
 */
package com.tech.individual.model;

import java.util.ArrayList;

public class TermListModel {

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

        String id;
        String name;
        String session_id;
        String start_date;
        String end_date;
        String weight_marks;
        String publish_date;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPublish_date() {
            return publish_date;
        }
    }
}
