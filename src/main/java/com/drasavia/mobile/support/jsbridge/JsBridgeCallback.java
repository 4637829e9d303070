/*
 * Declares the callbacks a host screen must implement for a bridge web page: setting the title,
 * refreshing the page and header, reacting to customer-service and shopping-cart data from the
 * page, and handling the header's right action. It also declares a group of parameterless methods
 * named for the JavaScript handlers they register.
 */
package com.drasavia.mobile.support.jsbridge;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.drasavia.mobile.module.common.model.OperType;
import com.drasavia.mobile.support.jsbridge.entity.JsContactCustomInfo;
import com.drasavia.mobile.support.jsbridge.entity.JsShoppingCartInfo;

public interface JsBridgeCallback {
	abstract void setTitle(String title);

	abstract void refreshCurrentPage();

	abstract void refreshHeader(String title);

	abstract void onContactCustomService(JsContactCustomInfo contactCustomInfo);
	
	/**
	 * The CallBackFunction lets the implementer send a reply string back to the JavaScript side
	 * once the right header action is handled.
	 */
	abstract void onRightHeaderClick(OperType rightOper,CallBackFunction callBackFunction);

	abstract void onShoppingCartChange(JsShoppingCartInfo shoppingCartInfo);

    /**
     * 拦截JS刷新的页面
     */
    abstract void setInterceptRefresh(boolean interceptRefresh);

    abstract void registShowProgressDialogJSHandler();

    abstract void registHideProgressDialogJSHandler();

	abstract void registGetUidJSHandler();

    abstract void registGetUidSidJSHandler();

	abstract void registGetSessionJSHandler();
	
	abstract void registMakeOrderJSHandler();
	
	abstract void registCharge4orderJSHandler();
	
	abstract void registContactCustomJSHandler();
	
	abstract void registShowRightIconJSHandler();
	
	abstract void registOnShoppingcartChangeJSHandler();

    abstract void registLoginJSHandler();
    
    abstract void registShowRechargeJSHandler();

    /*
    *  注册扫描二维码事件
    * */
    abstract void registScanJSHandler();

	abstract void registLogoutJSHandler();
	
	abstract void registCloseCurrentPageJSHandler();

    abstract void registOpenModuleCatalogueJSHandler();
	
	/**
	 * Takes no URL, so the implementer decides what to load.
	 */
	abstract void loadHomePage();
}
