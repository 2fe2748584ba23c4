/*
 * Mutable pair of a template number, -1 by default, and optional untyped data.
 */
package com.obdatix.common.commonadapter.b

data class TemplateData (
    var template:Int = -1,
    var data: Any? = null
)
