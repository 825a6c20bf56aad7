/*
 * Holds one progress row in memory as built by DataManager; its public mutable fields are edited
 * in place by reminderStart and reminderStop before the row is written back.
 */
package yo.a6weekschallenge.data;

import java.util.Date;

public class ExerciseData {
    public long id;
    public Boolean started;
    public long finishedCount;
    public long level;
    public long day;
    /**
     * Index-aligned with remindersTime, Monday first.
     */
    public Boolean[] remindersEnabled;
    public String[] remindersTime;
    /**
     * Null when the stored date could not be parsed.
     */
    public Date timestamp;
    // Hardcoded data
    public long totalDays = 18;

    public ExerciseData(long id, Boolean started, long finishedCount, long level, long day, Boolean[] remindersEnabled, String[] remindersTime, Date timestamp) {
        this.id = id;
        this.started = started;
        this.finishedCount = finishedCount;
        this.level = level;
        this.day = day;
        this.remindersEnabled = remindersEnabled;
        this.remindersTime = remindersTime;
        this.timestamp = timestamp;
    }
}
