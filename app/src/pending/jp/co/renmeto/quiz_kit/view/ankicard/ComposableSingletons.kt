package jp.co.renmeto.quiz_kit.view.ankicard

import N.h_2
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.ScrollKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.ankicard.Ankicard
import jp.co.renmeto.quiz_kit.model.ankicard.AnkicardCategory
import jp.co.renmeto.quiz_kit.model.ankicard.AnkicardModel
import jp.co.renmeto.quiz_kit.model.ankicard.AnkicardStatus
import jp.co.renmeto.quiz_kit.model.ankicard.AnkicardSubject
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.UserDataRepositoryMock
import jp.co.renmeto.quiz_kit.service.common.NullAccessAnalysisTracker
import unnamed.ScrollBarKt

object ComposableSingletons {

    object AnkicardSortingActivityKt {
        /**
         * Each lambda is built once and kept in this object, so callers get the same instance on
         * every composition and can skip recomposing unchanged content.
         */
        val titleLambda = ComposableLambdaKt.c(1217812313, false) { composer: Composer, changed: Int ->

            if ((changed and 0xb) == 2 && composer.h()) {
                composer.J()
            } else {
                // The trace section is opened only while composition tracing is enabled, and the
                // matching close below checks the same flag, so each start is paired with one end.
                if (ComposerKt.G()) {
                    ComposerKt.S(
                        1217812313,
                        changed,
                        -1,
                        "jp.co.renmeto.quiz_kit.view.ankicard.ComposableSingletons\$AnkicardSortingActivityKt.lambda-1.<anonymous> (AnkicardSortingActivity.kt:84)",
                    )
                }
                TextKt.c(
                    "暗記カード",
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    6,
                    0,
                    131070,
                )
                if (ComposerKt.G()) {
                    ComposerKt.R()
                }
            }
        }

        val backIconLambda = ComposableLambdaKt.c(406256952, false) { composer: Composer, changed: Int ->

            if ((changed and 0xb) == 2 && composer.h()) {
                composer.J()
            } else {
                if (ComposerKt.G()) {
                    ComposerKt.S(
                        406256952,
                        changed,
                        -1,
                        "jp.co.renmeto.quiz_kit.view.ankicard.ComposableSingletons\$AnkicardSortingActivityKt.lambda-2.<anonymous> (AnkicardSortingActivity.kt:87)",
                    )
                }
                IconKt.c(
                    p.a_2.a(o.a_2.a),
                    "Back",
                    null,
                    0L,
                    composer,
                    0x30,
                    0xc,
                )
                if (ComposerKt.G()) {
                    ComposerKt.R()
                }
            }
        }

        val helpIconLambda = ComposableLambdaKt.c(-1397882617, false) { composer: Composer, changed: Int ->

            if ((changed and 0xb) == 2 && composer.h()) {
                composer.J()
            } else {
                if (ComposerKt.G()) {
                    ComposerKt.S(
                        -1397882617,
                        changed,
                        -1,
                        "jp.co.renmeto.quiz_kit.view.ankicard.ComposableSingletons\$AnkicardSortingActivityKt.lambda-3.<anonymous> (AnkicardSortingActivity.kt:99)",
                    )
                }
                IconKt.c(
                    r.b_2.a(o.b_2.b_3.a),
                    "How to Use",
                    null,
                    0L,
                    composer,
                    0x30,
                    0xc,
                )
                if (ComposerKt.G()) {
                    ComposerKt.R()
                }
            }
        }
    }

    object AnkicardInfoDialogKt {
        val closeButtonLambda = ComposableLambdaKt.c(1211745106, false) { rowScope: RowScope, composer: Composer, changed: Int ->

            if ((changed and 0x51) == 0x10 && composer.h()) {
                composer.J()
            } else {
                if (ComposerKt.G()) {
                    ComposerKt.S(
                        1211745106,
                        changed,
                        -1,
                        "jp.co.renmeto.quiz_kit.view.ankicard.ComposableSingletons\$AnkicardInfoDialogKt.lambda-1.<anonymous> (AnkicardInfoDialog.kt:52)",
                    )
                }
                TextKt.c(
                    "閉じる",
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    6,
                    0,
                    131070,
                )
                if (ComposerKt.G()) {
                    ComposerKt.R()
                }
            }
        }

