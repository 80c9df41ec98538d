/*
 * Holds a user status response with response, msg and success strings and one Data object. Data
 * carries a login count, a status string, student and parent credentials, and an AccessData record
 * with a user id, token and timestamps. AccessData is an inner class of the inner class Data, so
 * it exists only inside a Data, which itself belongs to a UserStatusModel.
 */
package com.tech.individual.model;

public class UserStatusModel {

    String response;
    String msg;
    String success;
    Data data;

    public String getResponse() {
        return response;
    }

    public String getMsg() {
        return msg;
    }

    public String getSuccess() {
        return success;
    }

    public Data getData() {
        return data;
    }

    public class Data {
        /**
         * The only int field: it reads as 0 when never set, so getLogin_count cannot tell a zero
         * count from a missing one.
         */
        int login_count;
        String user_status;
        String student_username;
        String student_password;
        String parent_username;
        String parent_password;
        AccessData access_data;

        public AccessData getAccess_data() {
            return access_data;
        }

        public String getUser_status() {
            return user_status;
        }

        public int getLogin_count() {
            return login_count;
        }

        public String getStudent_username() {
            return student_username;
        }

        public String getStudent_password() {
            return student_password;
        }

        public String getParent_username() {
            return parent_username;
        }

        public String getParent_password() {
            return parent_password;
        }

        public class AccessData {

            String id;
            String user_id;
            String user_token;
            String created_at;
            String updated_at;

            public String getUser_id() {
                return user_id;
            }

            public String getUser_token() {
                return user_token;
            }

            public String getId() {
                return id;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getUpdated_at() {
                return updated_at;
            }
        }
    }
}
