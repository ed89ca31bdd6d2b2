/*
 * Holds one constant that names a shared-preferences file.
 */
package fenmerex.ads

object Constants {
    const val SHARED_PREFERENCES_NAME = "battery_health_preferences"
}
