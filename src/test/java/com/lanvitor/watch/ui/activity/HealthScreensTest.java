/*
 * Robolectric tests drive the six health screens (steps, sleep, heart rate, blood pressure, blood
 * oxygen, temperature) the way HomeFragment opens them, with no extras. watchData fills the server
 * with readings for today, yesterday and fixed past dates; open() signs in once per test and
 * launches a screen. The checks read the figures, the chart lines (through reflection), the day
 * labels, and the calendar in toolbar item 2. The last test stops the server to check the network
 * error message, then starts it again.
 */
package com.lanvitor.watch.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.Menu;
import android.widget.DatePicker;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.lanvitor.watch.R;
import com.lanvitor.watch.StandInTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.util.List;
import java.util.Locale;

/** The health screens as HomeFragment opens them (no extras), showing the stand-in's readings of a day. */
public class HealthScreensTest extends StandInTest {
    private static final String IMEI = "358000000000010";
    /**
     * Today and yesterday as yyyy-MM-dd, which watchData puts in place of its T and Y markers.
     */
    private static final String T = LocalDate.now().toString(), Y = LocalDate.now().minusDays(1).toString();

    @Override
    protected String watchData() {
        // Single quotes become double quotes first, so the markers match only as a quote, the
        // letter and a space: 'T 12:00:00' becomes today's date at 12:00, while keys such as
        // "TypeId" are left alone.
        return ("{'Watches':{'" + IMEI + "':{'Device':{'Name':'Kid'},"
                + "'Health':[{'TypeId':1,'LastUpdate':'T 12:00:00','Heartbeat':90},{'TypeId':1,'LastUpdate':'T 08:00:00','Heartbeat':70},"
                + "{'TypeId':1,'LastUpdate':'T 18:00:00','Heartbeat':80},"
                + "{'TypeId':2,'LastUpdate':'T 09:00:00','Shrink':120,'Diastolic':80},{'TypeId':2,'LastUpdate':'T 15:00:00','Shrink':130,'Diastolic':85},"
                + "{'TypeId':6,'LastUpdate':'T 07:00:00','BloodSugar':97},{'TypeId':6,'LastUpdate':'T 13:00:00','BloodSugar':99},"
                + "{'TypeId':6,'LastUpdate':'T 19:00:00','BloodSugar':98},{'TypeId':6,'LastUpdate':'2024-05-20 19:00:00','BloodSugar':95},"
                + "{'TypeId':3,'LastUpdate':'T 10:00:00','Temperature':36.4},{'TypeId':3,'LastUpdate':'T 16:00:00','Temperature':36.8},"
                + "{'TypeId':3,'LastUpdate':'2024-05-20 10:00:00','Temperature':38.5}],"
                + "'Steps':[{'Time':'2024-02-29 08:10:00','Steps':100,'Distance':0.07,'Cariello':4},"
                + "{'Time':'2024-02-29 08:40:00','Steps':50,'Distance':0.03,'Cariello':2},{'Time':'2024-02-29 10:05:00','Steps':200,'Distance':0.14,'Cariello':8},"
                + "{'Time':'2024-02-01 09:00:00','Steps':1000,'Distance':0.7,'Cariello':40},{'Time':'2024-03-01 09:00:00','Steps':5,'Distance':0,'Cariello':0},"
                + "{'Time':'2024-01-31 09:00:00','Steps':7,'Distance':0,'Cariello':0}],"
                + "'Sleep':[{'StartTime':'Y 23:00:00','EndTime':'T 07:00:00','TotalSec':28800,'DeepSleepSec':10800,'LightSleepSec':18000,'Wake':2}]"
                + "}}}").replace('\'', '"').replace("\"T ", "\"" + T + " ").replace("\"Y ", "\"" + Y + " ");
    }

    /** Opens the screen as HomeFragment does, signed in with the watch bound (once a test). */
    private <A extends Activity> A open(Class<A> screen) {
        // token is only null before the first sign-in, so a test that opens several screens binds
        // the watch just once.
        if (token == null) {
            signIn("mum@example.com", "secret1");
            useWatch(IMEI, "Mum");
        }
        return Robolectric.buildActivity(screen).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static List<ILineDataSet> lines(Activity a, int id) {
        // The chart's data field is read directly; it is null when the chart has never been given
        // data.
        LineData data = ReflectionHelpers.getField(a.findViewById(id), "data");
        return data == null ? null : data.getDataSets();
    }

    /** The y values of a line, and the x labels under them, e.g. "70.0@08:00 90.0@12:00". */
    private static String points(Activity a, int chart, int line) {
        ILineDataSet set = lines(a, chart).get(line);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < set.getEntryCount(); i++) {
            float x = set.getEntryForIndex(i).getX();
            b.append(i == 0 ? "" : " ").append(set.getEntryForIndex(i).getY()).append('@')
                    .append(((LineChart) a.findViewById(chart)).getXAxis().getFormattedLabel(x));
        }
        return b.toString();
    }

