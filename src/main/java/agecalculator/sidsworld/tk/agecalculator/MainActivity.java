/*
 * Lets the user pick a birth date and an end date, then shows the age between them in years,
 * months and days, plus the months and days to the next birthday counted from today. Each date
 * picker's listener writes the chosen date into a Calendar and into three text views; onClick
 * reads only those Calendars and writes every result into text views. Each Calculate press also
 * logs an analytics event and bumps a click counter kept in SharedPreferences, showing the
 * interstitial ad when the stored count is a multiple of five. Three banner ads load in onCreate,
 * are hidden and retried after each failure, and follow the activity's pause, resume and destroy.
 */
package agecalculator.sidsworld.tk.agecalculator;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Calendar;
import java.util.HashMap;

import net.danlew.android.joda.JodaTimeAndroid;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Days;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String PREF_NAME = "AgeCalculator";
    private static final String DATE_FORMAT = "dd/M/yyyy";
    public static final String adsloads = "adsloads";
    /**
     * Parses the month/day/year strings built in onClick. No zone is given, so each parsed
     * DateTime is midnight in the default zone, and Days.daysBetween then counts whole days.
     */
    DateTimeFormatter formater = DateTimeFormat.forPattern("MM/dd/yyyy");

    /**
     * Opened in onCreate before any click, so getAdsLoads and EditAdsLoads can rely on pref and
     * editor being set.
     */
    SharedPreferences pref;
    int PRIVATE_MODE = MODE_PRIVATE;

    SharedPreferences.Editor editor;

    /**
     * Reloaded from preferences on every Calculate press, so the stored string, not this static
     * field, carries the count between launches.
     */
    private static int adCount = 1;
    private static HashMap<String, String> adCountLoads;


    /**
     * Starts at the creation instant. The picker listener overwrites only year, month and day, and
     * onClick reads only those three fields.
     */
    private Calendar CalendarDOB;

    private TextView DateOfDOB;
    private TextView MonthOfDOB;
    private TextView YearOfDOB;
    private LinearLayout SelectDOB;

    private LinearLayout SelectDateTillCount;
    private Calendar CalendarDateTillCount;
    private TextView DateTillCount;
    private TextView MonthTillCount;
    private TextView YearTillCount;
    private Calendar CalendarDaysLeft;

    private Button Calculate;
    private TextView YearOfAge;
    private TextView MonthOfAge;

    private TextView MonthOfNextBirthday;
    private TextView DaysOfAge;
    private TextView DaysOfNextBirthday;

    private Calendar CalendarCurrentAge;
    private FirebaseAnalytics mFirebaseAnalytics;
    AdView BannerAd1, BannerAd2, BannerAd3;
    // The banners' delayed retries, removed in onDestroy.
    Handler adRetryHandler = new Handler();
    private InterstitialAd mInterstitialAd;

    /**
     * Captured once in onCreate, so "today" for the next-birthday figures stays fixed while this
     * activity instance lives.
     */
    DateTime dateTimeKolkata;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.mipmap.app_icon_small);
        getSupportActionBar().setTitle(" Age Calculator");

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        JodaTimeAndroid.init(this);
        // The time zone is fixed by ID, so today's date follows that zone rather than the device's
        // zone.
        dateTimeKolkata =  DateTime.now(DateTimeZone.forID("Asia/Kolkata"));


        SelectDOB = findViewById(R.id.select_dob_layout);
        // The listener reads CalendarDOB, which is assigned further down in onCreate. This works
        // because no click is delivered before onCreate returns.
        SelectDOB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on CalendarDOB's current date, which is today until a date is
                // chosen. The chosen date arrives in the date listener.
                new DatePickerDialog(MainActivity.this, date, CalendarDOB
                        .get(Calendar.YEAR), CalendarDOB.get(Calendar.MONTH),
                        CalendarDOB.get(Calendar.DAY_OF_MONTH)).show();

            }
        });


        SelectDateTillCount = findViewById(R.id.select_date_till_count_layout);
        SelectDateTillCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                new DatePickerDialog(MainActivity.this, dateTillCount, CalendarDateTillCount
                        .get(Calendar.YEAR), CalendarDateTillCount.get(Calendar.MONTH),
                        CalendarDateTillCount.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        DateOfDOB = findViewById(R.id.date_of_dob);
        MonthOfDOB = findViewById(R.id.month_of_dob);
        YearOfDOB = findViewById(R.id.year_of_dob);

        DateTillCount = findViewById(R.id.date_till_count);
        MonthTillCount = findViewById(R.id.month_till_count);
        YearTillCount = findViewById(R.id.year_till_count);

        YearOfAge = findViewById(R.id.year_of_age);
        MonthOfAge = findViewById(R.id.month_of_age);
        DaysOfAge = findViewById(R.id.days_of_age);

        MonthOfNextBirthday = findViewById(R.id.month_of_next_birthday);
        DaysOfNextBirthday = findViewById(R.id.days_of_next_birthday);

        Calculate = findViewById(R.id.calculate);
        Calculate.setOnClickListener(this);

        CalendarDOB = Calendar.getInstance();
        CalendarDateTillCount = Calendar.getInstance();
        CalendarDaysLeft = Calendar.getInstance();
        CalendarCurrentAge = Calendar.getInstance();

        // Only the end date is shown at start, with the zero-based Calendar month plus one. The
        // birth date views keep their layout text, and onClick treats a day of "00" as no birth
        // date chosen.
        DateTillCount.setText(String.valueOf(CalendarDateTillCount.get(Calendar.DAY_OF_MONTH)));
        MonthTillCount.setText(String.valueOf(CalendarDateTillCount.get(Calendar.MONTH) + 1));
        YearTillCount.setText(String.valueOf(CalendarDateTillCount.get(Calendar.YEAR)));

        // Ads Part
        BannerAd1 = findViewById(R.id.bannerAd1);
        BannerAd2 = findViewById(R.id.bannerAd2);
        BannerAd3 = findViewById(R.id.bannerAd3);

        pref = getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();

        LoadAds();
    }

    /**
     * Stores the counter under the adsloads key. commit writes synchronously, so the next click's
     * read sees the new value.
     */
    public void EditAdsLoads(String number) {


        editor.putString(adsloads, number);

        editor.commit();

    }

    /**
     * Wraps the stored counter in a one-entry map. The value is null until EditAdsLoads has run at
     * least once.
     */
    public HashMap<String, String> getAdsLoads() {
        HashMap<String, String> adsload = new HashMap<String, String>();
        adsload.put(adsloads, pref.getString(adsloads, null));
        return adsload;
    }


    /**
     * After each close, the interstitial reloads so one can be ready for a later fifth press. Each
     * banner becomes visible once it loads. After each failure it is hidden and the same request
     * is reposted five seconds later, so it keeps retrying until a load succeeds.
     */
    private void LoadAds() {
        // Prepare the Interstitial Ad

        mInterstitialAd = new InterstitialAd(this);
        // Insert the Ad Unit ID
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstial_ad_id));

        // Request for Ads
        AdRequest adRequest = new AdRequest.Builder()

                .build();

        // Load ads into Interstitial Ads
        mInterstitialAd.loadAd(adRequest);

        // Prepare an Interstitial Ad Listener
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });


        // Final so the retry Runnable can reuse the same request on each later attempt.
        final AdRequest banner1AdRequest = new AdRequest.Builder().build();

        BannerAd1.loadAd(banner1AdRequest);
        BannerAd1.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                BannerAd1.setVisibility(View.VISIBLE);
                Log.i("Ads", "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                BannerAd1.setVisibility(View.GONE);
                // Retry delay in milliseconds. Posting through adRetryHandler lets onDestroy drop
                // any retry still pending.
                int tim = 5000;
                try {
                    adRetryHandler.postDelayed(new Runnable() {
                        public void run() {
                            BannerAd1.loadAd(banner1AdRequest);
                        }
                    }, tim);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Log.i("Ads", "onAdFailedToLoad");
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                Log.i("Ads", "onAdOpened");
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
                Log.i("Ads", "onAdLeftApplication");
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when when the user is about to return
                // to the app after tapping on an ad.
                Log.i("Ads", "onAdClosed");
            }
        });

        final AdRequest banner2AdRequest = new AdRequest.Builder().build();

        BannerAd2.loadAd(banner2AdRequest);
        BannerAd2.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                BannerAd2.setVisibility(View.VISIBLE);
                Log.i("Ads", "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                BannerAd2.setVisibility(View.GONE);
                int tim = 5000;
                try {
                    adRetryHandler.postDelayed(new Runnable() {
                        public void run() {
                            BannerAd2.loadAd(banner2AdRequest);
                        }
                    }, tim);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Log.i("Ads", "onAdFailedToLoad");
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                Log.i("Ads", "onAdOpened");
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
                Log.i("Ads", "onAdLeftApplication");
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when when the user is about to return
                // to the app after tapping on an ad.
                Log.i("Ads", "onAdClosed");
            }
        });

        final AdRequest banner3AdRequest = new AdRequest.Builder().build();

        BannerAd3.loadAd(banner3AdRequest);
        BannerAd3.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                BannerAd3.setVisibility(View.VISIBLE);
                Log.i("Ads", "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                BannerAd3.setVisibility(View.GONE);
                int tim = 5000;
                try {
                    adRetryHandler.postDelayed(new Runnable() {
                        public void run() {
                            BannerAd3.loadAd(banner3AdRequest);
                        }
                    }, tim);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Log.i("Ads", "onAdFailedToLoad");
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                Log.i("Ads", "onAdOpened");
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
                Log.i("Ads", "onAdLeftApplication");
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when when the user is about to return
                // to the app after tapping on an ad.
                Log.i("Ads", "onAdClosed");
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the Calculate button is registered with this listener. The date layouts use their
        // own anonymous listeners.
        if (view.getId() == R.id.calculate) {
            {
                //Firebase analytics part
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "R.id.calculate");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Calculate");
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Button");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

            }

            // Null means no count was saved yet, so counting restarts at 1. Otherwise the stored
            // string is parsed; EditAdsLoads only ever stores String.valueOf of an int.
            adCountLoads = getAdsLoads();

            if (adCountLoads.get(adsloads) == null) {
                adCount = 1;
            } else {
                adCount = Integer.parseInt(adCountLoads.get(adsloads));
            }
            // Example: a stored count of 5 shows the interstitial if one is loaded, then 6 is
            // saved. Counts 1 through 4 show nothing.
            if (adCount % 5 == 0) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
            }
            // The counter advances before the birth-date check, so presses that only raise the
            // alert still count.
            adCount = adCount + 1;
            EditAdsLoads(String.valueOf(adCount));
            // The date listener writes the day without padding, so any picked day differs from
            // "00" and the calculation runs.
            if (DateOfDOB.getText().toString().equals("00")) {
                Alert("DOB Not Selected", "Please select Date of Birth to continue");

            } else {
                Log.e("DateOfDOB", DateOfDOB.getText().toString());




                int YearCurrent = CalendarDateTillCount.get(Calendar.YEAR);
                int MonthCurrent = CalendarDateTillCount.get(Calendar.MONTH);
                int DayCurrent = CalendarDateTillCount.get(Calendar.DAY_OF_MONTH);


                int YearofDOB = CalendarDOB.get(Calendar.YEAR);

                int MonthOfDOB = CalendarDOB.get(Calendar.MONTH);
                int DateOfDOB = CalendarDOB.get(Calendar.DAY_OF_MONTH);

                int YearofDTC = CalendarDateTillCount.get(Calendar.YEAR);

                int MonthOfDTC = CalendarDateTillCount.get(Calendar.MONTH);
                int DateOfDTC = CalendarDateTillCount.get(Calendar.DAY_OF_MONTH);

                // Calendar months are zero-based, hence the plus one to match the formater's month
                // field. Example: 20 August 1990 becomes "8/20/1990".
                String StringDob = (MonthOfDOB + 1) + "/" + DateOfDOB + "/" + YearofDOB;

                String StringDateTillCount = (MonthOfDTC + 1) + "/" + DateOfDTC + "/" + YearofDTC;

                try {
                    DateTime dateDOB = formater.parseDateTime(StringDob);
                    DateTime dateDTC = formater.parseDateTime(StringDateTillCount);


                    // Rebuilds today's date without its time of day, so dateToday is midnight and
                    // whole-day differences come out even.
                    String StringToday = dateTimeKolkata.getMonthOfYear() + "/" + dateTimeKolkata.getDayOfMonth() + "/" + dateTimeKolkata.getYear();

                    DateTime dateToday = formater.parseDateTime(StringToday);

                    //Today
                    int DayToday = dateToday.getDayOfMonth();
                    int MonthToday = dateToday.getMonthOfYear();
                    int YearToday = dateToday.getYear();
                    //DOB
                    int DayOfBirth = dateDOB.getDayOfMonth();
                    int MonthOfBirth = dateDOB.getMonthOfYear();
                    int YearOfBirth = dateDOB.getYear();

                    //Date TIll count

                    int intDaysTillCount = dateDTC.getDayOfMonth();
                    int intMonthTillCount = dateDTC.getMonthOfYear();
                    int intYearTillCount = dateDTC.getYear();


                    // till runs from the end date to the birth date, so it is negative when the
                    // birth date is earlier. till2 runs the other way and stays positive.
                    Days till = Days.daysBetween(dateDTC, dateDOB);
                    Days till2 = Days.daysBetween(dateDOB, dateDTC);

                    // A Days value prints as an ISO period such as "P-12345D". Removing "P", "-"
                    // and "D" leaves the absolute day count "12345".
                    String stringTill = String.valueOf(till).replace("P", "").replace("-", "").replace("D", "");

                    Log.e("StringTill", ":" + stringTill);

                    int intTill = Integer.parseInt(stringTill);

                    // Average month length, 365 / 12.
                    double Months = 30.416666666666668;


                    Log.e("DAYS", ":" + till);


                    Log.e("Days divided by 365", ":" + (intTill / 365 + 1));
                    Log.e("dateDOB.getMonthOfYear", ":" + dateDOB.getMonthOfYear());

                    // Calendar-month difference. Example: end 10 May 2024, birth 20 August 1990
                    // gives 5 - 8 = -3. The day 10 is before 20, so it drops to -4, and the wrap
                    // below turns it into 8.
                    int finalmonthOfAge = intMonthTillCount - MonthOfBirth;

                    // Before the birth day in the end month, one month is borrowed for the days
                    // below.
                    if (intDaysTillCount < DayOfBirth) {
                        finalmonthOfAge = finalmonthOfAge - 1;
                    }

                    // Signed day count from birth to end date, positive when the birth date comes
                    // first.
                    int daysTill = till2.getDays();

                    // Difference of calendar years only. The branch further down takes off one
                    // year when the end date falls before the birthday in that year.
                    int yearTill = intYearTillCount - YearOfBirth;

                    double MonthFrom = daysTill / 12;

                    String displayYear;

                    // Values under 10 are shown with a leading "0". A negative year difference is
                    // overwritten with "00" by the branch below.
                    if (yearTill < 10) {
                        displayYear = "0" + String.valueOf(yearTill);
                        YearOfAge.setText(displayYear);

                    } else {
                        displayYear = String.valueOf(yearTill);
                        YearOfAge.setText(displayYear);

                    }

                    Log.e("daysTill", ":" + daysTill);
                    Log.e("yearTill", ":" + yearTill);


                    int yearsInDays = yearTill * 365;

                    double calculateMonths = daysTill * 0.0328767;

                    // Days left over after subtracting 365 per whole year, in average months.
                    // Cutting the string at its last '.' truncates toward zero, so 45.7 becomes
                    // "45" and -3.2 becomes "-3".
                    double num = (daysTill - yearsInDays) / Months;


                    String monthsRemainingString = String.valueOf(num);

                    int startindex = monthsRemainingString.lastIndexOf(".");

                    if (startindex != -1) {
                        monthsRemainingString = monthsRemainingString.substring(0, startindex);

                        Log.e("MonthsRemainingString", ":" + monthsRemainingString);
                    }

                    int monthsRemaining = Integer.parseInt(monthsRemainingString);

                    Log.e("FInalMonthOfAge", ":" + finalmonthOfAge);

                    // A negative month difference wraps into 0..11 by adding 12, so -4 becomes 8.
                    if (finalmonthOfAge < 0) {
                        finalmonthOfAge = 12 + finalmonthOfAge;
                        Log.e("FInalMonthOfAge", ":" + finalmonthOfAge);
                    }

                    String displayMonth;
                    if (finalmonthOfAge < 10) {
                        displayMonth = "0" + String.valueOf(finalmonthOfAge);
                        MonthOfAge.setText(displayMonth);
                    } else {
                        displayMonth = String.valueOf(finalmonthOfAge);
                        MonthOfAge.setText(displayMonth);
                    }

                    int newDayTillCount;
                    String displayDate;

                    Log.e("-------------------Days", "Remaining--------------------------");
                    // Before the birth day, 30 days are borrowed whatever the real month length.
                    // Example: end day 10, birth day 20 gives 10 + 30 - 20 = 20.
                    if (intDaysTillCount >= DayOfBirth) {
                        newDayTillCount = intDaysTillCount - DayOfBirth;
                    } else {
                        newDayTillCount = (intDaysTillCount + 30) - DayOfBirth;
                    }
                    if (newDayTillCount < 10) {
                        displayDate = "0" + String.valueOf(newDayTillCount);
                        DaysOfAge.setText(displayDate);
                    } else {
                        displayDate = String.valueOf(newDayTillCount);
                        DaysOfAge.setText(displayDate);
                    }


                    // A birth year on or after the end year shows zero years. Within it, an equal
                    // month zeroes the months, and the days too when the birth day is not before
                    // the end day. A later birth month zeroes both months and days.
                    if (YearOfBirth >= intYearTillCount) {
                        YearOfAge.setText("00");

                        if (MonthOfBirth == intMonthTillCount) {
                            MonthOfAge.setText("00");
                            if (DayOfBirth >= intDaysTillCount) {
                                DaysOfAge.setText("00");
                            }
                        }

                        if (MonthOfBirth > intMonthTillCount) {
                            MonthOfAge.setText("00");
                            DaysOfAge.setText("00");
                        }
                    } else {
                        // Before the birthday in the end year, one year is taken off the year
                        // already shown. It is written back without zero padding.
                        if (MonthOfBirth >= intMonthTillCount) {
                            // Example: birth in August, end in May of a later year gives 34, which
                            // is rewritten as 33. For 20 August 1990 to 10 May 2024 the display is
                            // 33 years, 08 months, 20 days.
                            if (MonthOfBirth > intMonthTillCount || intDaysTillCount < DayOfBirth) {
                                int newYear = Integer.parseInt(YearOfAge.getText().toString()) - 1;

                                YearOfAge.setText(String.valueOf(newYear));
                            }
                        }
                    }

                    String strMonthOfBirth;

                    if (finalmonthOfAge < 10) {
                        strMonthOfBirth = "0" + String.valueOf(finalmonthOfAge);
                        MonthOfNextBirthday.setText(strMonthOfBirth);
                    } else {
                        strMonthOfBirth = String.valueOf(finalmonthOfAge);
                        MonthOfNextBirthday.setText(strMonthOfBirth);
                    }

                    // Months to the next birthday counted from today, not from the end date.
                    // Example: today 15 March, birthday 20 August gives 3 - 8 = -5. Day 15 is not
                    // after 20, and -5 is not positive, so 5 is shown.
                    int monthsRemining = MonthOfBirth;
                    Log.e("MonthOfNextBirthday", ":" + monthsRemining);
                    monthsRemining = MonthToday - monthsRemining;

                    // After the birth day in this month, one month is borrowed for the days below.
                    if (DayToday > DayOfBirth) {
                        monthsRemining = monthsRemining + 1;
                    }

                    // A positive difference means the birthday month has passed this year, so it
                    // counts forward to next year. Example: today 25 October, birthday 20 August
                    // gives 10 - 8 = 2, plus 1 for the later day, so 12 - 3 = 9.
                    if (monthsRemining <= 0) {
                        monthsRemining = -monthsRemining;
                    } else {

                        monthsRemining = 12 - monthsRemining;
                    }

                    // The sign is stripped when displayed. Example: today the 3rd, birth day the
                    // 20th gives -17, shown as "17". After the birth day, 30 days are borrowed:
                    // today the 28th, birth day the 25th gives 30 - 3 = 27.
                    int daysRemaining = (DayToday - DayOfBirth);
                    if (daysRemaining > 0) {
                        daysRemaining = 30 - daysRemaining;
                    }

                    // This value replaces the one written to MonthOfNextBirthday just above.
                    MonthOfNextBirthday.setText(String.valueOf(monthsRemining));
                    DaysOfNextBirthday.setText(String.valueOf(daysRemaining).replace("-",""));

                    // Scrolls to the bottom so the result rows come into view after a calculation.
                    ScrollView scrollView = findViewById(R.id.scroll_view);
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    
                }
	    catch (Exception e){
	        // Any exception from parsing or arithmetic ends the calculation here. Text views
	        // already written inside the try keep their new values.
	        e.printStackTrace();
	    }
                }
            }
        }

        /**
         * Handles the three menu actions, then returns the superclass result for every item,
         * including these three.
         */
        @Override

        public boolean onOptionsItemSelected (MenuItem item){
            if (item.getItemId() == R.id.share) {

                // Any failure while building or launching the share chooser is caught and ignored.
                try {
                    Intent i = new Intent(android.content.Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(android.content.Intent.EXTRA_SUBJECT, "Age Calculator");
                    String sAux = "\nTry this Awesome application for calculating your age which contains years,months,days you completed and also the months and days remaining for next birthday\n\n";
                    sAux = sAux + "\n https://play.google.com/store/apps/details?id=agecalculator.sidsworld.tk.agecalculator";
                    i.putExtra(android.content.Intent.EXTRA_TEXT, sAux);

                    startActivity(Intent.createChooser(i, "Choose one"));
                } catch (Exception e) {

                }

            } else if (item.getItemId() == R.id.rate_us) {
                // ACTION_VIEW on the app's store page lets the system choose a handler. This call
                // is not wrapped in a try block.
                final String url = "https://play.google.com/store/apps/details?id=agecalculator.sidsworld.tk.agecalculator";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);

            } else if (item.getItemId() == R.id.about_us) {
                Intent about_us = new Intent(MainActivity.this, AboutUs.class);
                startActivity(about_us);
            }
            return super.onOptionsItemSelected(item);
        }


        /**
         * Shows a warning dialog whose OK button has an empty handler, so pressing it just closes
         * the dialog.
         */
        private void Alert (String title, String message){
            new AlertDialog.Builder(this)
                    .setIcon(R.drawable.warning)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    }).show();
        }


        /**
         * Receives the picked end date. MonthOfYear is zero-based like Calendar.MONTH, so it is
         * stored as given and shown plus one.
         */
        DatePickerDialog.OnDateSetListener dateTillCount = new DatePickerDialog.OnDateSetListener() {


            @Override
            public void onDateSet(DatePicker view, int Year, int MonthOfYear,
                                  int DayOfMonth) {
                CalendarDateTillCount.set(Calendar.YEAR, Year);
                CalendarDateTillCount.set(Calendar.MONTH, MonthOfYear);
                CalendarDateTillCount.set(Calendar.DAY_OF_MONTH, DayOfMonth);

                YearTillCount.setText(String.valueOf(Year));
                MonthTillCount.setText(String.valueOf(MonthOfYear + 1));
                DateTillCount.setText(String.valueOf(DayOfMonth));

            }

        };

        /**
         * Receives the picked birth date. The day is written unpadded, which is what makes
         * onClick's "00" check pass after any pick.
         */
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int Year, int MonthOfYear,
                                  int DayOfMonth) {

                CalendarDOB.set(Calendar.YEAR, Year);
                CalendarDOB.set(Calendar.MONTH, MonthOfYear);
                CalendarDOB.set(Calendar.DAY_OF_MONTH, DayOfMonth);

                YearOfDOB.setText(String.valueOf(Year));
                MonthOfDOB.setText(String.valueOf(MonthOfYear + 1));
                DateOfDOB.setText(String.valueOf(DayOfMonth));

            }

        };

        @Override
        public boolean onCreateOptionsMenu (Menu menu){
            getMenuInflater().inflate(R.menu.main_menu, menu);
            return super.onCreateOptionsMenu(menu);
        }

        /**
         * The banners resume before the superclass callback. onPause pauses them in the same
         * order.
         */
        @Override
        protected void onResume () {
            BannerAd1.resume();
            BannerAd2.resume();
            BannerAd3.resume();
            super.onResume();
        }

        @Override
        protected void onPause () {
            BannerAd1.pause();
            BannerAd2.pause();
            BannerAd3.pause();
            super.onPause();
        }

        @Override
        protected void onDestroy () {
            // Releases the banners' resources and their pending retries when the activity ends.
            adRetryHandler.removeCallbacksAndMessages(null);
            BannerAd1.destroy();
            BannerAd2.destroy();
            BannerAd3.destroy();
            super.onDestroy();
        }
    }
