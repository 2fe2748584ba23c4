/*
 * Empty class with no fields, constructors or methods of its own.
 */
package com.obdatix.lib.base;

public class BaseMarker {
}
