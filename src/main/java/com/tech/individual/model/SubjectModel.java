/*
 * Gson reply of the subject list, giving for each subject its name and type plus the teacher's
 * name, surname, phone and email, along with a response code and a message.
 */
package com.tech.individual.model;

import java.util.ArrayList;

public class SubjectModel {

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

    /**
     * Each entry joins a subject and its teacher in one flat object. Every field is a String and
     * stays null if its key is missing.
     */
    public class Data {
        String name;
        String teacher_name;
        String surname;
        String phone;
        String email;
        String type;

        public String getName() {
            return name;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public String getSurname() {
            return surname;
        }

        public String getPhone() {
            return phone;
        }

        public String getEmail() {
            return email;
        }

        public String getType() {
            return type;
        }
    }
}
