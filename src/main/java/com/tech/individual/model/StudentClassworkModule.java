/*
 * Gson reply of the classwork call, with a response code, a message and a data object whose
 * classworklist gives each entry's name, description and date.
 */
package com.tech.individual.model;

import java.util.ArrayList;

public class StudentClassworkModule {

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
        /**
         * The field name matches the JSON key classworklist; renaming it without a SerializedName
         * annotation would leave the list null.
         */
        ArrayList<ClassworkData> classworklist;

        public ArrayList<ClassworkData> getClassworklist() {
            return classworklist;
        }

        public class ClassworkData {
            String name;
            String description;
            String classwork_date;

            public String getName() {
                return name;
            }

            public String getDescription() {
                return description;
            }

            public String getClasswork_date() {
                return classwork_date;
            }
        }
    }
}
