/*
 * Hands the given interval to ProgrammerRepository as is; any range checking must happen
 * elsewhere.
 */
package com.example.mockads.domain.usecase.programmerusecases

import com.example.mockads.data.ProgrammerRepository

class SetProgrammerIntervalUseCase(
    private val programmerRepository: ProgrammerRepository
) {
    suspend operator fun invoke(interval: Int) = programmerRepository.setProgrammerInterval(interval)
}
