/*
 * Writes and looks up UserInfo rows through the helper this DAO creates. Each method opens the
 * database, runs one parameterised statement, then closes both the database and the helper, so no
 * connection stays open between calls. The next getWritableDatabase or getReadableDatabase call
 * opens it again.
 */
package com.dradenix.camera.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class UserInfoDao {
    public UserDatabaseHelper helper;

    public UserInfoDao(Context context) {
        helper = new UserDatabaseHelper(context);
    }

    public final void insertUser(String snsId, String nickName,
            String account, String password, String loginType,
            String faceImageUrl) {
        SQLiteDatabase database = this.helper
                .getWritableDatabase();
        // The values are bound as arguments in column order, so quotes in the text are stored as
        // they are and are never spliced into the SQL.
        database
                .execSQL(
                        "insert into UserInfo (SnsId, NickName, Account, password, LoginType, FaceImageUrl ) values(?,?,?,?,?,?)",
                        new Object[] { snsId, nickName,
                                account, password, loginType,
                                faceImageUrl });
        database.close();
        this.helper.close();
    }

    /**
     * Counts the rows that match both nickname and login type. count(*) always yields exactly one
     * row, so moveToFirst and getLong(0) read it without an emptiness check.
     */
    public final boolean hasUser(String nickName, String loginType) {
        SQLiteDatabase database = this.helper
                .getReadableDatabase();
        Cursor cursor = database
                .rawQuery(
                        "select count(*) from UserInfo where NickName=? and LoginType=?",
                        new String[] { nickName, loginType });
        cursor.moveToFirst();
        boolean exists = cursor.getLong(0) > 0L;
        database.close();
        cursor.close();
        this.helper.close();
        return exists;
    }
}
