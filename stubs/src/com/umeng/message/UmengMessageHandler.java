/*
 * Stand-in for the Umeng push SDK's UmengMessageHandler: the base class of the app's handler of
 * incoming push messages. No push server exists here, so no message ever arrives.
 */
package com.umeng.message;

public class UmengMessageHandler {
}
