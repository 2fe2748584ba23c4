/*
 * Declares an empty public class with no members of its own.
 */
package com.obdatix.placeholder;

public class PlaceholderA {

}
