/*
 * Wraps the private SharedPreferences file named UserSession. The getters read the stored email,
 * password, location, startapp id and coin count, and give an empty string or 0 when a key was
 * never written. addCoins writes back the count plus n.
 */
package app.core.util;

import android.content.Context;
import android.content.SharedPreferences;

public class UserSession {
    private final SharedPreferences preferences;

    public UserSession(Context context) {
        preferences = context.getSharedPreferences("UserSession", Context.MODE_PRIVATE);
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public String getEmail() {
        return preferences.getString("email", "");
    }

    public String getPassword() {
        return preferences.getString("password", "");
    }

    public String getLocation() {
        return preferences.getString("location", "");
    }

    public String getStartAppId() {
        return preferences.getString("startapp_id", "");
    }

    public int getCoins() {
        return preferences.getInt("coins", 0);
    }

    public void addCoins(int n) {
        // Reads the current count and stores the sum. apply writes to disk in the background, but
        // it updates the in-memory values at once, so a getCoins call right after already sees the
        // new total; a negative n lowers it.
        preferences.edit().putInt("coins", getCoins() + n).apply();
    }
}
