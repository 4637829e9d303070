/*
 * Registers every name-to-handler pair from a map on a BridgeWebView, so the page's JavaScript can
 * call each handler by its key.
 */
package com.drasavia.mobile.support.jsbridge;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class GeneralJsBridgeHandler {

	public static void registBridgeHandler(BridgeWebView bridgeWebView,Map<String, BridgeHandler> bridges){
		// A null map leaves the web view unchanged, and an empty map registers nothing.
		if(bridges == null){
			return;
		}
		
		Set<Map.Entry<String, BridgeHandler>> bridgesSet = bridges.entrySet();
		if(bridgesSet == null){
			return;
		}
		
		Iterator<Map.Entry<String, BridgeHandler>> bridgesIterator = bridgesSet.iterator();
		if(bridgesIterator == null){
			return;
		}
		
		while(bridgesIterator.hasNext()){
			Map.Entry<String, BridgeHandler> bridge = bridgesIterator.next();
			bridgeWebView.registerHandler(bridge.getKey(), bridge.getValue());
		}
		
	}
	

}
