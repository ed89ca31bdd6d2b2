/*
 * Callback whose invoke does nothing, used where a click is ignored.
 */
package com.example.mockads.presentation

internal class NoOpAction : Function0<Unit> {
    override fun invoke() {
    }
}
