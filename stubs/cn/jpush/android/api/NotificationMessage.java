// Stand-in for the JPush SDK's notification message: the push service is not available here; whoever delivers a push fills it in.
package cn.jpush.android.api;

public class NotificationMessage {
    public int notificationId;
    public String notificationContent;
    /** JSON of the extras sent with the push. */
    public String notificationExtras;
}
