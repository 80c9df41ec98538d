/*
 * Holds two application package names as public string constants and nothing else.
 */
package com.tech.individual.util;

public class Customization {

    public static final String prudencePackageName = "com.nletschool.prudence";
    public static final String chastePackageName = "com.nletschool.chasteintellectschools";

}
