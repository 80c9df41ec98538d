/*
 * Declares the Retrofit contract the app uses to reach the school server. Each method maps to one
 * path, resolved against the base URL of the Retrofit instance that creates the implementation,
 * and to one way of encoding its arguments: urlencoded form fields, multipart parts or a JSON
 * body. Replies are parsed into the declared model, or left as a raw Gson JsonObject. No request
 * is sent until a returned Call is executed or enqueued, and a Call runs only once, so a retry
 * needs clone(). Several paths are declared twice, once plain and once with an extra s_id field,
 * so one server action serves both forms.
 */
package com.tech.individual.interfaces;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tech.individual.model.AttandenceReportModel;
import com.tech.individual.model.BaseModel;
import com.tech.individual.model.ChangePasswordModule;
import com.tech.individual.model.ComplainListModel;
import com.tech.individual.model.ComplainTypeModel;
import com.tech.individual.model.ConsentListModel;
import com.tech.individual.model.ExamModel;
import com.tech.individual.model.ExamScheduleModel;
import com.tech.individual.model.FeeReceiptModel;
import com.tech.individual.model.FeesMonthModel;
import com.tech.individual.model.FolderNameModule;
import com.tech.individual.model.GalleryModel;
import com.tech.individual.model.HotelModel;
import com.tech.individual.model.LeaveModel;
import com.tech.individual.model.LibraryBookModel;
import com.tech.individual.model.LoginModel;
import com.tech.individual.model.LogoutModel;
import com.tech.individual.model.MonthModel;
import com.tech.individual.model.NotificationBoardModel;
import com.tech.individual.model.OnlineClassModel;
import com.tech.individual.model.OnlineClassTimeTableModel;
import com.tech.individual.model.OnlineExamListModel;
import com.tech.individual.model.OnlineExamQuestionModel;
import com.tech.individual.model.OnlineExamReportModel;
import com.tech.individual.model.PaymentReceiptModel;
import com.tech.individual.model.PtmModel;
import com.tech.individual.model.ReportCardModel;
import com.tech.individual.model.ScreteKeyModel;
import com.tech.individual.model.SessionListModel;
import com.tech.individual.model.StudentClassworkModule;
import com.tech.individual.model.StudentDetailModel;
import com.tech.individual.model.StudentHomeworkModel;
import com.tech.individual.model.StudyMaterialModel;
import com.tech.individual.model.SubjectModel;
import com.tech.individual.model.TermListModel;
import com.tech.individual.model.TimeTableModel;
import com.tech.individual.model.UserDataDashboardModel;
import com.tech.individual.model.UserStatusModel;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface GetDataService {



    @FormUrlEncoded
    @POST("apischool/getParentChilds")
    Call<StudentDetailModel> getChildDetail(@Field("id") String id);

    @FormUrlEncoded
    @POST("apischool/getStudentTimetable")
    Call<TimeTableModel> getStudentTimetable(@Field("id") String id);

    /**
     * With no parameters this POST carries an empty body. The reply stays an untyped JsonObject,
     * so callers must read its keys by name and handle absent ones themselves.
     */
    @POST("apischool/getSchoolData")
    Call<JsonObject> getSchoolDetail();

    /**
     * The server receives the class, section and session ids as three separate form fields; all
     * three arrive under the names given here, not the Java parameter names.
     */
    @FormUrlEncoded
    @POST("api/Concernletter/getStudentConcernLetter")
    Call<ConsentListModel> getConcernList(@Field("class_id") String class_id,
                                          @Field("section_id") String section_id,
                                          @Field("student_session_id") String student_session_id);


    /**
     * A GET with no arguments; the key arrives inside the ScreteKeyModel reply and is read by the
     * caller before checkout.
     */
    @GET("api/Razorpay/getApikey")
    Call<ScreteKeyModel> getSecretKey();

    /**
     * Shares its path with the next method. Only the declared fields are sent, so this form omits
     * s_id entirely and the server sees just id.
     */
    @FormUrlEncoded
    @POST("api/studentFeeApi/due_fee_months")
    Call<FeesMonthModel> getFeesMonthList(@Field("id") String id);


    /**
     * Same action as above plus s_id. For example, id=12 and s_id=5 post id=12&s_id=5, while the
     * plain form posts only id=12.
     */
    @FormUrlEncoded
    @POST("api/studentFeeApi/due_fee_months")
    Call<FeesMonthModel> getFeesMonthListBySession(@Field("id") String id,@Field("s_id") String session_id);


    /**
     * All eight values go as form fields of one request. The amount is a String, so callers must
     * format the number before the call; the reply is returned as a raw JsonObject.
     */
    @FormUrlEncoded
    @POST("api/Feedetails/instamojoPaymentRequest")
    Call<JsonObject> getInstamojoPaymentRequest(@Field("instmojo_key") String instmojo_key,
                                                @Field("instmojo_auth_token") String instmojo_auth_token,
                                                @Field("buyer_name") String buyer_name,
                                                @Field("purpose") String purpose,
                                                @Field("phone") String phone,
                                                @Field("email") String email,
                                                @Field("amount") String amount,
                                                @Field("redirect_url") String redirect_url);

    /**
     * The Java names differ from the wire names: transaction_id is sent as transactionid and
     * end_month as endmonth. The reply is a raw JsonObject the caller inspects.
     */
    @FormUrlEncoded
    @POST("api/studentFeeApi/collectFees")
    Call<JsonObject> afterPayment(@Field("transactionid") String transaction_id,
                                  @Field("id") String id,
                                  @Field("endmonth") String end_month);


    /**
     * The status value is passed through as text, so the accepted and declined codes are whatever
     * the caller and server agree on.
     */
    @FormUrlEncoded
    @POST("api/Concernletter/acceptConcernLetter")
    Call<BaseModel> setAcceptConcern(@Field("assign_concern_latter_id") String assign_concern_latter_id,
                                     @Field("student_session_id") String student_session_id,
                                     @Field("status") String status);

    @FormUrlEncoded
    @POST("api/Feedetails/dueFeeList")
    Call<JsonObject> getDueFees(@Field("id") String id);


    /**
     * Session-scoped twin of getDueFees on the same path, adding s_id.
     */
    @FormUrlEncoded
    @POST("api/Feedetails/dueFeeList")
    Call<JsonObject> getDueFeesBySession(@Field("id") String id,@Field("s_id") String session_id);

    /**
     * The order of the two annotations has no effect; Retrofit reads both either way.
     */
    @POST("apischool/complaintList")
    @FormUrlEncoded
    Call<ComplainListModel> getComplainList(@Field("id") String id);


    @POST("apischool/getComplaintType")
    Call<ComplainTypeModel> getComplainType();

    /**
     * Each named RequestBody becomes a part with that name. The unnamed MultipartBody.Part must
     * carry its own name and filename, for example built with MultipartBody.Part.createFormData.
     * Retrofit skips a null part, so a complaint can be sent without an attachment.
     */
    @Multipart
    @POST("apischool/addComplain")
    Call<BaseModel> addComplain(@Part("id") RequestBody id,
                                @Part("complaint") RequestBody complaint,
                                @Part("name") RequestBody strName,
                                @Part("contact") RequestBody contact,
                                @Part("email") RequestBody email,
                                @Part("description") RequestBody description,
                                @Part("note") RequestBody note,
                                @Part MultipartBody.Part strChallan);


    @POST("apischool/getHostelList")
    Call<HotelModel> getHostel();



    @FormUrlEncoded
    @POST("apischool/getStudentData")
    Call<UserDataDashboardModel> getUserData(@Field("id") String id);


    /**
     * Sends only user_id; the reply is parsed into LogoutModel.
     */
    @FormUrlEncoded
    @POST("NotificationApischool/logoutRemoveToken")
    Call<LogoutModel> getLogout(@Field("user_id") String user_id
            );


    @FormUrlEncoded
    @POST("apischool/getLibraryBookLists")
    Call<LibraryBookModel> getLibraryBookList(@Field("id") String id);

    @POST("apischool/getImageFolders")
    Call<FolderNameModule> getFolderDetail( );


    @FormUrlEncoded
    @POST("apischool/getGalleryImage")
    Call<GalleryModel> getGalleryImage(@Field("folder_id") String folder_id);


    @FormUrlEncoded
    @POST("apischool/getNotification")
    Call<NotificationBoardModel> getNotification(@Field("id") String id,
                                                 @Field("type") String type);


    /**
     * Both this and getYear parse into MonthModel, so the year list reply must fit the same JSON
     * shape as the month list.
     */
    @GET("apischool/monthlist")
    Call<MonthModel> getMonth();


    @GET("apischool/yearList")
    Call<MonthModel> getYear();

    /**
     * month_number is sent as text, so the caller chooses its format, such as "3" or "03".
     */
    @FormUrlEncoded
    @POST("apischool/attendanceReport")
    Call<AttandenceReportModel> getAttandenceReport(@Field("student_session_id") String student_session_id,
                                                    @Field("month_number") String month_number);

    /**
     * Credentials travel as form fields; the LoginModel reply supplies the ids that the other
     * calls take.
     */
    @FormUrlEncoded
    @POST("apischool/login")
    Call<LoginModel> getAllLoginDetail(@Field("username") String username,
                                       @Field("password") String password
    );




    @FormUrlEncoded
    @POST("apischool/getOtherList")
    Call<StudyMaterialModel> getOtherDownload(@Field("id") String id);


    @FormUrlEncoded
    @POST("apischool/getStudentHomework")
    Call<StudentHomeworkModel> getStudentHomework(@Field("id") String id);


    @FormUrlEncoded
    @POST("apischool/getStudentClasswork")
    Call<StudentClassworkModule> getStudentClasswork(@Field("id") String id);


    /**
     * Same multipart pattern as addComplain: three named text parts plus one self-named file part,
     * which may be null.
     */
    @Multipart
    @POST("api/studentApi/homeWorkSubmit")
    Call<BaseModel> uploadHomeWork(@Part("remark") RequestBody remark,
                                  @Part("homework_id") RequestBody homework_id,
                                  @Part("student_id") RequestBody student_id,
                                  @Part MultipartBody.Part strChallan);


    @FormUrlEncoded
    @POST("apischool/getStudyMaterial")
    Call<StudyMaterialModel> getStudyMaterial(@Field("id") String id);

    @FormUrlEncoded
    @POST("apischool/getSyllabus")
    Call<StudyMaterialModel> getSyllabus(@Field("id") String id);


    @FormUrlEncoded
    @POST("apischool/videoList")
    Call<StudyMaterialModel> getVideoList(@Field("id") String id);


    @FormUrlEncoded
    @POST("apischool/getStudentSubjectList")
    Call<SubjectModel> getSubject(@Field("id") String id);


    @GET("apischool/getSessionList")
    Call<SessionListModel> getSessionList();

    /**
     * The Java parameter student_id is sent under the wire name stdId.
     */
    @FormUrlEncoded
    @POST("apischool/getStudentFeeReceipt")
    Call<PaymentReceiptModel> getPaymentReceipt(@Field("id") String id,
                                                @Field("stdId") String student_id);

    /**
     * Same path as getPaymentReceipt with s_id added, giving three fields: id, stdId and s_id.
     */
    @FormUrlEncoded
    @POST("apischool/getStudentFeeReceipt")
    Call<PaymentReceiptModel> getPaymentReceiptBySession(@Field("id") String id,
                                                @Field("stdId") String student_id,
                                                @Field("s_id") String session_id);

    /**
     * Unlike the paired fee calls, this one has no plain form, so a session id is always required.
     */
    @FormUrlEncoded
    @POST("apischool/getStudentFeesData")
    Call<FeeReceiptModel> getStudentFees(@Field("id") String id,
                                         @Field("s_id") String session_id);

    @FormUrlEncoded
    @POST("apischool/getStudentExamsList")
    Call<ReportCardModel> getExamList(@Field("id") String id);

    /**
     * Session-scoped twin of getExamList; both parse into ReportCardModel.
     */
    @FormUrlEncoded
    @POST("apischool/getStudentExamsList")
    Call<ReportCardModel> getExamListBySession(@Field("id") String id,
                                      @Field("s_id") String session_id);

    /**
     * Month and year go as separate text fields. The raw JsonObject reply leaves calendar parsing
     * to the caller.
     */
    @FormUrlEncoded
    @POST("apischool/calendarApi")
    Call<JsonObject> getCalender(@Field("id") String id,
                                 @Field("month") String month,
                                 @Field("year") String year);

    @FormUrlEncoded
    @POST("apischool/getExamList")
    Call<ExamModel> getExamScheduleList(@Field("class_id") String class_id,
                                        @Field("section_id") String section_id);



    @FormUrlEncoded
    @POST("apischool/getStudentPtm")
    Call<PtmModel> getPtm(@Field("student_session_id") String student_session_id);


    /**
     * The four ids are all required fields of one form body. A null one is simply left out by
     * Retrofit and is not reported as an error.
     */
    @FormUrlEncoded
    @POST("apischool/getExamSchedule")
    Call<ExamScheduleModel> getExamSchedule(@Field("id") String id,
                                           @Field("class_id") String class_id,
                                           @Field("section_id") String section_id,
                                            @Field("exam_id") String exam_id);



    @FormUrlEncoded
    @POST("api/StudentApi/getOnlineClass")
    Call<OnlineClassModel> getOnlineClass(@Field("class_id") String class_id,
                                          @Field("section_id") String section_id);


    @FormUrlEncoded
    @POST("api/AuthApi/saveUserAccessToken")
    Call<BaseModel> setUserToken(@Field("user_id") String user_id,
                                  @Field("user_token") String user_token);


    @FormUrlEncoded
    @POST("api/studentApi/viewExamQuestions")
    Call<OnlineExamQuestionModel> getExamQuestion(@Field("exam_id") String exam_id,
                                           @Field("student_session_id") String student_session_id);


    @POST("api/StudentApi/SaveExamQuestion")
    Call<BaseModel> saveExamQuestion(@Body JsonArray jsonArray);


    @FormUrlEncoded
    @POST("api/StudentApi/viewExamPublishReport")
    Call<OnlineExamReportModel> getExamReport(@Field("exam_id") String exam_id,
                                              @Field("student_session_id") String student_session_id);



    @FormUrlEncoded
    @POST("api/StudentApi/getStudentLeave")
    Call<LeaveModel> getStudentLeave(@Field("student_session_id") String student_session_id);


    /**
     * Multipart like addComplain: the dates go as plain text parts, and the unnamed file part may
     * be null.
     */
    @Multipart
    @POST("api/StudentApi/applyleave")
    Call<BaseModel> applyLeave(@Part("student_session_id") RequestBody student_session_id,
                               @Part("date_from") RequestBody date_from,
                               @Part("date_to") RequestBody date_to,
                               @Part("description") RequestBody description,
                               @Part MultipartBody.Part strChallan);



    /**
     * The Java parameters current_password and new_password are sent under the wire names
     * current_pass and new_pass.
     */
    @FormUrlEncoded
    @POST("apischool/changePassword")
    Call<ChangePasswordModule> changePassword(@Field("id") String id,
                                              @Field("current_pass") String current_password,
                                              @Field("new_pass") String new_password);




    @FormUrlEncoded
    @POST("api/StudentApi/getExamDetails")
    Call<OnlineExamListModel> getOnlineExamList(@Field("student_session_id") String student_session_id);


    /**
     * Sends user_id and student_id together; the result is parsed into UserStatusModel.
     */
    @FormUrlEncoded
    @POST("api/AuthApi/checkUserStatus")
    Call<UserStatusModel> checkUserStatus(@Field("user_id") String user_id,
                                          @Field("student_id") String student_id);


    /**
     * Despite the method name, it posts to the online-class timetable path and parses the reply
     * into OnlineClassTimeTableModel.
     */
    @FormUrlEncoded
    @POST("apischool/getStudentTimetableforOnlineclass")
    Call<OnlineClassTimeTableModel> getExamTimeTable(@Field("id") String id);

    @FormUrlEncoded
    @POST("apischool/getAssignmentDetail")
    Call<StudyMaterialModel> getAssignment(@Field("id") String id);


    /**
     * A GET with no arguments, like getSessionList, so it sends no body.
     */
    @GET("api/studentApi/term_list")
    Call<TermListModel> getTermList();
}
