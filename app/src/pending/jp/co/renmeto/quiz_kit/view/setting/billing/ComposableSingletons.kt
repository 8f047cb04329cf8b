package jp.co.renmeto.quiz_kit.view.setting.billing

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Composable lambdas kept in fields so the same instances are reused rather than rebuilt each
 * time.
 */
object ComposableSingletons {

  // region Singleton instances
  // BillingScreen.kt lambda-1
  @JvmField
  val backIconLambda: @Composable () -> Unit = {
    Icon(Icons.Default.ArrowBack, "Back", tint = Color.White)
  }

  // BillingScreen.kt lambda-2
  @JvmField
  val textButtonLambda: @Composable RowScope.() -> Unit = {
    Text("OK")
  }
  // endregion
}