        val learningMethodTitleLambda = ComposableLambdaKt.c(2037060185, false) { composer: Composer, changed: Int ->

            if ((changed and 0xb) == 2 && composer.h()) {
                composer.J()
            } else {
                if (ComposerKt.G()) {
                    ComposerKt.S(
                        2037060185,
                        changed,
                        -1,
                        "jp.co.renmeto.quiz_kit.view.ankicard.ComposableSingletons\$AnkicardInfoDialogKt.lambda-2.<anonymous> (AnkicardInfoDialog.kt:56)",
                    )
                }
                TextKt.c(
                    "暗記カードを使った学習法",
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    MaterialTheme.a.c(composer, MaterialTheme.b).m(),
                    composer,
                    6,
                    0,
                    65534,
                )
                if (ComposerKt.G()) {
                    ComposerKt.R()
                }
            }
        }

        val dialogContentLambda = ComposableLambdaKt.c(-971424806, false) { composer: Composer, changed: Int ->

            if ((changed and 0xb) == 2 && composer.h()) {
                composer.J()
            } else {
                if (ComposerKt.G()) {
                    ComposerKt.S(
                        -971424806,
                        changed,
                        -1,
                        "jp.co.renmeto.quiz_kit.view.ankicard.ComposableSingletons\$AnkicardInfoDialogKt.lambda-3.<anonymous> (AnkicardInfoDialog.kt:62)",
                    )
                }
                // The dialog body is delegated to AnkicardInfoContent with no changed flags, so it
                // decides on its own whether to recompose.
                AnkicardInfoContent(composer, 0)
                if (ComposerKt.G()) {
                    ComposerKt.R()
                }
            }
        }

