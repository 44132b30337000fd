// Stand-in for the Smaato SDK, which loads these adapters (its maker's, so not used here):
// runs an action on a value that is not null.
package com.smaato.sdk.core.util;

import java.util.function.Consumer;

public final class Objects {
    public static <T> void onNotNull(T value, Consumer<T> action) {
        if (value != null) {
            action.accept(value);
        }
    }
}
