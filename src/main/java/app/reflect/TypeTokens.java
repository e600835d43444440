/*
 * Provides typeOf as a generic static stub whose Java body always throws
 * UnsupportedOperationException, with a message stating the function is implemented as an
 * intrinsic.
 */
package app.reflect;

import kotlin.ExperimentalStdlibApi;
import kotlin.SinceKotlin;
import kotlin.WasExperimental;
import kotlin.reflect.KType;

public final class TypeTokens {

    @SinceKotlin(version = "1.6")
    @WasExperimental(markerClass = ExperimentalStdlibApi.class)
    public static final <T> KType typeOf() {
        throw new UnsupportedOperationException(
                "This function is implemented as an intrinsic on all supported platforms.");
    }
}
