package yo.a6weekschallenge.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import yo.a6weekschallenge.AppTest;

public class EditTextNumericTest extends AppTest {

    @Test
    public void typedValuesAreClampedToTheBoundsAndEmptyTextReadsZero() {
        EditTextNumeric field = new EditTextNumeric(context);
        field.setMaxValue(50);
        field.setMinValue(10);

        field.setText("75");
        assertEquals("50", field.getText().toString());
        // The first digit of 25 stays; a value with the minimum's digits is held to it.
        field.setText("2");
        assertEquals("2", field.getText().toString());
        field.setText("05");
        assertEquals("10", field.getText().toString());
        field.setText("");
        assertEquals(0, field.getValue());
    }
}
