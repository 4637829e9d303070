package com.drasavia.mobile.library.net;

/**
 * A nonzero code in the envelope, raised as a failure.
 */
public class MyJsonRootEntityParseException extends Exception {

    public final int code;

    public MyJsonRootEntityParseException(int code, Object msg) {
        super(String.valueOf(msg));
        this.code = code;
    }
}
