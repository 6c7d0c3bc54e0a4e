/*
 * Supplies kpss.db by copying a prebuilt file from the app's assets into the database path,
 * instead of building a schema in onCreate. The constructor calls initialize. That compares the
 * version recorded in default SharedPreferences under db_ver with DATABASE_VERSION, deletes a
 * mismatched file and copies the asset when no file is present. Raising DATABASE_VERSION therefore
 * replaces the file the next time the helper is constructed. onCreate and onUpgrade do nothing.
 */
package com.branovel.kpsshazirlik.someadapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DbHelper extends SQLiteOpenHelper {
    private static final String SP_KEY_DB_VER = "db_ver";
    /**
     * Passed to the superclass and also compared against the stored db_ver. Any mismatch causes
     * the existing file to be deleted and recopied.
     */
    private static final int DATABASE_VERSION = 1;
    private final Context mContext;
    private static final String DATABASE_NAME="kpss.db";

    public DbHelper(Context context)
    {
        super(context,DATABASE_NAME,null,DATABASE_VERSION);
        this.mContext = context;
        // Runs in the constructor, so the file is checked and copied before any database is opened
        // through this helper.
        initialize();
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db,int oldVersion,int newVersion)
    {

    }

    private void initialize() {
        if (databaseExists()) {
            // A file with no recorded version (a copy that failed partway) is deleted and copied
            // again, as is one copied for an older DATABASE_VERSION.
            int dbVersion = PreferenceManager.getDefaultSharedPreferences(mContext).getInt(SP_KEY_DB_VER, 0);
            if (DATABASE_VERSION != dbVersion) {
                // If the delete fails the failure is only logged. The file still exists, so the
                // copy below is skipped and the old file stays in use.
                boolean deleted = mContext.getDatabasePath(DATABASE_NAME).delete();
                if (!deleted) {
                    Log.w("Hata", "Unable to update database");
                }
            }
        }
        // Checked again because the file may have just been deleted above.
        boolean dbExist = databaseExists();
        if (!dbExist) {
            // database does not exist, create one
            createDatabase();
        }
    }

    private boolean databaseExists() {
        File dbFile = mContext.getDatabasePath(DATABASE_NAME);
        return dbFile.exists();
    }


    /**
     * If the parent directory is missing and cannot be created, it returns without copying and
     * without recording a version.
     */
    public void createDatabase() {
        String parentPath = mContext.getDatabasePath(DATABASE_NAME).getParent();
        String path = mContext.getDatabasePath(DATABASE_NAME).getPath();
        File file = new File(parentPath);
        if (!file.exists()) {
            if (!file.mkdir()) {
                return;
            }
        }

        InputStream in = null;
        OutputStream out = null;
        try {
            in = mContext.getAssets().open(DATABASE_NAME);
            out = new FileOutputStream(path);

            // Copies in 1024-byte chunks until read returns -1 at the end of the asset.
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            out.flush();

            /* track the version we copied */
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt(SP_KEY_DB_VER, DATABASE_VERSION);
            // commit writes synchronously, so the version is stored before the constructor
            // returns.
            editor.commit();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Each stream is closed in its own try, so a failure closing the input still lets the
            // output be closed.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) 
            {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
