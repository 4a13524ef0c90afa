/*
 * Holds two boolean settings in memory, loaded once from a separate preferences file. Lombok
 * generates the accessors but not those for the preferences handle. Setters change only the
 * fields, so a change reaches storage only when save is called.
 */
package hk.com.evdavan.stock.data.cache;

import android.content.Context;
import android.content.SharedPreferences;

import lombok.AccessLevel;
import lombok.Data;
import lombok.Getter;
import lombok.Setter;

/**
 * 把所有关于全局设置的缓存信息都存这里
 */
@Data
public class SettingsStore {

    @Getter(AccessLevel.NONE) @Setter(AccessLevel.NONE)
    private SharedPreferences preferences;

    private boolean widthDialogShown;
    private boolean firstLaunch;


    public SettingsStore(Context context) {
        preferences = context.getSharedPreferences("SETTINGS_SHARED_PREFERENCES_NAME", Context.MODE_PRIVATE);
        load();
    }

    public void save() {
        preferences
                .edit()
                .putBoolean("KEY_IS_WIDTH_DIALOG_SHOWED", widthDialogShown)
                .putBoolean("KEY_IS_FIRST_LAUNCH", firstLaunch)
                .apply();
    }

    private void load() {
        widthDialogShown = preferences.getBoolean("KEY_IS_WIDTH_DIALOG_SHOWED", false);
        // With no stored value, the first-launch flag reads true, so a fresh install counts as a
        // first launch.
        firstLaunch = preferences.getBoolean("KEY_IS_FIRST_LAUNCH", true);
    }

    @Override
    public String toString() {
        return "SettingsDataProvider(sharedPreferences=" + preferences + ", isWidthDialogShowed=" + isWidthDialogShown()
                + ", isFirstLaunch=" + isFirstLaunch() + ")";
    }
}
