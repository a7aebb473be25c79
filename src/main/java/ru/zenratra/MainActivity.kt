/*
 * Hosts the Compose UI: the activity turns on edge-to-edge drawing, then renders AppRoot as its
 * whole content.
 */
package ru.zenratra

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt injects through the Hilt_MainActivity base, which is declared here to extend
 * ComponentActivity.
 */
@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            AppRoot()
        }
    }
}
