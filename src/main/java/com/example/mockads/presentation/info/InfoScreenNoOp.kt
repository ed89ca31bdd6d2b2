/*
 * Shared singleton callback that does nothing when invoked.
 */
package com.example.mockads.presentation.info

internal object InfoScreenNoOp : () -> Unit {
    override fun invoke() {}
}
