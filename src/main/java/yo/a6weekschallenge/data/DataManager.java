/*
 * Static data-access layer over the progress table. It reads rows into ExerciseData, derives a
 * day's WorkoutData, and applies the state changes a program goes through: start, completing a
 * day, stepping back a day or a week, reset, and per-weekday reminder edits. Rows are addressed by
 * _ID, which doubles as the program id callers pass, and Workouts is indexed with id - 1. Most
 * writers first read the row with getExercise, then open the shared helper's database, update only
 * the changed columns and close it. startExercise, workoutDone, resetExercise and the two reminder
 * methods then call Reminders.update. Dates are stored as yyyy-MM-dd strings, so a same-day check
 * is plain string equality.
 */
package yo.a6weekschallenge.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import yo.a6weekschallenge.R;
import yo.a6weekschallenge.reminder.Reminders;

public class DataManager {
    public static final String EXERCISE_ID_PROPERTY_NAME = "workoutID";

    // IDs
    public static final int DEMO_WORKOUTS = 6;
    /**
     * These ids equal the _ID values of the five seeded rows, so they work both as program ids for
     * getExercise and as keys in getExerciseColor.
     */
    public static final int EXERCISE_PUSHUPS = 1;
    public static final int EXERCISE_SITUPS = 2;
    public static final int EXERCISE_DIPS = 3;
    public static final int EXERCISE_SQUATS = 4;
    public static final int EXERCISE_PULLUPS = 5;

    private static final String TAG = "DataManager";

    /**
     * Parses a yyyy-MM-dd string from the timestamp column; on a parse failure it logs and returns
     * null, so ExerciseData.timestamp can be null.
     */
    private static Date convertsStringToDate(String dateInString) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;

