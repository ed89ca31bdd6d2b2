@file:JvmName("ProgrammerRepositoryKt")

package com.example.mockads.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import fenmerex.ads.myDataStore

/**
 * The programmer's settings live in the app's "APP_PREFERENCES" DataStore.
 */
fun getProgrammerPref(context: Context): DataStore<Preferences> = context.myDataStore
