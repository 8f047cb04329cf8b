/*
 * Wraps Compose content in Material 3, with a colour scheme picked from the system's dark-mode
 * setting each time it composes. Two pairs of schemes are kept, the Material defaults and a purple
 * set. In the purple pair the dark scheme turns the light one's roles around, with a light primary
 * over dark containers and text.
 */
package jp.co.renmeto.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Only the four primary roles are set, and every other role keeps the defaults of
 * lightColorScheme.
 */
private val PurplebookLightColors = lightColorScheme(
    primary = Color(0xFF6A1B9A),
    onPrimary = Color.White,
    primaryContainer = Color(0xFFF3E5F5),
    onPrimaryContainer = Color(0xFF38006B),
)

private val PurplebookDarkColors = darkColorScheme(
    primary = Color(0xFFCE93D8),
    onPrimary = Color(0xFF38006B),
    primaryContainer = Color(0xFF4A148C),
    onPrimaryContainer = Color(0xFFF3E5F5),
)

/**
 * The baseline schemes take every role from the Material defaults.
 */
private val BaselineLightColors = lightColorScheme()

private val BaselineDarkColors = darkColorScheme()

/**
 * Material 3 in its baseline colours, light or dark as the system is.
 */
@Composable
fun Theme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = if (isSystemInDarkTheme()) BaselineDarkColors else BaselineLightColors,
        content = content
    )
}

/**
 * Material 3 with a purple primary colour, light or dark as the system is.
 */
@Composable
fun ThemeForPurplebook(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = if (isSystemInDarkTheme()) PurplebookDarkColors else PurplebookLightColors,
        content = content
    )
}
