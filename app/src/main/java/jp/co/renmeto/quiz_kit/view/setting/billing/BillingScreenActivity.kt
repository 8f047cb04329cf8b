package jp.co.renmeto.quiz_kit.view.setting.billing

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.Modifier

/**
 * Hosts BillingScreen: the plans, their subscribe buttons and links, and restore. Started from the
 * gear menu.
 */
class BillingScreenActivity : ComponentActivity() {
    /**
     * Set in onCreate before setContent, so the screen always sees it; reading it earlier throws.
     */
    lateinit var viewModel: BillingViewModel
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Made anew in each onCreate, so a recreated activity starts from the initial state and
        // loads products again.
        viewModel = BillingViewModel(this)
        setContent {
            MaterialTheme {
                BillingScreen(Modifier.fillMaxSize(), viewModel)
            }
        }
    }
}
