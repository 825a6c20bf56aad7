/*
 * Keeps a weekly repeating alarm for each enabled reminder day of each started exercise, and turns
 * each alarm broadcast into a notification about that exercise. update cancels the reminder alarms
 * through cancelNotActiveReminders, then re-arms the enabled ones; each alarm carries the exercise
 * id as an extra and uses request code id * 100 + day index. onReceive reads the id back, takes
 * the title from the exercise's string resources and fills the body with the week and day derived
 * from DataManager's stored progress.
 */
package yo.a6weekschallenge.reminder;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import java.util.Calendar;

import yo.a6weekschallenge.HomeActivity;
import yo.a6weekschallenge.R;
import yo.a6weekschallenge.data.DataManager;
import yo.a6weekschallenge.data.ExerciseData;

public class Reminders extends BroadcastReceiver {
    private static final String EXERCISE_ID = "exercise_id";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents without the extra, such as the one test schedules, fall back to exercise id 1.
        long exerciseId = intent.getLongExtra(EXERCISE_ID, 1);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // This pending intent actually opens when the notification is clicked.
        Intent activityIntent = new Intent(context, HomeActivity.class);
        activityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The cast applies to exerciseId before the multiply, so exercise 3 gives 300. That value
        // is both the request code and the notification id, so a later reminder for the same
        // exercise replaces its unread notification.
        int id = (int) exerciseId * 100;
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, activityIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // build notification
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        Notification n = new NotificationCompat.Builder(context)
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setSound(defaultSoundUri)
                .setSmallIcon(R.drawable.ic_action_name)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setContentTitle(getTitleText(context, exerciseId))
                .setContentText(getContentText(context, exerciseId))
                .setAutoCancel(true).build();


