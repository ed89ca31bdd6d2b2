/*
 * Adapts a per-item content-type function to an index-based one by applying it to items[index].
 */
package com.example.mockads.presentation.screens

import com.example.mockads.domain.BatteryUsageData

class BatteryUsageContentTypeLookup(
    private val contentType: Function1<BatteryUsageData, Any?>,
    private val items: List<BatteryUsageData>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
