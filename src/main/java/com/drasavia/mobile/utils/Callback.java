/*
 * Single-method callback that hands one value of type T back.
 */
package com.drasavia.mobile.utils;

public interface Callback<T> {
	
	void onCallback(T t);
	
}
