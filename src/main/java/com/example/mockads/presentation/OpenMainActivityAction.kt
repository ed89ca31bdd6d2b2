package com.example.mockads.presentation

import android.content.Context
import android.content.Intent
import com.example.mockads.MainActivity
import com.example.mockads.util.Ext

// Opens the main screen and closes the activity hosting the given context.
internal class OpenMainActivityAction(private val context: Context) : Function0<Unit> {
    /**
     * Starts the main activity before finishing this one; both calls take the activity from the
     * context.
     */
    override fun invoke() {
        Ext.findActivity(context).startActivity(Intent(context, MainActivity::class.java))
        Ext.findActivity(context).finish()
    }
}
