/*
 * Robolectric tests that drive MainActivity through its real views and dialogs and check what the
 * screen shows. Most tests launch through launchOn, which fixes Joda's current time so the age and
 * next-birthday figures are predictable. The @After hook undoes that, because the fixed clock is
 * static and would leak into later tests. The helpers click views as a user would, then idle the
 * main looper, where picked dates, posted work and ad answers arrive. AdRequest answers loads from
 * the emulated network state, so the active network decides whether ads load.
 */
package agecalculator.sidsworld.tk.agecalculator;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.stream.Collectors;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void systemClock() {
        DateTimeUtils.setCurrentMillisSystem();
    }

    /** Launches the app with Joda's "today" fixed at noon UTC of the given date. */
    private static MainActivity launchOn(int year, int month, int day) {
        // Noon UTC stays on the same calendar date at any offset from UTC-12 to UTC+11, so the
        // local time zone cannot move today to another day.
        DateTimeUtils.setCurrentMillisFixed(new DateTime(year, month, day, 12, 0, DateTimeZone.UTC).getMillis());
        return Robolectric.setupActivity(MainActivity.class);
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String[] texts(MainActivity activity, int... ids) {
        String[] texts = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            texts[i] = text(activity, ids[i]);
        }
        return texts;
    }

    /** Taps the layout, sets the date in the picker that opens (month 1-based) and presses OK. */
    private static void pick(MainActivity activity, int layoutId, int year, int month, int day) {
        // The newest shown dialog is taken as the picker this click opened; if another dialog
        // opened after it, the cast throws ClassCastException.
        activity.findViewById(layoutId).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months run from 0 to 11, so the 1-based month is lowered: month 8 sets
        // August.
        dialog.updateDate(year, month - 1, day);
        // The positive button hands the date to the picker's OnDateSetListener; idling then runs
        // whatever that posted before the fields are read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Picks both dates, taps Calculate and returns the age and next-birthday figures. */
    private static String[] calculate(MainActivity activity, int[] dob, int[] end) {
        // dob and end hold day, month, year, the reverse of pick's parameters, hence the indexes
        // 2, 1, 0.
        pick(activity, R.id.select_dob_layout, dob[2], dob[1], dob[0]);
        pick(activity, R.id.select_date_till_count_layout, end[2], end[1], end[0]);
        activity.findViewById(R.id.calculate).performClick();
        shadowOf(getMainLooper()).idle();
        // The figures come in a fixed order: years, months and days of age, then months and days
        // to the next birthday, which tests read as indexes 3 and 4.
        return texts(activity, R.id.year_of_age, R.id.month_of_age, R.id.days_of_age,
                R.id.month_of_next_birthday, R.id.days_of_next_birthday);
    }

    @Test
    public void launchShowsTitleTodayAndNoDateOfBirth() {
        // Launched on the real clock, so the end-date fields are compared with Calendar's today,
        // with its 0-based month raised by one.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Calendar today = Calendar.getInstance();

        assertEquals(" Age Calculator", activity.getSupportActionBar().getTitle());
        assertArrayEquals(new String[] {String.valueOf(today.get(Calendar.DAY_OF_MONTH)),
                        String.valueOf(today.get(Calendar.MONTH) + 1), String.valueOf(today.get(Calendar.YEAR))},
                texts(activity, R.id.date_till_count, R.id.month_till_count, R.id.year_till_count));
        assertEquals("00", text(activity, R.id.date_of_dob));
    }

    @Test
    public void pickingTheDateOfBirthFillsItsFields() {
        MainActivity activity = launchOn(2026, 12, 15);
        pick(activity, R.id.select_dob_layout, 1990, 8, 15);
        assertArrayEquals(new String[] {"15", "8", "1990"},
                texts(activity, R.id.date_of_dob, R.id.month_of_dob, R.id.year_of_dob));
    }

    @Test
    public void pickingTheEndDateFillsItsFields() {
        MainActivity activity = launchOn(2026, 12, 15);
        // 3 June differs from the launch date, so matching fields prove the picker overwrote the
        // ones shown at launch.
        pick(activity, R.id.select_date_till_count_layout, 2026, 6, 3);
        assertArrayEquals(new String[] {"3", "6", "2026"},
                texts(activity, R.id.date_till_count, R.id.month_till_count, R.id.year_till_count));
    }

    @Test
    public void calculateShowsAgeAndNextBirthdayAndScrollsDown() {
        MainActivity activity = launchOn(2026, 12, 15);
        // 15 Aug 1990 to 15 Jun 2026 gives 36 years, less one because June comes before August, so
        // 35; months are 12 + (6 - 8) = 10; days are 0, shown 00. The next birthday counts from
        // the fixed today, 15 Dec 2026: 8 months and 0 days, unpadded.
        assertArrayEquals(new String[] {"35", "10", "00", "8", "0"},
                calculate(activity, new int[] {15, 8, 1990}, new int[] {15, 6, 2026}));
        assertTrue(activity.findViewById(R.id.scroll_view).getScrollY() > 0);
    }

    @Test
    public void calculateWithoutDateOfBirthAlertsAndShowsNoFigures() {
        MainActivity activity = launchOn(2026, 12, 15);
        activity.findViewById(R.id.calculate).performClick();

        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("DOB Not Selected", ((TextView) alert.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText());
        assertEquals("OK", ((AlertDialog) alert).getButton(DialogInterface.BUTTON_POSITIVE).getText());
        assertNotNull(((ImageView) alert.findViewById(android.R.id.icon)).getDrawable());
        assertArrayEquals(new String[] {"", "", "", "", ""}, texts(activity, R.id.year_of_age, R.id.month_of_age,
                R.id.days_of_age, R.id.month_of_next_birthday, R.id.days_of_next_birthday));
    }

    /**
     * First case: 10 Oct 2000 to 10 Mar 2026 gives 26 - 1 = 25 years and 12 + (3 - 10) = 5 months,
     * shown 05. Second case: from today, 15 Mar, to 20 May is |3 - 5| = 2 months and 20 - 15 = 5
     * days.
     */
    @Test
    public void monthsWrapAroundTheYear() {
        // The end month before the birth month: 12 plus the difference.
        assertArrayEquals(new String[] {"25", "05", "00"}, Arrays.copyOf(
                calculate(launchOn(2026, 12, 15), new int[] {10, 10, 2000}, new int[] {10, 3, 2026}), 3));
        // The birth month later in the year than today's: the difference without its sign.
        String[] figures = calculate(launchOn(2026, 3, 15), new int[] {20, 5, 2000}, new int[] {15, 3, 2026});
        assertArrayEquals(new String[] {"2", "5"}, new String[] {figures[3], figures[4]});
    }

    /**
     * Days come to 15 in each case. 25 Mar 1990 to 10 May 2026 gives 36 years and (5 - 3) - 1 = 1
     * month. 25 Oct 1990 to 10 Mar 2026 gives 36 - 1 = 35 years and 12 + (3 - 10) - 1 = 4 months.
     * To 10 Oct 2026, in the birth month, it gives 35 years and 11 months.
     */
    @Test
    public void endDayBeforeTheBirthDayBorrowsAMonthAndTheYearOnlyBeforeTheBirthday() {
        // Birth month earlier: one month less, the year stays.
        assertArrayEquals(new String[] {"36", "01", "15"}, Arrays.copyOf(
                calculate(launchOn(2026, 12, 15), new int[] {25, 3, 1990}, new int[] {10, 5, 2026}), 3));
        // Birth month later: the year is one less, the months are not.
        assertArrayEquals(new String[] {"35", "04", "15"}, Arrays.copyOf(
                calculate(launchOn(2026, 12, 15), new int[] {25, 10, 1990}, new int[] {10, 3, 2026}), 3));
        // The birth month: 11 months.
        assertArrayEquals(new String[] {"35", "11", "15"}, Arrays.copyOf(
                calculate(launchOn(2026, 12, 15), new int[] {25, 10, 1990}, new int[] {10, 10, 2026}), 3));
    }

    /**
     * Today equals the end date in both cases. On 10 Oct the birthday, 25 Oct, is 25 - 10 = 15
     * days off; on 28 Oct 3 days have passed, so 11 months and 30 - 3 = 27 days remain.
     */
    @Test
    public void nextBirthdayInTheBirthMonth() {
        // Before the birth day: no months, the days to it.
        String[] figures = calculate(launchOn(2026, 10, 10), new int[] {25, 10, 1990}, new int[] {10, 10, 2026});
        assertArrayEquals(new String[] {"0", "15"}, new String[] {figures[3], figures[4]});
        // After it: 11 months and 30 days less the days passed.
        figures = calculate(launchOn(2026, 10, 28), new int[] {25, 10, 1990}, new int[] {28, 10, 2026});
        assertArrayEquals(new String[] {"11", "27"}, new String[] {figures[3], figures[4]});
    }

    /**
     * Both cases keep birth and end in 2026 with the birth date after the end date, and the age
     * fields then read 00.
     */
    @Test
    public void birthYearNotBeforeTheEndYearShowsZeros() {
        String[] zeros = {"00", "00", "00"};
        // Same month, birth day not earlier.
        assertArrayEquals(zeros, Arrays.copyOf(
                calculate(launchOn(2026, 12, 15), new int[] {20, 5, 2026}, new int[] {10, 5, 2026}), 3));
        // Birth month later.
        assertArrayEquals(zeros, Arrays.copyOf(
                calculate(launchOn(2026, 12, 15), new int[] {20, 8, 2026}, new int[] {10, 5, 2026}), 3));
    }

    @Test
    public void calculateLogsSelectContent() {
        MainActivity activity = launchOn(2026, 12, 15);
        activity.findViewById(R.id.calculate).performClick();

        // FirebaseAnalytics logs each event as its name followed by key=value pairs, which
        // ShadowLog keeps per tag. Bundle keys need not come out in insertion order, so each
        // parameter is matched with contains.
        String event = ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg;
        assertTrue(event, event.startsWith("select_content ") && event.contains("item_id=R.id.calculate")
                && event.contains("item_name=Calculate") && event.contains("content_type=Button"));
    }

    /** The interstitial placeholders shown so far: plain dialogs, unlike the alert and the pickers. */
    private static List<Dialog> interstitialsShown() {
        // The check is on the exact class, because the DOB alert and DatePickerDialog both
        // subclass Dialog.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.getClass() == Dialog.class).collect(Collectors.toList());
    }

    private static void tapCalculate(MainActivity activity, int times) {
        for (int i = 0; i < times; i++) {
            activity.findViewById(R.id.calculate).performClick();
        }
    }

    /**
     * The tap count is kept in the AgeCalculator preferences under adsloads, so it carries over to
     * a new activity. Taps 5, 10 and 15 show an interstitial only if one is loaded at that moment.
     */
    @Test
    public void everyFifthTapShowsTheLoadedInterstitial() {
        MainActivity activity = launchOn(2026, 12, 15);
        // Idling delivers the load answer that AdRequest posts to the main looper, so the
        // interstitial is loaded before the first tap.
        shadowOf(getMainLooper()).idle();
        tapCalculate(activity, 1);
        assertEquals("2", activity.getSharedPreferences("AgeCalculator", Context.MODE_PRIVATE).getString("adsloads", null));
        tapCalculate(activity, 3);
        assertEquals(0, interstitialsShown().size());

        // The count goes on in a new activity: its first tap is the fifth.
        activity = launchOn(2026, 12, 15);
        shadowOf(getMainLooper()).idle();
        // The first tap here is the fifth overall and shows the ad this activity loaded at launch.
        tapCalculate(activity, 1);
        assertEquals(1, interstitialsShown().size());

        // Dismissing the ad loads the next one for the tenth tap.
        interstitialsShown().get(0).dismiss();
        shadowOf(getMainLooper()).idle();
        tapCalculate(activity, 4);
        assertEquals(1, interstitialsShown().size());
        tapCalculate(activity, 1);
        assertEquals(2, interstitialsShown().size());

        // That one stays on screen, so none is loaded on the fifteenth tap.
        tapCalculate(activity, 5);
        assertEquals(2, interstitialsShown().size());
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private static void assertBanners(MainActivity activity, int visibility) {
        for (int id : new int[] {R.id.bannerAd1, R.id.bannerAd2, R.id.bannerAd3}) {
            assertEquals(visibility, activity.findViewById(id).getVisibility());
        }
    }

    /**
     * Offline, each banner fails with a network error and is hidden; MainActivity retries five
     * seconds after the failure.
     */
    @Test
    public void bannersShowHideAndRetryAfterFiveSeconds() {
        MainActivity activity = launchOn(2026, 12, 15);
        shadowOf(getMainLooper()).idle();
        assertBanners(activity, View.VISIBLE);

        NetworkInfo online = connectivity().getActiveNetworkInfo();
        // With no active network, AdRequest answers every load with ERROR_CODE_NETWORK_ERROR.
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        activity = launchOn(2026, 12, 15);
        shadowOf(getMainLooper()).idle();
        assertBanners(activity, View.GONE);

        shadowOf(connectivity()).setActiveNetworkInfo(online);
        // Four seconds falls short of the retry. The next second reaches it, and the reload's
        // answer, posted at once, runs in the same idle, so the banners show.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertBanners(activity, View.GONE);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertBanners(activity, View.VISIBLE);
    }

    @Test
    public void bannersPauseResumeAndDestroyWithTheActivity() {
        NetworkInfo online = connectivity().getActiveNetworkInfo();
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        ActivityController<MainActivity> paused = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<MainActivity> destroyed = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(getMainLooper()).idle();
        // These calls reach the banners only through MainActivity's lifecycle, as the asserts
        // below check: a paused AdView keeps its answer in heldAnswer, and a destroyed one drops
        // it.
        paused.pause();
        destroyed.pause().stop().destroy();

        // The retries load while paused: the answers wait for resume, and the destroyed ones never come.
        shadowOf(connectivity()).setActiveNetworkInfo(online);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertBanners(paused.get(), View.GONE);
        paused.resume();
        // AdView.resume replays the held answer at once, so no idle is needed before this assert.
        assertBanners(paused.get(), View.VISIBLE);
        assertBanners(destroyed.get(), View.GONE);
    }

    /** Fills a real menu through the activity's onCreateOptionsMenu, selects the item and returns what it started. */
    private static Intent select(MainActivity activity, int itemId, String title) {
        Menu menu = new PopupMenu(activity, activity.findViewById(R.id.calculate)).getMenu();
        activity.onCreateOptionsMenu(menu);
        assertEquals(title, menu.findItem(itemId).getTitle());
        activity.onOptionsItemSelected(menu.findItem(itemId));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void menuSharesAndRates() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        String store = "https://play.google.com/store/apps/details?id=agecalculator.sidsworld.tk.agecalculator";

        Intent chooser = select(activity, R.id.share, "Share");
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Age Calculator", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("\n " + store));

        Intent rate = select(activity, R.id.rate_us, "Rate us");
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(store, rate.getDataString());
    }

    @Test
    public void aboutUsOpensAndSaysWhatTheAppDoes() {
        Intent about = select(Robolectric.setupActivity(MainActivity.class), R.id.about_us, "About us");
        assertEquals(AboutUs.class.getName(), about.getComponent().getClassName());
        AboutUs screen = Robolectric.buildActivity(AboutUs.class, about).setup().get();
        TextView text = (TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(text.getText().toString().startsWith("Age Calculator works out your age"));
    }
}
