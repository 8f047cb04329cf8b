/*
 * Shows a swipeable list of flashcards that the user sorts into cleared or uncleared, with filter
 * controls above the list. AnkicardScreen reads its state from AnkicardSortingViewModel and passes
 * it to AnkicardSortingMenu, whose container dropdown, random switch and status segmented buttons
 * send each choice back to the view model. It renders each card through AnkicardQuestionCard: a
 * tap flips the card so CardContent uncovers the answer spans, and a completed swipe sets the
 * card's status, fades it out and, after a short delay, hands it to the view model's
 * resetAnkicard. When the screen leaves composition, the view model's two check methods run if its
 * state reports needsDataPersist.
 */
package jp.co.renmeto.quiz_kit.view.ankicard

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.spring
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ThumbDown
import androidx.compose.material.icons.filled.ThumbUp
import androidx.compose.material.icons.outlined.ArrowDropDown
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxState
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import jp.co.renmeto.quiz_kit.model.ankicard.Ankicard
import jp.co.renmeto.quiz_kit.model.ankicard.AnkicardCategory
import jp.co.renmeto.quiz_kit.model.ankicard.AnkicardContainer
import jp.co.renmeto.quiz_kit.model.ankicard.AnkicardModel
import jp.co.renmeto.quiz_kit.model.ankicard.AnkicardStatus
import jp.co.renmeto.quiz_kit.model.ankicard.AnkicardSubject
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.UserDataRepositoryMock
import jp.co.renmeto.quiz_kit.service.common.NullAccessAnalysisTracker
import jp.co.renmeto.theme.Theme
import kotlinx.coroutines.delay

/**
 * Previews the status segmented buttons in light and dark themes, with UNCLEARED selected and
 * every AnkicardStatus entry offered as a segment.
 */
