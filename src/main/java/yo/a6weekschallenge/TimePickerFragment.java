package yo.a6weekschallenge;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * Builds a time picker preset to the current time, with the host activity as its listener.
 */
public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current time as the default values for the picker

        final Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        // Create a new instance of TimePickerDialog and return it

        // Activity implements onTimeSet listener
        if (!(getActivity() instanceof TimePickerDialog.OnTimeSetListener))
            throw new IllegalStateException("Activity should implement OnTimeSetListener!");

        // Only a host that implements OnTimeSetListener gets here; any other host makes the check
        // above throw IllegalStateException.
        TimePickerDialog.OnTimeSetListener activity = (TimePickerDialog.OnTimeSetListener) getActivity();

        return new TimePickerDialog(getActivity(), activity, hour, minute, DateFormat.is24HourFormat(getActivity()));
    }

    /**
     * The dialog is given the activity, not this fragment, so the dialog does not call this
     * method.
     */
    @Override
    public void onTimeSet(TimePicker timePicker, int i, int i1) {
    }
}
