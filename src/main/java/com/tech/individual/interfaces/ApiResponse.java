package com.tech.individual.interfaces;

/**
 * Receives a successful reply body together with the service name the request was made under.
 */
public interface ApiResponse {

    void getResponse(Object response, Object serviceName);

}
