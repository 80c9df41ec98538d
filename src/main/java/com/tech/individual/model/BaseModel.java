package com.tech.individual.model;

/**
 * Reply of the calls that only report an outcome: response "1" on success, and a message.
 */
public class BaseModel {

    String response;
    String msg;

    public String getResponse() {
        return response;
    }

    public String getMsg() {
        return msg;
    }
}
