/*
 * Starts the Audience Network SDK through reflection, then applies the app's child-directed
 * setting and a mediation service label to AdSettings. If the SDK reports that it is not
 * initialized, test mode first turns on debugging. Initialization then runs through the settings
 * builder with a proxy InitListener whose callbacks InitListenerHandler logs. A reflective failure
 * anywhere in that path falls back to the plain initialize(Context) call. The AdSettings steps run
 * afterwards whether or not the SDK was already initialized.
 */
package com.socdm.d.adgeneration.mediation;

import android.content.Context;

import com.facebook.ads.AdSettings;
import com.socdm.d.adgeneration.ADGSettings;
import com.socdm.d.adgeneration.utils.LogUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Initialize Mediation SDKs.
 */
abstract class MediationSdkInitializer {

    @SuppressWarnings({"TryWithIdenticalCatches", "unchecked", "rawtypes"})
    static void initializeSdk(final Context context, boolean isTestMode)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        try {
            final Class<?> adNetworkCls = Class.forName("com.facebook.ads.AudienceNetworkAds");
            final Method isInitializedMethod = adNetworkCls.getMethod("isInitialized", Context.class);
            // isInitialized is static, so invoke gets a null receiver, and its Object result is
            // unboxed to a boolean.
            final Boolean isInitialized = (boolean) isInitializedMethod.invoke(null, context);

            // An SDK that is already initialized is not touched again, but the AdSettings steps
            // below still run.
            if (!isInitialized) {

                // In test mode the SDK debugger is turned on and a debug build is flagged, both
                // before initialize is called.
                if (isTestMode) {

                    final Class<?> adSettingsCls = Class.forName("com.facebook.ads.AdSettings");
                    final Method turnOnSdkDebuggerMethod = adSettingsCls
                            .getMethod("turnOnSDKDebugger", Context.class);
                    turnOnSdkDebuggerMethod.invoke(null, context);
                    final Method setDebugBuildMethod = adSettingsCls
                            .getMethod("setDebugBuild", boolean.class);
                    setDebugBuildMethod.invoke(null, true);
                }

                // InitListener is reachable only by name, so a dynamic Proxy implements it and
                // hands every callback to InitListenerHandler.
                final InvocationHandler handler = new InitListenerHandler();
                final Class<?> initListenerCls = Class.forName("com.facebook.ads.AudienceNetworkAds$InitListener");
                Object initLisnerObj = Proxy.newProxyInstance(initListenerCls.getClassLoader(),
                        new Class[]{initListenerCls}, handler);

                // Initialize the Audience Network SDK
                final Method buildInitSettingsMethod = adNetworkCls.getMethod("buildInitSettings", Context.class);
                // Builds the chain
                // buildInitSettings(context).withInitListener(proxy).initialize(), looking up each
                // method on the runtime class of the previous result.
                final Object initSettingsBuilder = buildInitSettingsMethod.invoke(null, context);
                final Method withInitListenerMethod = initSettingsBuilder.getClass()
                        .getMethod("withInitListener", initListenerCls);
                Object iSettingsBuilder = withInitListenerMethod.invoke(initSettingsBuilder, initLisnerObj);
                Method initializeMethod = iSettingsBuilder.getClass().getMethod("initialize");
                initializeMethod.invoke(iSettingsBuilder);
            }

        } catch (final ClassNotFoundException cnfe) {
            // Falls back to the one-argument AudienceNetworkAds.initialize(Context); if that also
            // fails, the stack trace is printed and the method goes on to the settings steps.
            try {
                final Class<?> adNetworkCls = Class.forName("com.facebook.ads.AudienceNetworkAds");
                final Method initMethod = adNetworkCls.getMethod("initialize", Context.class);
                initMethod.invoke(null, context);
            } catch (final IllegalAccessException
                    | InvocationTargetException
                    | NoSuchMethodException
                    | ClassNotFoundException e) {
                e.printStackTrace();
            }
        } catch (final IllegalAccessException e) {
            // Same fallback as above, used when a method could not be accessed.
            try {
                final Class<?> adNetworkCls = Class.forName("com.facebook.ads.AudienceNetworkAds");
                final Method initMethod = adNetworkCls.getMethod("initialize", Context.class);
                initMethod.invoke(null, context);
            } catch (final IllegalAccessException
                    | InvocationTargetException
                    | NoSuchMethodException
                    | ClassNotFoundException ce) {
                ce.printStackTrace();
            }
        } catch (final InvocationTargetException e) {
            // Same fallback, used when an invoked SDK method threw.
            try {
                final Class<?> adNetworkCls = Class.forName("com.facebook.ads.AudienceNetworkAds");
                final Method initMethod = adNetworkCls.getMethod("initialize", Context.class);
                initMethod.invoke(null, context);
            } catch (final IllegalAccessException
                    | InvocationTargetException
                    | NoSuchMethodException
                    | ClassNotFoundException ie) {
                ie.printStackTrace();
            }
        } catch (final NoSuchMethodException e) {
            // Same fallback, used when a looked-up method does not exist.
            try {
                final Class<?> adNetworkCls = Class.forName("com.facebook.ads.AudienceNetworkAds");
                final Method initMethod = adNetworkCls.getMethod("initialize", Context.class);
                initMethod.invoke(null, context);
            } catch (final IllegalAccessException
                    | InvocationTargetException
                    | NoSuchMethodException
                    | ClassNotFoundException re) {
                re.printStackTrace();
            }
        }