        notificationManager.notify(id, n);
    }

    /**
     * Joins the repetition string and the name string of one of five DataManager exercise
     * constants with a space; any other id leaves the title empty.
     */
    private static String getTitleText(Context context, long exerciseId) {
        String title = "";
        switch ((int) exerciseId) {
            case DataManager.EXERCISE_PUSHUPS:
                title = context.getResources().getString(R.string.exercise_rep_0) + " " + context.getResources().getString(R.string.exercise_name_0);
                break;
            case DataManager.EXERCISE_SITUPS:
                title = context.getResources().getString(R.string.exercise_rep_1) + " " + context.getResources().getString(R.string.exercise_name_1);
                break;
            case DataManager.EXERCISE_DIPS:
                title = context.getResources().getString(R.string.exercise_rep_2) + " " + context.getResources().getString(R.string.exercise_name_2);
                break;
            case DataManager.EXERCISE_SQUATS:
                title = context.getResources().getString(R.string.exercise_rep_3) + " " + context.getResources().getString(R.string.exercise_name_3);
                break;
            case DataManager.EXERCISE_PULLUPS:
                title = context.getResources().getString(R.string.exercise_rep_4) + " " + context.getResources().getString(R.string.exercise_name_4);
                break;
        }
        return title;
    }

    /**
     * Turns the stored day count into a week and a day within that week, at three workout days per
     * week. Day 7 gives week 7 / 3 + 1 = 3 and day 7 % 3 + 1 = 2. These two numbers replace the
     * {WEEK} and {DAY} placeholders of workout_week_day.
     */
    private static String getContentText(Context context, long exerciseId) {
        ExerciseData exerciseData = DataManager.getExercise(context, exerciseId);

        int week = (int) exerciseData.day / 3 + 1;
        int day = (int) exerciseData.day % 3 + 1;

        String infoText = context.getResources().getString(R.string.workout_week_day);
        infoText = infoText.replace("{WEEK}", String.valueOf(week));
        infoText = infoText.replace("{DAY}", String.valueOf(day));

        return infoText;
    }

    /**
     * Schedules a weekly repeating alarm that first fires 5 seconds from now and carries no
     * exercise extra; the fixed request code makes repeated calls replace that one alarm.
     */
    public static void test(Context context) {
        Log.d("asdf", "test");
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis() + 5000);

        Intent intent = new Intent(context.getApplicationContext(), Reminders.class);
        PendingIntent pendingTiming = PendingIntent.getBroadcast(context.getApplicationContext(), 56767, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarm.setRepeating(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), 7 * AlarmManager.INTERVAL_DAY, pendingTiming);
    }

    /**
     * Cancelling first matters: alarms for days switched off, or for exercises no longer started,
     * are dropped, and only the days still enabled are re-armed. Each re-armed reminder fires
     * weekly at its stored time on its weekday.
     */
    public static void update(Context context) {
        cancelNotActiveReminders(context);
        ExerciseData[] exercises = DataManager.getAllExercises(context);
        Calendar c = Calendar.getInstance();
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        for (int exerciseIndex = 0; exerciseIndex < exercises.length; exerciseIndex++) {
            ExerciseData exercise = exercises[exerciseIndex];
            for (int reminderIndex = 0; reminderIndex < exercise.remindersEnabled.length; reminderIndex++) {
                if (exercise.remindersEnabled[reminderIndex] && exercise.started) {
                    // Exercise 2 with its Wednesday reminder (index 2) gets 202. This formula must
                    // match the one in cancelNotActiveReminders, or the alarm can never be
                    // cancelled.
                    int intentID = ((int) exercise.id * 100) + reminderIndex;

                    // Times are stored as "hour:minute" and the hour is read as HOUR_OF_DAY
                    // (0–23). A value without a colon throws ArrayIndexOutOfBoundsException, and
                    // non-digits throw NumberFormatException.
                    String[] timeText = exercise.remindersTime[reminderIndex].split(":");
                    int hour = Integer.valueOf(timeText[0]);
                    int minute = Integer.valueOf(timeText[1]);

                    c.setTimeInMillis(System.currentTimeMillis());
                    // Setting DAY_OF_WEEK moves within the current calendar week, which can land
                    // before today; the check below then pushes the date a week forward so the
                    // first trigger is not in the past.
                    c.set(Calendar.DAY_OF_WEEK, dayOfTheWeek(reminderIndex));
                    c.set(Calendar.HOUR_OF_DAY, hour);
                    c.set(Calendar.MINUTE, minute);
                    // Seconds are set to the exercise id, so exercises that share a reminder
                    // minute fire a few seconds apart; exercise 3 at 08:00 fires at 08:00:03.
                    c.set(Calendar.SECOND, (int) exercise.id);
                    c.set(Calendar.MILLISECOND, 0);
                    if (c.getTimeInMillis() < System.currentTimeMillis())
                        c.add(Calendar.DAY_OF_YEAR, 7);

                    Intent intent = new Intent(context.getApplicationContext(), Reminders.class);
                    intent.putExtra(EXERCISE_ID, exercise.id);
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), intentID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    alarm.setRepeating(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), 7 * AlarmManager.INTERVAL_DAY, pendingIntent);
                }
            }
        }
    }

    /**
     * The intent carries no extra, but PendingIntent matching ignores extras, so with the same
     * request code it matches the alarm that update set. Every day slot of every exercise is
     * cancelled, enabled or not.
     */
    public static void cancelNotActiveReminders(Context context){
        ExerciseData[] exercises = DataManager.getAllExercises(context);
        //TODO: Make a function to generate the IntentID
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context.getApplicationContext(), Reminders.class);

        for (int exerciseIndex = 0; exerciseIndex < exercises.length; exerciseIndex++) {
            ExerciseData exercise = exercises[exerciseIndex];
            for (int reminderIndex = 0; reminderIndex < exercise.remindersEnabled.length; reminderIndex++) {
                int intentID = ((int) exercise.id * 100) + reminderIndex;
                PendingIntent pending = PendingIntent.getBroadcast(context.getApplicationContext(), intentID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                alarm.cancel(pending);
            }
        }
    }

    /**
     * Maps reminder index 0 to Monday through 6 to Sunday, the same order as DOWSelector's labels;
     * any other index yields Monday.
     */
    private static int dayOfTheWeek(int day){
        switch (day){
            case 0:
                return Calendar.MONDAY;
            case 1:
                return Calendar.TUESDAY;
            case 2:
                return Calendar.WEDNESDAY;
            case 3:
                return Calendar.THURSDAY;
            case 4:
                return Calendar.FRIDAY;
            case 5:
                return Calendar.SATURDAY;
            case 6:
                return Calendar.SUNDAY;
            default:
                return Calendar.MONDAY;
        }
    }
}
