/*
 * Reads and writes a few boolean flags in one private SharedPreferences file. Each getter supplies
 * its own default when the key is absent: true for the daily and keep-history flags, false for the
 * rate-us flag. Each setter stores its value through the single editor made in the constructor and
 * commits it at once.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class PreferenceStore {

    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    int mode = Context.MODE_PRIVATE;
    Context context;

    public PreferenceStore(Context context) {
        this.context = context;
        prefs = this.context.getSharedPreferences("OffSharedPref", mode);
        editor = prefs.edit();
    }

    /**
     * Builds a new map on each call holding the two flags, with the same defaults as isDaily and
     * isKeepHistory.
     */
    public HashMap<String, Boolean> getSettings() {
        HashMap<String, Boolean> settingsMap = new HashMap<>();
        settingsMap.put("is_daily", prefs.getBoolean("is_daily", true));
        settingsMap.put("is_keep_history", prefs.getBoolean("is_keep_history", true));

        return settingsMap;
    }

    public void setRateUsShown(boolean rateUsShown) {
        this.editor.putBoolean("is_rateus_shown", rateUsShown);
        editor.commit();
    }

    public void setDaily(boolean flag) {
        this.editor.putBoolean("is_daily", flag);
        editor.commit();
    }

    public boolean isDaily() {
        return this.prefs.getBoolean("is_daily", true);
    }

    public void setKeepHistory(boolean flag) {
        this.editor.putBoolean("is_keep_history", flag);
        editor.commit();
    }

    public boolean isKeepHistory() {
        return this.prefs.getBoolean("is_keep_history", true);
    }

    public boolean isRateUsShown() {
        return this.prefs.getBoolean("is_rateus_shown", false);
    }
}
