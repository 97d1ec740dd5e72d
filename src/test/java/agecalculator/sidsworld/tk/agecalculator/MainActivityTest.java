package agecalculator.sidsworld.tk.agecalculator;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void launchShowsTitleTodayAndNoDateOfBirth() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Calendar today = Calendar.getInstance();

        assertEquals(" Age Calculator", activity.getSupportActionBar().getTitle());
        assertEquals(String.valueOf(today.get(Calendar.DAY_OF_MONTH)), text(activity, R.id.date_till_count));
        assertEquals(String.valueOf(today.get(Calendar.MONTH) + 1), text(activity, R.id.month_till_count));
        assertEquals(String.valueOf(today.get(Calendar.YEAR)), text(activity, R.id.year_till_count));
        assertEquals("00", text(activity, R.id.date_of_dob));
    }
}