        try {
            date = format.parse(dateInString);
        } catch (ParseException e) {
            Log.e(TAG, "convertsStringToDate Parse date fail");
        }
        return date;
    }

    /**
     * Uses the same yyyy-MM-dd pattern as convertsStringToDate, so a stored date round-trips; the
     * time of day is dropped, so any moment on a given day yields the same string.
     */
    public static String convertDateToString(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Gives today's date in the default time zone as yyyy-MM-dd; it is written as the last
     * exercise timestamp and compared in haveToWorkoutToday.
     */
    public static String currentDateToString() {
        final Date date = new Date();
        return convertDateToString(date);
    }

    /**
     * Null input gives null rather than an empty array; optBoolean yields false for entries that
     * cannot be read as a boolean, so a malformed entry reads as a disabled reminder.
     */
    public static Boolean[] getBoolArray(JSONArray json) {
        Boolean[] array = null;
        if (json != null) {
            int length = json.length();
            array = new Boolean[length];
            for (int i = 0; i < length; i++) {
                array[i] = json.optBoolean(i);
            }
        }
        return array;
    }

    /**
     * Same shape as getBoolArray; optString turns a missing entry into an empty string and any
     * other value into its string form.
     */
    public static String[] getStringArray(JSONArray json) {
        String[] array = null;
        if (json != null) {
            int length = json.length();
            array = new String[length];
            for (int i = 0; i < length; i++) {
                array[i] = json.optString(i);
            }
        }
        return array;
    }

    /**
     * Returns one ExerciseData per row in the table's natural order, since no sort is requested.
     * Any exception while reading is logged and swallowed, so if row k fails, slots k onward in
     * the returned array stay null.
     */
    public static ExerciseData[] getAllExercises(Context context) {
        // The database is closed at the end of this method; getWritableDatabase reopens it on the
        // next call through the shared helper.
        SQLiteDatabase db = DataBaseHelper.getInstance(context).getWritableDatabase();
        ExerciseData[] result = {};

        // Query all info
        Cursor cursor = db.query(
                DataBaseProgressTableContract.ProgressEntry.TABLE_NAME,  // The table to query
                null,  // The array of columns to return (pass null to get all)
                null, // The columns for the WHERE clause
                null, // The values for the WHERE clause
                null, // don't group the rows
                null, // don't filter by row groups
                null, // The sort order
                null  // limit
        );

        // Iterate
        if (cursor != null) {
            // On an empty table moveToFirst fails and the first read in the loop throws inside the
            // try; the Throwable catch absorbs it, so a zero-length array is returned.
            cursor.moveToFirst();
            try {
                // Sized from the row count before reading, so each loop pass fills index i.
                result = new ExerciseData[cursor.getCount()];
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                int columnID = cursor.getColumnIndexOrThrow(DataBaseProgressTableContract.ProgressEntry._ID);
                int columnStarted = cursor.getColumnIndexOrThrow(DataBaseProgressTableContract.ProgressEntry.COLUMN_STARTED);
                int columnFinishedCount = cursor.getColumnIndexOrThrow(DataBaseProgressTableContract.ProgressEntry.COLUMN_FINISHED_COUNT);
                int columnLevel = cursor.getColumnIndexOrThrow(DataBaseProgressTableContract.ProgressEntry.COLUMN_LEVEL);
                int columnDay = cursor.getColumnIndexOrThrow(DataBaseProgressTableContract.ProgressEntry.COLUMN_DAY);
                int columnReminders = cursor.getColumnIndexOrThrow(DataBaseProgressTableContract.ProgressEntry.COLUMN_REMINDERS);
                int columnTimestamp = cursor.getColumnIndexOrThrow(DataBaseProgressTableContract.ProgressEntry.COLUMN_LAST_EXERCISE_TIMESTAMP);
                String remindersJsonStr;
                JSONObject remindersJson;
                JSONArray remindersEnabledJson;
                JSONArray remindersTimeJson;
                int i = 0;
                // The do-while relies on the cursor already sitting on the first row; moveToNext
                // returning false ends the loop after the last row.
                do {
                    // A missing enabled or time key makes getJSONArray throw, which stops the read
                    // of this and all later rows.
                    remindersJsonStr = cursor.getString(columnReminders);
                    remindersJson = new JSONObject(remindersJsonStr);
                    remindersEnabledJson = remindersJson.getJSONArray(DataBaseHelper.JSON_REMINDERS_ENABLED);
                    remindersTimeJson = remindersJson.getJSONArray(DataBaseHelper.JSON_REMINDERS_TIME);
                    // started is stored as an integer and any non-zero value counts as started;
                    // level and day pass through as stored.
                    result[i] = new ExerciseData(
                            cursor.getLong(columnID),
                            cursor.getLong(columnStarted) != 0,
                            cursor.getLong(columnFinishedCount),
                            cursor.getLong(columnLevel),
                            cursor.getLong(columnDay),
                            getBoolArray(remindersEnabledJson),
                            getStringArray(remindersTimeJson),
                            convertsStringToDate(cursor.getString(columnTimestamp))

                    );
                    i++;
                } while (cursor.moveToNext());
            } catch (SQLiteException e) {
                Log.e(TAG, "getAllExercises fail");
            } catch (Throwable e) {
                Log.e(TAG, "getAllExercises json fail?");
            }
            cursor.close();

        }

        db.close();
        return result;
    }

    /**
     * Looks up one row by _ID. If no row matches, or its reminders JSON cannot be parsed, the read
     * inside the try throws, the error is logged and null is returned.
     */
    public static ExerciseData getExercise(Context context, long id) {
        SQLiteDatabase db = DataBaseHelper.getInstance(context).getWritableDatabase();
        ExerciseData result = null;

        // Query all info from exercise
        String where = DataBaseProgressTableContract.ProgressEntry._ID + " = ?";
        String[] whereArgs = {String.valueOf(id)};
        Cursor cursor = db.query(
                DataBaseProgressTableContract.ProgressEntry.TABLE_NAME,  // The table to query
                null,  // The array of columns to return (pass null to get all)
                where, // The columns for the WHERE clause
                whereArgs, // The values for the WHERE clause
                null, // don't group the rows
                null, // don't filter by row groups
                null, // The sort order
                null  // limit
        );

        // Iterate
        if (cursor != null) {
            cursor.moveToFirst();
            int columnID = cursor.getColumnIndexOrThrow(DataBaseProgressTableContract.ProgressEntry._ID);
            int columnStarted = cursor.getColumnIndexOrThrow(DataBaseProgressTableContract.ProgressEntry.COLUMN_STARTED);
            int columnFinishedCount = cursor.getColumnIndexOrThrow(DataBaseProgressTableContract.ProgressEntry.COLUMN_FINISHED_COUNT);
            int columnLevel = cursor.getColumnIndexOrThrow(DataBaseProgressTableContract.ProgressEntry.COLUMN_LEVEL);
            int columnDay = cursor.getColumnIndexOrThrow(DataBaseProgressTableContract.ProgressEntry.COLUMN_DAY);
            int columnReminders = cursor.getColumnIndexOrThrow(DataBaseProgressTableContract.ProgressEntry.COLUMN_REMINDERS);
            int columnTimestamp = cursor.getColumnIndexOrThrow(DataBaseProgressTableContract.ProgressEntry.COLUMN_LAST_EXERCISE_TIMESTAMP);
            try {
                String remindersJsonStr = cursor.getString(columnReminders);
                JSONObject remindersJson = new JSONObject(remindersJsonStr);
                JSONArray remindersEnabledJson = remindersJson.getJSONArray(DataBaseHelper.JSON_REMINDERS_ENABLED);
                JSONArray remindersTimeJson = remindersJson.getJSONArray(DataBaseHelper.JSON_REMINDERS_TIME);

                result = new ExerciseData(
                        cursor.getLong(columnID),
                        cursor.getLong(columnStarted) != 0,
                        cursor.getLong(columnFinishedCount),
                        cursor.getLong(columnLevel),
                        cursor.getLong(columnDay),
                        getBoolArray(remindersEnabledJson),
                        getStringArray(remindersTimeJson),
                        convertsStringToDate(cursor.getString(columnTimestamp))
                );
            } catch (SQLiteException e) {
                Log.e(TAG, "getExercises fail");
            } catch (Throwable e) {
                Log.e(TAG, "getExercises json fail?");
            }
            cursor.close();
        }
        db.close();
        return result;
    }

    /**
     * Maps the row to Workouts indexes: program id - 1 as the workout, stored level as the week
     * and stored day as the day. The returned array is split so element 0 becomes rest and the
     * remaining elements, in order, become reps; for example {60, 10, 12} gives rest 60 and reps
     * {10, 12}.
     */
    public static WorkoutData getWorkout(Context context, long id) {
        ExerciseData exercise = getExercise(context, id);
        final int workoutID = (int) exercise.id - 1;
        final int weekID = (int) exercise.level;
        final int dayID = (int) exercise.day;

        // Calculate Workout
        final int[] workout = Workouts.Workout(workoutID, weekID, dayID);

        final int rest = workout[0];
        final int[] reps = Arrays.copyOfRange(workout, 1, workout.length);
        return new WorkoutData(rest, reps);
    }

    /**
     * Ids outside 1 to 5 fall through the switch and return 0 instead of a resolved color.
     */
    public static int getExerciseColor(Context context, int workoutID) {
        int resColor = 0;
        switch (workoutID) {
            case DataManager.EXERCISE_PUSHUPS:
                resColor = ContextCompat.getColor(context, R.color.exerciseColor0);
                break;
            case DataManager.EXERCISE_SITUPS:
                resColor = ContextCompat.getColor(context, R.color.exerciseColor1);
                break;
            case DataManager.EXERCISE_DIPS:
                resColor = ContextCompat.getColor(context, R.color.exerciseColor2);
                break;
            case DataManager.EXERCISE_SQUATS:
                resColor = ContextCompat.getColor(context, R.color.exerciseColor3);
                break;
            case DataManager.EXERCISE_PULLUPS:
                resColor = ContextCompat.getColor(context, R.color.exerciseColor4);
                break;
        }
        return resColor;
    }

    // Methods
    // Start only one program, update all reminders
    public static void startExercise(Context context, long id, int workout1RepMax) {
        // The levels rows are in program order, so the row is id - 1, as in getWorkout.
        final int workoutID = (int) id - 1;
        // Workouts.CalculateLevel turns the entered one-rep max into the level that getWorkout
        // later reads as the week index.
        final int workoutLevel = Workouts.CalculateLevel(workoutID, workout1RepMax);

        SQLiteDatabase db = DataBaseHelper.getInstance(context).getWritableDatabase();

        // Update Started
        ContentValues newValues = new ContentValues();
        // Only started, level and timestamp change here; day and finishedCount keep their stored
        // values.
        newValues.put(DataBaseProgressTableContract.ProgressEntry.COLUMN_STARTED, 1);
        newValues.put(DataBaseProgressTableContract.ProgressEntry.COLUMN_LEVEL, workoutLevel);
        // Stamping today makes haveToWorkoutToday return false for the rest of the start day.
        newValues.put(DataBaseProgressTableContract.ProgressEntry.COLUMN_LAST_EXERCISE_TIMESTAMP, currentDateToString());

        // Update fields
        String where = DataBaseProgressTableContract.ProgressEntry._ID + " = ?";
        String[] whereArgs = {String.valueOf(id)};
        db.update(DataBaseProgressTableContract.ProgressEntry.TABLE_NAME, newValues, where, whereArgs);

        db.close();

        // Update reminders
        Reminders.update(context);
    }

    /**
     * Advances the program by one day, reading the row first to learn the current day; days run 0
     * to 17, matching ExerciseData.totalDays of 18.
     */
    public static void workoutDone(Context context, long id) {
        ExerciseData exercise = getExercise(context, id);
        SQLiteDatabase db = DataBaseHelper.getInstance(context).getWritableDatabase();
        // New values
        ContentValues newValues = new ContentValues();
        // Update fields
        String where = DataBaseProgressTableContract.ProgressEntry._ID + " = ?";
        String[] whereArgs = {String.valueOf(id)};
        int newFinishedCount;

        // Last day of the program
        if (exercise.day == 17) {
            newFinishedCount = (int) exercise.finishedCount + 1;
            newValues.put(DataBaseProgressTableContract.ProgressEntry.COLUMN_STARTED, 0);
            newValues.put(DataBaseProgressTableContract.ProgressEntry.COLUMN_DAY, 0);
            newValues.put(DataBaseProgressTableContract.ProgressEntry.COLUMN_LAST_EXERCISE_TIMESTAMP, currentDateToString());
            newValues.put(DataBaseProgressTableContract.ProgressEntry.COLUMN_FINISHED_COUNT, newFinishedCount);
        } else {
            newValues.put(DataBaseProgressTableContract.ProgressEntry.COLUMN_DAY, (int) exercise.day + 1);
            // Both branches record today, so the completed workout is not requested again the same
            // day.
            newValues.put(DataBaseProgressTableContract.ProgressEntry.COLUMN_LAST_EXERCISE_TIMESTAMP, currentDateToString());
        }

        db.update(DataBaseProgressTableContract.ProgressEntry.TABLE_NAME, newValues, where, whereArgs);
        db.close();

        // Update reminders
        Reminders.update(context);
    }

    /**
     * Steps back one day so the previous day's workout is repeated, for example day 5 becomes 4;
     * day 0 is left unchanged because nothing comes before it.
     */
    public static void repeatDay(Context context, long id) {
        ExerciseData exercise = getExercise(context, id);

        if (exercise.day > 0) {
            final int newDay = (int) exercise.day - 1;

            SQLiteDatabase db = DataBaseHelper.getInstance(context).getWritableDatabase();

            // Update Day
            ContentValues newValues = new ContentValues();
            newValues.put(DataBaseProgressTableContract.ProgressEntry.COLUMN_DAY, newDay);

            // Update fields
            String where = DataBaseProgressTableContract.ProgressEntry._ID + " = ?";
            String[] whereArgs = {String.valueOf(id)};
            db.update(DataBaseProgressTableContract.ProgressEntry.TABLE_NAME, newValues, where, whereArgs);

            db.close();
        }
    }

    public static void repeatWeek(Context context, long id) {
        ExerciseData exercise = getExercise(context, id);

        if (exercise.day > 0) {
            // Which week
            int week = (int) exercise.day / 3;
            final int newDay = week * 3;

            SQLiteDatabase db = DataBaseHelper.getInstance(context).getWritableDatabase();

            // Update Day
            ContentValues newValues = new ContentValues();
            newValues.put(DataBaseProgressTableContract.ProgressEntry.COLUMN_DAY, newDay);

            // Update fields
            String where = DataBaseProgressTableContract.ProgressEntry._ID + " = ?";
            String[] whereArgs = {String.valueOf(id)};
            db.update(DataBaseProgressTableContract.ProgressEntry.TABLE_NAME, newValues, where, whereArgs);

            db.close();
        }
    }

    /**
     * Overwrites every column except _ID with getDefault values, including the reminders, then
     * updates the alarms so those of the program, no longer started, stop.
     */
    public static void resetExercise(Context context, long id) {
        // Debug
        Log.d("asdf", "Reset Exercise: " + id);
        final DataBaseHelper helper = DataBaseHelper.getInstance(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        // New values
        ContentValues newValues = helper.getDefault();
        // Update fields
        String where = DataBaseProgressTableContract.ProgressEntry._ID + " = ?";
        String[] whereArgs = {String.valueOf(id)};
        db.update(DataBaseProgressTableContract.ProgressEntry.TABLE_NAME, newValues, where, whereArgs);

        db.close();

        // Update reminders
        Reminders.update(context);
    }

    /**
     * dayIndex is a Monday-first index from 0 to 6, the same order haveToWorkoutToday uses. The
     * row's arrays are edited in memory and the whole reminders JSON is written back, so the other
     * six entries keep their values.
     */
    public static void reminderStart(Context context, long programId, int dayIndex, int hour, int minute) {
        // Debug
        Log.d("asdf", "Reminder Start: " + programId + " -> " + dayIndex + " " + hour + ":" + minute);
        // Obtener reminders y modificarlos
        ExerciseData exercise = getExercise(context, programId);
        Log.d("asdf", "day: " + dayIndex + " - " + Arrays.toString(exercise.remindersTime));
        exercise.remindersEnabled[dayIndex] = true;
        // hour and minute are joined without padding, so hour 7 and minute 5 store "7:5", unlike
        // the "08:00" defaults.
        exercise.remindersTime[dayIndex] = hour + ":" + minute;

        // Crear JSON
        JSONObject json = new JSONObject();
        try {
            // Rebuilt with the DataBaseHelper keys so getExercise can parse the column back; a
            // JSONException here is swallowed and would leave those keys out.
            json.put(DataBaseHelper.JSON_REMINDERS_ENABLED, new JSONArray(Arrays.asList(exercise.remindersEnabled)));
            json.put(DataBaseHelper.JSON_REMINDERS_TIME, new JSONArray(Arrays.asList(exercise.remindersTime)));
        } catch (JSONException e) {
        }
        String str = json.toString();

        // New values
        ContentValues newValues = new ContentValues();
        newValues.put(DataBaseProgressTableContract.ProgressEntry.COLUMN_REMINDERS, str);

        // Update fields
        String where = DataBaseProgressTableContract.ProgressEntry._ID + " = ?";
        String[] whereArgs = {String.valueOf(programId)};
        final DataBaseHelper helper = DataBaseHelper.getInstance(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        // Only the reminders column is updated; progress fields are untouched.
        db.update(DataBaseProgressTableContract.ProgressEntry.TABLE_NAME, newValues, where, whereArgs);

        db.close();

        // Update reminders
        Reminders.update(context);
    }

    /**
     * Turns off the reminder for one Monday-first weekday index; the stored time is kept until
     * reminderStart overwrites it.
     */
    public static void reminderStop(Context context, long programId, int dayIndex) {
        // Debug
        Log.d("asdf", "Reminder Stop: " + programId + " -> " + dayIndex);

        // Obtener reminders y modificarlos
        ExerciseData exercise = getExercise(context, programId);
        exercise.remindersEnabled[dayIndex] = false;

        // Crear JSON
        JSONObject json = new JSONObject();
        try {
            json.put(DataBaseHelper.JSON_REMINDERS_ENABLED, new JSONArray(Arrays.asList(exercise.remindersEnabled)));
            json.put(DataBaseHelper.JSON_REMINDERS_TIME, new JSONArray(Arrays.asList(exercise.remindersTime)));
        } catch (JSONException e) {
        }
        String str = json.toString();

        // New values
        ContentValues newValues = new ContentValues();
        newValues.put(DataBaseProgressTableContract.ProgressEntry.COLUMN_REMINDERS, str);

        // Update fields
        String where = DataBaseProgressTableContract.ProgressEntry._ID + " = ?";
        String[] whereArgs = {String.valueOf(programId)};
        final DataBaseHelper helper = DataBaseHelper.getInstance(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        db.update(DataBaseProgressTableContract.ProgressEntry.TABLE_NAME, newValues, where, whereArgs);

        db.close();

        // Update reminders
        Reminders.update(context);
    }

    // Aux Methods
    public static boolean haveToWorkoutToday(ExerciseData exercise) {
        // Get day index
        int dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        int day = 0;
        switch (dayOfWeek) {
            case Calendar.MONDAY:
                day = 0;
                break;
            case Calendar.TUESDAY:
                day = 1;
                break;
            case Calendar.WEDNESDAY:
                day = 2;
                break;
            case Calendar.THURSDAY:
                day = 3;
                break;
            case Calendar.FRIDAY:
                day = 4;
                break;
            case Calendar.SATURDAY:
                day = 5;
                break;
            case Calendar.SUNDAY:
                day = 6;
                break;
        }

        // Determine if have to workout today
        return (
                exercise.started &&
                        exercise.remindersEnabled[day] &&
                        !DataManager.currentDateToString().equals(DataManager.convertDateToString(exercise.timestamp))
        );
    }

    /**
     * Builds a display name by joining a rep string and a name string with one space; the switch
     * matches the settings reset button ids and the literal 1, and any other id returns an empty
     * string.
     */
    public static String getProgramName(Context context, long programID) {
        String programName = "";
        switch ((int) programID) {
            case R.id.settingsResetButton1:
                programName = context.getResources().getString(R.string.exercise_rep_1) +
                        " " +
                        context.getResources().getString(R.string.exercise_name_1);
                break;
            case R.id.settingsResetButton2:
                programName = context.getResources().getString(R.string.exercise_rep_2) +
                        " " +
                        context.getResources().getString(R.string.exercise_name_2);
                break;
            case R.id.settingsResetButton3:
                programName = context.getResources().getString(R.string.exercise_rep_3) +
                        " " +
                        context.getResources().getString(R.string.exercise_name_3);
                break;
            case R.id.settingsResetButton4:
                programName = context.getResources().getString(R.string.exercise_rep_4) +
                        " " +
                        context.getResources().getString(R.string.exercise_name_4);
                break;
            case 1:
                programName = context.getResources().getString(R.string.exercise_rep_0) +
                        " " +
                        context.getResources().getString(R.string.exercise_name_0);
                break;
        }
        return programName;
    }

    public static String getAdsAppID() {
        return "ca-app-pub-0000000000000000~0000000000";
    }

    public static String getAdsUnitID() {
        return "ca-app-pub-0000000000000000/0000000000";
    }
}
