package app.reflect;

import annotations.OptInRequirement;
import annotations.SinceVersion;
import annotations.TypeMarker;

/**
 * Holds a single static entry point that is not meant to run as ordinary code.
 */
public final class TypeTokens {

    @SinceVersion(version = "1.6")
    @OptInRequirement(markerClass = TypeMarker.class)
    public static final <T> TypeToken typeOf() {
        // Reaching this body always throws; the message says calls are handled as intrinsics.
        throw new UnsupportedOperationException(
                "This function is implemented as an intrinsic on all supported platforms.");
    }
}
