/*
 * Provides the base for list screens built from view model cells. onCreate runs the subclass's
 * setupCells once. Each onResume restarts the study BGM, refreshes the cells through
 * notifyCellsChanged and unlocks the shared click locker. The inner adapter makes one renderer for
 * each position up front and gives each concrete view model class its own view type, so recycled
 * views are reused only between cells of the same class. A tap calls the view model's onSelect,
 * either directly or after the renderer's selection animation.
 */
package jp.co.renmeto.quiz_kit.view.study.activity

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import jp.co.renmeto.quiz_kit.ad.AdaptiveListBannerView
import jp.co.renmeto.quiz_kit.gateway.repository.FeatureRepository
import jp.co.renmeto.quiz_kit.gateway.repository.FeatureRepositoryImpl
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.view.common.activity.QKBaseActivity
import jp.co.renmeto.quiz_kit.view.study.ClickLocker
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModel
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer
import jp.co.renmeto.quiz_kit.view.study.viewmodel.StudyCellViewModel

abstract class QKViewModelListActivity : QKBaseActivity()
{
	var topBanner: AdaptiveListBannerView? = null
	var bottomBanner: AdaptiveListBannerView? = null
	var listBanner: AdaptiveListBannerView? = null

	/**
	 * Shared with the cell view models that subclasses build, and unlocked on every onResume.
	 */
	val clickLocker: ClickLocker = ClickLocker()

	protected abstract fun setupCells()
	protected abstract fun notifyCellsChanged()
	protected abstract fun buildCells(): List<*>

	override fun onCreate(savedInstanceState: Bundle?)
	{
		super.onCreate(savedInstanceState)
		setupCells()
	}

	override fun onResume()
	{
		super.onResume()
		GR.instance.playStudyBGM(applicationContext)
		notifyCellsChanged()
		clickLocker.unlock()
	}

	inner class QuizKitViewModelCellAdapter(context: Context,
		private val objects: List<*>,
		private val feature: FeatureRepository = FeatureRepositoryImpl.shared)
		: BaseAdapter()
	{
		private val renderers: MutableList<QKViewModelCellRenderer>
		/**
		 * Maps each concrete view model class to its view type, numbered in the order each class
		 * first appears in objects.
		 */
		private val viewTypeIndexes: HashMap<Class<out Any>, Int>
		private val layoutInflater: LayoutInflater

		init
		{
			renderers = ArrayList(objects.size)
			viewTypeIndexes = HashMap()
			// ビューモデルのクラスごとにビュータイプの番号を割り当てます。
			var i = 0
			// Example: objects of classes A, B, A, C give A=0, B=1 and C=2, so getViewTypeCount
			// returns 3 while renderers holds four entries.
			for (obj in objects)
			{
				@Suppress("UNCHECKED_CAST")
				val vm = obj as QKViewModel<*>
				renderers.add(vm.createRenderer())
				if (!viewTypeIndexes.containsKey(vm.javaClass))
				{
					viewTypeIndexes[vm.javaClass] = i
					i = i + 1
				}
			}
			layoutInflater = LayoutInflater.from(context)
		}

		override fun getCount(): Int
		{
			return objects.size
		}

		override fun getItem(position: Int): Any?
		{
			return objects[position]
		}

		override fun getItemId(position: Int): Long
		{
			return position.toLong()
		}

		override fun getItemViewType(position: Int): Int
		{
			return viewTypeIndexes[objects[position]!!.javaClass] ?: 0
		}

		override fun getView(position: Int, convertView: View?, parent: ViewGroup): View?
		{
			@Suppress("UNCHECKED_CAST")
			val vm = getItem(position) as QKViewModel<*>
			// Renderers are kept per position, not per class. A recycled convertView comes from a
			// cell of the same class, so this renderer may bind onto a view that another renderer
			// created.
			val renderer = renderers[position]

			val v = convertView ?: renderer.createView(parent, layoutInflater)
			renderer.bindViewModel(v, vm as StudyCellViewModel, position)
			v.setOnClickListener {
				// With this feature flag on, onSelect runs only from the animation's completion
				// callback.
				if (feature.isNinjaAppStyleMenuAnimationEnabled)
				{
					renderer.animateSelection(v, vm, position) {
						vm.onSelect(this@QKViewModelListActivity)
					}
				}
				else
				{
					vm.onSelect(this@QKViewModelListActivity)
				}
			}
			return v
		}

		override fun getViewTypeCount(): Int
		{
			// Must cover every index handed out above, which are 0 up to size minus 1, and be at least 1 for an
			// empty list.
			return maxOf(1, viewTypeIndexes.size)
		}
	}
}
