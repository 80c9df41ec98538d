/*
 * Stores user and session values in one private SharedPreferences file named "MY_PREFS_NAME", one
 * key per value. Each getter reads its key with a fixed default: empty string for most strings,
 * null for the two image paths, 0 for the ints and false for the login flag. Each setter writes
 * through one Editor created in the constructor and calls apply, so prefs returns the value at
 * once while the disk write happens in the background. Instances built from any Context of the app
 * share the same file, so a value set through one is seen by the others.
 */
package com.tech.individual.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceClass {

    /**
     * Both objects come from the same file name and mode, so writes made through editor are what
     * prefs later returns.
     */
    public SharePreferenceClass(Context mContext) {
        editor = mContext.getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE).edit();
        prefs = mContext.getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE);
    }

    private final SharedPreferences.Editor editor;
    private final SharedPreferences prefs;

    public String getUserName() {
        // Keys are case-sensitive and must stay as written; renaming one leaves earlier saved
        // values under the old key, unreadable by the new name.
        return prefs.getString("userName", "");
    }

    public void setUserName(String userName) {
        editor.putString("userName", userName);
        editor.apply();
    }

    public int getUserId() {
        // 0 is returned when no id is stored, so a stored id of 0 cannot be told apart from an
        // unset one.
        return prefs.getInt("userId", 0);
    }

    public void setUserId(int userId) {
        editor.putInt("userId", userId);
        editor.apply();
    }

    public String getChildId() {
        return prefs.getString("childId", "");
    }

    public void setChildId(String childId) {
        editor.putString("childId", childId);
        editor.apply();
    }

    public String getEditTextUserName() {
        return prefs.getString("EditTextUserName", "");
    }

    public void setEditTextUserName(String userName) {
        editor.putString("EditTextUserName", userName);
        editor.apply();
    }

    public String getUserImage() {
        // Defaults to null, not an empty string, so callers must handle null before using the
        // path.
        return prefs.getString("userImage", null);
    }

    public void setUserImage(String imagePath) {
        editor.putString("userImage", imagePath);
        editor.apply();
    }

    public String getStudentName() {
        return prefs.getString("studentName", "");
    }

    public void setStudentName(String studentName) {
        editor.putString("studentName", studentName);
        editor.apply();
    }

    public String getStudentImage() {
        return prefs.getString("studentImage", null);
    }

    public void setStudentImage(String studentImage) {
        editor.putString("studentImage", studentImage);
        editor.apply();
    }

    public String getStudentSessionId() {
        // Kept under its own key, separate from sessionId below; setting one does not change the
        // other.
        return prefs.getString("studentSessionId", "");
    }

    public void setStudentSessionId(String studentSessionId) {
        editor.putString("studentSessionId", studentSessionId);
        editor.apply();
    }

    public String getSectionId() {
        return prefs.getString("sectionId", "");
    }

    public void setSectionId(String sectionId) {
        editor.putString("sectionId", sectionId);
        editor.apply();
    }

    public String getClassId() {
        return prefs.getString("classId", "");
    }

    public void setClassId(String classId) {
        editor.putString("classId", classId);
        editor.apply();
    }

    public String getGmail() {
        return prefs.getString("gmail", "");
    }

    public void setGmail(String gmail) {
        editor.putString("gmail", gmail);
        editor.apply();
    }

    public String getPhone() {
        return prefs.getString("phone", "");
    }

    public void setPhone(String phone) {
        editor.putString("phone", phone);
        editor.apply();
    }

    public String getSchoolName() {
        return prefs.getString("schoolName", "");
    }

    public void setSchoolName(String schoolName) {
        editor.putString("schoolName", schoolName);
        editor.apply();
    }

    public String getFatherName() {
        return prefs.getString("fatherName", "");
    }

    public void setFatherName(String fatherName) {
        editor.putString("fatherName", fatherName);
        editor.apply();
    }

    public String getCurrencySign() {
        return prefs.getString("currencySign", "");
    }

    public void setCurrencySign(String currencySign) {
        editor.putString("currencySign", currencySign);
        editor.apply();
    }

    /**
     * Returns a boxed Boolean, but never null here, since getBoolean falls back to false.
     */
    public Boolean getIsStudentLogin() {
        return prefs.getBoolean("IsStudentLogin", false);
    }

    public void setIsStudentLogin(boolean value) {
        // Chained form of the same put-then-apply step the other setters use.
        editor.putBoolean("IsStudentLogin", value).apply();
    }

    public String getFcmToken() {
        return prefs.getString("FcmToken", "");
    }

    public void setFcmToken(String token) {
        editor.putString("FcmToken", token);
        editor.apply();
    }

    public String getSessionId() {
        return prefs.getString("sessionId", "");
    }

    public void setSessionId(String sessionId) {
        editor.putString("sessionId", sessionId);
        editor.apply();
    }

    public String getSessionName() {
        return prefs.getString("sessionName", "");
    }

    public void setSessionName(String sessionName) {
        editor.putString("sessionName", sessionName);
        editor.apply();
    }

    /**
     * Boxed Integer that falls back to 0 when no count has been stored.
     */
    public Integer getNotificationCount() {
        return prefs.getInt("NotificationCount", 0);
    }

    public void setNotificationCount(int NotificationCount) {
        editor.putInt("NotificationCount", NotificationCount).apply();
    }

    public String getEditTextPassword() {
        return prefs.getString("EditTextPassword", "");
    }

    public void setEditTextPassword(String password) {
        editor.putString("EditTextPassword", password);
        editor.apply();
    }


}
