package com.lanvitor.watch.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.lanvitor.watch.R;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates ("yyyy-MM-dd"), times of day ("HH:mm"), the phone's language and time zone, and picture
 * and app helpers.
 */
public class ToolsClass {
    private static final String DAY = "yyyy-MM-dd";
    private static final String DAY_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String TIME = "HH:mm";

    public static String GetLanguage() {
        return AppKit.GetLanguage();
    }

    /** The phone's current offset from UTC in hours, e.g. 8.0 or 5.5. */
    public static double GetTimeZone() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000.0;
    }

    /** A server time ("yyyy-MM-dd HH:mm:ss", also with a "T" or fractional seconds) as display text; other text as it is. */
    public static String getStringToCal(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        try {
            return format(DAY_TIME, parse(DAY_TIME, time.replace('T', ' ')));
        } catch (ParseException e) {
            return time;
        }
    }

    /** Draws a view that is not attached (e.g. a map marker layout) at its measured size. */
    public static Bitmap getBitmapFromView(View view) {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        int width = Math.max(1, view.getMeasuredWidth()), height = Math.max(1, view.getMeasuredHeight());
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static String getSpecifiedDayBefore(String day) {
        return addDays(day, -1);
    }

    public static String getSpecifiedDayAfter(String day) {
        return addDays(day, 1);
    }

    /** "Today" for today's date, else the weekday's name in the phone's language. */
    public static String getTodayWeekStr(String day, Context context) {
        if (day.equals(getCurrentTime())) {
            return context.getString(R.string.App_Today);
        }
        try {
            return new SimpleDateFormat("EEEE", Locale.getDefault()).format(parse(DAY, day));
        } catch (ParseException e) {
            return "";
        }
    }

    /** True when day a is later than day b. */
    public static boolean DateCompare(String a, String b) throws ParseException {
        return parse(DAY, a).after(parse(DAY, b));
    }

    /** Today as "yyyy-MM-dd". */
    public static String getCurrentTime() {
        return format(DAY, new Date());
    }

    /** True when the time of day lies between from and to, both included. */
    public static boolean STimeCompare(String from, String time, String to) throws ParseException {
        Date t = parse(TIME, time);
        return !t.before(parse(TIME, from)) && !t.after(parse(TIME, to));
    }

    /** True when start is not before end, i.e. the two do not make a period. */
    public boolean TimeCompare(String start, String end) throws ParseException {
        return !parse(TIME, start).before(parse(TIME, end));
    }

    /** The rotation in degrees that the picture's EXIF data asks for, 0 if none or unreadable. */
    public int readPictureDegree(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    public Bitmap rotatingImage(Bitmap bitmap, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Opens the SMS app with the number and the text filled in. */
    public void sendSmsWithBody(Context context, String number, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
        intent.putExtra("sms_body", body);
        context.startActivity(intent);
    }

    public String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private static String addDays(String day, int days) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(parse(DAY, day));
            calendar.add(Calendar.DAY_OF_MONTH, days);
            return format(DAY, calendar.getTime());
        } catch (ParseException e) {
            return day;
        }
    }

    private static Date parse(String pattern, String text) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.US).parse(text);
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }
}
