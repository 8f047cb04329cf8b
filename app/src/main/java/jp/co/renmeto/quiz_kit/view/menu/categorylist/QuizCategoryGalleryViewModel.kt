/*
 * Cell view model for a category gallery tile. When the tile is selected and the deep-link feature
 * is on, it navigates by the kanken grade found in the gallery name and passes a fallback that
 * opens a store dialog. Otherwise it plays a selection sound and opens the gallery. The dialog is
 * built in code as a title, a row holding an image and a description, and a message below. Both
 * buttons recreate the activity, and the dialog's height is capped at 80% of the screen.
 */
package jp.co.renmeto.quiz_kit.view.menu.categorylist

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.QuizRuntime
import jp.co.renmeto.quiz_kit.gateway.repository.FeatureRepositoryImpl
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.entity.AppInStoreType
import jp.co.renmeto.quiz_kit.model.entity.KankenGradeType
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.StringsRepository
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.StringsRepositoryImpl
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.StylePropertyRepository
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.StylePropertyRepositoryImpl
import jp.co.renmeto.quiz_kit.model.study.QuizCategoryGallery
import jp.co.renmeto.quiz_kit.view.study.ClickLocker
import jp.co.renmeto.quiz_kit.view.study.viewmodel.CategoryCellRenderer
import jp.co.renmeto.quiz_kit.view.study.viewmodel.CategoryCellViewModel
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer

