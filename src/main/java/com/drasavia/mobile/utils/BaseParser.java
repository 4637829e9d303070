/*
 * Maps a JSONObject to a T; each subclass decides the mapping.
 */
package com.drasavia.mobile.utils;

import org.json.JSONObject;

public abstract class BaseParser<T> {
	public abstract T parseJSON(JSONObject json);
}
