/*
 * Prepares a SQLite file in the app's database folder by copying a bundled asset over it, and runs
 * read queries against that file. createEmptyDataBase is meant to run first: when no file with the
 * expected version exists, it copies the asset and then stamps DATABASE_VERSION into the file.
 * checkDataBaseExists gates every later call, and it deletes a file whose stored version differs,
 * so executeSQL and executeSQLBLOB return their empty results until the copy is made again. The
 * SQLiteOpenHelper callbacks only log, so the schema comes entirely from the asset.
 */
package jp.elletor.allquiz;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DBHelper extends SQLiteOpenHelper{
    // The Android's default system path of your application database.
    private final File mDatabasePath;

    /**
     * These three fields are static, so every DBHelper shares them and each constructor call
     * overwrites the values earlier ones set.
     */
    private static String DB_NAME_ASSET;
    /**
     * setVersion writes this into the copied file, and checkDataBaseExists compares the file's
     * stored version against it; a file stamped 1 while this holds 2 is deleted on the next check.
     */
    private static int DATABASE_VERSION = 2;
    private static String DATABASE_NAME;
    private final Context mContext;

    /**
     * version is the stamp the file must carry, assetname is the asset to copy, and insertname is
     * the file name resolved under the app's database folder.
     */
    DBHelper(Context context, int version,String assetname,String insertname) {
        super(context, DATABASE_NAME, null, version);
        DATABASE_VERSION = version;
        DB_NAME_ASSET = assetname;
        DATABASE_NAME = insertname;
        this.mContext = context;
        this.mDatabasePath = context.getDatabasePath(insertname);
        Log.d(">>>", mDatabasePath+">>");
    }
    /**
     * Creates no tables; the content comes from the asset copy in createEmptyDataBase.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Called when the database is created for the first time.
        Log.d("debug", "onCreate(SQLiteDatabase db)");
    }
    /**
     * Migrates nothing; a file with another version is instead deleted by checkDataBaseExists and
     * has to be copied again.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Called when the database needs to be upgraded.
        Log.d("debug", "onUpgrade(SQLiteDatabase db)");
    }
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Called when the database needs to be downgraded. Handled the same way as onUpgrade.
        onUpgrade(db, oldVersion, newVersion);
    }
    public void createEmptyDataBase() throws IOException {
        boolean databaseExist = checkDataBaseExists();
        Log.d(">>>","createEmptyDataBase start");
        if (databaseExist) {
            // 既にデータベースは作成されている
            Log.d("データベース", "：既に作成済み");
        } else {
            // 今から作成する
            Log.d("データベース", "：今から作成する");
            // 空のデータベースを作成
            this.getReadableDatabase();
            // The open above lets SQLiteOpenHelper create a database and its folder before the raw
            // asset bytes replace the file at mDatabasePath.
            try {
                copyDataBaseFromAsset();
                String myPath = mDatabasePath.getAbsolutePath();
                SQLiteDatabase db_check = null;
                try {
                    db_check = SQLiteDatabase.openDatabase(myPath, null,
                            SQLiteDatabase.OPEN_READWRITE);
                } catch (SQLiteException e) {
                }
                // Stamping DATABASE_VERSION makes later checks accept the file whatever version
                // the asset held; a copy that will not open stays unstamped, and the next check
                // reports it as missing.
                if (db_check != null) {
                    db_check.setVersion(DATABASE_VERSION);
                    Log.d("DATABASE_VERSION(新規設定)", db_check.getVersion()+"");
                    db_check.close();
                }
            } catch (IOException e) {
                // Fallback after the first copy fails: remove a file that passes the version
                // check, reopen through the helper, then copy by the second route, which creates
                // the folder itself.
                deleteDataBase();
                this.getReadableDatabase();
                try {
                    Log.d(">>>>","IOException");
                    copyDataBaseFromAsset2();
                    String myPath = mDatabasePath.getAbsolutePath();
                    SQLiteDatabase db_check = null;
                    try {
                        db_check = SQLiteDatabase.openDatabase(myPath, null,
                                SQLiteDatabase.OPEN_READWRITE);
                    } catch (SQLiteException e1) {
                    }
                    if (db_check != null) {
                        db_check.setVersion(DATABASE_VERSION);
                        Log.d("DATABASE_VERSION(新規設定)", db_check.getVersion()+"");
                        db_check.close();
                    }
                } catch (IOException e1) {
                    // A second failure escapes as an unchecked Error rather than the declared
                    // IOException.
                    throw new Error("Error copying database");
                }
            }
        }
        Log.d(">>>","createEmptyDataBase end");
    }
    /**
     * Returns true only when the file opens read-only and its stored version equals
     * DATABASE_VERSION. A file that opens with another version is closed and deleted, so this
     * check has a side effect; a file that will not open is left in place and reported as absent.
     */
    private boolean checkDataBaseExists() {
        SQLiteDatabase checkDB = null;
        String myPath = mDatabasePath.getAbsolutePath();
        try {
            checkDB = SQLiteDatabase.openDatabase(myPath, null,
                    SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e) {
            // database does't exist yet.
        }
        if (checkDB == null) {
            return false;
        } else {
            if(checkDB.getVersion() == DATABASE_VERSION){
                //VERSIONが一致していれば作成済み
                checkDB.close();
                return true;
            }else{
                //VERSIONが不一致は古いVersionなので,削除で消えて新しいPATHで続ける
                checkDB.close();
                File file = new File(myPath);
                file.delete();
                return false;
            }
        }
    }
    /**
     * Deletes only a file that passes checkDataBaseExists; that check has already deleted a file
     * with the wrong version, and a file that will not open is left alone.
     */
    public void deleteDataBase(){
        boolean databaseExist = checkDataBaseExists();
        Log.d(">>>","deleteDataBase start:"+databaseExist);
        if (databaseExist) {
            String myPath = mDatabasePath.getAbsolutePath();
            Log.d(">>>","deleteDataBase start"+myPath);
            File file = new File(myPath);
            file.delete();
            Log.d(">>>","deleteDataBase end");
        }
    }
    /**
     * Overwrites mDatabasePath with the asset in 1024-byte chunks, stopping when read returns 0 or
     * -1. It does not create the folder, so a missing folder makes FileOutputStream throw and
     * sends createEmptyDataBase to its fallback.
     */
    private void copyDataBaseFromAsset() throws IOException {
        Log.d(">>>","copyDataBaseFromAsset start");
        // Both streams are closed on every path, a failed read or write included.
        try (InputStream myInput = mContext.getAssets().open(DB_NAME_ASSET);
             OutputStream myOutput = new FileOutputStream(mDatabasePath)) {
            byte[] buffer = new byte[1024];
            int length;
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
        }
        Log.d(">>>","copyDataBaseFromAsset end");
    }
    private void copyDataBaseFromAsset2() throws IOException {
        // インストール形式2
        Log.d(">>>","copyDataBaseFromAsset2 start");
        // Creates the database folder first, then writes to the path for DATABASE_NAME, which
        // matches mDatabasePath while no later DBHelper has replaced the shared name.
        File file = new File(mContext.getDatabasePath(DATABASE_NAME).getParent());
        file.mkdirs();
        try (InputStream myInput = mContext.getAssets().open(DB_NAME_ASSET);
             OutputStream myOutput = new FileOutputStream(mContext.getDatabasePath(DATABASE_NAME))) {
            byte[] buffer = new byte[1024];
            int length;
            while((length = myInput.read(buffer)) >= 0) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
        }
        Log.d(">>>","copyDataBaseFromAsset2 end");
    }
    /**
     * Runs sql and returns each row as a String array in column order, with SQL NULL turned into
     * an empty string, so a row (3, NULL) becomes {"3", ""}. The list is empty when the file fails
     * checkDataBaseExists, when the query matches nothing, or when SQLite throws. Each call opens
     * the file read-write and closes it afterwards.
     */
    public ArrayList<String[]> executeSQL(String sql) {
        // SQL実行
        ArrayList<String[]> rows = new ArrayList<String[]>();
        if (checkDataBaseExists()) {
            String dbroute = mDatabasePath.getAbsolutePath();
            SQLiteDatabase db = null;
            try {
                db = SQLiteDatabase.openDatabase(dbroute, null, SQLiteDatabase.OPEN_READWRITE);
                Cursor cursor = db.rawQuery(sql, null);
                // The loop runs by row count rather than by moveToNext's result, and it reads the
                // current row before advancing.
                cursor.moveToFirst();
                for (int i = 0; i< cursor.getCount(); i++){
                    String[] row = new String[cursor.getColumnCount()];
                    for (int h = 0; h<cursor.getColumnCount(); h++){
                        if(cursor.getString(h) != null){
                            row[h] = cursor.getString(h);
                        }else{
                            row[h] = "";
                        }
                    }
                    cursor.moveToNext();
                    rows.add(row.clone());
                }
                cursor.close();
            } catch (SQLiteException e) {
                Log.d("executeSQL","SQLiteException:" + e);
            }
            if (db != null) {
                db.close();
            }
        }
        return rows;
    }
    /**
     * Returns column 0 of the first row as bytes. If the file fails the version check, the query
     * matches no row or it throws SQLiteException, a one-byte array is returned; a NULL blob comes
     * back as null.
     */
    public byte[] executeSQLBLOB(String sql) {
        // SQL実行
        byte[] blob = new byte[1];
        if (checkDataBaseExists()) {
            String dbroute = mDatabasePath.getAbsolutePath();
            SQLiteDatabase db = null;
            try {
                db = SQLiteDatabase.openDatabase(dbroute, null, SQLiteDatabase.OPEN_READWRITE);
                Cursor cursor = db.rawQuery(sql, null);
                if (cursor.moveToFirst()) {
                    blob = cursor.getBlob(0);
                }
                cursor.close();
            } catch (SQLiteException e) {
                Log.d("executeSQL","SQLiteException:" + e);
            }
            if (db != null) {
                db.close();
            }
        }
        return blob;
    }
}
