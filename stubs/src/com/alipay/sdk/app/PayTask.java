/*
 * Stand-in for the Alipay SDK's PayTask: no Alipay app or service exists here, so a payment is
 * never made. pay() answers "user cancelled" (resultStatus 6001) in the SDK's result format
 * resultStatus={...};memo={...};result={...}, and checkAccountIfExist() answers that there is no
 * account. Only a test may change these answers, through setTestResult.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	private static String resultStatus = "6001";
	private static boolean accountExists = false;

	public PayTask(Activity activity) {
	}

	/**
	 * For tests only: sets the resultStatus that pay() answers (e.g. "9000" paid, "8000" being
	 * confirmed, "6001" cancelled) and what checkAccountIfExist() answers, for every PayTask until
	 * the next call.
	 */
	public static void setTestResult(String status, boolean hasAccount) {
		resultStatus = status;
		accountExists = hasAccount;
	}

	/** Runs on the caller's thread and answers the result string at once. */
	public String pay(String orderInfo) {
		String memo = "6001".equals(resultStatus) ? "用户中途取消" : "";
		String result = "9000".equals(resultStatus) ? orderInfo : "";
		return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
	}

	public boolean checkAccountIfExist() {
		return accountExists;
	}
}
