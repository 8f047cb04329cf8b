package jp.co.renmeto.quiz_kit.model.common

import android.content.Context
import android.content.pm.PackageInfo
import jp.co.renmeto.quiz_kit.service.common.AppType

/**
 * Who the app is: its package, name and kind.
 */
class ApplicationInformation(context: Context, info: PackageInfo, val appType: AppType) {
    val bundleID: String = info.packageName

    /**
     * The app's data set under assets/, the last part of its package name.
     */
    val id: String = bundleID.substringAfterLast('.')

    val name: String = context.applicationInfo.loadLabel(context.packageManager).toString()
}
