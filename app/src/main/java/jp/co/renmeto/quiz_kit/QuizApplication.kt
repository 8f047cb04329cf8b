/*
 * Starts the app's pluggable services when the process starts. For each one it reads a class name
 * from a string resource, creates that class through its no-argument constructor and calls its
 * init method. The style, ad manager, analytics tracker, package info and app type built here are
 * passed to QuizRuntime.initialize, so that call must come after all of them exist and before the
 * optional modules, billing and the study-cast connection start. If a named class cannot be found
 * or is not the expected type, onCreate throws and the app fails to start.
 */
package jp.co.renmeto.quiz_kit

import collaborator.ExternalCollaboratorInterface
import compat.getPackageInfoCompat
import android.app.Application
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.multidex.MultiDex
import jp.co.renmeto.quiz_kit.ad.AdManager
import jp.co.renmeto.quiz_kit.ad.InvalidAdManager
import jp.co.renmeto.quiz_kit.model.common.ApplicationInformation
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.feature.StudyCastConnectionFeature
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.BillingProductRepositoryImpl
import jp.co.renmeto.quiz_kit.model.style.Style
import jp.co.renmeto.quiz_kit.model.usecase.BillingUseCaseImpl
import jp.co.renmeto.quiz_kit.service.common.AccessAnalysisTracker
import jp.co.renmeto.quiz_kit.service.common.AppType
import jp.co.renmeto.quiz_kit.service.common.IDService
import jp.co.renmeto.quiz_kit.service.common.LocalNotificationService
import jp.co.renmeto.quiz_kit.service.common.ModuleInitialization
import jp.co.renmeto.quiz_kit.service.common.PushNotificationProcessService
import jp.co.renmeto.quiz_kit.util.AppUtil
import kotlinx.coroutines.launch

class QuizApplication : Application() {

    companion object {
        /**
         * Assigned at the top of onCreate, and reading it before then throws
         * UninitializedPropertyAccessException; QuizRuntime.initialize reads it to build its
         * invalid ad manager.
         */
        lateinit var instance: QuizApplication
            private set
    }

    private var statusText = ""
    lateinit var externalCollaborator: ExternalCollaboratorInterface
        private set
    lateinit var idService: IDService
        private set
    /**
     * Filled in onCreate with GET_META_DATA and passed into ApplicationInformation; unlike its
     * neighbours, its setter is public.
     */
    lateinit var info: PackageInfo
    lateinit var localNotificationService: LocalNotificationService
        private set
    /**
     * Stays null unless the configured local notification service class also implements
     * PushNotificationProcessService, so callers must handle null.
     */
    var pushNotificationProcessService: PushNotificationProcessService? = null
        private set

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs before onCreate, so classes in secondary dex files can already be loaded when the
        // reflection below needs them.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        val styleClassName = this.getString(R.string.qk_style_class_name)
        // The style is built first because GR.reset needs the sound resource IDs that this style
        // requires.
        val style = Class.forName(styleClassName).getDeclaredConstructor().newInstance() as Style
        GR.reset(this, style.requiredSoundResIDs())
        info = this.packageManager.getPackageInfoCompat(this.packageName, PackageManager.GET_META_DATA)

        AppUtil.init(this.applicationContext)

        val externalCollaboratorClassName = this.getString(R.string.qk_external_collaborator_class_name)
        externalCollaborator = Class.forName(externalCollaboratorClassName).getDeclaredConstructor().newInstance() as ExternalCollaboratorInterface
        externalCollaborator.init(this.applicationContext)

        val idServiceClassName = this.getString(R.string.qk_id_service_class_name)
        idService = Class.forName(idServiceClassName).getDeclaredConstructor().newInstance() as IDService
        idService.init(this, this.applicationContext)

        val localNotificationServiceClassName = this.getString(R.string.qk_local_notificatoin_sevice_class_name)
        localNotificationService = Class.forName(localNotificationServiceClassName).getDeclaredConstructor().newInstance() as LocalNotificationService
        localNotificationService.init(this, this.applicationContext)
        // The safe cast gives null instead of throwing when the notification service does not also
        // handle push processing.
        pushNotificationProcessService = localNotificationService as? PushNotificationProcessService

        val accessAnalysisTrackerClassName = this.getString(R.string.qk_access_analysis_tracker_class_name)
        val accessAnalysisTracker = Class.forName(accessAnalysisTrackerClassName).getDeclaredConstructor().newInstance() as AccessAnalysisTracker
        accessAnalysisTracker.init(this.applicationContext)

        val appTypeClassName = this.getString(R.string.qk_app_type)
        val appType = Class.forName(appTypeClassName).getDeclaredConstructor().newInstance() as AppType

        // This call must follow the assignment of instance and the creation of every collaborator
        // it receives, because it stores them in shared state.
        QuizRuntime.initialize(
            this.applicationContext,
            ApplicationInformation(this.applicationContext, info, appType),
            style,
            createAdManager(this),
            accessAnalysisTracker
        )
        initModules()

        // The billing connection is started only when the billing product repository reports that
        // billing is enabled.
        if (BillingProductRepositoryImpl.shared.enabled) {
            BillingUseCaseImpl.shared.startConnection()
        }

        if (StudyCastConnectionFeature.enabled(this)) {
            StudyCastConnectionFeature.init(this)
            // The connection can be null even when the feature is enabled; only a non-null
            // connection is registered, so it receives process foreground and background lifecycle
            // events.
            StudyCastConnectionFeature.connection?.let {
                ProcessLifecycleOwner.get().lifecycle.addObserver(it)
            }
        }

        // The remote values come in while the app runs; until then the features read the defaults.
        if (idService.isCallFetchRemote) {
            // launch returns at once, so onCreate finishes without waiting for the remote fetch,
            // which runs in the process lifecycle scope.
            ProcessLifecycleOwner.get().lifecycleScope.launch { idService.fetchRemote(applicationContext) }
        }
    }

    private fun createAdManager(application: Application): AdManager {
        // When the qk_ad_enabled flag is false, the configured ad manager class is never loaded
        // and an InvalidAdManager is used instead.
        if (!application.resources.getBoolean(R.bool.qk_ad_enabled)) {
            return InvalidAdManager(application)
        }
        val adManagerClassName = application.getString(R.string.qk_ad_manager_class_name)
        // Unlike the other collaborators, this class needs a public constructor that takes an
        // Application, because getConstructor finds only public constructors.
        return Class.forName(adManagerClassName).getConstructor(Application::class.java).newInstance(application) as AdManager
    }

    // Optional modules are configured by class name; an empty name leaves the module out.
    private fun initModules() {
        listOf(
            R.string.qk_module_initialization_tegaki_class_name,
            R.string.qk_module_initialization_math_jax_class_name
        ).forEach { id ->
            val name = getString(id)
            // Each named class must implement ModuleInitialization and have a no-argument
            // constructor; modules are set up in the order they are listed.
            if (name.isNotEmpty()) {
                (Class.forName(name).getDeclaredConstructor().newInstance() as ModuleInitialization).init(this)
            }
        }
    }
}
