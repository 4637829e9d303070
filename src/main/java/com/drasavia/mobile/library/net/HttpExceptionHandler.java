/*
 * Reports one failed HTTP call from status, exception, parsed root and text.
 */
package com.drasavia.mobile.library.net;

public interface HttpExceptionHandler {

	public void handleException(int httpCode,Exception ex,MyJsonResonseStringParser.MyJsonRootEntity json,
			String responseText);

}
