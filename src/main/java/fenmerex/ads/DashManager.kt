/*
 * Gives every Context in the module one Preferences DataStore, stored in a file named
 * APP_PREFERENCES.
 */
package fenmerex.ads

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

internal val Context.myDataStore: DataStore<Preferences> by preferencesDataStore(name = "APP_PREFERENCES")
