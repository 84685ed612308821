/*
 * Stand-in for the iFlytek speech SDK's RecognizerResult: one piece of recognized text.
 */
package com.iflytek.speech;

public class RecognizerResult {

	public String text;
}
