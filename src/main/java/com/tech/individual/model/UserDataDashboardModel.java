/*
 * Gson reply carrying one student's profile, read as data and then student. It covers the name
 * parts, picture fields, roll number, class and section, contact and address fields, admission
 * number, gender, and the father's, mother's and guardian's details. Every student field is a
 * String taken as the server sends it, and Gson leaves a field null when its key is missing from
 * the reply.
 */
package com.tech.individual.model;

public class UserDataDashboardModel {

    String response;
    String msg;
    /**
     * getData returns null when the reply has no data key, so calling getStudent on it directly
     * would then throw NullPointerException.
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
         * The JSON key is student; the nested class name UnderData plays no part in the matching,
         * since Gson matches on field names only.
         */
        UnderData student;

        public UnderData getStudent() {
            return student;
        }

        public class UnderData {
            String firstname;
            String lastname;
            /**
             * image, father_pic, mother_pic and guardian_pic hold whatever picture reference the
             * server sends, and nothing here checks or resolves them.
             */
            String image;
            String father_pic;
            String mother_pic;
            String guardian_pic;
            /**
             * The roll number is kept as text, so leading zeros or letters survive as sent.
             */
            String roll_no;
            String class_name;
            String section;
            String email;
            /**
             * The date of birth stays as the server's text, with no date parsing here.
             */
            String dob;
            String current_address;
            String permanent_address;
            String admission_no;
            String gender;
            String father_name;
            String father_occupation;
            String father_phone;
            String mother_name;
            String mother_occupation;
            String mother_phone;
            /**
             * The guardian fields form a contact group of their own, separate from the father and
             * mother fields, and any of them can be null.
             */
            String guardian_name;
            String guardian_email;
            String guardian_phone;
            String guardian_address;
            String guardian_relation;
            String guardian_occupation;

            public String getFirstname() {
                return firstname;
            }

            public String getLastname() {
                return lastname;
            }

            public String getImage() {
                return image;
            }

            public String getFather_pic() {
                return father_pic;
            }

            public String getMother_pic() {
                return mother_pic;
            }

            public String getGuardian_pic() {
                return guardian_pic;
            }

            public String getRoll_no() {
                return roll_no;
            }

            public String getClass_name() {
                return class_name;
            }

            public String getSection() {
                return section;
            }

            public String getEmail() {
                return email;
            }

            public String getDob() {
                return dob;
            }

            public String getCurrent_address() {
                return current_address;
            }

            public String getPermanent_address() {
                return permanent_address;
            }

            public String getAdmission_no() {
                return admission_no;
            }

            public String getGender() {
                return gender;
            }

            public String getFather_name() {
                return father_name;
            }

            public String getFather_occupation() {
                return father_occupation;
            }

            public String getFather_phone() {
                return father_phone;
            }

            public String getMother_name() {
                return mother_name;
            }

            public String getMother_occupation() {
                return mother_occupation;
            }

            public String getMother_phone() {
                return mother_phone;
            }

            public String getGuardian_name() {
                return guardian_name;
            }

            public String getGuardian_email() {
                return guardian_email;
            }

            public String getGuardian_phone() {
                return guardian_phone;
            }

            public String getGuardian_address() {
                return guardian_address;
            }

            public String getGuardian_relation() {
                return guardian_relation;
            }

            public String getGuardian_occupation() {
                return guardian_occupation;
            }
        }
    }
}
