/*
 * Fetches the programmer time from ProgrammerRepository when invoked, returning the repository's
 * result unchanged.
 */
package com.example.mockads.domain.usecase.programmerusecases

import com.example.mockads.data.ProgrammerRepository

class GetProgrammerTimeUseCase(
    private val programmerRepository: ProgrammerRepository
) {
    suspend operator fun invoke() = programmerRepository.getProgrammerTime()
}
