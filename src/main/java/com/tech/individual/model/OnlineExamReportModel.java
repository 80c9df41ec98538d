/*
 * Holds a result response: msg and response strings plus one Data object. Data nests two lists
 * alongside summary counts and marks. question_result holds each question's text, options, correct
 * value and selected option, while result_prepare holds per-answer rows keyed by student and
 * question ids. Every count and mark is a String, so any sum or percentage needs parsing first,
 * and an unset value stays null. The nested types are non-static inner classes, so a
 * QuestionResult or ResultPrepare lives inside a Data, which itself belongs to an
 * OnlineExamReportModel.
 */
package com.tech.individual.model;

import java.util.ArrayList;

public class OnlineExamReportModel {

    String msg;
    String response;
    Data data;

    public String getMsg() {
        return msg;
    }

    public String getResponse() {
        return response;
    }

    /**
     * Null until something sets the field, so callers check it before reaching the lists or
     * counts.
     */
    public Data getData() {
        return data;
    }

    public class Data {
        ArrayList<QuestionResult> question_result;
        ArrayList<ResultPrepare> result_prepare;
        String wrong_ans;
        String correct_ans;
        String not_att_ans;
        /**
         * mrks_obtain and total_mrks are text; for example "7" and "10" have to be parsed to
         * numbers before a ratio of 0.7 can be worked out.
         */
        String mrks_obtain;
        String total_mrks;

        /**
         * Returns the live list, not a copy; it may be null, and its order is whatever order it
         * was filled in.
         */
        public ArrayList<QuestionResult> getQuestion_result() {
            return question_result;
        }

        public ArrayList<ResultPrepare> getResult_prepare() {
            return result_prepare;
        }

        public String getWrong_ans() {
            return wrong_ans;
        }

        public String getCorrect_ans() {
            return correct_ans;
        }

        public String getNot_att_ans() {
            return not_att_ans;
        }

        public String getMrks_obtain() {
            return mrks_obtain;
        }

        public String getTotal_mrks() {
            return total_mrks;
        }

        /**
         * One row per recorded answer, with a chosen option and a written answer kept in separate
         * fields, so either may be null for a given row.
         */
        public class ResultPrepare {
            String id;
            String onlineexam_student_id;
            String onlineexam_question_id;
            String select_option;
            String desc_ans;

            public String getId() {
                return id;
            }

            public String getOnlineexam_student_id() {
                return onlineexam_student_id;
            }

            public String getOnlineexam_question_id() {
                return onlineexam_question_id;
            }

            public String getSelect_option() {
                return select_option;
            }

            public String getDesc_ans() {
                return desc_ans;
            }
        }

        public class QuestionResult {

            String id;
            String question_id;
            String onlineexam_id;
            String session_id;
            String is_active;
            String created_at;
            String updated_at;
            String subject_name;
            String onlineexam_student_result_id;
            String question;
            String opt_a;
            String opt_b;
            String opt_c;
            String opt_d;
            String opt_e;
            String correct;
            /**
             * select_option sits beside correct in the same object, so one QuestionResult is
             * enough to compare a chosen answer with the stored one; both are Strings and compare
             * with equals, not ==.
             */
            String select_option;
            String min_marks;
            String question_type;

            public String getId() {
                return id;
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

            public String getSubject_name() {
                return subject_name;
            }

            public String getOnlineexam_student_result_id() {
                return onlineexam_student_result_id;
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

            public String getSelect_option() {
                return select_option;
            }

            public String getMin_marks() {
                return min_marks;
            }

            public String getQuestion_type() {
                return question_type;
            }
        }
    }
}
