/*
 * Draws a scrollable list of study subjects over a full-screen background image. Each row shows a
 * title, a progress bar and a status line. Rows come from the presenter's state cells, keyed by
 * cell id, and tapping a row passes that cell to the presenter's setCallback. All images are drawn
 * by a classic ImageView wrapped in AndroidView.
 */
package jp.co.renmeto.quiz_kit.view.study.activity

import android.widget.ImageView
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import jp.co.renmeto.quiz_kit.R

@Composable
fun AndroidImageView(resourceId: Int, modifier: Modifier, ) {
    // The image is set only in factory, which runs when the view is first created, so a new
    // resourceId on an existing view keeps the first image.
    AndroidView(
        modifier = modifier,
        factory = { context ->
            ImageView(context).apply {
                setImageResource(resourceId)
                // FIT_XY stretches the drawable to the view bounds on both axes without keeping
                // its aspect ratio.
                scaleType = ImageView.ScaleType.FIT_XY
            }
        }
    )
}

@Composable
fun SubjectListScreen(modifier: Modifier, viewModel: SubjectListPresenter) {
    // The caller's modifier goes to the LazyColumn, not this Box. Children stack in order, so the
    // background is drawn first and the list lies on top.
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopCenter
    ) {
        AndroidImageView(resourceId = R.drawable.qk_study_background, modifier = Modifier.fillMaxSize())
        LazyColumn(
            modifier = modifier
                .padding(8.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Keying by id keeps each row's state when cells reorder. Ids must be unique, or
            // LazyColumn throws.
            items(items = viewModel.state.cells, key = { it.id }) { cell ->
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(6.dp)
                        .clickable { viewModel.setCallback(cell) },
                    contentAlignment = Alignment.Center,
                ) {
                    // Declared before the Column, so it fills the row behind the texts and bar.
                    AndroidImageView(
                        resourceId = R.drawable.qk_study_subject_cell_background_normal,
                        modifier = Modifier.fillMaxSize()
                    )
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = cell.title
                        )
                        Spacer(modifier = Modifier.height(4.dp))
                        // The ratio runs from 0 to 1; for example, 0.25 fills a quarter of the
                        // bar's width.
                        LinearProgressIndicator(
                            progress = { cell.clearedRatio },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 8.dp)
                        )
                        Spacer(modifier = Modifier.height(4.dp))
                        Text(
                            text = cell.status
                        )
                    }
                }
            }
        }
    }
}

@Preview
@Composable
fun SubjectListScreenPreview() {
    // Passes SubjectListPreviewModel as the presenter so the preview tool can render the screen.
    SubjectListScreen(modifier = Modifier, viewModel = SubjectListPreviewModel())
}
