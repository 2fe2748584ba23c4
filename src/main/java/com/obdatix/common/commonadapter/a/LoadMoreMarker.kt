/*
 * Empty interface with no members; implementing it adds only a type.
 */
package com.obdatix.common.commonadapter.a

interface LoadMoreMarker
