/*
 * Shows short pop-up messages; showErrorToast picks the text from the exception's type, so callers
 * can pass any caught exception straight in.
 */
package com.beldefen.android.util;

import android.content.Context;
import android.widget.Toast;

import com.beldefen.android.R;
import com.beldefen.android.exception.ServiceException;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

public class ToastUtils {
	
	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
	
    public static void showErrorToast(Context context, Exception exception) {
    	// Order matters: both socket exceptions are IOExceptions, so the IOException branch must
    	// stay after them. A null exception matches nothing and gets the unknown-error text.
    	if (exception instanceof SocketTimeoutException) {
			Toast.makeText(context, context.getResources().getString(R.string.system_SocketTimeoutException), Toast.LENGTH_SHORT).show();
		} else if (exception instanceof SocketException) {
			Toast.makeText(context, context.getResources().getString(R.string.system_SocketException), Toast.LENGTH_SHORT).show();
		} else if (exception instanceof IOException) {
			Toast.makeText(context, context.getResources().getString(R.string.system_IOException), Toast.LENGTH_SHORT).show();
		} else if (exception instanceof ServiceException) {
			String exceptionText = "";
			int duration = Toast.LENGTH_SHORT;
			// A ServiceException with its own message shows that message for the long duration.
			// Without one, a generic invalid-request text is shown briefly.
			if (exception.getMessage() == null) {
				exceptionText = context.getResources().getString(R.string.system_InvalidRequest);
			} else {
				exceptionText = exception.getMessage();
				duration = Toast.LENGTH_LONG;
			}
			Toast.makeText(context, exceptionText, duration).show();
		} else {
			Toast.makeText(context, context.getResources().getString(R.string.system_UnKownException), Toast.LENGTH_SHORT).show();
		}	
    }
}
