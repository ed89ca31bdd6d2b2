/*
 * Builds the app's Koin object graph: the platform BatteryManager, data sources and repositories
 * are shared singletons, use cases are built fresh on each request, and view models are created
 * through Koin's view-model support. Each get() is resolved by the type of the constructor
 * parameter it fills, so the order of declarations does not matter. Every requested type still
 * needs a definition, or resolution fails at runtime.
 */
package com.example.mockads.di

import android.os.BatteryManager
import com.example.mockads.data.BatteryRepositoryImpl
import com.example.mockads.data.CellCacheDataStore
import com.example.mockads.data.CellGeneratorDataSource
import com.example.mockads.data.ProgrammerRepository
import com.example.mockads.domain.BatteryRepository
import com.example.mockads.domain.usecase.GetBatteryUsageDataUseCase
import com.example.mockads.domain.usecase.GetCellMapUseCase
import com.example.mockads.domain.usecase.RepairCellMapUseCase
import com.example.mockads.domain.usecase.programmerusecases.GetIsProgrammerActiveUseCase
import com.example.mockads.domain.usecase.programmerusecases.GetProgrammerIntervalUseCase
import com.example.mockads.domain.usecase.programmerusecases.GetProgrammerTimeUseCase
import com.example.mockads.domain.usecase.programmerusecases.SetIsProgrammerActiveUseCase
import com.example.mockads.domain.usecase.programmerusecases.SetLastRepairSuccessUseCase
import com.example.mockads.domain.usecase.programmerusecases.SetProgrammerIntervalUseCase
import com.example.mockads.domain.usecase.programmerusecases.SetProgrammerTimeUseCase
import com.example.mockads.presentation.cellmap.CellMapViewModel
import com.example.mockads.presentation.info.InfoViewModel
import com.example.mockads.presentation.viewmodels.BatteryUsageViewModel
import com.example.mockads.presentation.viewmodels.ProgrammerViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val appModule = module {

    // androidApplication() only works when Koin was started with an Android context, and the
    // service is looked up once and then reused.
    single<BatteryManager> {
        androidApplication().getSystemService(
            BatteryManager::class.java
        )
    }

    single { CellGeneratorDataSource() }
    single { CellCacheDataStore(get()) }

    // The implementation is registered only under the interface type, so consumers must ask for
    // BatteryRepository, not BatteryRepositoryImpl.
    single<BatteryRepository> {
        BatteryRepositoryImpl(get())
    }
    single {
        ProgrammerRepository(get())
    }

    // factory returns a new use case instance on every injection, unlike the single definitions
    // above.
    factory { GetCellMapUseCase(get(), get()) }
    factory { RepairCellMapUseCase(get()) }
    factory { GetBatteryUsageDataUseCase(get()) }

    factory { GetIsProgrammerActiveUseCase(get()) }
    factory { GetProgrammerIntervalUseCase(get()) }
    factory { GetProgrammerTimeUseCase(get()) }
    factory { SetProgrammerTimeUseCase(get()) }
    factory { SetProgrammerIntervalUseCase(get()) }
    factory { SetIsProgrammerActiveUseCase(get()) }
    factory { SetLastRepairSuccessUseCase(get()) }

    // viewModel ties each instance to the requesting owner's lifecycle.
    viewModel { 
        InfoViewModel(get())
    }
    viewModel {
        CellMapViewModel(get(), get(), get())
    }
    viewModel {
        BatteryUsageViewModel(get())
    }
    viewModel {
        // These six get() calls are matched to the constructor's parameters by type.
        ProgrammerViewModel(
            get(), get(),
            get(), get(),
            get(), get()
        )
    }


}
