/*
 * Exercises the cell map from three sides: the screen's scan and repair flows, the view model's
 * state, and the cache, generator and use cases called directly. Before a scan, tests seed the
 * cache with a 120-cell map of known counts so the revealed grid and its totals are predictable.
 * They then step the Compose clock by hand through the reveal, the repair animation and the final
 * save. Koin, which supplies the cache and view model, is stopped after each test.
 */
package com.example.mockads

import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.example.mockads.data.CellCacheDataStore
import com.example.mockads.data.CellGeneratorDataSource
import com.example.mockads.data.ProgrammerRepository
import com.example.mockads.domain.CellMapInfo
import com.example.mockads.domain.CellModel
import com.example.mockads.domain.CellState
import com.example.mockads.domain.usecase.GetCellMapUseCase
import com.example.mockads.domain.usecase.RepairCellMapUseCase
import com.example.mockads.presentation.cellmap.CellMapActivity
import com.example.mockads.presentation.cellmap.CellMapStatus
import com.example.mockads.presentation.cellmap.CellMapViewModel
import fenmerex.ads.AdsUtils
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.runTest
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h900dp")
class CellMapTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<MockAdsApplication>()
    /**
     * Lazy, so the lookup in Koin's global context runs only when a test first uses the cache,
     * after this test's application exists.
     */
    private val cache by lazy { GlobalContext.get().get<CellCacheDataStore>() }

    @Before
    fun setUp() {
        clearStores(app)
        compose.mainClock.autoAdvance = false
    }

    @After
    fun tearDown() = stopKoin()

    /** 120 cells: the first `low` LOW, then `inactive` INACTIVE, the rest GOOD; no counters. */
    private fun map(low: Int, inactive: Int) = CellMapInfo(
        cellMap = List(120) { id ->
            CellModel(id, if (id < low) CellState.LOW else if (id < low + inactive) CellState.INACTIVE else CellState.GOOD)
        }
    )

    /**
     * Counts the children of the single node with a scroll-to-index action, the cell grid; onNode
     * fails if there is none or more than one.
     */
    private fun shownCells() = compose.onNode(hasScrollToIndexAction()).onChildren().fetchSemanticsNodes().size

    private fun scanStoredMap(low: Int, inactive: Int): ActivityScenario<CellMapActivity> {
        // The stored scan is saved before launch so the scan shows these counts instead of a
        // freshly generated map.
        runBlocking { cache.saveLastScan(map(low, inactive)) }
        val scenario = ActivityScenario.launch(CellMapActivity::class.java)
        compose.advance()
        compose.onNodeWithText(app.getString(R.string.scan)).performClick()
        compose.awaitText("%", substring = true)
        compose.awaitText(app.getString(R.string.scan_complete), step = 1_000)
        // Each poll moves the clock one second; the helper returns only once all 120 cells have
        // appeared.
        compose.waitUntil(10_000) { compose.advance(1_000); shownCells() == 120 }
        return scenario
    }

    @Test
    fun scanRevealsTheStoredMapAndItsCounts() {
        scanStoredMap(low = 3, inactive = 2)
        compose.onNodeWithText(app.getString(R.string.scan_complete_msg)).assertExists()
        // map(3, 2) makes cells 0 to 2 LOW and 3 to 4 INACTIVE, leaving 115 GOOD, and the repair
        // button counts the 5 bad ones.
        compose.onNodeWithText("Low: 3\nInactive: 2\nGood: 115", substring = true).assertExists()
        assertEquals(120, shownCells())
        compose.onNodeWithText(app.getString(R.string.repair, 5)).assertExists()
    }

    @Test
    fun repairFixesEveryCellAndFinishesBackHome() {
        val scenario = scanStoredMap(low = 3, inactive = 2)
        compose.onNodeWithText(app.getString(android.R.string.ok)).performClick()
        compose.awaitText(app.getString(R.string.repair_progress, 20), substring = true)
        compose.awaitText(app.getString(R.string.reapir_complete), step = 500)
        compose.onNodeWithText(app.getString(R.string.repair_msg, 5)).assertExists()
        // The last step, five seconds on, saves the map with every cell GOOD.
        compose.waitUntil(10_000) {
            compose.advance(500)
            // The wait ends only when the stored map, not just the screen, has every cell GOOD
            // with no repair mark.
            runBlocking { cache.getCellMap().cellMap.all { it.cellState == CellState.GOOD && !it.isRepairing } }
        }
        // A positive date shows the finished repair was also recorded in the programmer
        // repository.
        runBlocking { assertTrue(GlobalContext.get().get<ProgrammerRepository>().getLastRepairSuccessDate() > 0) }
        compose.onNodeWithText(app.getString(android.R.string.ok)).performClick()
        compose.advance()
        scenario.onActivity { assertTrue(it.isFinishing) }
    }

    @Test
    fun allGoodOffersANewScanBehindTheRewardedAd() {
        scanStoredMap(low = 0, inactive = 0)
        compose.onNodeWithText(app.getString(R.string.scan_complete_msg_no)).assertExists()
        compose.onNodeWithText(app.getString(android.R.string.ok)).performClick()
        compose.advance(1_000)
        // Only the reference is compared: a different object after the second scan shows the
        // loaded rewarded ad was used and replaced.
        val ad = AdsUtils.rewardedInterstitialAd
        compose.onNodeWithText(app.getString(R.string.scan)).performClick()
        compose.awaitText("%", substring = true)
        assertNotSame(ad, AdsUtils.rewardedInterstitialAd)
    }

    @Test
    fun aSecondScanRestartsTheRevealAndRepairIsOfferedWithTheLastCell() {
        runBlocking { cache.saveLastScan(map(low = 3, inactive = 2)) }
        val model = GlobalContext.get().get<CellMapViewModel>()
        // Two calls back to back: the map must still end up READY_TO_REPAIR with exactly the 120
        // indexes in order, not doubled or interleaved by the first run.
        model.generateCellMap()
        model.generateCellMap()
        compose.waitUntil(30_000) { compose.advance(1_000); model.state.value.status == CellMapStatus.READY_TO_REPAIR }
        assertEquals((0 until 120).toList(), model.state.value.cellMapInfo.cellMap.map { it.index })
    }

    @Test
    fun legendShowsTheFourStates() {
        ActivityScenario.launch(CellMapActivity::class.java)
        compose.advance()
        listOf(R.string.procecesing, R.string.low, R.string.inactive, R.string.good)
            .forEach { compose.onNodeWithText(app.getString(it)).assertExists() }
    }

    @Test
    fun aNewMapOnlyAfterTenDays() = runBlocking {
        // With no scan date written yet in this test, a new map is allowed.
        assertTrue(cache.canShowNewCellMap())
        // A scan dated 9 days ago blocks a new map and one dated 10 days ago allows it, so the
        // limit is inclusive at ten days.
        for ((days, expected) in listOf(9 to false, 10 to true)) {
            cache.cellCache.edit { it[CellCacheDataStore.DATE_KEY] = DateTime.now().minusDays(days).millis }
            assertEquals(expected, cache.canShowNewCellMap())
        }
    }

    @Test
    fun cachedMapGetsItsCountersFromItsCells() = runBlocking {
        cache.saveLastScan(map(low = 4, inactive = 7))
        val info = GetCellMapUseCase(CellGeneratorDataSource(), cache).invoke()
        // map(4, 7) gives 11 cells to repair, 4 LOW, 7 INACTIVE and 120 - 11 = 109 GOOD; the saved
        // map carries no counters, so all four come from its cells.
        assertEquals(listOf(11, 4, 7, 109), listOf(info.cellsToFix, info.lowCells, info.inacticeCells, info.goodCells))
    }

    @Test
    fun generatedMapHas120CellsInOrderWithCountersThatAddUp() {
        // The generator is random, so 20 runs check the invariants across several maps: indexes in
        // order, counts that sum to 120 and agree with the cells, and no NONE cell.
        repeat(20) {
            val info = CellGeneratorDataSource().generarMatriz()
            assertEquals((0 until 120).toList(), info.cellMap.map { it.index })
            assertEquals(120, info.goodCells + info.lowCells + info.inacticeCells)
            assertEquals(info.lowCells + info.inacticeCells, info.cellsToFix)
            assertEquals(info.lowCells, info.cellMap.count { it.cellState == CellState.LOW })
            assertEquals(info.inacticeCells, info.cellMap.count { it.cellState == CellState.INACTIVE })
            assertFalse(info.cellMap.any { it.cellState == CellState.NONE })
        }
    }

    @Test
    fun repairEmitsOncePerBadCellPlusOneAndLeavesAllGood() = runTest {
        // map(2, 3) puts the five bad cells at indexes 0 to 4.
        cache.saveCellMap(map(low = 2, inactive = 3))
        val emissions = RepairCellMapUseCase(cache).invoke().toList()
        // One emission per bad cell, with that cell marked repairing and in index order, plus a
        // final one with every cell GOOD: 5 + 1 = 6.
        assertEquals(6, emissions.size)
        assertEquals(listOf(0, 1, 2, 3, 4), emissions.dropLast(1).map { e -> e.cellMap.single { it.isRepairing }.index })
        assertTrue(emissions.last().cellMap.all { it.cellState == CellState.GOOD && !it.isRepairing })
        // The repaired map is also written back to the cache.
        assertTrue(cache.getCellMap().cellMap.all { it.cellState == CellState.GOOD })
    }
}
