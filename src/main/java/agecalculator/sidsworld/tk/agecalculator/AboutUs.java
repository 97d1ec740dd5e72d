/*
 * A screen with no logic of its own: on creation it only inflates activity_about_us, and it is
 * reached through the About us item of MainActivity's menu.
 */
package agecalculator.sidsworld.tk.agecalculator;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Opened from the menu: says what the app does.
 */
public class AboutUs extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
    }
}
