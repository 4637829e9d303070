/*
 * Declares an empty class with no fields or methods.
 */
package com.drasavia.mobile.push;

public class Hello {

}
