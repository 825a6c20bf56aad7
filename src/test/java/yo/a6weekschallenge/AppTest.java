package yo.a6weekschallenge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Calendar;

import yo.a6weekschallenge.data.DataManager;

/**
 * What the tests share: a new database for each test, rows set directly, and the user's taps.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected final Context context = RuntimeEnvironment.getApplication();

    /** DataBaseHelper keeps its instance, with an earlier test's application, in a static field. */
    @Before
    public void newDatabase() throws ClassNotFoundException {
        ReflectionHelpers.setStaticField(Class.forName("yo.a6weekschallenge.data.DataBaseHelper"), "sInstance", null);
    }

    /** Sets one column of a program's row; the database must exist already. */
    protected void setRow(long id, String column, String value) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("data.db").getPath(), null, 0);
        ContentValues values = new ContentValues();
        values.put(column, value);
        db.update("progress", values, "_id = ?", new String[]{String.valueOf(id)});
        db.close();
    }

    /** Starts a program at that day, with today's reminder on and its last workout long past. */
    protected void startDueToday(long id, int day) {
        DataManager.startExercise(context, id, 15);
        DataManager.reminderStart(context, id, today(), 8, 0);
        setRow(id, "day", String.valueOf(day));
        setRow(id, "timestamp", "2026-01-01");
    }

    /** Today as the reminders index it, 0 for Monday. */
    protected static int today() {
        return (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
    }

    protected <T extends Activity> T launch(Class<T> activity, String key, int value) {
        return Robolectric.buildActivity(activity, new Intent(context, activity).putExtra(key, value)).setup().get();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The percent that an ArcProgress was given. */
    protected static int arc(Activity activity, int id) {
        return ReflectionHelpers.getField(activity.findViewById(id), "progress");
    }

    protected static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(0);
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Presses a button of the confirm dialog that is showing. */
    protected static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle(0);
    }

    /** Asserts that the activity started the given one next, and returns that intent. */
    protected static Intent assertStarted(Activity activity, Class<? extends Activity> started) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(started.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
