/*
 * Reads the camera catalogue that ships as camera.db in the app assets. getInstance must be called
 * first: on its first call it copies the asset into the app's files directory when no copy exists
 * yet, and points databasePath at that copy. loadCameraInfos then opens the file read-only, turns
 * every row of CameraDeatil into a CameraInfo, and closes the database before returning the list.
 */
package com.lordavia.camerarange.db.xddistance;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: camera.db数据库管理
 */

public class CameraDbManager {
    /**
     * getInstance replaces this with the files-directory path; loadCameraInfos opens whatever this
     * holds at the time it is called.
     */
    private static String databasePath = "/data/data/com.lordavia.distancemeter/files/camera.db";
    private static CameraDbManager instance;
    private CameraDbManager (){

    }
    public static CameraDbManager getInstance(Context context) {
        if (instance == null) {
            // Both steps run only when the singleton is created, so the copy is attempted once
            // while the class stays loaded.
            instance = new CameraDbManager(); {
                copyDatabaseFromAssets(context);
                databasePath = new File(context.getFilesDir(), "camera.db").getPath();
            }
        }
        return instance;
    }

    public List<CameraInfo> loadCameraInfos() {
        if ("com.lordavia.distancemeter".equals("com.lordavia.distancemeter.pro")) {
            databasePath="/data/data/com.lordavia.distancemeter.pro/files/camera.db";
        }else if("com.lordavia.distancemeter".equals("com.lordavia.mi.distancemeter")){
            databasePath="/data/data/com.lordavia.mi.distancemeter/files/camera.db";
        }
        // Opening read-only means a missing or unreadable file fails here instead of creating an
        // empty database.
        SQLiteDatabase sqLiteDatabase = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READONLY);
        Cursor cursor = sqLiteDatabase.query("CameraDeatil", null, null, null, null, null, null, null);
        List<CameraInfo> cameraInfos = new ArrayList<>();
        // Columns are looked up by name, so their order in the table doesn't matter, but a missing
        // column gives index -1 and the read fails. An empty table yields an empty list.
        while (cursor.moveToNext()) {
            CameraInfo cameraInfo = new CameraInfo();
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            String type = cursor.getString(cursor.getColumnIndex("type"));
            String scale = cursor.getString(cursor.getColumnIndex("scale"));
            String dia = cursor.getString(cursor.getColumnIndex("dia"));
            String catercorner = cursor.getString(cursor.getColumnIndex("catercorner"));
            String width = cursor.getString(cursor.getColumnIndex("width"));
            String height = cursor.getString(cursor.getColumnIndex("height"));
            String focalparameter = cursor.getString(cursor.getColumnIndex("focalparameter"));
            cameraInfo.setId(id);
            cameraInfo.setType(type);
            cameraInfo.setScale(scale);
            cameraInfo.setDia(dia);
            cameraInfo.setCatercorner(catercorner);
            cameraInfo.setWidth(width);
            cameraInfo.setHeight(height);
            cameraInfo.setFocalParameter(focalparameter);
            cameraInfos.add(cameraInfo);
        }
        cursor.close();
        sqLiteDatabase.close();
        return cameraInfos;
    }

    private static void copyDatabaseFromAssets(Context context) {
        File dbFile = new File(context.getFilesDir(), "camera.db");
        try {
            // An existing file is kept as is, so a newer camera.db in the assets does not replace
            // an earlier copy.
            if (!dbFile.exists()) {
                try (InputStream is = context.getAssets().open("camera.db");
                     FileOutputStream fos = new FileOutputStream(dbFile)) {
                    // Each pass writes only count bytes, since the last read usually fills less
                    // than the buffer: a 2500-byte file takes reads of 1024, 1024 and 452.
                    byte[] buffer = new byte[1024];
                    int count;
                    while ((count = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, count);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A partial copy would count as existing and never be replaced.
            dbFile.delete();
        }

    }
}
