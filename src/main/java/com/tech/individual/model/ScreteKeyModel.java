/*
 * Carries a payment configuration response as six String fields, read only through getters:
 * response, msg, payment type, API secret key, salt and auth token; none is set in this class.
 */
package com.tech.individual.model;

public class ScreteKeyModel {

    String response;
    String msg;
    String payment_type;
    String api_secret_key;
    String salt;
    String auth_token;

    public String getResponse() {
        return response;
    }

    public String getMsg() {
        return msg;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public String getApi_secret_key() {
        return api_secret_key;
    }

    public String getSalt() {
        return salt;
    }

    public String getAuth_token() {
        return auth_token;
    }
}