        val scrollableContentLambda = ComposableLambdaKt.c(-1361117418, false) { boxScope: BoxWithConstraintsScope, composer: Composer, changed: Int ->
            var dirty = changed

            // The boxScope parameter's change state is unknown here, so it is resolved once: 4
            // marks it changed and 2 marks it unchanged, giving the skip test below an accurate
            // value.
            if ((dirty and 0xe) == 0) {
                dirty = dirty or if (composer.R(boxScope)) 4 else 2
            }
            // The body is skipped only when the parameter bits report no change and the composer
            // allows skipping; otherwise the whole layout is emitted again.
            if ((dirty and 0x5b) == 0x12 && composer.h()) {
                composer.J()
            } else {
                if (ComposerKt.G()) {
                    ComposerKt.S(
                        -1361117418,
                        dirty,
                        -1,
                        "jp.co.renmeto.quiz_kit.view.ankicard.ComposableSingletons\$AnkicardInfoDialogKt.lambda-4.<anonymous> (AnkicardInfoDialog.kt:72)",
                    )
                }
                // The scroll state is created here, outside both layout nodes, because the Column
                // uses it to scroll and the VerticalScrollBar uses it to draw; both have to read
                // the same instance.
                val scrollState = ScrollKt.c(0, composer, 0, 0x1)
                // The scrollable area takes three quarters of the height from the enclosing
                // constraints, so a constraint of 600 gives a box 450 tall and leaves room for the
                // dialog's other parts.
                val scrollableHeight = h_2.g(boxScope.d() * 0.75f)
                val outerBoxModifier = SizeKt.h(
                    SizeKt.i(Modifier.U, scrollableHeight),
                    0.0f,
                    1,
                    null,
                ) // fillMaxWidth

                // Box layout node
                composer.z(733328855)
                val boxMeasurePolicy = BoxKt.g(Alignment.a.o(), false, composer, 0)
                composer.z(-1323940314)
                val boxKeyHash = ComposablesKt.a(composer, 0)
                val boxLocalMap = composer.o()
                val nodeCompanion = ComposeUiNode.W
                val boxFactory = nodeCompanion.a()
                val boxSkippableUpdate = LayoutKt.c(outerBoxModifier)
                // Emitting a layout node requires an applier on the composer; when none is
                // present, the call below raises the library's error before anything is inserted.
                if (composer.i() == null) {
                    ComposablesKt.c()
                }
                composer.F()
                // On first composition the node is created with the factory; on later compositions
                // the existing node is reused and only its values are updated.
                if (composer.e()) {
                    composer.I(boxFactory)
                } else {
                    composer.p()
                }
                val boxUpdater = Updater.a(composer)
                Updater.c(boxUpdater, boxMeasurePolicy, nodeCompanion.c())
                Updater.c(boxUpdater, boxLocalMap, nodeCompanion.e())
                val setBoxKeyHash = nodeCompanion.b()
                // The key hash is written again only for a new node or when it has changed, so
                // unchanged recompositions do no extra writes.
                if (boxUpdater.e() || boxUpdater.A() != boxKeyHash) {
                    boxUpdater.q(boxKeyHash)
                    boxUpdater.l(boxKeyHash, setBoxKeyHash)
                }
                boxSkippableUpdate.invoke(SkippableUpdater.a(SkippableUpdater.b(composer)), composer, 0)
                composer.z(2058660585)
                val boxScopeInstance = BoxScopeInstance.a
                val columnModifier = ScrollKt.f(
                    SizeKt.h(Modifier.U, 0.0f, 1, null),
                    scrollState,
                    false,
                    null,
                    false,
                    14,
                    null,
                ) // verticalScroll

                // Column layout node
                composer.z(-483455358)
                val columnMeasurePolicy = ColumnKt.a(Arrangement.a.g(), Alignment.a.k(), composer, 0)
                composer.z(-1323940314)
                val columnKeyHash = ComposablesKt.a(composer, 0)
                val columnLocalMap = composer.o()
                val columnFactory = nodeCompanion.a()
                val columnSkippableUpdate = LayoutKt.c(columnModifier)
                // The Column node goes through the same applier check and create-or-reuse steps as
                // the Box node above.
                if (composer.i() == null) {
                    ComposablesKt.c()
                }
                composer.F()
                if (composer.e()) {
                    composer.I(columnFactory)
                } else {
                    composer.p()
                }
                val columnUpdater = Updater.a(composer)
                Updater.c(columnUpdater, columnMeasurePolicy, nodeCompanion.c())
                Updater.c(columnUpdater, columnLocalMap, nodeCompanion.e())
                val setColumnKeyHash = nodeCompanion.b()
                // As for the Box, the Column's key hash is written only for a new node or when it
                // differs from the stored value.
                if (columnUpdater.e() || columnUpdater.A() != columnKeyHash) {
                    columnUpdater.q(columnKeyHash)
                    columnUpdater.l(columnKeyHash, setColumnKeyHash)
                }
                columnSkippableUpdate.invoke(SkippableUpdater.a(SkippableUpdater.b(composer)), composer, 0)
                composer.z(2058660585)
                val columnScope: ColumnScope = ColumnScopeInstance.a
                InfoParagraph("暗記カードは、暗記を効率的に行うためのおまけ機能です。", composer, 6)
                // One spacer height of 16 is used between every block, keeping the paragraphs and
                // images spaced evenly.
                val spacerHeight = 16f
                SpacerKt.a(SizeKt.i(Modifier.U, h_2.g(spacerHeight)), composer, 6)
                InfoHeading("ステップ１：覚えているか確かめる", composer, 6)
                InfoParagraph("暗記マーカーで隠された内容を予想した後、カードをタップして覚えているか確かめます。", composer, 6)
                // Each illustration is 240 wide and centred horizontally in the Column, so the
                // four images line up.
                val imageWidth = 240f
                val image1Modifier = SizeKt.y(columnScope.c(Modifier.U, Alignment.a.g()), h_2.g(imageWidth))
                ImageKt.a(
                    H.e_2.d(R.drawable.qk_ankicard_info_image1, composer, 0),
                    "Your Image Description",
                    image1Modifier,
                    null,
                    null,
                    0.0f,
                    null,
                    composer,
                    0x38,
                    0x78,
                )
                SpacerKt.a(
                    SizeKt.i(Modifier.U, h_2.g(spacerHeight)),
                    composer,
                    6,
                )
                InfoHeading("ステップ２：カードを振り分ける", composer, 6)
                InfoParagraph("覚えていた場合、カードを右にフリックして、OKに振り分けます。", composer, 6)
                val image2Modifier = SizeKt.y(columnScope.c(Modifier.U, Alignment.a.g()), h_2.g(imageWidth))
                ImageKt.a(
                    H.e_2.d(R.drawable.qk_ankicard_info_image2, composer, 0),
                    "Your Image Description",
                    image2Modifier,
                    null,
                    null,
                    0.0f,
                    null,
                    composer,
                    0x38,
                    0x78,
                )
                SpacerKt.a(
                    SizeKt.i(Modifier.U, h_2.g(spacerHeight)),
                    composer,
                    6,
                )
                InfoParagraph("覚えていなかった場合、カードを左にフリックして、NGに振り分けます。", composer, 6)
                val image3Modifier = SizeKt.y(columnScope.c(Modifier.U, Alignment.a.g()), h_2.g(imageWidth))
                ImageKt.a(
                    H.e_2.d(R.drawable.qk_ankicard_info_image3, composer, 0),
                    "Your Image Description",
                    image3Modifier,
                    null,
                    null,
                    0.0f,
                    null,
                    composer,
                    0x38,
                    0x78,
                )
                SpacerKt.a(
                    SizeKt.i(Modifier.U, h_2.g(spacerHeight)),
                    composer,
                    6,
                )
                InfoHeading("ステップ３：NGのカードを見直す", composer, 6)
                InfoParagraph("学習状況でNGをタップし、NGに振り分けたカードでステップ1と2を繰り返します。", composer, 6)
                val image4Modifier = SizeKt.y(columnScope.c(Modifier.U, Alignment.a.g()), h_2.g(imageWidth))
                ImageKt.a(
                    H.e_2.d(R.drawable.qk_ankicard_info_image4, composer, 0),
                    "Your Image Description",
                    image4Modifier,
                    null,
                    null,
                    0.0f,
                    null,
                    composer,
                    0x38,
                    0x78,
                )
                SpacerKt.a(
                    SizeKt.i(Modifier.U, h_2.g(spacerHeight)),
                    composer,
                    6,
                )
                InfoParagraph("最終的に、全てのカードがOKになることを目指しましょう。", composer, 6)
                InfoParagraph("また、アプリ内の設定メニューから、カードの振り分けをリセットをすることができます。", composer, 6)
                // These end calls close the Column's groups, which were opened after the Box's;
                // they must come in reverse order, or the group structure no longer matches what
                // was started.
                composer.Q()
                composer.s()
                composer.Q()
                composer.Q()
                // The scroll bar is a second child of the Box, placed after the Column so it is
                // drawn over the content, and it reads the same scroll state to follow its
                // position.
                ScrollBarKt.VerticalScrollBar(
                    boxScopeInstance,
                    null,
                    scrollState,
                    Color.b.e(),
                    h_2.g(2.0f),
                    true,
                    composer,
                    224262,
                    0x1,
                )
                // These end calls close the Box groups opened above, so every start has a matching
                // end in this lambda.
                composer.Q()
                composer.s()
                composer.Q()
                composer.Q()
                if (ComposerKt.G()) {
                    ComposerKt.R()
                }
            }
        }

