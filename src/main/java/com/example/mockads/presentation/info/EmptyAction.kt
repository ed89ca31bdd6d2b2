/*
 * A no-argument callback whose invocation has no effect.
 */
package com.example.mockads.presentation.info

object EmptyAction : () -> Unit {
    override fun invoke(): Unit {}
}
