/*
 * Wraps one shared Gson instance for turning objects into JSON and parsing JSON from strings,
 * files or streams. HTML escaping is disabled, so characters such as <, > and & are written
 * literally.
 */
package com.gartelin.base.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

public class JsonUtil {

    public static Gson sGson = new GsonBuilder().disableHtmlEscaping().create();

    public static String toJson(Object object) {

        if (null == sGson) {
            // sGson is public and mutable; if it is set to null, this marker text is returned
            // instead of JSON.
            return "sGson is null";
        }
        return sGson.toJson(object);
    }

    /**
     * Use the Type overloads for generic targets, such as a type from Gson's TypeToken, which a
     * Class cannot express.
     */
    public static <T> T fromJson(String json, Type type) {
        return sGson.fromJson(json, type);
    }

    public static <T> T fromJson(String json, Class<T> T) {
        return sGson.fromJson(json, T);
    }

    public static <T> T fromJson(File file, Type type) throws FileNotFoundException, UnsupportedEncodingException {
        InputStream inputStream = new FileInputStream(file);
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        return sGson.fromJson(inputStreamReader, type);
    }

    public static <T> T fromJson(InputStream inputStream, Type type) throws FileNotFoundException, UnsupportedEncodingException {
        // Decodes with the platform default charset; this method does not close the caller's
        // stream.
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        return sGson.fromJson(inputStreamReader, type);
    }
}
