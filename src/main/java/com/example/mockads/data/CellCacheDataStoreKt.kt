@file:JvmName("CellCacheDataStoreKt")

package com.example.mockads.data

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

/**
 * The delegate keeps a single DataStore per process for the "CELL_CACHE" file.
 */
internal val Context._cellCache by preferencesDataStore(name = "CELL_CACHE")
