package jp.co.renmeto.quiz_kit.view.question.screen.writing

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

/**
 * Holds one composable lambda instance so every recomposition reuses the same object instead of
 * allocating a new one.
 */
internal object `ComposableSingletons$WritingQuestionScreenKt` {
  private val buttonLambda: Function3<RowScope, Composer, Int, Any?> =
      composableLambdaInstance(-1064730195, false,
      {
        buttonScope: RowScope,
        composer: Composer,
        changed: Int ->
        if ((changed and 0x51) == 0x10 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          if (isTraceInProgress()) {
            traceEventStart(-1064730195, changed, -1,
                "jp.co.renmeto.quiz_kit.view.question.screen.writing.ComposableSingletons\$WritingQuestionScreenKt.lambda-1.<anonymous> (WritingQuestionScreen.kt:124)")
          }

          // Draws the button label in the bold weight; the trailing integers are change and
          // default masks passed through to TextKt.c.
          TextKt.c("回答終了", null, Color.b.i(), 0L, null, FontWeight.b.a(), null, 0L, null, null, 0L, 0,
              false, 0, 0, null, null, composer, 196998, 0, 131034)
          if (isTraceInProgress()) {
            traceEventEnd()
          }
        }
      })

  public fun `getLambda-1`(): Function3<RowScope, Composer, Int, Any?> {
    return buttonLambda
  }
}
