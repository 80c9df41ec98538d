/*
 * Value object for one notification with a title, text, date string and activity detail string,
 * plus an int id given afterwards through setId. Equality and hashing use only id and title, so
 * two objects with the same pair are equal even when their text, date or detail differ.
 */
package com.tech.individual.notification;

public class SaveNotification {

    private int id;
    private String title;
    private String notification;
    private String date;
    private String activityDetail;

    /**
     * id is not set here and stays 0 until setId is called, so objects built with the same title
     * compare equal before ids are given.
     */
    public SaveNotification(String title, String notification, String date, String activityDetail) {
        this.title = title;
        this.notification = notification;
        this.date = date;
        this.activityDetail = activityDetail;
    }

    public String getActivityDetail() {
        return activityDetail;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getNotification() {
        return notification;
    }

    public String getDate() {
        return date;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SaveNotification)) return false;
        SaveNotification that = (SaveNotification) o;
        return (id == that.id) &&
                ((title != null) ? title.equals(that.title) : that.title == null);
    }

    @Override
    public int hashCode() {
        // Matches equals by mixing only id and a null-safe title hash: id 2 with a null title
        // gives 31 * 2 + 0 = 62.
        int result = 31 * (id);
        result = result + ((title != null) ? title.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SaveNotification{" +
                "id=" + id +
                ", Notification='" + notification + '\'' +
                ", title='" + title + '\'' +
                ", ActivityDetail='" + activityDetail + '\'' +
                ", Date='" + date + '\'' +
                '}';
    }
}