    /** The max, min and average shown under the chart of the shared layout. */
    private static String figures(Activity a) {
        // All reading screens share one layout, so the same three text views hold max, min and
        // average for each of them.
        return text(a, R.id.temperature_max_tv) + " | " + text(a, R.id.temperature_min_tv) + " | " + text(a, R.id.temperature_ave_tv);
    }

    private static void waitForFigures(Activity a) {
        // The average is filled in last, once a day's load has finished.
        waitFor(() -> !text(a, R.id.temperature_ave_tv).isEmpty());
    }

    /** Opens the calendar of toolbar item 2 and picks the day in it. */
    private static void pick(Activity a, int y, int m, int d) {
        shadowOf(a).clickMenuItem(Menu.FIRST + 2);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The dialog's month is zero-based, so a calendar month m is set as m - 1.
        dialog.updateDate(y, m - 1, d);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the load for the picked day start before the test waits on it.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void stepsShowTheChosenDayByHourAndItsMonthByDay() {
        HealthStepActivity a = open(HealthStepActivity.class);
        // Waits for today's load first, so the later wait can only be satisfied by the picked
        // day's figures.
        waitFor(() -> !text(a, R.id.day_steps_tv).isEmpty() && !text(a, R.id.month_steps_tv).isEmpty());
        pick(a, 2024, 2, 29);
        assertEquals("2024-02-29", text(a, R.id.Date_TextView));
        waitFor(() -> text(a, R.id.day_steps_tv).startsWith("350") && text(a, R.id.month_steps_tv).startsWith("1350"));
        // On 2024-02-29 the steps are 100 + 50 + 200 = 350, the distance 0.07 + 0.03 + 0.14 = 0.24
        // km and the calories 4 + 2 + 8 = 14.
        assertEquals("350 steps 0.24 km 14.0 kcal", text(a, R.id.day_steps_tv) + " " + text(a, R.id.day_distance_tv) + " " + text(a, R.id.day_calorie_tv));
        // Readings are summed by hour: 08:10 and 08:40 give 150 at hour 08, and 10:05 gives 200 at
        // 10.
        assertEquals("150.0@08 200.0@10", points(a, R.id.chart, 0));
        assertEquals("Steps by day, 2024-02", text(a, R.id.month_tv));
        // February adds 1000 on the 1st to the 350 on the 29th, for 1350 steps, 0.94 km and 54
        // kcal; 31 January and 1 March are left out.
        assertEquals("1350 steps 0.94 km 54.0 kcal", text(a, R.id.month_steps_tv) + " " + text(a, R.id.month_distance_tv) + " " + text(a, R.id.month_calorie_tv));
        assertEquals("1000.0@01 350.0@29", points(a, R.id.month_chart, 0));
    }

    @Test
    public void sleepShowsTheSessionsThatEndedThatDay() {
        HealthSleepActivity a = open(HealthSleepActivity.class);
        waitFor(() -> !text(a, R.id.sleep_wake_tv).isEmpty());
        // The single session ends today: 28800 s is 8.0 h in total, with 10800 s (3.0 h) deep and
        // 18000 s (5.0 h) light sleep, and 2 wakings.
        assertEquals("8.0h 3.0h 5.0h 2", text(a, R.id.sleep_total_tv) + " " + text(a, R.id.sleep_deep_tv) + " "
                + text(a, R.id.sleep_light_tv) + " " + text(a, R.id.sleep_wake_tv));
        assertEquals("3.0@23:00-07:00", points(a, R.id.chart, 0));
        assertEquals("5.0@23:00-07:00", points(a, R.id.chart, 1));
    }

    @Test
    public void heartRateShowsTheDaysReadingsInTimeOrder() {
        HealthHearRateActivity a = open(HealthHearRateActivity.class);
        waitForFigures(a);
        // Max 90, min 70 and average (90 + 70 + 80) / 3 = 80; the chart puts the readings in time
        // order even though the data lists 12:00 first.
        assertEquals("90 bpm | 70 bpm | 80 bpm", figures(a));
        assertEquals("70.0@08:00 90.0@12:00 80.0@18:00", points(a, R.id.chart, 0));
    }

    @Test
    public void bloodPressureShowsSystolicOverDiastolic() {
        HealthBloodPressureActivity a = open(HealthBloodPressureActivity.class);
        waitForFigures(a);
        // Max 130/85, min 120/80, and the average diastolic (80 + 85) / 2 = 82.5 is shown as 83.
        assertEquals("130/85 mmHg | 120/80 mmHg | 125/83 mmHg", figures(a));
        assertEquals("120.0@09:00 130.0@15:00", points(a, R.id.chart, 0));
        assertEquals("80.0@09:00 85.0@15:00", points(a, R.id.chart, 1));
    }

    @Test
    public void bloodOxygenShowsTheDaysReadingsInTimeOrder() {
        HealthBloodO2Activity a = open(HealthBloodO2Activity.class);
        waitForFigures(a);
        // This screen shows the BloodSugar values of TypeId 6: max 99, min 97, average 98; the
        // reading of 2024-05-20 is not part of today.
        assertEquals("99.0% | 97.0% | 98.0%", figures(a));
        assertEquals("97.0@07:00 99.0@13:00 98.0@19:00", points(a, R.id.chart, 0));

        // On a phone that writes decimals with a comma.
        Locale locale = Locale.getDefault();
        // German writes decimals with a comma, and the chart must still get the same numbers; the
        // default locale is restored afterwards so later tests are not affected.
        Locale.setDefault(Locale.GERMANY);
        try {
            HealthBloodO2Activity de = open(HealthBloodO2Activity.class);
            waitForFigures(de);
            assertEquals("97.0@07:00 99.0@13:00 98.0@19:00", points(de, R.id.chart, 0));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void temperatureShowsTheDaysReadingsInTimeOrder() {
        HealthTemperatureActivity a = open(HealthTemperatureActivity.class);
        waitForFigures(a);
        // Two readings today: (36.4 + 36.8) / 2 = 36.6, while the 38.5 of 2024-05-20 is left out.
        assertEquals("36.8°C | 36.4°C | 36.6°C", figures(a));
        assertEquals("36.4@10:00 36.8@16:00", points(a, R.id.chart, 0));
    }

    @Test
    public void theCalendarLoadsThePickedDayAndOpensOnIt() {
        for (Class<? extends Activity> screen : List.of(HealthBloodO2Activity.class, HealthTemperatureActivity.class)) {
            Activity a = open(screen);
            waitForFigures(a);
            // 2024-05-20 has one reading on each screen, so max, min and average all equal it.
            pick(a, 2024, 5, 20);
            assertEquals("2024-05-20", text(a, R.id.Date_TextView));
            String want = screen == HealthBloodO2Activity.class ? "95.0%" : "38.5°C";
            waitFor(() -> text(a, R.id.temperature_ave_tv).equals(want));
            assertEquals(want + " | " + want + " | " + want, figures(a));
            shadowOf(a).clickMenuItem(Menu.FIRST + 2);
            DatePicker picker = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker();
            // Reopening the calendar starts on the picked day; DatePicker months are zero-based,
            // so May reads as 4.
            assertEquals(screen.getSimpleName(), "2024-4-20", picker.getYear() + "-" + picker.getMonth() + "-" + picker.getDayOfMonth());
        }
    }

    @Test
    public void nextIsRefusedOnTodayAndBackThenNextReturnsToToday() {
        for (Class<? extends Activity> screen : List.of(HealthStepActivity.class, HealthSleepActivity.class, HealthHearRateActivity.class,
                HealthBloodPressureActivity.class, HealthBloodO2Activity.class, HealthTemperatureActivity.class)) {
            Activity a = open(screen);
            // Next is refused on today, so the date stays the same.
            a.findViewById(R.id.Next_Image).performClick();
            assertEquals(screen.getSimpleName(), T, text(a, R.id.Date_TextView));
            a.findViewById(R.id.Back_Image).performClick();
            assertEquals(Y, text(a, R.id.Date_TextView));
            a.findViewById(R.id.Next_Image).performClick();
            assertEquals(T, text(a, R.id.Date_TextView));
            assertEquals("Today", text(a, R.id.Week_TextView));
        }
    }

    @Test
    public void anEmptyDayShowsNoDataAndClearsTheFigures() {
        for (Class<? extends Activity> screen : List.of(HealthHearRateActivity.class, HealthTemperatureActivity.class)) {
            Activity a = open(screen);
            waitForFigures(a);
            // Yesterday has no heart-rate or temperature readings.
            a.findViewById(R.id.Back_Image).performClick();
            waitForMessage("No data");
            // The chart keeps its data sets but has no entries left in any of them.
            assertEquals(screen.getSimpleName(), 0, lines(a, R.id.chart).stream().mapToInt(ILineDataSet::getEntryCount).sum());
            assertEquals(screen == HealthHearRateActivity.class ? "0 bpm | 0 bpm | 0 bpm" : "0.0°C | 0.0°C | 0.0°C", figures(a));
        }
    }

    @Test
    public void aFailedRequestSaysTheNetworkFailed() {
        signIn("dad@example.com", "secret1");
        useWatch(IMEI, "Dad");
        // With the server down, every request fails; it is started again at the end for the tests
        // that follow.
        server.stop();
        for (Class<? extends Activity> screen : List.of(HealthSleepActivity.class, HealthTemperatureActivity.class)) {
            Robolectric.buildActivity(screen).setup();
            waitForMessage("Network error, please try again");
        }
        startStandIn();
    }
}
