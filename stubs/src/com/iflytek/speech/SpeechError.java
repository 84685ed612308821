/*
 * Stand-in for the iFlytek speech SDK's SpeechError: the error that ends a recognition that heard
 * nothing.
 */
package com.iflytek.speech;

public class SpeechError {
}
