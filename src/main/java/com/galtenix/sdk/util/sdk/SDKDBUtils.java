/*
 * Saves accounts to the SQLite database xf_sdk.db through a one-off SQLiteOpenHelper, which
 * creates the user table at version 1 on first open. Rows are keyed by user name, so INSERT OR
 * REPLACE overwrites an earlier row for that name instead of failing. save_password holds the flag
 * as 1 or 0. LoginModuleTest reads the password back from this table.
 */
package com.galtenix.sdk.util.sdk;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SDKDBUtils {

    private static final String DB_NAME = "xf_sdk.db";
    private static final SDKDBUtils sInstance = new SDKDBUtils();

    public static SDKDBUtils getInstance() {
        return sInstance;
    }

    public void saveUserData(Context context, String userName, String password, boolean isSavePassword) {
        SQLiteOpenHelper helper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE user (user_name TEXT PRIMARY KEY, password TEXT, save_password INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        try (SQLiteDatabase db = helper.getWritableDatabase()) {
            db.execSQL("INSERT OR REPLACE INTO user VALUES (?, ?, ?)", new Object[]{userName, password, isSavePassword ? 1 : 0});
        }
    }
}
