/*
 * Runs the study menu screen on top of GridCellListActivity. When shouldInitialize allows it,
 * onCreate connects the external collaborator and shows the help dialog. It also starts push and
 * local notification setup, consumes cast launch info and asks for the notification permission.
 * onDestroy releases the collaborator under the same guard. The add-cell helpers append house ad
 * and ad spot view models to a cell list only when their feature or spot is enabled, and they pass
 * along the shared clickLocker. createListBannerView builds the top or bottom banner for an
 * enabled spot.
 */
package jp.co.renmeto.quiz_kit.view.study.activity

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.QuizRuntime
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.ad.AdaptiveListBannerView
import jp.co.renmeto.quiz_kit.local_notification.LocalNotificationScheduler
import jp.co.renmeto.quiz_kit.model.feature.HouseAdFeature
import jp.co.renmeto.quiz_kit.model.feature.StudyCastConnectionFeature
import jp.co.renmeto.quiz_kit.model.study.StudyObject
import jp.co.renmeto.quiz_kit.view.study.viewmodel.AdSpotCellViewModel
import jp.co.renmeto.quiz_kit.view.study.viewmodel.HTMLMenuCellViewModel
import jp.co.renmeto.quiz_kit.view.study.viewmodel.HouseAdCellViewModel
import jp.co.renmeto.quiz_kit.view.study.viewmodel.HouseAdOnResumeCellViewModel
import jp.co.renmeto.quiz_kit.view.study.viewmodel.HouseAdViewModel
import util.RandomHolder

// 勉強画面
abstract class StudyActivity : GridCellListActivity()
{
	private var permissionLauncher: ActivityResultLauncher<String>? = null

	// レイアウトのリソースID
	override fun getLayoutResID() = R.layout.qk_study

	// 画面処理を開始します。
	override fun onCreate(savedInstanceState: Bundle?)
	{
		super.onCreate(savedInstanceState)

		// When this returns false, none of the setup below runs, and onDestroy also skips the
		// matching finish call.
		if (!shouldInitialize())
		{
			return
		}

		QuizApplication.instance.externalCollaborator.onCreateAtStudy(applicationContext, this)

		RandomHolder.helper.showOnce(this, R.string.qk_study_study_activity_message_help_dialog, "StudyActivity.IsHelpDialogShown")

		// プッシュ通知の処理を実行
		QuizApplication.instance.pushNotificationProcessService?.execute(this)
		LocalNotificationScheduler.setUp(this)

		if (StudyCastConnectionFeature.enabled(this))
		{
			StudyCastConnectionFeature.consumeLaunchInfo(this)
		}

		requestNotificationPermission()

		// Back moves the task to the background instead of finishing this activity.
		onBackPressedDispatcher.addCallback(this) {
			moveTaskToBack(true)
		}
	}

	override fun onResume()
	{
		super.onResume()
		if (StudyCastConnectionFeature.enabled(this))
		{
			// Launch info is consumed here as well, so it is checked again each time the screen
			// comes back to the foreground.
			StudyCastConnectionFeature.consumeLaunchInfo(this)
		}
	}

	private fun requestNotificationPermission()
	{
		val pushServiceClass = this.getString(R.string.qk_local_notificatoin_sevice_class_name)
		// A blank service class name resource turns off the permission request entirely.
		if (pushServiceClass.isBlank())
		{
			return
		}

		when
		{
			isPermissionMissing(this) ->
			{
				// The launcher is registered inside onCreate, before the activity reaches STARTED,
				// as AndroidX requires for registerForActivityResult. It is registered only when
				// the permission is missing.
				permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
					// 結果は使用しません。
				}
				permissionLauncher?.launch(Manifest.permission.POST_NOTIFICATIONS)
			}
		}
	}

	private fun isPermissionMissing(activity: Activity): Boolean
	{
		// POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices always
		// count as granted.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
		{
			return false
		}
		return ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
	}

	override fun onDestroy()
	{
		if (!shouldInitialize())
		{
			super.onDestroy()
			return
		}
		QuizApplication.instance.externalCollaborator.finish(applicationContext)
		super.onDestroy()
	}

	protected open fun addHtmlMenuCells(vms: MutableList<Any?>, studyObject: StudyObject)
	{
		QuizRuntime.model.htmlMenuContentsFor(studyObject.id).forEach { c -> vms.add(HTMLMenuCellViewModel(c, clickLocker)) }
	}

	protected open fun addHouseAdCell(vms: MutableList<Any?>, studyObject: StudyObject, index: Int, onResume: Boolean)
	{
		// 自社広告を表示します。
		if (!HouseAdFeature.enabled)
		{
			return
		}
		val impression: HouseAdViewModel
		if (onResume)
		{
			impression = HouseAdOnResumeCellViewModel(this, studyObject, HouseAdFeature.app, index, clickLocker)
			// Only the on-resume variant records its impression id in houseAdOnResumeImpIds.
			houseAdOnResumeImpIds.add(impression.impressionId())
		}
		else
		{
			impression = HouseAdCellViewModel(this, studyObject, HouseAdFeature.app, index, clickLocker)
		}
		vms.add(impression)
	}

	protected fun addAdSpotCell(vms: MutableList<Any?>, studyObject: StudyObject,
		adSpot: AdSpot, adSpotIndex: Int)
	{
		if (!adSpot.getAdEnabled())
		{
			return
		}
		vms.add(AdSpotCellViewModel(this, studyObject, adSpot, adSpotIndex, clickLocker))
	}

	fun createListBannerView(adSpot: AdSpot, is_top: Boolean, backgroundResId: Int,
		adText: String): AdaptiveListBannerView?
	{
		// Returns null for a disabled spot. Top and bottom banners differ only in the tag string
		// and share the same margin dimensions.
		return if (adSpot.getEnabled()) AdaptiveListBannerView(this, adSpot,
			if (is_top) "study/top" else "study/bottom",
			R.dimen.qk_style_basic_study_object_cell_layout_marginLeftRight,
			R.dimen.qk_style_basic_study_object_cell_layout_marginTop, backgroundResId, adText) else null
	}
}
