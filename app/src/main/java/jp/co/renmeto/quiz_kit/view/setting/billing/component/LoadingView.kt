/*
 * Swaps a screen's content for a centred progress spinner while a load runs.
 */
package jp.co.renmeto.quiz_kit.view.setting.billing.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * Shows a progress indicator in place of content while isLoading is true.
 */
@Composable
fun LoadingView(isLoading: Boolean, content: @Composable () -> Unit) {
    // While loading, content is not composed at all, so any state it keeps with remember is lost
    // and starts afresh when isLoading turns false.
    if (isLoading) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
    } else {
        content()
    }
}
