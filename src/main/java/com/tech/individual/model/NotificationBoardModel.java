/*
 * Gson reply of the notification board, with a response code, a message and a list of notices that
 * each hold a title, message text and date. Missing keys leave fields null.
 */
package com.tech.individual.model;

import java.util.ArrayList;

public class NotificationBoardModel {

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
        String title;
        String message;
        String date;

        public String getTitle() {
            return title;
        }

        public String getMessage() {
            return message;
        }

        public String getDate() {
            return date;
        }
    }
}
