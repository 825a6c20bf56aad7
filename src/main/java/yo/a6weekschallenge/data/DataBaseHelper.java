/*
 * Creates and owns the SQLite database that stores one progress row per training program. One
 * helper is shared through getInstance. On first open, onCreate builds the progress table and
 * seeds five identical default rows from getDefault, which DataManager also reuses to reset a row.
 * Reminders live in one TEXT column as a JSON object holding two parallel seven-entry arrays,
 * enabled flags and times, indexed Monday first. Raising DATABASE_VERSION makes onUpgrade drop the
 * table and seed it again, discarding all stored progress.
 */
package yo.a6weekschallenge.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DataBaseHelper extends SQLiteOpenHelper {
    /**
     * Created lazily by getInstance and kept for the life of the process; because creation is
     * synchronized, concurrent first calls still build only one helper.
     */
    private static DataBaseHelper sInstance;

    private static final String DATABASE_NAME = "data.db";
    private static final int DATABASE_VERSION = 1;

    // Default reminders, one entry per weekday starting on Monday
    private static final Boolean[] defaultRemindersEnabled = {true, false, true, false, true, false, false};
    /**
     * Times are "HH:mm" strings, index-aligned with defaultRemindersEnabled, so both arrays must
     * keep seven entries.
     */
    private static final String[] defaultRemindersTime = {"08:00","08:00","08:00","08:00","08:00","08:00","08:00"};

    /**
     * Keys of the reminders JSON object; DataManager reads and rewrites the column with these same
     * keys.
     */
    public static final String JSON_REMINDERS_ENABLED = "enabled";
    public static final String JSON_REMINDERS_TIME = "time";
    private static final String SQL_CREATE_PROGRESS_TABLE =
            "CREATE TABLE " + DataBaseProgressTableContract.ProgressEntry.TABLE_NAME + " (" +
                    DataBaseProgressTableContract.ProgressEntry._ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                    DataBaseProgressTableContract.ProgressEntry.COLUMN_STARTED + " INTEGER NOT NULL, " +
                    DataBaseProgressTableContract.ProgressEntry.COLUMN_FINISHED_COUNT + " INTEGER NOT NULL, " +
                    DataBaseProgressTableContract.ProgressEntry.COLUMN_LEVEL + " INTEGER NOT NULL, " +
                    DataBaseProgressTableContract.ProgressEntry.COLUMN_DAY + " INTEGER NOT NULL, " +
                    DataBaseProgressTableContract.ProgressEntry.COLUMN_REMINDERS + " TEXT NOT NULL, " +
                    DataBaseProgressTableContract.ProgressEntry.COLUMN_LAST_EXERCISE_TIMESTAMP + " TIMESTAMP DEFAULT CURRENT_TIMESTAMP); ";
    private static final String SQL_DROP_PROGRESS_TABLE =
            "DROP TABLE IF EXISTS " + DataBaseProgressTableContract.ProgressEntry.TABLE_NAME;

    // Singleton Pattern
    public static synchronized DataBaseHelper getInstance(Context context) {
        // Use the application context, which will ensure that you
        // don't accidentally leak an Activity's context.
        if (sInstance == null) {
            sInstance = new DataBaseHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    public DataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(SQL_CREATE_PROGRESS_TABLE);
        // Seeding uses the handle passed to onCreate, so the default rows exist by the time
        // getWritableDatabase returns.
        addDefaultProgressData(sqLiteDatabase);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        sqLiteDatabase.execSQL(SQL_DROP_PROGRESS_TABLE);
        onCreate(sqLiteDatabase);
    }

    /**
     * On a freshly created table, AUTOINCREMENT assigns _ID 1 to 5 in insert order, which
     * DataManager's EXERCISE_ constants and its id - 1 indexing into Workouts rely on.
     */
    private void addDefaultProgressData(SQLiteDatabase db) {
        ContentValues values = getDefault();
        db.insert(DataBaseProgressTableContract.ProgressEntry.TABLE_NAME, null, values);
        db.insert(DataBaseProgressTableContract.ProgressEntry.TABLE_NAME, null, values);
        db.insert(DataBaseProgressTableContract.ProgressEntry.TABLE_NAME, null, values);
        db.insert(DataBaseProgressTableContract.ProgressEntry.TABLE_NAME, null, values);
        db.insert(DataBaseProgressTableContract.ProgressEntry.TABLE_NAME, null, values);
    }

    /**
     * Builds a fresh ContentValues on each call: not started, zero finished count, zero level and
     * day, the default reminder JSON and a placeholder timestamp.
     */
    public ContentValues getDefault() {
        ContentValues values;
        String jsonRemindersStr;
        JSONObject jsonReminders = new JSONObject();
        try {
            jsonReminders.put(JSON_REMINDERS_ENABLED, new JSONArray(Arrays.asList(defaultRemindersEnabled)));
            jsonReminders.put(JSON_REMINDERS_TIME, new JSONArray(Arrays.asList(defaultRemindersTime)));
        } catch (JSONException e) {
        }
        // If a put failed, the JSONException is dropped and whatever keys were added are still
        // serialized.
        jsonRemindersStr = jsonReminders.toString();
        values = new ContentValues();
        values.put(DataBaseProgressTableContract.ProgressEntry.COLUMN_STARTED, 0);
        values.put(DataBaseProgressTableContract.ProgressEntry.COLUMN_FINISHED_COUNT, 0);
        values.put(DataBaseProgressTableContract.ProgressEntry.COLUMN_LEVEL, 0);
        values.put(DataBaseProgressTableContract.ProgressEntry.COLUMN_DAY, 0);
        values.put(DataBaseProgressTableContract.ProgressEntry.COLUMN_REMINDERS, jsonRemindersStr);
        values.put(DataBaseProgressTableContract.ProgressEntry.COLUMN_LAST_EXERCISE_TIMESTAMP, "0000-00-00");
        return values;
    }
}
