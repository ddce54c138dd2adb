/*
 * Holds mutable static settings: channel and brand names, a debug flag, and two service base URLs.
 */
package com.bellalia.developer2020;

public class ChannelConfig {
    public static String channel = "official";
    public static String brand = "vivo";
    public static boolean isDebug = false;
    public static String baseUrl = "https://api.app.example/";
    public static String uploadUrl = "https://upload.qiniup.com/";
}
