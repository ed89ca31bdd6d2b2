package com.neo.wave

/**
 * Default speed variations.
 */
enum class WaveSpeed(val value: Float) {
    /**
     * Ordered from slowest to fastest; FAST is twice NORMAL.
     */
    SLOW(0.05f), NORMAL(0.15f), FAST(0.3f)
}
