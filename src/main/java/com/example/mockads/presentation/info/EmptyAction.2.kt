package com.example.mockads.presentation.info

/**
 * Stateless no-op callback, kept as one shared object for slots needing no reaction.
 */
internal object EmptyAction : () -> Unit {
    override fun invoke() {

    }
}
