/*
 * The same index-to-key adapter, untyped, so both items and keys may be null.
 */
package com.example.mockads.presentation.screens

class BatteryUsageKeyLookupAlt(
    private val key: Function1<Any?, Any?>,
    private val items: List<Any?>
) : Function1<Int, Any?> {

    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
