/*
 * Wraps composable content in MaterialTheme with one fixed light scheme built from the shared
 * colors, with no dark variant.
 */
package ru.zenratra.ui.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

/**
 * Surface fills both background and surface; roles not set here keep lightColorScheme's defaults.
 */
private val LightColors: ColorScheme = lightColorScheme(
    primary = Primary,
    primaryContainer = PrimaryContainer,
    secondary = Secondary,
    background = Surface,
    surface = Surface,
)

@Composable
fun TimekeepingTheme(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = LightColors, content = content)
}
