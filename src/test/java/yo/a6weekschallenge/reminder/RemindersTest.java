/*
 * Checks the workout reminders through Robolectric shadows of the alarm and notification services.
 * DataManager calls arm or cancel alarms. Firing a scheduled alarm and then idling the looper lets
 * its receiver post a notification, whose title, text and tap intent are read back. The tests rely
 * on the context and idle helper inherited from AppTest.
 */
package yo.a6weekschallenge.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Calendar;
import java.util.List;

import yo.a6weekschallenge.AppTest;
import yo.a6weekschallenge.HomeActivity;
import yo.a6weekschallenge.data.DataManager;

public class RemindersTest extends AppTest {

    /**
     * The shadow records the alarms that are set, so tests can list and fire them.
     */
    private ShadowAlarmManager alarms() {
        return shadowOf(context.getSystemService(AlarmManager.class));
    }

    private Notification notification(int id) {
        return shadowOf(context.getSystemService(NotificationManager.class)).getNotification(id);
    }

    /**
     * Returns the first scheduled alarm whose PendingIntent targets the given receiver, matched on
     * the component class name of its saved intent; if none does, it throws AssertionError, which
     * fails the test.
     */
    private ScheduledAlarm alarmFor(Class<?> receiver) {
        for (ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName())) return alarm;
        }
        throw new AssertionError("no alarm for " + receiver);
    }

    @Test
    public void updateArmsAWeeklyAlarmPerEnabledDayOfEachStartedProgramAndCancelsTheRest() {
        // Starting program 2 is expected to arm one alarm per enabled weekday, three in this case.
        DataManager.startExercise(context, 2, 15);
        List<ScheduledAlarm> armed = alarms().getScheduledAlarms();
        assertEquals(3, armed.size());
        Calendar at = Calendar.getInstance();
        for (ScheduledAlarm alarm : armed) {
            assertEquals(7 * AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
            // Each trigger must lie in the future and fall on Monday, Wednesday or Friday at
            // 8:00:02 local time, repeating every seven days.
            assertTrue(alarm.getTriggerAtMs() >= System.currentTimeMillis());
            at.setTimeInMillis(alarm.getTriggerAtMs());
            assertEquals("8:0:2", at.get(Calendar.HOUR_OF_DAY) + ":" + at.get(Calendar.MINUTE) + ":" + at.get(Calendar.SECOND));
            int day = at.get(Calendar.DAY_OF_WEEK);
            assertTrue(day == Calendar.MONDAY || day == Calendar.WEDNESDAY || day == Calendar.FRIDAY);
        }

        // Turning off one reminder day cancels only its alarm, and resetting the program cancels
        // the remaining two.
        DataManager.reminderStop(context, 2, 0);
        assertEquals(2, alarms().getScheduledAlarms().size());
        DataManager.resetExercise(context, 2);
        assertEquals(0, alarms().getScheduledAlarms().size());
    }

    @Test
    public void theAlarmsBroadcastPostsTheProgramsWeekAndDayOpeningHome() {
        DataManager.startExercise(context, 2, 15);
        // After four completed workouts the reminder text is expected to read week 2, day 2.
        for (int i = 0; i < 4; i++) DataManager.workoutDone(context, 2);
        alarms().fireAlarm(alarms().getScheduledAlarms().get(0));
        // Runs the looper so the receiver handles the fired alarm and posts its notification.
        idle(0);

        Notification reminder = notification(200);
        assertEquals("200 Sit-ups", shadowOf(reminder).getContentTitle());
        assertEquals("Week 2, day 2", shadowOf(reminder).getContentText());
        assertEquals(HomeActivity.class.getName(), shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void theTestAlarmsFireInFiveSecondsAndEachReceiverPostsItsNotification() {
        Reminders.test(context);
        ScheduledAlarm reminders = alarmFor(Reminders.class);
        assertEquals(7 * AlarmManager.INTERVAL_DAY, reminders.getIntervalMs());
        // The one second tolerance absorbs the time that passes between scheduling and this check.
        assertEquals(System.currentTimeMillis() + 5000, reminders.getTriggerAtMs(), 1000);
        alarms().fireAlarm(reminders);
        idle(0);
        assertEquals("100 Push-ups", shadowOf(notification(100)).getContentTitle());

        NotificationReceiver.test(context);
        ScheduledAlarm receiver = alarmFor(NotificationReceiver.class);
        assertEquals(24 * AlarmManager.INTERVAL_HOUR, receiver.getIntervalMs());
        assertEquals(System.currentTimeMillis() + 5000, receiver.getTriggerAtMs(), 1000);
        alarms().fireAlarm(receiver);
        idle(0);
        // The second receiver posts under the same id 100, so its title and text replace the
        // push-up reminder's.
        assertEquals("Title Text", shadowOf(notification(100)).getContentTitle());
        assertEquals("Content Text", shadowOf(notification(100)).getContentText());
    }
}
