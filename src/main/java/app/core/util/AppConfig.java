/*
 * Holds fixed settings: two endpoint URLs joined onto BASE_URL, an app id, a spin cap of 10 and a
 * reward of 5.
 */
package app.core.util;

public class AppConfig {
    public static final String BASE_URL = "http://localhost:8080/";

    public String spinStatusUrl = BASE_URL + "spin_status";
    public String spinResultUrl = BASE_URL + "spin_result";
    public String fcmAppId = "targocash";
    public int maxSpins = 10;
    public int spinReward = 5;
}
