/*
 * Reads whether the programmer is active from ProgrammerRepository and returns that result
 * unchanged when invoked.
 */
package com.example.mockads.domain.usecase.programmerusecases

import com.example.mockads.data.ProgrammerRepository

class GetIsProgrammerActiveUseCase(
    private val programmerRepository: ProgrammerRepository
) {
    suspend operator fun invoke() = programmerRepository.isProgrammerActive()
}
