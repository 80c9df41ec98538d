/*
 * Holds a session list response: response and msg strings plus a list of Data entries, each with
 * an id, a session label, two activity flags and timestamps, all as Strings. Data is a non-static
 * inner class, so it needs an enclosing SessionListModel instance.
 */
package com.tech.individual.model;

import java.util.ArrayList;

public class SessionListModel {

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
        String session;
        /**
         * is_active and active are separate fields, with no rule here tying one to the other.
         */
        String is_active;
        String created_at;
        String updated_at;
        String active;

        public String getId() {
            return id;
        }

        public String getSession() {
            return session;
        }

        public String getIs_active() {
            return is_active;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public String getActive() {
            return active;
        }
    }
}
