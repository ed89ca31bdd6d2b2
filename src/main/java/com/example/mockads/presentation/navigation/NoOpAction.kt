/*
 * A callback that does nothing, for slots needing no action.
 */
package com.example.mockads.presentation.navigation

internal object NoOpAction : () -> Unit {
    override fun invoke() { }
}
