/*
 * Stand-in for the QQ SDK's UiError: the error a QQ share reports. QQ is not installed here and no
 * share is made, so nothing makes one; the type is passed through.
 */
package com.tencent.tauth;

public class UiError {
}
