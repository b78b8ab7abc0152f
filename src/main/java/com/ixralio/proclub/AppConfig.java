/*
 * Two app-wide values: the key every backend call sends, and the backend address, which is not
 * final so it can be changed at run time.
 */
package com.ixralio.proclub;

public class AppConfig {
    // Sent first in every backend call; the backend stand-in refuses any other key.
    public static final String API_KEY = "proclub-demo-key-7f3a";

    // The one setting that points the app at a backend; tests set it to their in-process server.
    public static String BASE_URL = "http://127.0.0.1:8080/";
}
