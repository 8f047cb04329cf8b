package unnamed

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * A thin vertical bar at the end of the box showing where scrollState is in its content: the thumb's length is
 * the visible share of the content. Shown always, or only while scrolling, and never when nothing scrolls.
 */
@Composable
fun BoxScope.VerticalScrollBar(
    modifier: Modifier = Modifier,
    scrollState: ScrollState,
    color: Color,
    width: Dp,
    alwaysVisible: Boolean
) {
    if (scrollState.maxValue == 0 || (!alwaysVisible && !scrollState.isScrollInProgress)) {
        return
    }
    Spacer(
        modifier
            .align(Alignment.TopEnd)
            .fillMaxHeight()
            .width(width)
            .drawBehind {
                // The bar fills the box's height, so its height stands in for the viewport.
                val viewport = size.height
                val content = viewport + scrollState.maxValue
                // Example: viewport 400 and maxValue 600 give content 1000 and a thumb of 160.
                val thumbHeight = viewport * viewport / content
                // Example: with value 300 of 600, the top is (400 - 160) * 300 / 600 = 120. At
                // value == maxValue the thumb touches the bottom.
                val thumbTop = (viewport - thumbHeight) * scrollState.value / scrollState.maxValue
                drawRect(color, Offset(0f, thumbTop), Size(size.width, thumbHeight))
            }
    )
}
