/*
 * Gson reply of the homework call, with a response code, a message and a data object. Its
 * homeworklist gives each homework's id, name, description, two document fields, homework date and
 * submit date.
 */
package com.tech.individual.model;

import java.util.ArrayList;

public class StudentHomeworkModel {

    String response;
    String msg;
    Data data;

    public String getResponse() {
        return response;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public class Data {
        ArrayList<HomeworkData> homeworklist;

        public ArrayList<HomeworkData> getHomeworklist() {
            return homeworklist;
        }

        public class HomeworkData {
            String id;
            String name;
            String description;
            /**
             * document and document1 are plain strings as the server sends them, and Gson leaves
             * either null when its key is absent.
             */
            String document;
            String document1;
            String homework_date;
            /**
             * Both dates are kept as the server's text; nothing here parses them or checks their
             * format.
             */
            String submit_date;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getDescription() {
                return description;
            }

            public String getDocument() {
                return document;
            }

            public String getDocument1() {
                return document1;
            }

            public String getHomework_date() {
                return homework_date;
            }

            public String getSubmit_date() {
                return submit_date;
            }
        }
    }
}
