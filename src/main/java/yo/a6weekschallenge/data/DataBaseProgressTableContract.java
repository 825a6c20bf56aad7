package yo.a6weekschallenge.data;

import android.provider.BaseColumns;

/**
 * Table and column names for the progress table; _ID comes from BaseColumns. Changing a name
 * alters the CREATE statement but not tables already on disk.
 */
final class DataBaseProgressTableContract {
    // To prevent someone from accidentally instantiating the contract class,
    // make the constructor private.
    private DataBaseProgressTableContract() {}

    /* Inner class that defines the table contents */
    public static class ProgressEntry implements BaseColumns {
        public static final String TABLE_NAME = "progress";
        public static final String COLUMN_STARTED = "started";
        public static final String COLUMN_FINISHED_COUNT = "finishedCount";
        public static final String COLUMN_LEVEL = "level";
        public static final String COLUMN_DAY = "day";
        public static final String COLUMN_REMINDERS = "reminders";
        /**
         * DataManager writes this column as a yyyy-MM-dd date string.
         */
        public static final String COLUMN_LAST_EXERCISE_TIMESTAMP = "timestamp";
    }
}
