/*
 * One wave vertex; each update grows its phase and sets y to fixedY plus a sine swing of amplitude
 * 10 to under 15.
 */
package com.neo.wave

import kotlin.math.sin

data class Point(
    val index: Int,
    val x: Float,
    var y: Float,
    val fixedY: Float = y,
    var curSpeed: Float = index.toFloat(),
    val max: Double = Math.random() * 5 + 10
) {
    fun update(speed: Float) {
        curSpeed += speed
        y = fixedY + (sin(curSpeed) * max).toFloat()
    }
}
