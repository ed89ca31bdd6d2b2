/*
 * Records a last repair success date; the date itself is chosen inside ProgrammerRepository, not
 * passed in.
 */
package com.example.mockads.domain.usecase.programmerusecases

import com.example.mockads.data.ProgrammerRepository

class SetLastRepairSuccessUseCase(
    private val programmerRepository: ProgrammerRepository
) {
    suspend operator fun invoke() = programmerRepository.saveLastRepairSuccessDate()
}