        val emptyDialogLambda = ComposableLambdaKt.c(-1468653619, false) { composer: Composer, changed: Int ->

            if ((changed and 0xb) == 2 && composer.h()) {
                composer.J()
            } else {
                if (ComposerKt.G()) {
                    ComposerKt.S(
                        -1468653619,
                        changed,
                        -1,
                        "jp.co.renmeto.quiz_kit.view.ankicard.ComposableSingletons\$AnkicardInfoDialogKt.lambda-5.<anonymous> (AnkicardInfoDialog.kt:141)",
                    )
                }
                // The empty lambda passed here means the dialog's callback does nothing when it is
                // called from this preview.
                AnkicardInfoDialog(
                    {},
                    composer,
                    0x6,
                )
                if (ComposerKt.G()) {
                    ComposerKt.R()
                }
            }
        }
    }

    object AnkicardSortingScreenKt {
        /**
         * This preview lambda only opens and closes its trace section and draws nothing.
         */
        val previewLambda = ComposableLambdaKt.c(-1640939659, false) { composer: Composer, changed: Int ->

            if ((changed and 0xb) == 2 && composer.h()) {
                composer.J()
            } else {
                if (ComposerKt.G()) {
                    ComposerKt.S(
                        -1640939659,
                        changed,
                        -1,
                        "jp.co.renmeto.quiz_kit.view.ankicard.ComposableSingletons\$AnkicardSortingScreenKt.lambda-1.<anonymous> (AnkicardSortingScreen.kt:242)",
                    )
                }
                if (ComposerKt.G()) {
                    ComposerKt.R()
                }
            }
        }

