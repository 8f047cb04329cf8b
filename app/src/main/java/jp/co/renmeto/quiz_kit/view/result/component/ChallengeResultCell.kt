/*
 * Draws one row of a result list: an icon column on the left, then a title, an optional answer and
 * an optional chevron, all sized from the row's height. ChallengeResultCell stacks two layers in a
 * Box. The lower layer is clickable and holds a transparent copy of the icon column plus TextArea;
 * the upper layer holds the visible icon column, whose check icon runs checkAction. TextArea reads
 * its maximum height and derives every font size from it. When the title carries ruby, it places
 * the ruby above the title by estimating glyph widths rather than measuring them.
 */
package jp.co.renmeto.quiz_kit.view.result.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.entity.AnnotatedStringWithRuby
import jp.co.renmeto.quiz_kit.model.entity.buildAnnotatedStringWithRuby

/**
 * The caller's modifier should fix a height, as the preview does with 70.dp, because every font
 * and icon size is derived from the height TextArea receives.
 */
@Composable
fun ChallengeResultCell(
    modifier: Modifier,
    title: AnnotatedStringWithRuby,
    answer: String?,
    answerIcon: Int,
    checkIcon: Int?,
    hasLink: Boolean,
    tapAction: () -> Unit,
    checkAction: () -> Unit
) {
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // This layer takes taps for tapAction only when hasLink is true; otherwise it is not
        // clickable at all.
        Box(
            modifier = Modifier.fillMaxSize().clickable(enabled = hasLink, onClick = { tapAction() }),
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.fillMaxSize()
            ) {
                // 下の行と位置を揃えるための見えない領域
                LeftArea(answerIcon = answerIcon, checkIcon = checkIcon, checkAction = { },
                    modifier = Modifier.alpha(0F))
                TextArea(title, answer, hasLink)
            }
        }
        // This row is emitted after the clickable layer, so it is drawn over it and the visible
        // check icon sits exactly where the transparent copy reserved space.
        Row(
            modifier = Modifier.fillMaxSize()
        ) {
            LeftArea(answerIcon, checkIcon, checkAction)
            // The weighted Spacer fills the rest of the row, so this layer draws nothing over the
            // text area.
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}

/**
 * Stacks two square slots of equal weight, so with a 70.dp cell each slot gets about 35.dp of
 * height and the column is roughly that wide.
 */
@Composable
private fun LeftArea(
    answerIcon: Int,
    checkIcon: Int?,
    checkAction: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        verticalArrangement = Arrangement.Center,
        modifier = modifier
    ) {
        // The answer icon always occupies the upper slot and has no click handler here.
        AndroidImageView(
            answerIcon,
            Modifier
                .aspectRatio(1F)
                .weight(1F)
                .padding(5.dp)
        )
        // The check icon is the only clickable part of this column.
        checkIcon?.let {
            Image(
                painter = painterResource(id = it),
                contentDescription = null,
                modifier = Modifier
                    .aspectRatio(1F)
                    .weight(1F)
                    .padding(5.dp)
                    .clickable(onClick = { checkAction() })
            )
        } ?: run {
            // With no check icon, this weighted Spacer keeps the answer icon in the upper half
            // instead of letting it fill the whole column.
            Spacer(modifier = Modifier.weight(1F))
        }
    }
}

/**
 * Scales text by the incoming height and, for ruby titles, lays out the ruby line with Spacers
 * computed from an assumed width per character.
 */
