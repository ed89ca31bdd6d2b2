/*
 * Fetches the programmer interval from ProgrammerRepository when invoked, returning the
 * repository's result as it is.
 */
package com.example.mockads.domain.usecase.programmerusecases

import com.example.mockads.data.ProgrammerRepository

class GetProgrammerIntervalUseCase(
    private val programmerRepository: ProgrammerRepository
) {
    suspend operator fun invoke() = programmerRepository.getProgrammerInterval()
}
