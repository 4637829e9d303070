package com.drasavia.mobile.support.jsbridge.entity;

/**
 * The page's shopping cart summary.
 */
public class JsShoppingCartInfo {
}