@Composable
private fun TextArea(
    title: AnnotatedStringWithRuby,
    answer: String?,
    hasLink: Boolean
) {
    BoxWithConstraints {
        // boxSize is the maximum height in dp as a plain number, so 70.dp gives 70F.
        val boxSize = maxHeight.value
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                modifier = Modifier.weight(1F),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The title takes the width the answer leaves, and is centred in it.
                Column(
                    modifier = Modifier.weight(1F),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    if (title.ruby != null) {
                        // With boxSize 70, textSize is 22.4.dp; the ruby is then drawn at half
                        // that, 11.2.dp.
                        val textSize = (boxSize * 0.32F).dp

                        // This equals rangeOfRuby.first, and substring throws if first exceeds the
                        // text length, so the range must start within the text.
                        val leftRubySize = title.text.substring(0, title.rangeOfRuby.first).length
                        // This counts characters after rangeOfRuby.last to the end, or 0 when last
                        // lies past the text.
                        val rightRubySize = if (title.rangeOfRuby.last < title.text.length) {
                            title.text.substring(title.rangeOfRuby.last + 1).length
                        } else {
                            0
                        }

                        // 文字幅を推定してルビを振る位置を求める
                        val speculatedRubySize = textSize / 2
                        // Each ruby character is assumed to be half as wide as a title character,
                        // and each title character to be textSize wide.
                        val rubyAmountDistance =
                            title.ruby.length * speculatedRubySize
                        // This splits the leftover width of the covered span evenly on both sides
                        // of the ruby. With a ruby of 4 characters and a distanceOfRuby of 4, it
                        // is (4 × 22.4 − 4 × 11.2) / 2 = 22.4.dp.
                        val rubyOffsetBySpecucatedSize =
                            ((title.distanceOfRuby * textSize) - rubyAmountDistance) / 2

                        // The whole ruby row then adds up to (leftRubySize + rightRubySize +
                        // distanceOfRuby) × textSize. Both rows are centred, so the ruby lines up
                        // when that total matches the title's width.
                        val leftRubyOffsetSpecuatedSize =
                            leftRubySize * textSize + rubyOffsetBySpecucatedSize
                        val rightRubyOffsetSpecuatedSize =
                            rightRubySize * textSize + rubyOffsetBySpecucatedSize
                        // The negative spacing pulls the ruby 3.dp closer to the title.
                        Column(
                            verticalArrangement = Arrangement.spacedBy((-3).dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(0.dp),
                                verticalAlignment = Alignment.Top
                            ) {
                                Spacer(
                                    modifier = Modifier
                                        .width(leftRubyOffsetSpecuatedSize)
                                )
                                Text(
                                    text = title.ruby,
                                    color = Color.Black,
                                    fontSize = with(LocalDensity.current) {
                                        // Converting dp to sp through the density cancels the
                                        // system font scale, so the text follows the cell height
                                        // rather than the user's font setting.
                                        speculatedRubySize.toSp()
                                    },
                                    textAlign = TextAlign.Center,
                                    maxLines = 1
                                )
                                Spacer(
                                    modifier = Modifier
                                        .width(rightRubyOffsetSpecuatedSize)
                                )
                            }
                            Text(
                                text = title.annotatedString,
                                fontSize = with(LocalDensity.current) { textSize.toSp() }
                            )
                        }
                    } else {
                        // Without ruby the title gets the full line height, 0.2 × boxSize, which
                        // is 14.dp for a 70.dp cell.
                        val textSize = (boxSize * 0.2F).dp
                        Text(
                            text = title.annotatedString,
                            fontSize = with(LocalDensity.current) { textSize.toSp() },
                            textAlign = TextAlign.Start
                        )
                    }
                }
                // The answer is skipped entirely when null, together with its 20.dp and 10.dp
                // minimum gaps.
                answer?.let {
                    Spacer(
                        modifier = Modifier
                            .widthIn(min = 20.dp)
                    )
                    // The answer uses the same 0.2 factor as a plain title and wraps to at most 3
                    // lines.
                    val textSize = (boxSize * 0.2F).dp
                    Text(
                        text = it,
                        fontSize = with(LocalDensity.current) { textSize.toSp() },
                        textAlign = TextAlign.Start,
                        maxLines = 3
                    )
                    Spacer(
                        modifier = Modifier
                            .widthIn(min = 10.dp)
                    )
                }
            }
            // With weight 0.1 against the text block's 1, the chevron takes about 1/11 of the
            // row's width, and it appears only for linked rows.
            if (hasLink) {
                Icon(
                    imageVector = Icons.Default.KeyboardArrowRight,
                    contentDescription = "Chevron Right",
                    modifier = Modifier.weight(0.1F),
                    tint = Color.Gray
                )
            }
        }
    }
}

/**
 * Renders three 70.dp cells on white to cover the ruby, long-answer and no-answer-with-link cases.
 */
@Preview
@Composable
fun ChallengeResultCellPreview() {
    Column(
        modifier = Modifier.background(Color.White)
    ) {
        // In this title, the ruby is given the range 0..3, so the text to its right counts as
        // rightRubySize.
        val title = buildAnnotatedStringWithRuby {
            addText("黒色", Color.Black)
            addText("赤色", Color.Red)
            addText("下線", null, true)
            setRuby("ふりがな", 0..3)
        }

        ChallengeResultCell(
            modifier = Modifier
                .height(70.dp),
            title = title,
            answer = "aaa",
            answerIcon = R.drawable.qk_qa_hatena,
            checkIcon = R.drawable.qk_qa_hatena,
            hasLink = false,
            tapAction = {
            },
            checkAction = {
            }
        )
        // Here setRuby is called without a range, and the answer is long enough to test the
        // three-line limit.
        val title2 = buildAnnotatedStringWithRuby {
            addText("一", Color.Black)
            addText("石", Color.Red)
            addText("二鳥", Color.Black)
            setRuby("いっせきにちょう")
        }

        ChallengeResultCell(
            modifier = Modifier
                .height(70.dp),
            title = title2,
            answer = "aaaaaaaaasdfasdfasdgadsgfasdfasdfafsdfasdfasdfafgs",
            answerIcon = R.drawable.qk_qa_hatena,
            checkIcon = R.drawable.qk_qa_hatena,
            hasLink = false,
            tapAction = {
            },
            checkAction = {
            }
        )
        // A long two-part title with no ruby takes the plain-text branch.
        val title3 = buildAnnotatedStringWithRuby {
            addText(
                "\u4e00\u3042\u3042\u3042\u3042\u3042\u3042\u3042\u3042\u3042\u3042\u3042\u3042\u3042\u3042\u3042\u3042\u3042\u3042\u3042\u3042\u3042\u3042\u3042\u3042\u3042\u3042\u3042\u3042\u3042\u3042\u3042\u3042",
                Color.Black
            )
            addText("\u77f3\u3042\u3042\u3042\u3042\u3042\u3042\u3042", Color.Red)
        }

        // This is the only sample with hasLink true and a null answer, so it shows the chevron and
        // no answer text.
        ChallengeResultCell(
            modifier = Modifier
                .height(70.dp),
            title = title3,
            answer = null,
            answerIcon = R.drawable.qk_qa_hatena,
            checkIcon = R.drawable.qk_qa_hatena,
            hasLink = true,
            tapAction = {
            },
            checkAction = {
            }
        )
    }
}
