/*
 * Wraps a quiz body fragment in a complete HTML page for display.
 */
package jp.co.renmeto.quiz_kit.model.usecase

import jp.co.renmeto.quiz_kit.QuizRuntime
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.ResourceGateway
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.ResourceGatewayImpl

class HTMLUseCaseImpl(
    val resource: ResourceGateway = ResourceGatewayImpl.shared
) : HTMLUseCase {
    /**
     * The body is inserted as raw HTML, under the app's challenge stylesheet (QuizRuntime.viewSettings).
     */
    override fun template(body: String): String {
        // Styles placed before the runtime CSS turn off WebKit text selection and the touch
        // callout. The body sits in div qk_challenge with class ios.
        return """
        <!DOCTYPE html>
        <head>
        <meta charset='UTF-8'>
        <meta name='viewport' content='width=device-width, initial-scale=1.0'>
        <style type='text/css'>
        * {
            -webkit-user-select: none;
            -webkit-touch-callout: none;
        }
        </style>
        ${QuizRuntime.viewSettings.css}
        </head>
        <body>
        <div id='qk_challenge' class='ios'>${body}</div>
        </body>
        </html>
        """
    }

    companion object {
        /**
         * Created on first access, but the public constructor still allows other instances.
         */
        val shared: HTMLUseCase by lazy { HTMLUseCaseImpl() }
    }
}