        // Runs only when the app has set a child-directed value, and isChildDirectedEnabled
        // supplies the flag that is passed on.
        if (ADGSettings.isSetChildDirected()) {
            try {
                final Class<?> adSettingsCls = AdSettings.class;
                // setMixedAudience is tried first; access or invocation failures in this block are
                // not caught and leave the method through its throws clause.
                final Method isMixedAudienceMethod = adSettingsCls
                        .getMethod("setMixedAudience", boolean.class);
                isMixedAudienceMethod.invoke(null, ADGSettings.isChildDirectedEnabled());
                final Method isMixedAudienceMethodCheck = adSettingsCls
                        .getMethod("isMixedAudience");
                LogUtils.d("AdSettings.isMixedAudience = " + isMixedAudienceMethodCheck.invoke(null));

            } catch (NoSuchMethodException e) {
                // Older SDKs only offer the child-directed setting
                final Class<?> adSettingsCls = AdSettings.class;
                // Any reflective exception from this fallback also propagates to the caller.
                final Method setIsChildDirectedMethod = adSettingsCls
                        .getMethod("setIsChildDirected", boolean.class);
                setIsChildDirectedMethod.invoke(null, ADGSettings.isChildDirectedEnabled());

                final Method isChildDirectedMethod = adSettingsCls.getMethod("isChildDirected");
                LogUtils.d("AdSettings.isChildDirected() = " + isChildDirectedMethod.invoke(null));
            }
        }

        // Sends a fixed mediation service label; a missing setMediationService is logged as an
        // error and skipped, while other reflective failures propagate.
        try {
            final Class<?> adSettingsCls = AdSettings.class;
            final Method setMediationServiceMethod = adSettingsCls.getMethod("setMediationService", String.class);
            setMediationServiceMethod.invoke(null, "ADNETWORK_2.24.1");
            LogUtils.d("AdSettings.setMediationService = " + "ADNETWORK_2.24.1");
        } catch (NoSuchMethodException e) {
            LogUtils.e("AdSettings.setMediationService = ", e);
        }
    }

    /**
     * Answers every method call on the InitListener proxy, and every call returns null.
     */
    private static class InitListenerHandler implements InvocationHandler {

        @SuppressWarnings({"TryWithIdenticalCatches", "SwitchStatementWithTooFewBranches"})
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            try {
                LogUtils.d(String.format("%s called.", method.getName()));
                switch (method.getName()) {
                    case "onInitialized":
                        // For onInitialized, each argument is read as an InitResult and its
                        // getMessage text is logged; a failed lookup or call prints the stack
                        // trace and ends the loop.
                        for (final Object o : args) {
                            final Class<?> cls = Class.forName("com.facebook.ads.AudienceNetworkAds$InitResult");
                            final Method getMessageMethod = cls.getMethod("getMessage");
                            LogUtils.d((String) getMessageMethod.invoke(o));
                        }
                    // onInitialized has no break and falls through to here.
                    default:
                        return null;
                }
            } catch (final ClassNotFoundException
                    | IllegalAccessException
                    | InvocationTargetException
                    | NoSuchMethodException e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
