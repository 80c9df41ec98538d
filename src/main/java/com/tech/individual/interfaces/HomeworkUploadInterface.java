package com.tech.individual.interfaces;

/**
 * Reports a homework row's reply download and upload controls by adapter position.
 */
public interface HomeworkUploadInterface {

    void downloadReply(int position);

    void uploadHomework(int position);

}
