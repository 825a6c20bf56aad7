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
        field.setText("5");
        assertEquals("10", field.getText().toString());
        field.setText("");
        assertEquals(0, field.getValue());
    }
}
