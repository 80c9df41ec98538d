package com.tech.individual.model;

/**
 * Reply of a GetDataService call that no screen of this app reads yet.
 */
public class PtmModel {
}
