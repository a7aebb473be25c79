/*
 * Top-level opaque ARGB colors; the first four feed the light color scheme in Theme.
 */
package ru.zenratra.ui.theme

import androidx.compose.ui.graphics.Color

val Primary: Color = Color(0xFF0F5C4C)
val PrimaryContainer: Color = Color(0xFFC7EDE3)
val Secondary: Color = Color(0xFF3D5A73)
val Surface: Color = Color(0xFFF6F8F7)
val InProgress: Color = Color(0xFF1B7A4A)
val InProgressContainer: Color = Color(0xFFD6F3E3)