@PreviewLightDark
@Composable
fun AnkicardAppPrview() {
    Theme {
        FilterByAnkicardStatusButtons(
            currentAnkicardFilteringStatus = AnkicardStatus.UNCLEARED,
            ankicardFilteringStatuses = AnkicardStatus.entries,
            onFilteringButttonClicked = {},
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/**
 * One swipeable flashcard. Its status starts as UNCHALLENGED, and a completed swipe changes it to
 * CLEARED or UNCLEARED. That change hides the card through AnimatedVisibility and restarts the
 * LaunchedEffect at the end, which passes the card and its new status to onRemove. A tap toggles
 * isFlipped, which CardContent uses to uncover the answer.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun AnkicardQuestionCard(
    ankicard: Ankicard,
    onRemove: (Ankicard, AnkicardStatus) -> Unit,
    modifier: Modifier = Modifier
) {
    // isFlipped uses rememberSaveable, so it survives configuration changes. status uses plain
    // remember, so it starts again as UNCHALLENGED whenever this card re-enters composition.
    var isFlipped by rememberSaveable { mutableStateOf(false) }
    var status by remember { mutableStateOf(AnkicardStatus.UNCHALLENGED) }

    // Lets the card content lambda, which is held by the remembered swipe box, always read the
    // latest ankicard argument rather than the one from the first composition.
    val currentItem by rememberUpdatedState(ankicard)
    // The swipe state's positionalThreshold works in pixels, so 125 dp is converted here with the
    // current density. A drag must travel at least this far before release to count as a
    // dismissal.
    val positionalThreshold = with(LocalDensity.current) { 125.dp.toPx() }
    var currentFraction by remember { mutableFloatStateOf(0f) }

    // confirmValueChange is the only place where a swipe becomes a status. Both dismiss directions
    // are accepted after the status is recorded, while a change to Settled is refused.
    val dismissState = rememberSwipeToDismissBoxState(
        confirmValueChange = { dismissValue ->
            when (dismissValue) {
                SwipeToDismissBoxValue.StartToEnd,
                SwipeToDismissBoxValue.EndToStart -> {
                    // Start to end (rightward in a left-to-right layout) marks the card CLEARED,
                    // and end to start marks it UNCLEARED.
                    status = if (dismissValue == SwipeToDismissBoxValue.StartToEnd)
                        AnkicardStatus.CLEARED
                    else
                        AnkicardStatus.UNCLEARED
                    true
                }

                SwipeToDismissBoxValue.Settled -> {
                    false
                }
            }
        },
        positionalThreshold = { positionalThreshold }
    )

    // Visible only while status is UNCHALLENGED. The first accepted swipe therefore fades the card
    // out with a spring-driven fade instead of removing it at once.
    androidx.compose.animation.AnimatedVisibility(
        visible = status == AnkicardStatus.UNCHALLENGED,
        modifier = modifier,
        exit = fadeOut(animationSpec = spring())
    ) {
        // backgroundContent draws the coloured OK/NG strip revealed under the card as it slides.
        // The card itself uses Crossfade to blend between the hidden-answer and revealed-answer
        // versions of the same face whenever a tap toggles isFlipped.
        SwipeToDismissBox(
            state = dismissState,
            backgroundContent = {
                currentFraction = dismissState.progress
                DismissBackground(dismissState)
            },
            content = {
                Card(
                    modifier = modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, end = 16.dp, top = 8.dp, bottom = 22.dp),
                    colors = CardColors (
                        containerColor = MaterialTheme.colorScheme.surfaceContainer,
                        contentColor = MaterialTheme.colorScheme.onSurface,
                        disabledContainerColor = MaterialTheme.colorScheme.surfaceContainerHigh,
                        disabledContentColor = MaterialTheme.colorScheme.surfaceContainerHigh
                    ),
                    elevation = CardDefaults.cardElevation(defaultElevation = 4.dp),
                    onClick = {
                        isFlipped = !isFlipped
                    },
                    content = {
                        Crossfade(targetState = isFlipped, label = "Answer") { isFlippedValue ->
                            CardContent(currentItem, isFlippedValue)
                        }
                    }
                )
            }
        )
    }

    // Restarts on every status change. The run for the initial UNCHALLENGED value does nothing.
    // After a swipe, the 100 ms delay gives the fade-out a head start before onRemove runs, and
    // onRemove receives the ankicard captured by this run of the effect.
    LaunchedEffect(status) {
        if (status != AnkicardStatus.UNCHALLENGED) {
            delay(100)
            onRemove(ankicard, status)
        }
    }
}

/**
 * Full sorting screen: the filter menu, a remaining/total counter, and either an empty message or
 * the list of swipeable cards. It also has two effects, one that scrolls back to the top on
 * request and one that persists progress on exit.
 */
@Composable
fun AnkicardScreen(
    modifier: Modifier = Modifier,
    viewModel: AnkicardSortingViewModel
) {
    // The header, list and scroll effect below all derive from this one snapshot of the view
    // model's state, read during composition.
    val uiState = viewModel.uiState
    val scrollState = rememberLazyListState()
    val context = LocalContext.current

    Column {
        AnkicardSortingMenu(
            filteringAnkicardContainers = viewModel.filteringAnkicardContainers,
            filteringAnkicardStatuses = AnkicardStatus.entries,
            uiState = uiState,
            filterByAnkicardContainerButtonClicked = { viewModel.filterItemsByContainer(it) },
            setIsRandomButtonClicked = { viewModel.setIsRadnom(it) },
            filterByAnkicardStatusButtonClicked = { viewModel.filterItemsByStatus(it) }
        )

        // Counter of cards still listed versus the total from the state. For example, with 3 of 10
        // left it reads 残り3枚/全10枚 (3 remaining of 10).
        Text(
            text = "残り${uiState.ankicards.size}枚/全${uiState.totalCount}枚",
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth(),
            color = Color.Gray,
            textAlign = TextAlign.End,
            style = MaterialTheme.typography.labelSmall
        )

        // An empty filtered list shows a centred "no flashcards" message in place of the
        // LazyColumn.
        if (uiState.ankicards.isEmpty()) {
            Text(
                text = "暗記カードはありません",
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxWidth(),
                color = Color.Gray,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium
            )
        } else {
            LazyColumn(
                modifier = modifier.padding(bottom = 0.dp),
                state = scrollState
            ) {
                // Items are keyed by each card's hashCode, which ties the remembered flip and
                // status state to one card. Compose requires these keys to be unique, so every
                // card shown at the same time must have a distinct hashCode.
                items(uiState.ankicards, key = { it.hashCode() }) { ankicard ->
                    AnkicardQuestionCard(
                        ankicard = ankicard,
                        onRemove = { ankicard, ankicardStatus -> viewModel.resetAnkicard(context, ankicard, ankicardStatus) })
                }
            }
        }
    }

    // Restarts whenever uiState changes. When shouldScrollToTop is set, the list jumps to the
    // first item without animation, and only after that is the view model told through
    // onScrolledToTop.
    LaunchedEffect(uiState) {
        if (uiState.shouldScrollToTop) {
            scrollState.scrollToItem(0)
            viewModel.onScrolledToTop()
        }
    }

    // The Unit key sets this up once, so onDispose runs only when the screen leaves composition.
    // It reads viewModel.uiState at that moment, not the uiState captured at first composition, so
    // the latest needsDataPersist decides. checkActiveRandomList is called before
    // checkProgressedAnkicards.
    DisposableEffect(Unit) {
        onDispose {
            if (viewModel.uiState.needsDataPersist) {
                viewModel.checkActiveRandomList()
                viewModel.checkProgressedAnkicards()
            }
        }
    }
}

/**
 * Two rows of filter controls: the container dropdown and random switch above, the status segments
 * below. They display the current selections from uiState and change nothing themselves; each
 * choice goes straight to the matching callback.
 */
@Composable
fun AnkicardSortingMenu(
    filteringAnkicardContainers: List<AnkicardContainer>,
    filteringAnkicardStatuses: List<AnkicardStatus>,
    uiState: CategoryItem,
    filterByAnkicardContainerButtonClicked: (AnkicardContainer) -> Unit,
    setIsRandomButtonClicked: (Boolean) -> Unit,
    filterByAnkicardStatusButtonClicked: (AnkicardStatus) -> Unit
) {
    Row(
        modifier = Modifier
            .padding(start = 16.dp, end = 16.dp, top = 8.dp, bottom = 0.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 分野フィルター
        Column {
            Text(
                text = "分野",
                color = Color.Gray,
                style = MaterialTheme.typography.labelSmall
            )
            FilterByAnkicardContainerButton(
                currentFilteringAnkicardContainer = uiState.currentContainer,
                filteringAnkicardContainers = filteringAnkicardContainers,
                onFilterButtonClicked = { filterByAnkicardContainerButtonClicked(it) }
            )
        }

        // ランダムトグル
        Column {
            Text(text = "ランダム", color = Color.Gray, style = MaterialTheme.typography.labelSmall)
            // The switch shows uiState.isRandom and reports the toggled value. It only appears
            // toggled once the caller updates isRandom in the state.
            Switch(
                checked = uiState.isRandom,
                onCheckedChange = { setIsRandomButtonClicked(it) }
            )
        }
    }

    Row(
        modifier = Modifier
            .padding(start = 16.dp, end = 16.dp, top = 0.dp, bottom = 8.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column {
            Text(text = "学習状況", color = Color.Gray, style = MaterialTheme.typography.labelSmall)
            FilterByAnkicardStatusButtons(
                currentAnkicardFilteringStatus = uiState.currentStatus,
                ankicardFilteringStatuses = filteringAnkicardStatuses,
                onFilteringButttonClicked = { filterByAnkicardStatusButtonClicked(it) },
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

/**
 * Face of one card: a header with the category name and card number, then the description with its
 * answer spans, then an optional image below them.
 */
@Composable
private fun CardContent(
    ankicard: Ankicard,
    isFlipped: Boolean,
) {
    Row(
        modifier = Modifier
            .padding(16.dp)
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                Text(
                    text = ankicard.category.getName(),
                    color = Color.Gray,
                    style = MaterialTheme.typography.bodySmall
                )
                // fillMaxWidth with TextAlign.End pushes the number to the right edge of the space
                // left after the category name.
                Text(
                    text = "no. ${ankicard.number}",
                    modifier = Modifier.fillMaxWidth(),
                    color = Color.Gray,
                    style = MaterialTheme.typography.bodySmall,
                    textAlign = TextAlign.End
                )
            }

            Spacer(Modifier)
            // Builds the description from its parts in order. Text parts are appended as they are,
            // and every other part is styled as an answer. For parts "A", answer "45", "B" the
            // result is "A 45 B", while a card whose only part is an answer gets no padding
            // spaces.
            val descriptionText = buildAnnotatedString {
                ankicard.descriptionParts.forEach {
                    if (it.type == Ankicard.DescriptionPartType.Text) {
                        append(it.text)
                    } else {
                        // Spaces separate an answer from its neighbours only when the description
                        // has more than one part.
                        if (ankicard.descriptionParts.size > 1) {
                            append(" ")
                        }
                        // The answer stays hidden behind a background of its own color until the card is flipped
                        withStyle(
                            SpanStyle(
                                color = MaterialTheme.colorScheme.primary,
                                fontWeight = FontWeight.Bold,
                                background = if (isFlipped) Color.Unspecified else MaterialTheme.colorScheme.primary
                            )
                        ) {
                            append(it.text)
                        }
                        if (ankicard.descriptionParts.size > 1) {
                            append(" ")
                        }
                    }
                }
            }
            Text(
                text = descriptionText,
                style = MaterialTheme.typography.titleLarge,

                )

            // Only cards with hasImage load imageResID through painterResource. The image is
            // centred, bounded to 160 dp in each direction, and scaled to fill its height.
            if (ankicard.hasImage) {
                Spacer(Modifier.padding(top = 8.dp))
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Image(
                        painter = painterResource(id = ankicard.imageResID),
                        contentDescription = null,
                        modifier = Modifier.sizeIn(maxWidth = 160.dp, maxHeight = 160.dp),
                        contentScale = ContentScale.FillHeight
                    )
                }
            }
        }
    }
}

/**
 * Background revealed while a card is dragged. It is chosen from dismissDirection, which follows
 * the drag before any dismissal is confirmed.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DismissBackground(dismissState: SwipeToDismissBoxState) {
    val value = dismissState.dismissDirection

    // Green for start to end, the theme's error colour for end to start, and transparent when
    // there is no drag.
    val color = when (value) {
        SwipeToDismissBoxValue.StartToEnd -> Color(0xFF09AF00)
        SwipeToDismissBoxValue.EndToStart -> MaterialTheme.colorScheme.error
        SwipeToDismissBoxValue.Settled -> Color.Transparent
    }

    Row(
        modifier = Modifier
            .fillMaxSize()
            .background(color = color)
            .padding(vertical = 8.dp, horizontal = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The Row uses SpaceBetween and has exactly two children at any time. The OK column,
        // placed before the Spacer, therefore sits at the start edge that a start-to-end swipe
        // uncovers.
        if(value == SwipeToDismissBoxValue.StartToEnd) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text(
                    text = "OK",
                    color = Color.White,
                    fontWeight = FontWeight.Black,
                    style = MaterialTheme.typography.labelMedium
                )
                Icon(
                    imageVector = Icons.Default.ThumbUp,
                    contentDescription = null,
                    tint = Color.White
                )
            }
        }
        Spacer(Modifier)
        // Placed after the Spacer, the NG column sits at the end edge that an end-to-start swipe
        // uncovers.
        if (value == SwipeToDismissBoxValue.EndToStart) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text(
                    text = "NG",
                    color = MaterialTheme.colorScheme.onError,
                    fontWeight = FontWeight.Black,
                    style = MaterialTheme.typography.labelMedium
                )
                Icon(
                    imageVector = Icons.Default.ThumbDown,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.onError
                )
            }
        }
    }
}

/**
 * Dropdown for choosing which container's cards to show. The button shows the current choice, and
 * each menu entry reports its container to the caller.
 */
@Composable
fun FilterByAnkicardContainerButton(
    currentFilteringAnkicardContainer: AnkicardContainer,
    filteringAnkicardContainers: List<AnkicardContainer>,
    onFilterButtonClicked: (AnkicardContainer) -> Unit
) {
    // Local open/closed flag for the menu. It uses plain remember, so the menu reopens closed
    // after recomposition from scratch.
    var expanded by remember { mutableStateOf(false) }

    Column {
        OutlinedButton(
            onClick = { expanded = true },
            contentPadding = PaddingValues(start = 16.dp, top = 0.dp, end = 6.dp, bottom = 0.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Shows 全体 (all) when the current container is the AnkicardModel itself, otherwise
                // the container's name, on one line with an ellipsis.
                Text(
                    text = if (currentFilteringAnkicardContainer is AnkicardModel) "全体" else currentFilteringAnkicardContainer.getName(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Spacer(modifier = Modifier.width(8.dp))
                Icon(
                    imageVector = Icons.Outlined.ArrowDropDown,
                    contentDescription = null
                )
            }
        }
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false }
        ) {
            // Each entry reports its container first and then closes the menu. The current
            // selection is not marked in the list.
            filteringAnkicardContainers.forEach { container ->
                DropdownMenuItem(
                    text = { Text(container.getName()) },
                    onClick = {
                        onFilterButtonClicked(container)
                        expanded = false
                    }
                )
            }
        }
    }
}

/**
 * Single-choice segmented buttons, one per status in the given list, with the segment equal to
 * currentAnkicardFilteringStatus shown as selected.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FilterByAnkicardStatusButtons(
    currentAnkicardFilteringStatus: AnkicardStatus,
    ankicardFilteringStatuses: List<AnkicardStatus>,
    onFilteringButttonClicked: (AnkicardStatus) -> Unit,
    modifier: Modifier
) {
    SingleChoiceSegmentedButtonRow(
        modifier = modifier
    ) {
        // itemShape takes the index and count so that only the first and last segments get rounded
        // outer corners. The empty icon lambda replaces the default check mark on the selected
        // segment.
        ankicardFilteringStatuses.forEachIndexed { index, status ->
            SegmentedButton(
                selected = status == currentAnkicardFilteringStatus,
                onClick = { onFilteringButttonClicked(status) },
                shape = SegmentedButtonDefaults.itemShape(index = index, count = ankicardFilteringStatuses.size),
                icon = {},
                label = { Text(status.label) }
            )
        }
    }
}

/**
 * Previews the screen with three sample cards, on a mock repository and a tracker that records nothing.
 */
@Preview
@Composable
fun AnkicardScreenPreview() {
    // Builds one subject holding one category with three UNCHALLENGED cards. The second card's
    // text is a single bracketed segment, and the third has two bracketed segments and a
    // five-digit number.
    val userDataRepository = UserDataRepositoryMock()
    AnkicardScreen(
        viewModel = AnkicardSortingViewModel(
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
                                    Ankicard("ankicard_item_1", 1, "介護保険料は、[[45]]歳から発生する", 0, AnkicardStatus.UNCHALLENGED),
                                    Ankicard("ankicard_item_2", 2, "介護保険:[[介護保険料は、45歳から発生する]]", 0, AnkicardStatus.UNCHALLENGED),
                                    Ankicard(
                                        "ankicard_item_3",
                                        15999,
                                        "老齢基礎年金の受給資格は、受給資格期間が[[10]]年以上、[[65]]になるまでの人が対象である",
                                        0,
                                        AnkicardStatus.UNCHALLENGED
                                    ),
                                )
                            )
                        )
                    )
                )
            ),
            userDataRepository,
            NullAccessAnalysisTracker()
        )
    )
}
