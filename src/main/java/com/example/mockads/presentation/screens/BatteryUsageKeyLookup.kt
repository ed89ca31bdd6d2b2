/*
 * Turns a per-item key function into an index-based one that returns key(items[index]).
 */
package com.example.mockads.presentation.screens

import com.example.mockads.domain.BatteryUsageData

class BatteryUsageKeyLookup(
    private val key: Function1<BatteryUsageData, Any>,
    private val items: List<BatteryUsageData>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}
