/*
 * Shows TimePickerFragment on two hosts. One implements OnTimeSetListener and receives the time
 * confirmed in the dialog; for the other, a plain activity, showing the fragment throws
 * IllegalStateException.
 */
package yo.a6weekschallenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.TimePicker;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TimePickerFragmentTest extends AppTest {

    public static class ListeningHost extends Activity implements TimePickerDialog.OnTimeSetListener {
        /**
         * Holds the last time set, as hour:minute.
         */
        String time;

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            time = hourOfDay + ":" + minute;
        }
    }

    private static void show(Activity host) {
        new TimePickerFragment().show(host.getFragmentManager(), "time");
        // Runs the show transaction now, so the dialog exists when this returns and an exception
        // thrown while creating it surfaces inside show.
        host.getFragmentManager().executePendingTransactions();
    }

    @Test
    public void aListeningHostGetsTheTimeSetAndAnyOtherHostTheException() {
        ListeningHost host = Robolectric.setupActivity(ListeningHost.class);
        show(host);
        TimePickerDialog picker = (TimePickerDialog) ((TimePickerFragment) host.getFragmentManager().findFragmentByTag("time")).getDialog();
        picker.updateTime(6, 45);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("6:45", host.time);

        Activity other = Robolectric.setupActivity(Activity.class);
        // A host that does not implement the listener makes show fail.
        assertThrows(IllegalStateException.class, () -> show(other));
    }
}
