/*
 * Stand-in for the Umeng update SDK's UpdateResponse: the description of a newer version. The
 * stand-in update check never finds one, so nothing makes an instance; the type is passed through.
 */
package com.umeng.update;

public class UpdateResponse {
}
