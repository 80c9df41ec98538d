/*
 * Holds shared static constants: one base URL and two form-validation error messages.
 */
package util;

public class Constant {
    public static final String BASE_URL = "https://portal.example/";

    public static final String REQUIRED_FIELD = "Field is required";
    public static final String INVALID_EMAIL = "Enter valid email";
}
