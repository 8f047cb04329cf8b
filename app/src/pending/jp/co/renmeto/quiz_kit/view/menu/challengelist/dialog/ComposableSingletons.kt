package jp.co.renmeto.quiz_kit.view.menu.challengelist.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

class ComposableSingletons {

    /**
     * Composable label shared by the dialog's OK button, stored here so it is created only once.
     */
    companion object {
        // Label shown inside the dialog's OK text button
        @JvmField
        val okButtonLabel: @Composable RowScope.() -> Unit = {
            Text("OK")
        }
    }
}
