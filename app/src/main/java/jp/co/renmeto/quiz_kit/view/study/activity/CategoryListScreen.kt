/*
 * Draws a vertical, scrollable list of category cells from viewModel.listState.list, and hands any
 * tapped cell's item back through viewModel.onEvent. Each cell is a transparent button: a cropped
 * background image with a title on top, an optional cleared-ratio gauge and an optional status
 * line. The two previews show the screen with a StudySubjectListPresenter as the listener, and the
 * grey gauge bar image on its own.
 */
package jp.co.renmeto.quiz_kit.view.study.activity

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import jp.co.renmeto.quiz_kit.R

@Composable
fun CategoryListScreen(
    modifier: Modifier,
    viewModel: StudyEventListener
) {
    // Rows are top-aligned and start-aligned, and the list fills the width the caller's modifier
    // gives it.
    LazyColumn(
        modifier = modifier
            .padding(0.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val list = viewModel.listState.list
        // Rows are keyed by item.id, so ids must be unique within the list; LazyColumn throws on
        // duplicate keys.
        items(
            items = list,
            key = { item -> item.id },
            itemContent = { cellItem ->
                Button(
                    onClick = { viewModel.onEvent(cellItem) },
                    modifier = Modifier,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color.Transparent,
                        contentColor = Color.Black
                    )
                ) {
                    // ボタンの中身を描画する
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center, // 子要素を中央揃え
                    ) {
                        // セルの背景画像
                        Image(
                            painter = painterResource(id = cellItem.backgroundResId!!),
                            contentDescription = null, // 画像の説明
                            modifier = Modifier.fillMaxWidth(),
                            contentScale = ContentScale.Crop
                        )
                        // The Column is the Box's second child, so the title, gauge and status are
                        // drawn over the background image.
                        Column(
                            modifier = Modifier.fillMaxWidth(),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // When titleColor is null, Color.Unspecified lets the button's
                            // contentColor (black) apply.
                            Text(text = cellItem.title, color = cellItem.titleColor ?: Color.Unspecified)
                            // The gauge appears only when clearedRatio is set, and then both
                            // gageImageGrayResId and gageImageRedResId must be non-null or the !!
                            // operators below throw.
                            if (cellItem.clearedRatio != null) {
                                Spacer(modifier = Modifier.height(4.dp))
                                // ゲージレイアウトを描画する
                                BoxWithConstraints(
                                    modifier = Modifier
                                        .height(4.dp)
                                        .fillMaxWidth()
                                ) {
                                    // The grey image fills the full 4dp-high width as the gauge's
                                    // track, and the red image below is drawn on top of it.
                                    Image(
                                        painter = painterResource(id = cellItem.gageImageGrayResId!!),
                                        contentDescription = null, // 画像の説明
                                        modifier = Modifier.fillMaxWidth(),
                                        contentScale = ContentScale.Crop
                                    )
                                    // The red fill's width is the measured track width times
                                    // clearedRatio, so a 200dp track with a ratio of 0.25 gives a
                                    // 50dp red bar starting at the left edge.
                                    Image(
                                        painter = painterResource(id = cellItem.gageImageRedResId!!),
                                        contentDescription = null, // 画像の説明
                                        modifier = Modifier
                                            .width(maxWidth * cellItem.clearedRatio),
                                        contentScale = ContentScale.Fit
                                    )
                                }
                            }
                            // The status line and its spacer appear only when status is non-null,
                            // which also lets status be passed to Text without a cast.
                            if (cellItem.status != null) {
                                Spacer(modifier = Modifier.height(4.dp))
                                Text(text = cellItem.status)
                            }
                        }
                    }
                }
            }
        )
    }
}

@Preview(showBackground = true)
@Composable
fun CategoryListScreenPreview() {
    // Shows the whole screen with whatever list a freshly created StudySubjectListPresenter
    // exposes.
    CategoryListScreen(
        Modifier,
        StudySubjectListPresenter()
    )
}

@Preview(
    showBackground = true,
    widthDp = 150,
    heightDp = 150
)
/**
 * Shows the grey gauge image stretched with FillBounds to fill a 150 by 150 dp preview.
 */
@Composable
fun ImageTest2(
) {
    Image(
        painter = painterResource(id = R.drawable.qk_tmp_study_object_cell_bar_grey),
        contentDescription = null, // 画像の説明
        modifier = Modifier, // サイズを指定
        contentScale = ContentScale.FillBounds
    )
}