        val previewWithDataLambda = ComposableLambdaKt.c(-209878435, false) { composer: Composer, changed: Int ->

            if ((changed and 0xb) == 2 && composer.h()) {
                composer.J()
            } else {
                if (ComposerKt.G()) {
                    ComposerKt.S(
                        -209878435,
                        changed,
                        -1,
                        "jp.co.renmeto.quiz_kit.view.ankicard.ComposableSingletons\$AnkicardSortingScreenKt.lambda-2.<anonymous> (AnkicardSortingScreen.kt:427)",
                    )
                }
                // The preview runs on a mock repository and a null analytics tracker, so it reads
                // no stored user data and records no events.
                val userDataRepository = UserDataRepositoryMock()
                AnkicardScreen(
                    null,
                    AnkicardSortingViewModel(
                        AnkicardModel(
                            "",
                            listOf(
                                AnkicardSubject(
                                    "ankicard_subject_1",
                                    "暗記カード教科",
                                    "暗記カード教科説明1",
                                    0,
                                    listOf(
                                        AnkicardCategory(
                                            "ankicard_category_1",
                                            "暗記カードカテゴリ1",
                                            "暗記カードカテゴリ説明1",
                                            0,
                                            listOf(
                                                Ankicard(
                                                    "ankicard_item_1",
                                                    1,
                                                    "介護保険料は、[[45]]歳から発生する",
                                                    0,
                                                    AnkicardStatus.UNCHALLENGED,
                                                ),
                                                Ankicard(
                                                    "ankicard_item_2",
                                                    2,
                                                    "介護保険:[[介護保険料は、45歳から発生する]]",
                                                    0,
                                                    AnkicardStatus.UNCHALLENGED,
                                                ),
                                                Ankicard(
                                                    "ankicard_item_3",
                                                    15999,
                                                    "老齢基礎年金の受給資格は、受給資格期間が[[10]]年以上、[[65]]になるまでの人が対象である",
                                                    0,
                                                    AnkicardStatus.UNCHALLENGED,
                                                ),
                                            ),
                                        ),
                                    ),
                                ),
                            ),
                        ),
                        userDataRepository,
                        NullAccessAnalysisTracker(),
                    ),
                    composer,
                    0x40,
                    0x1,
                )
                if (ComposerKt.G()) {
                    ComposerKt.R()
                }
            }
        }
    }
}
