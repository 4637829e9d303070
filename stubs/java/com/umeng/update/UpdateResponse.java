/*
 * Stand-in for the Umeng update SDK (not served): an update answer.
 */
package com.umeng.update;

public class UpdateResponse {
}
