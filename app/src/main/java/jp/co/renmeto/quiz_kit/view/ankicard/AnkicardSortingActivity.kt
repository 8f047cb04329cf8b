/*
 * Builds the flash-card sorting screen in Compose: the activity sets its content to MainScreen,
 * which lays out a scaffold with a top bar, a body and a footer banner ad slot. The body shows a
 * help dialog on the first visit, tracked by a shared-preferences flag, or whenever the help
 * action is tapped. It also renders AnkicardScreen with a view model built from QuizRuntime
 * services and the shared user-data repository. Dismissing the dialog on a first visit stores the
 * flag, so later visits skip it.
 */
package jp.co.renmeto.quiz_kit.view.ankicard

import android.app.Activity
import android.content.Context.MODE_PRIVATE
import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Help
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme.colorScheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewmodel.compose.viewModel

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.QuizRuntime
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.UserDataRepositoryImpl
import jp.co.renmeto.quiz_kit.view.common.activity.FooterBannerAdView
import jp.co.renmeto.theme.ThemeForPurplebook

/**
 * The hosting activity is passed in so the back button can finish it and the top-bar color can be
 * resolved from its resources; the two banner flags go straight to the footer ad view.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MainScreen(
    activity: Activity,
    hasBanner: Boolean,
    showBanner: Boolean
) {
    val context = LocalContext.current
    // The preferences file and the key inside it share one name. Reading with a default of true
    // means a device that never stored the key counts as a first visit.
    val sharedPreferences = context.getSharedPreferences("isFirstLaunch", MODE_PRIVATE)
    // remember reads the preference only once, so any later change must update both the stored
    // value and this state.
    var isFirstLaunch by remember {
        mutableStateOf(
            sharedPreferences.getBoolean(
                "isFirstLaunch",
                true
            )
        )
    }
    // Set by the help action. Unlike the first-launch flag it is not persisted.
    var showInfoDialog by remember { mutableStateOf(false) }

    ThemeForPurplebook {
        Scaffold(
            topBar = {
                CenterAlignedTopAppBar(
                    title = { AppBarStartTitle(stringResource(R.string.ankicard_title)) },
                    navigationIcon = {
                        IconButton(onClick = { activity.finish() }) {
                            Icon(
                                Icons.Default.ArrowBack,
                                contentDescription = stringResource(R.string.back)
                            )
                        }
                    },
                    actions = {
                        IconButton(onClick = { showInfoDialog = true }) {
                            Icon(
                                Icons.AutoMirrored.Outlined.Help,
                                contentDescription = stringResource(
                                    id = R.string.contents_button_help
                                )
                            )
                        }
                    },
                    colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
                        containerColor = Color(
                            ContextCompat.getColor(activity, R.color.colorPrimary)
                        ),
                        titleContentColor = Color.White,
                        navigationIconContentColor = Color.White,
                        actionIconContentColor = Color.White
                    )
                )
            },
            content = { innerPadding ->
                Surface(modifier = Modifier
                    .padding(innerPadding)
                    .fillMaxWidth(),
                    color = colorScheme.background
                ) {
                    // Either condition shows the same single dialog. On a first visit with help
                    // also tapped, one dismissal clears both flags.
                    if (isFirstLaunch || showInfoDialog) {
                        AnkicardInfoDialog(
                            onDismissRequest = {
                                showInfoDialog = false
                                if (isFirstLaunch) {
                                    // 初回用ダイアログの場合、初回フラグを落とす
                                    sharedPreferences.edit()
                                        .putBoolean("isFirstLaunch", false)
                                        .apply()
                                    // Recomposition reacts to this state change, not to the
                                    // preference write, so this line is what removes the dialog
                                    // right away.
                                    isFirstLaunch = false
                                }
                            }
                        )
                    }

                    // MARK: Main
                    val viewModel = viewModel<AnkicardSortingViewModel> {
                        // This factory runs only when no AnkicardSortingViewModel exists yet for
                        // the current owner, so the dependencies are bound once and kept across
                        // recomposition.
                        AnkicardSortingViewModel(
                            ankicardModel = QuizRuntime.ankicardModel,
                            userDataRepository = UserDataRepositoryImpl.shared,
                            systemTrackingService = QuizRuntime.tracker
                        )
                    }

                    AnkicardScreen(
                        modifier = Modifier.fillMaxWidth(),
                        viewModel
                    )
                }
            },
            bottomBar = {
                FooterBannerAdView(
                    footerBannerAdSpot = QuizRuntime.adManager.footerBannerAdSpot,
                    hasBanner = hasBanner,
                    showBanner = showBanner
                )
            }
        )
    }
}

/**
 * The flash-card screen, opened from the subject-group menu with a plain intent.
 */
class AnkicardSortingActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // Passing this activity lets the back icon finish it; both banner flags are always
            // true for this screen.
            MainScreen(this, hasBanner = true, showBanner = true)
        }
    }
}
