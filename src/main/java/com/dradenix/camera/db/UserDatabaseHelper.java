/*
 * Opens a SQLite database file and defines its one UserInfo table of social-login user records,
 * keyed by an autoincrement id.
 */
package com.dradenix.camera.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class UserDatabaseHelper extends SQLiteOpenHelper {
    public UserDatabaseHelper(Context context) {
        // Schema version 1; raising it makes the platform call onUpgrade on databases that already
        // exist.
        super(context, "mojiSnsUser.db", null, 1);
    }

    public final void onCreate(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS UserInfo(id integer PRIMARY KEY AUTOINCREMENT NOT NULL,SnsId varchar(40), NickName varchar(40), Account varchar(40), password varchar(200), LoginType varchar(20), FaceImageUrl varchar(200))");
    }

    /**
     * Drops and recreates UserInfo on any version change, so every stored row is lost; the create
     * statement here must match onCreate.
     */
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        database.execSQL("DROP TABLE IF EXISTS UserInfo");
        database.execSQL("CREATE TABLE IF NOT EXISTS UserInfo(id integer PRIMARY KEY AUTOINCREMENT NOT NULL,SnsId varchar(40), NickName varchar(40), Account varchar(40), password varchar(200), LoginType varchar(20), FaceImageUrl varchar(200))");
    }
}
