// Stand-in for the JPush SDK's command result: the push service is not available here; the app only logs it.
package cn.jpush.android.api;

public class CmdMessage {
}
