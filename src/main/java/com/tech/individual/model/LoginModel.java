/*
 * Gson reply of the login call, with a response code, a message and the logged-in user's data.
 * That data holds the role, the identity and session ids, and contact details.
 */
package com.tech.individual.model;

public class LoginModel {

    String response;
    String msg;
    /**
     * getData returns null when the reply has no data key, so any of the user fields below can
     * only be read after checking it.
     */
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
        /**
         * The only numeric field here; the other ids, such as student_id and session_id, are read
         * as Strings.
         */
        int id;
        String role;
        String name;
        String student_id;
        String session_id;
        String student_session_id;
        String father_name;
        String phone;
        String email;
        String school_name;

        public int getId() {
            return id;
        }

        public String getRole() {
            return role;
        }

        public String getName() {
            return name;
        }

        public String getStudent_id() {
            return student_id;
        }

        public String getSession_id() {
            return session_id;
        }

        public String getStudent_session_id() {
            return student_session_id;
        }

        public String getFather_name() {
            return father_name;
        }

        public String getPhone() {
            return phone;
        }

        public String getEmail() {
            return email;
        }

        public String getSchool_name() {
            return school_name;
        }
    }
}
