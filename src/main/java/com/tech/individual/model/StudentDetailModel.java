/*
 * Gson reply listing the children of a user, with a response code, a message and one entry per
 * child holding the id, name, image, session id and student-session id.
 */
package com.tech.individual.model;

import java.util.ArrayList;

public class StudentDetailModel {

    String response;
    String msg;
    /**
     * Here data is the list itself, with no wrapping object, and a reply without that key leaves
     * it null.
     */
    ArrayList<ChildDetail> data;

    public String getResponse() {
        return response;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<ChildDetail> getData() {
        return data;
    }

    public class ChildDetail {
        String id;
        String name;
        String image;
        String session_id;
        String student_session_id;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getSession_id() {
            return session_id;
        }

        public String getStudent_session_id() {
            return student_session_id;
        }
    }
}
