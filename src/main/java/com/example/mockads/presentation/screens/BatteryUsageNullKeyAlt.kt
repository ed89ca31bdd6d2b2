package com.example.mockads.presentation.screens

// Default content type: no item carries one.
object BatteryUsageNullKeyAlt : Function1<Any, Any?> {


    /**
     * Always returns null, so all items share one content type.
     */
    override fun invoke(item: Any): Any? {
        return null
    }
}
