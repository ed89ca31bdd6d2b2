/*
 * Passes the time string to ProgrammerRepository unchanged, with no parsing or format check here.
 */
package com.example.mockads.domain.usecase.programmerusecases

import com.example.mockads.data.ProgrammerRepository

class SetProgrammerTimeUseCase(
    private val programmerRepository: ProgrammerRepository
) {
    suspend operator fun invoke(time: String) = programmerRepository.setProgrammerTime(time)
}
