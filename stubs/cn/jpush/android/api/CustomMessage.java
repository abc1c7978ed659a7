// Stand-in for the JPush SDK's custom message: the push service is not available here; the app only logs it.
package cn.jpush.android.api;

public class CustomMessage {
}
