/*
 * Stand-in for the Umeng push SDK's UmengNotificationClickHandler: the base class of the app's
 * handler of clicks on push notifications. No push server exists here, so none is ever shown.
 */
package com.umeng.message;

public class UmengNotificationClickHandler {
}
