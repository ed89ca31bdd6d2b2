/*
 * Passes the given active state straight to ProgrammerRepository, with no checks or transformation
 * in between.
 */
package com.example.mockads.domain.usecase.programmerusecases

import com.example.mockads.data.ProgrammerRepository

class SetIsProgrammerActiveUseCase(
    private val programmerRepository: ProgrammerRepository
) {
    suspend operator fun invoke(isActive: Boolean) = programmerRepository.setIsProgrammerActive(isActive)
}
