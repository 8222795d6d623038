package com.raltania.constants;

public class EnvironmentConstants {

    /**
     * Has no trailing slash, so appended paths must begin with one.
     */
    public static final String SERVICE_BASE_URL = "http://service.example/api";
    /**
     * The channel that the fourth tab opens; without one, that tab lists the archived items.
     */
    public static final String CHANNEL_URL = "https://video.example/channel/demo-channel";
    public static final String FLURRY_API_KEY = "YOUR_FLURRY_API_KEY";
}
