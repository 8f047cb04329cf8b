/*
 * Renders one purchasable product as a horizontal row. Title and gray description sit on the left,
 * and a buy button with the price below it sits on the right. Both the button's color and whether
 * it reacts to taps come from product.isPurchased, and the caller supplies the click handler, so
 * the purchase logic lives outside this cell. The preview stacks a purchased cell and an
 * unpurchased cell to show both button states.
 */
package jp.co.renmeto.quiz_kit.view.setting.billing.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import jp.co.renmeto.quiz_kit.view.setting.billing.UIState

@Composable
internal fun ProductItemCell(
    product: UIState.Product,
    action: () -> Unit,
) {
    BoxWithConstraints {
        // The weights split the width left after the 5dp row padding: for a 400dp cell that leaves
        // 390dp, giving 273dp for the text column and 117dp for the price column, from which its
        // 10dp side padding is taken.
        Row(
            modifier = Modifier.padding(5.dp),
        ) {
            // ------- 商品情報 ------
            Column(
                verticalArrangement = Arrangement.Top,
                modifier = Modifier.weight(0.7f),
            ) {
                Text(
                    product.title,
                    fontSize = MaterialTheme.typography.titleLarge.fontSize,
                    fontWeight = FontWeight.Bold,
                )
                Spacer(modifier = Modifier.size(5.dp))
                Text(
                    product.description,
                    color = Color.Gray,
                    fontSize = MaterialTheme.typography.bodyLarge.fontSize,
                )
            }
            // ------- 商品価格 ------
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .padding(horizontal = 10.dp)
                    .weight(0.3f),
            ) {
                Spacer(modifier = Modifier.size(10.dp))
                // A purchased product disables the button, so the disabled color is drawn; it
                // matches the purchased branch of containerColor, and both give the same
                // translucent gray.
                Button(
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = if (product.isPurchased) MaterialTheme.colorScheme.onSurface.copy(alpha = 0.3f) else Color.Blue,
                        disabledContainerColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.3f),
                    ),
                    enabled = !product.isPurchased, // 購入資格のないものはタップさせない
                    contentPadding = PaddingValues(2.dp, 1.dp),
                    onClick = action,
                ) {
                    // A single line keeps a long label from making the button, and so the row,
                    // taller.
                    Text(
                        product.button,
                        color = Color.White,
                        fontSize = MaterialTheme.typography.labelLarge.fontSize,
                        maxLines = 1,
                    )
                }
                // The price sits under the button, and the 10dp spacers above the button and below
                // the price pad the column evenly.
                Text(
                    product.price,
                    color = Color.Gray,
                    fontSize = MaterialTheme.typography.labelLarge.fontSize,
                    maxLines = 1,
                )
                Spacer(modifier = Modifier.size(10.dp))
            }
        }
    }
}

@Preview(
    name = "リスト",
    showBackground = false,
    showSystemUi = false,
)
@Composable
fun ProductItemViewPreview() {
    Column(
        verticalArrangement = Arrangement.Top,
    ) {
        // The sixth argument is isPurchased, so this cell previews the disabled gray button and
        // the next one the enabled blue button.
        ProductItemCell(
            product = UIState.Product("id", "title", "description", "button", "price", true, "url"),
            action = {}
        )
        ProductItemCell(
            product = UIState.Product("id1", "title", "description", "button", "price", false, "url"),
            action = {}
        )
    }
}
