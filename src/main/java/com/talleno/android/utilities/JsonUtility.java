/*
 * Parses text into a JsonObject with Gson, throwing if it is not an object.
 */
package com.talleno.android.utilities;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class JsonUtility {

    public static JsonObject parseToJsonObject(String jsonString) {
        return JsonParser.parseString(jsonString).getAsJsonObject();
    }
}
