package com.drasavia.mobile.module.common.adapter;

/**
 * Adapter of the first-run school chooser popup; the popup is not shown in this version.
 */
public class PromoteCollectPopuAdapter {
}
