package jp.co.renmeto.quiz_kit.model.usecase

import jp.co.renmeto.quiz_kit.R
import org.robolectric.RuntimeEnvironment
import writingscoring.WritingScoringServer
import java.net.BindException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URL

/**
 * The scoring service at the app's endpoint setting, up or down. Both hold its port, waiting while another test run
 * on this machine holds it.
 */
object ScoringStandIn {
    /**
     * The port comes from the endpoint URL, so start and down both follow the app's endpoint
     * setting.
     */
    private val port get() = URL(RuntimeEnvironment.getApplication().getString(R.string.qk_writing_scoring_endpoint)).port

    fun start(): WritingScoringServer = holding { WritingScoringServer.start(port) }

    /**
     * The port bound but not listening: connections to the service are refused until it is closed.
     */
    fun down(): Socket = holding { Socket().apply { bind(InetSocketAddress(InetAddress.getLoopbackAddress(), port)) } }

    private fun <T> holding(bind: () -> T): T {
        // Retries for about a minute: 600 tries, 100 ms apart. The final try after that lets a
        // BindException escape to the test.
        repeat(600) {
            try {
                return bind()
            } catch (e: BindException) {
                Thread.sleep(100)
            }
        }
        return bind()
    }
}
