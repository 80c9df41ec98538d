/*
 * Holds one question-data response: msg and response strings plus a list of ExamData entries, one
 * per question. Each entry carries its subject, up to five option texts, the correct value, marks
 * and question type. Every value is a String, including ids, flags and marks, so callers parse
 * them before comparing numerically. Nothing in this file assigns a field, so each getter returns
 * null until something fills it. ExamData is a non-static inner class, so each instance is tied to
 * an enclosing OnlineExamQuestionModel.
 */
package com.tech.individual.model;

import java.util.ArrayList;

public class OnlineExamQuestionModel {

    String msg;
    String response;
    ArrayList<ExamData> exam_data;

    public String getMsg() {
        return msg;
    }

    public String getResponse() {
        return response;
    }

    /**
     * Returns the list itself, not a copy, so changes a caller makes to it show through every
     * later call.
     */
    public ArrayList<ExamData> getExam_data() {
        return exam_data;
    }


    public class ExamData {
        String id;
        String subject_name;
        String question_id;
        String onlineexam_id;
        String session_id;
        String is_active;
        String created_at;
        String updated_at;
        String subject_id;
        String question;
        String opt_a;
        String opt_b;
        String opt_c;
        String opt_d;
        String opt_e;
        /**
         * correct is a plain String with no fixed link in this class to opt_a through opt_e.
         */
        String correct;
        String min_marks;
        String question_type;

        public String getId() {
            return id;
        }

        public String getSubject_name() {
            return subject_name;
        }

        public String getQuestion_id() {
            return question_id;
        }

        public String getOnlineexam_id() {
            return onlineexam_id;
        }

        public String getSession_id() {
            return session_id;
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

        public String getSubject_id() {
            return subject_id;
        }

        public String getQuestion() {
            return question;
        }

        public String getOpt_a() {
            return opt_a;
        }

        public String getOpt_b() {
            return opt_b;
        }

        public String getOpt_c() {
            return opt_c;
        }

        public String getOpt_d() {
            return opt_d;
        }

        public String getOpt_e() {
            return opt_e;
        }

        public String getCorrect() {
            return correct;
        }

        public String getMin_marks() {
            return min_marks;
        }

        public String getQuestion_type() {
            return question_type;
        }
    }
}
