/*
 * Stores a repair schedule (a start time, a day interval and an on/off flag) plus the timestamp of
 * the last successful repair in a Preferences DataStore, and builds random cell grids. Each getter
 * reads one snapshot with first() and falls back to a default when the key is unset.
 * canGenerateNewCellMap combines the saved timestamp with the interval. programmerGenerator reads
 * nothing from storage: the caller passes the interval, and it returns the grid together with
 * counts per state.
 */
package com.example.mockads.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.example.mockads.domain.CellMapInfo
import com.example.mockads.domain.CellModel
import com.example.mockads.domain.CellState
import kotlinx.coroutines.flow.first
import org.joda.time.DateTime
import org.joda.time.Days
import kotlin.random.Random
import fenmerex.ads.myDataStore

class ProgrammerRepository(private val context: Context) {

    companion object{
        val PROGRAMMER_TIME = stringPreferencesKey("PROGRAMMER_TIME")
        val PROGRAMMER_INTERVAL = intPreferencesKey("PROGRAMMER_INTERVAL")
        val IS_PROGRAMMER_ACTIVE = booleanPreferencesKey("IS_PROGRAMMER_ACTIVE")

        val LAST_REPAIRING_SUCCESS = longPreferencesKey("LAST_REPAIRING_SUCCESS")
    }

    /**
     * Every read and write in this class goes through this single DataStore, so values set here
     * are visible to any other user of the same store.
     */
    val prefs: DataStore<Preferences> = getProgrammerPref(context = context)


    suspend fun setProgrammerTime(time:String) {
        prefs.edit { settings -> settings[PROGRAMMER_TIME] = time }
    }

    suspend fun setProgrammerInterval(interval:Int) {
        prefs.edit { settings -> settings[PROGRAMMER_INTERVAL] = interval }
    }

    suspend fun setIsProgrammerActive(active:Boolean) {
        prefs.edit { settings -> settings[IS_PROGRAMMER_ACTIVE] = active }
    }


    /**
     * When the flag has never been written, this reports true.
     */
    suspend fun isProgrammerActive(): Boolean {
        val preferences = prefs.data.first()
        return preferences[IS_PROGRAMMER_ACTIVE] ?: true
    }

    /**
     * When no time has been saved, this returns the string "9:0".
     */
    suspend fun getProgrammerTime(): String {
        val preferences = prefs.data.first()
        return preferences[PROGRAMMER_TIME] ?: "9:0"
    }

    suspend fun getProgrammerInterval(): Int {
        val preferences = prefs.data.first()
        return preferences[PROGRAMMER_INTERVAL] ?: 3
    }

    /**
     * Stores epoch milliseconds, which getLastRepairSuccessDate returns as a Long.
     */
    suspend fun saveLastRepairSuccessDate(){
        prefs.edit { settings -> settings[LAST_REPAIRING_SUCCESS] = DateTime.now().millis }
    }

    suspend fun getLastRepairSuccessDate(): Long {
        val preferences = prefs.data.first()
        return preferences[LAST_REPAIRING_SUCCESS] ?: 0L
    }

    /**
     * Days.daysBetween counts only whole days and the test is strict, so with interval 3 a map is
     * allowed only after 4 full days. If no success was ever saved, the stored 0 becomes the 1970
     * epoch and the result is true.
     */
    suspend fun canGenerateNewCellMap():Boolean{
        val date = getLastRepairSuccessDate()
        val interval = getProgrammerInterval()
        val dateNow = DateTime.now()
        val dateOfLastSuccessRepair =  DateTime(date)
        val difference = Days.daysBetween(dateOfLastSuccessRepair, dateNow).days
        return difference > interval
    }

    fun programmerGenerator(
        daysInterval: Int,
        filas: Int = 10,
        columnas: Int = 12
    ):CellMapInfo{
        // The grid is always allocated as 10 x 12
        val matriz = MutableList(10) { MutableList(12) { CellState.NONE } }
        val totalCeldas = filas * columnas

        // Share of good cells, picked at random from the list for the interval
        val probabilityGoodList = when(daysInterval) {
            3 -> listOf(0.99,0.98,0.97,0.96,0.95)
            4 -> listOf(0.94,0.93,0.92,0.91,0.90)
            5 -> listOf(0.89,0.88,0.87,0.86)
            6 -> listOf(0.85,0.84,0.83,0.82,0.81,0.80)
            7 -> listOf(0.99,0.92,0.86,0.82,0.81,0.80)
            else -> listOf(0.99,0.98,0.97,0.96,0.95)
        }
        val porcentajeSeleccionado = probabilityGoodList.random()
        // toInt truncates, so with 120 cells and 0.99 the result is 118 good cells and 2 others.
        val bueno = (totalCeldas * porcentajeSeleccionado).toInt()
        val menos2 = totalCeldas -bueno


        var buenoCont = 0
        var nonGoodCont = 0
        // Random positions are retried until an empty cell is hit. Good cells are placed first and
        // the others after them, so with the defaults all 120 cells end up filled.
        while (buenoCont < bueno ||  nonGoodCont < menos2){
            val i = Random.nextInt(filas)
            val j = Random.nextInt(columnas)
            if(matriz[i][j] == CellState.NONE ){
                if(buenoCont < bueno){
                    matriz[i][j] = CellState.GOOD
                    buenoCont++
                }else {
                    // nextInt(2, 4) yields 2 or 3, so each non-good cell has an even chance of
                    // being INACTIVE or LOW.
                    if (Random.nextInt(2, 4) == 2) {
                        matriz[i][j] = CellState.INACTIVE
                    } else {
                        matriz[i][j] = CellState.LOW
                    }
                    nonGoodCont++
                }
            }
        }


        // Rows are flattened in row-major order, so the index of the cell at row r and column c is
        // r*12+c.
        val cells = ArrayList<CellModel>()
        var id = 0
        var normalCont = 0
        var perdidaCont = 0
        var buenoConteo = 0
        for (fila in matriz) {
            for (celda in fila) {
                when(celda){
                    CellState.GOOD-> buenoConteo++
                    CellState.INACTIVE -> normalCont++
                    else -> perdidaCont++
                }
                cells.add(
                    CellModel(
                        index = id++,
                        cellState = celda
                    )
                )
            }
        }

        // The cells to fix are the sum of the INACTIVE and LOW counts, so together with the good
        // cells they cover the whole grid.
        return  CellMapInfo(
            cellMap = cells,
            cellsToFix =normalCont+perdidaCont,
            lowCells = perdidaCont,
            inacticeCells = normalCont,
            goodCells = buenoConteo
        )
    }
}

/**
 * The programmer's settings live in the app's "APP_PREFERENCES" DataStore.
 */
fun getProgrammerPref(context: Context): DataStore<Preferences> = context.myDataStore
