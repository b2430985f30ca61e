/*
 * Wraps the app's private SharedPreferences file named CameraRange behind static getters and
 * setters that all go through one shared instance. init creates that instance, and every put and
 * get after it reads the preferences from it. Each put does nothing and each get returns its
 * default when the preferences are null.
 */
package com.lordavia.camerarange.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper  {
    private SharedPreferences prefs;
    private static PrefsHelper instance;
    private SharedPreferences getPrefs() {
        return prefs;
    }
    private PrefsHelper(Context context) {
        prefs= context.getSharedPreferences(  "CameraRange",
                Context.MODE_PRIVATE );
    }

    /**
     * Only the first call creates the helper, and later contexts are ignored. This must run before
     * any other method here, because getSharedPrefs reads instance without a null check.
     */
    public static void init(Context context) {
        if(instance==null){
            instance=new PrefsHelper(context);
        }
    }


    public static void putString(String key, String value){
        if(getSharedPrefs() != null){
            // apply updates memory at once and writes to disk in the background, so a read right
            // after sees the new value.
            getSharedPrefs().edit().putString(key, value).apply();
        }
    }

    public static void putInt(String key, int value){
        if(getSharedPrefs() != null){
            getSharedPrefs().edit().putInt(key, value).apply();
        }
    }

    public static void putFloat(String key, float value){
        if(getSharedPrefs() != null){
            getSharedPrefs().edit().putFloat(key, value).apply();
        }
    }
    public static void putBoolean(String key, boolean value){
        if(getSharedPrefs() != null){
            getSharedPrefs().edit().putBoolean(key, value).apply();
        }
    }

    public static String getString(String key,String def){
        return getSharedPrefs() != null ? getSharedPrefs().getString(key,def) : def;
    }

    public static int getInt(String key){
        return getSharedPrefs() != null ? getSharedPrefs().getInt(key, 0) : 0;
    }
    public static int getInt(String key,int def){
        return getSharedPrefs() != null ? getSharedPrefs().getInt(key, def) : def;
    }
    public static float getFloat(String key){
        return getSharedPrefs() != null ? getSharedPrefs().getFloat(key, 0) : 0;
    }
    /**
     * Unlike the numeric getters, a missing key reads as true, so a flag never stored counts as
     * on.
     */
    public static boolean getBoolean(String key){
        return getSharedPrefs() != null ? getSharedPrefs().getBoolean(key,true) : true;
    }

    /**
     * Every other static method goes through here, so all of them share the instance created by
     * init.
     */
    public static SharedPreferences getSharedPrefs(){
        return instance.getPrefs();
    }
}
