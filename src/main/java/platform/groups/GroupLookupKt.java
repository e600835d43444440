/*
 * Looks up a regex match group by name through a static, extension-style function on a
 * MatchGroupCollection. Only a collection that also implements MatchNamedGroupCollection can
 * answer, and the lookup is handed to its get. Any other collection raises
 * UnsupportedOperationException.
 */
package platform.groups;

import kotlin.SinceKotlin;
import kotlin.internal.PlatformDependent;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.MatchGroup;
import kotlin.text.MatchGroupCollection;
import kotlin.text.MatchNamedGroupCollection;

import org.jetbrains.annotations.NotNull;

public final class GroupLookupKt {
    @PlatformDependent
    @SinceKotlin(version = "1.2")
    public static final MatchGroup findGroupByName(@NotNull MatchGroupCollection languageStore, @NotNull String name) {
        // The "<this>" label marks languageStore as the receiver, so a null receiver fails here,
        // before the type check.
        Intrinsics.checkNotNullParameter(languageStore, "<this>");
        Intrinsics.checkNotNullParameter(name, "name");
        MatchNamedGroupCollection toastUtils = languageStore instanceof MatchNamedGroupCollection ? (MatchNamedGroupCollection) languageStore : null;
        if (toastUtils == null) {
            throw new UnsupportedOperationException("Retrieving groups by name is not supported on this platform.");
        }
        return toastUtils.get(name);
    }
}
