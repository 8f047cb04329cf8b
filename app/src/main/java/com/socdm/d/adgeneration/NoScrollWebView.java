/*
 * WebView that cancels scrolling by jumping back to (0, 0) whenever either offset moves away from
 * zero.
 */
package com.socdm.d.adgeneration;

import android.content.Context;
import android.webkit.WebView;

class NoScrollWebView extends WebView {

    NoScrollWebView(final Context context) {
        super(context);
    }

    @Override
    protected final void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (l != 0 || t != 0) {
            scrollTo(0, 0);
        }
    }
}
