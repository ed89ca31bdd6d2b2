/*
 * Finds the activity behind a context by walking its ContextWrapper base contexts.
 */
package com.example.mockads.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

object Ext {
    /**
     * Unwraps the context down to its activity; throws if it is not hosted by one.
     */
    fun findActivity(context: Context): Activity {
        var current = context
        while (current is ContextWrapper) {
            if (current is Activity) return current
            // An application context ends the walk without finding an activity, so the call
            // throws.
            current = current.baseContext
        }
        throw IllegalStateException("No activity for $context")
    }
}
