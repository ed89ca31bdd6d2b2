/*
 * Caches the last cell-map scan and the time it was saved in a Preferences DataStore named
 * "CELL_CACHE", and decides when a new map may be shown. The map is stored as a Gson JSON string
 * and the time as epoch milliseconds. The getters each read one snapshot of the data with first().
 * canShowNewCellMap compares the stored time with the current time.
 */
package com.example.mockads.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.blankj.utilcode.util.GsonUtils
import com.example.mockads.domain.CellMapInfo
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import org.joda.time.DateTime
import org.joda.time.Days

class CellCacheDataStore(
    private val context: Context
) {

    companion object {
        val DATE_KEY = longPreferencesKey("date")
        val MAP_KEY = stringPreferencesKey("map")
    }

    /**
     * The extension delegate at the end of the file supplies one shared DataStore per process for
     * this file name.
     */
    val cellCache: DataStore<Preferences> = context._cellCache

    /*保存阻断信息和保存时间*/
    suspend fun saveLastScan(
        cellMapInfo: CellMapInfo
    ) {
        // These are two separate edit transactions, so a failure in the second leaves a fresh date
        // paired with the previous map.
        saveLastScanDate()
        saveCellMap(cellMapInfo)
    }

    suspend fun saveLastScanDate() {
        cellCache.edit { preferences ->
            // 获取并保存当前时间的毫秒形式
            val millis: Long = DateTime.now().millis
            preferences[DATE_KEY] = millis

        }
    }

    suspend fun canShowNewCellMap(): Boolean {
        val lastScanDateMillis = getLastScanDate()

        if (lastScanDateMillis == null) {
            return true
        } else {
            // 将时间戳转换为日期格式
            val lastCheckedDate = DateTime(lastScanDateMillis)
            val currentDate = DateTime.now() // 获取当前日期

            // 计算时间差
            val days = Days.daysBetween(lastCheckedDate, currentDate).days

            // 超过十天，需要显示阻断
            return days>=10
        }
    }

    suspend fun saveCellMap(cellMapInfo: CellMapInfo) {
        cellCache.edit { preferences ->
            val cellAsString = GsonUtils.toJson(cellMapInfo)
            preferences[MAP_KEY] = cellAsString
        }
    }

    suspend fun getCellMap(): CellMapInfo {
        return cellCache.data.map { preferences ->
            val cellAsString = preferences[MAP_KEY].orEmpty()
            // A missing key becomes an empty string through orEmpty, so the method returns a
            // default CellMapInfo instead of null.
            when {
                cellAsString.isNotEmpty() -> {
                    GsonUtils.fromJson(cellAsString, CellMapInfo::class.java)
                }
                else -> {
                    CellMapInfo() // 返回默认的 CellMapInfo 对象
                }
            }
        }.first()
    }

    /**
     * Returns null until saveLastScanDate has run at least once.
     */
    suspend fun getLastScanDate(): Long? {
        return cellCache.data.map { preferences ->
            preferences[DATE_KEY]
        }.first()
    }
}

internal val Context._cellCache by preferencesDataStore(name = "CELL_CACHE")
