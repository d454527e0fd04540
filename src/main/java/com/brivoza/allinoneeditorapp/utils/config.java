/*
 * Holds shared preference keys, timing values and process-wide static state used across the app,
 * plus helpers that store longs in the default shared preferences and mirror bitmaps. The setters
 * write with commit, so a value is on disk before the call returns, and a getter called later from
 * any screen sees it. Static fields such as eraseBitmap and the selected lists are plain globals
 * that start out null, and the last screen to assign one sets what every other screen reads.
 */
package com.brivoza.allinoneeditorapp.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import androidx.preference.PreferenceManager;

import com.brivoza.allinoneeditorapp.request.subcatresponse;

import java.util.List;

public class config {

    public static final String SetKey = "adtime";

    public static String DEVICE_TOKEN = "hj_device_token";

    public static String STICKER_TIME_DIFF_KEY = "sticker_diff_key";
    /**
     * Evaluates to 129600, and MAIN_CAT_MIN uses the same product.
     */
    public static int STICKER_TIME_DIFF_MIN = 1440 * 90;

    public static long catAdLoadTime = 30000;

    public static String MAIN_CAT_KEY = "MAIN_CAT_KEY";
    public static int MAIN_CAT_MIN = 1440 * 90;

    public static String MAIN_BG_KEY = "MAIN_BG_KEY";
    public static String MAIN_CAT_RESPONSE = "MAIN_CAT_RESPONSE";
    public static String MAIN_BG_RESPONSE = "MAIN_BG_RESPONSE";

    // cutpaste global
    public static Bitmap eraseBitmap;
    public static List<subcatresponse.SubCategoryList> selectedMainCatArr;
    public static List<subcatresponse.SubCategoryImage> selectedImgArr;

    public static String MAIN_SUB_CAT_KEY = "MAIN_SUB_CAT_KEY";
    public static String MAIN_SUB_CAT_RESPONSE = "MAIN_SUB_CAT_RESPONSE";
    public static String selectedStickerResponse = "selectedstickerResponse";

    public static String soundsavvalue = "soundonoff";


    /**
     * commit blocks the calling thread until the preferences file is written. A null value throws
     * when the Long is unboxed.
     */
    public static void setDefaults(String key, Long value, Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * Returns 0 when the key was never stored, so a caller sees a missing entry as 0, which is
     * smaller than any positive stored time.
     */
    public static long getDefaults(String key, Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getLong(key, 0);
    }

    /**
     * Uses the same default preferences file as setDefaults, so a key written here can be read
     * back with getDefaults, and the reverse.
     */
    public static void setAdDefaults(String key, Long value, Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static long getAdDefaults(String key, Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getLong(key, 0);
    }

    // Url base server
    public static String BASE_URL = "http://api.editorapp.example/";

    static final int FLIP_VERTICAL = 1;
    static final int FLIP_HORIZONTAL = 2;

    /**
     * Mirrors src into a new filtered bitmap of the same size. FLIP_VERTICAL negates the y scale
     * and FLIP_HORIZONTAL negates the x scale. Any other type returns null without creating a
     * bitmap. src must be non-null.
     */
    public static Bitmap flip(Bitmap src, int type) {
        Matrix matrix = new Matrix();

        if (type == FLIP_VERTICAL) {
            matrix.preScale(1.0f, -1.0f);
        } else if (type == FLIP_HORIZONTAL) {
            matrix.preScale(-1.0f, 1.0f);
        } else {
            return null;
        }

        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

}
