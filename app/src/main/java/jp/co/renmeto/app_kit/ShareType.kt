package jp.co.renmeto.app_kit

/**
 * Where a share goes; Others lets the user pick an app.
 */
enum class ShareType {
    /**
     * This is the only value, so every share lets the user pick the app.
     */
    Others,
}
