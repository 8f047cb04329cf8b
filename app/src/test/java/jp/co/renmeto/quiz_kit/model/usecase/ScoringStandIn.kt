package jp.co.renmeto.quiz_kit.model.usecase

import jp.co.renmeto.quiz_kit.R
import org.robolectric.RuntimeEnvironment
import writingscoring.WritingScoringServer
import java.net.URL

/**
 * The scoring stand-in, listening where the app's endpoint setting points.
 */
object ScoringStandIn {
    fun start(): WritingScoringServer =
        WritingScoringServer.start(URL(RuntimeEnvironment.getApplication().getString(R.string.qk_writing_scoring_endpoint)).port)
}
