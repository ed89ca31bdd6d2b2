/*
 * Maps an index to the content type of the item at that position.
 */
package com.example.mockads.presentation.screens

internal class BatteryUsageContentTypeFunction(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // An out-of-range index throws IndexOutOfBoundsException.
        return contentType(items[index])
    }
}
