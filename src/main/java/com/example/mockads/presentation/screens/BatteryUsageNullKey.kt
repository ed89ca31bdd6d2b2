package com.example.mockads.presentation.screens

// Default content type: no item carries one.
object BatteryUsageNullKey : (Any) -> Any? {

    /**
     * Ignores its argument, so every item shares one null content type.
     */
    override fun invoke(item: Any): Any? = null
}