class QuizCategoryGalleryViewModel(override val model: QuizCategoryGallery,
                                   @LayoutRes private val tileLayoutResID: Int,
                                   clickLocker: ClickLocker) :
    CategoryCellViewModel(clickLocker) {

    override fun createRenderer(): QKViewModelCellRenderer {
        return CategoryCellRenderer(tileLayoutResID)
    }

    /**
     * This returns the same object as model, typed as a gallery.
     */
    override val gallery: QuizCategoryGallery
        get() = model

    override fun onItemSelected(activity: FragmentActivity) {
        val featureRepository = FeatureRepositoryImpl.shared
        val navigator = CategoryNavigator(activity)
        if (featureRepository.deepLink) {
            // The grade is the first entry, in declaration order, whose description appears in the
            // gallery name. If none matches, a null grade id is passed on.
            val grade = KankenGradeType.entries
                .firstOrNull { gallery.name.contains(it.description) }
            navigator.navigate(
                CategoryNavigation.Deeplink(
                    grade = grade?.id,
                    failed = { showStoreDialog(activity) }))
        } else {
            // The sound plays only on the non-deep-link path.
            GR.instance.oggSoundPlayer.play(QuizRuntime.style.selectStudyObjectResID())
            navigator.navigate(CategoryNavigation.Gallery(gallery.quizCategory))
        }
    }

    private fun showStoreDialog(
        activity: FragmentActivity,
        stylePropertyRepository: StylePropertyRepository = StylePropertyRepositoryImpl.shared,
        stringsRepository: StringsRepository = StringsRepositoryImpl.shared,
    ) {
        val contentLayoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val titleLayoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // This makes a 64dp square; at density 2.0 that is 128 by 128 pixels.
        val imageLayoutParams = LinearLayout.LayoutParams(
            activity.dpToPx(64),
            activity.dpToPx(64)
        )

        val title = TextView(activity).apply {
            text = stringsRepository.storeDialogTitle
            // Auto-sizing shrinks the title from 30 down to 12 in 1-unit steps until it fits its
            // width.
            setAutoSizeTextTypeUniformWithConfiguration(
                12, // 最小サイズ (dp)
                30, // 最大サイズ (dp)
                1,  // ステップ (dp)
                TypedValue.COMPLEX_UNIT_DIP
            )
            setTypeface(null, Typeface.BOLD)
            setPadding(
                context.dpToPx(20),
                context.dpToPx(20),
                context.dpToPx(20),
                context.dpToPx(10)
            )
        }

        val image = ImageView(activity).apply {
            setImageResource(stylePropertyRepository.storeDialogImage)
            layoutParams = imageLayoutParams
        }

        // This is a spacer 8dp wide and zero high that separates the image from the description in
        // the horizontal row.
        val space = View(activity).apply {
            layoutParams = LinearLayout.LayoutParams(
                activity.dpToPx(8),
                0
            )
        }

        val description = TextView(activity).apply {
            text = stringsRepository.storeDialogDescription
            setAutoSizeTextTypeUniformWithConfiguration(
                8, // 最小サイズ (dp)
                20, // 最大サイズ (dp)
                1,  // ステップ (dp)
                TypedValue.COMPLEX_UNIT_DIP
            )
        }
        val message = TextView(activity).apply {
            text = stringsRepository.storeDialogMessage
            setAutoSizeTextTypeUniformWithConfiguration(
                8, // 最小サイズ (dp)
                20, // 最大サイズ (dp)
                1,  // ステップ (dp)
                TypedValue.COMPLEX_UNIT_DIP
            )
        }
        // Children are laid out left to right as image, spacer, description, with 10dp padding on
        // every side.
        val mainLayout = LinearLayout(activity).apply {
            layoutParams = contentLayoutParams
            orientation = LinearLayout.HORIZONTAL
            val padding = context.dpToPx(10)
            addView(image)
            addView(space)
            addView(description)
            setPadding(
                padding,
                padding,
                padding,
                padding
            )
        }
        // The row sits above the message. There is 20dp of padding at the sides and none at the
        // top or bottom.
        val rootLayout = LinearLayout(activity).apply {
            layoutParams = titleLayoutParams
            orientation = LinearLayout.VERTICAL
            val sidePadding = context.dpToPx(20)
            setPadding(
                sidePadding,
                context.dpToPx(0),
                sidePadding,
                context.dpToPx(0)
            )
            addView(mainLayout)
            addView(message)
        }
        // Because the dialog is not cancelable, back presses and outside touches do not close it,
        // so only the two buttons end it, and both recreate the activity.
        val dialog = AlertDialog.Builder(activity)
            .setCustomTitle(title)
            .setView(rootLayout)
            .setPositiveButton(stringsRepository.storeDialogButton) { iface, which ->
                openStore(activity, iface, which)
            }
            .setNegativeButton(stringsRepository.cancel) { iface, which ->
                dismissAndRecreate(activity, iface, which)
            }
            .setCancelable(false)
            .create()

        // The listener is registered before show() so that it fires on the first display.
        dialog.setOnShowListener { iface ->
            adjustDialogHeight(dialog = dialog, activity = activity, iface = iface)
        }

        dialog.show()
        // getButton is called after show(), since the buttons are looked up only once the dialog
        // is shown. The safe call skips any button that is absent.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.setAutoSizeTextTypeUniformWithConfiguration(
            8, // 最小サイズ (dp)
            20, // 最大サイズ (dp)
            1,  // ステップ (dp)
            TypedValue.COMPLEX_UNIT_DIP
        )
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.setAutoSizeTextTypeUniformWithConfiguration(
            8, // 最小サイズ (dp)
            20, // 最大サイズ (dp)
            1,  // ステップ (dp)
            TypedValue.COMPLEX_UNIT_DIP
        )
    }

    private fun adjustDialogHeight(dialog: AlertDialog,
                                   activity: FragmentActivity,
                                   iface: DialogInterface) {
        // If there is no window, no height cap is applied.
        val dialogWindow = dialog.window ?: return
        val maxScreenPercentage = 0.8
        val screenHeight = activity.resources.displayMetrics.heightPixels
        // For example, a 2000-pixel-tall screen gives a maxHeight of 1600.
        val maxHeight = (screenHeight * maxScreenPercentage).toInt()
        val layoutParams = dialogWindow.attributes
        // The listener is not removed here, so it runs on every layout pass of the decor view and
        // reapplies the cap whenever the content grows.
        dialogWindow.decorView.viewTreeObserver.addOnGlobalLayoutListener {
            limitDialogHeight(dialogWindow, maxHeight, layoutParams)
        }
    }

    private fun limitDialogHeight(dialogWindow: Window,
                                  maxHeight: Int,
                                  layoutParams: WindowManager.LayoutParams) {
        // This only shrinks the window. A decor height at or below the limit leaves the attributes
        // unchanged, and a cap that was already set is never lifted.
        val decorHeight = dialogWindow.decorView.height
        if (decorHeight > maxHeight) {
            layoutParams.height = maxHeight
            dialogWindow.attributes = layoutParams
        }
    }

    private fun openStore(
        activity: FragmentActivity,
        @Suppress("UNUSED_PARAMETER") iface: DialogInterface,
        @Suppress("UNUSED_PARAMETER") which: Int) {
        // The target is always the same store app, whatever gallery was tapped, and then the
        // activity is recreated.
        val navigator = CategoryNavigator(activity)
        navigator.navigate(CategoryNavigation.Store(AppInStoreType.KANJIKENSAKUPLUS))
        activity.recreate()
    }

    private fun dismissAndRecreate(
        activity: FragmentActivity,
        iface: DialogInterface,
        @Suppress("UNUSED_PARAMETER") which: Int) {
        // The dialog is dismissed before the recreate.
        iface.dismiss()
        activity.recreate()
    }

    private fun Context.dpToPx(dp: Int): Int {
        // The result is truncated toward zero: 20dp at density 2.625 gives 52.5, which becomes 52
        // pixels.
        return (dp * resources.displayMetrics.density).toInt()
    }
}
