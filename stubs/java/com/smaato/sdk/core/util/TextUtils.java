// Stand-in for the Smaato SDK, which loads these adapters (its maker's, so not used here):
// tells a null or empty text.
package com.smaato.sdk.core.util;

public final class TextUtils {
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
