package jp.co.renmeto.quiz_kit.model.feature

import android.content.Context
import android.content.res.XmlResourceParser
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.ResourceGatewayImpl

/**
 * Remote values over the defaults in res/xml/qk_feature_firebase_remote_config_defaults.xml.
 */
object FirebaseRemoteConfigFeature {
    fun enabled(context: Context): Boolean = ResourceGatewayImpl(context.resources).remoteConfig

    /**
     * The remote values merged over the defaults, once the app's ID service has fetched them.
     */
    var remoteValues: Map<String, Any>? = null

    /**
     * What the features read: the fetched values, or the defaults until a fetch has ended.
     */
    fun values(context: Context): Map<String, Any> = remoteValues ?: getDefautValues(context)

    /**
     * Each entry's key and value; "true" and "false" become Booleans, other values stay Strings.
     */
    fun getDefautValues(context: Context): Map<String, Any> {
        val values = mutableMapOf<String, Any>()
        val parser = context.resources.getXml(R.xml.qk_feature_firebase_remote_config_defaults)
        var key: String? = null
        var tag: String? = null
        while (parser.next() != XmlResourceParser.END_DOCUMENT) {
            when (parser.eventType) {
                // The tag tracks only the latest open element, so text belongs to whichever
                // element is innermost.
                XmlResourceParser.START_TAG -> tag = parser.name
                // Any END_TAG clears the tag, so whitespace between elements is never taken as a
                // key or value.
                XmlResourceParser.END_TAG -> tag = null
                // A value before any key is dropped; a key with no value stays pending until the
                // next key replaces it.
                XmlResourceParser.TEXT -> when (tag) {
                    "key" -> key = parser.text.trim()
                    "value" -> key?.let { k ->
                        val text = parser.text.trim()
                        // Only exact "true" or "false" become Booleans; "True" or "1" stay
                        // Strings, and a == true check fails on them.
                        values[k] = text.toBooleanStrictOrNull() ?: text
                    }
                }
            }
        }
        return values
    }
}
