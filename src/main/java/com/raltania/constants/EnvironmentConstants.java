package com.raltania.constants;

public class EnvironmentConstants {

    /**
     * Has no trailing slash, so appended paths must begin with one.
     */
    public static final String SERVICE_BASE_URL = "http://service.example/api";
    public static final String FLURRY_API_KEY = "YOUR_FLURRY_API_KEY";
}
