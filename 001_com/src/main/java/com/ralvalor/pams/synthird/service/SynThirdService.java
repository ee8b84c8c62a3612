/*
 * Contract for one full sync pass of third-party departments and persons.
 */
package com.ralvalor.pams.synthird.service;

public interface SynThirdService {

    void synThird();

}
