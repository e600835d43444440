package platform.groups;

import ag.NotNull;
import ag.PlatformOnly;

import hb.Preconditions;

import ia.SinceKotlin;

import vb.LanguageStore;
import vb.PlatformGroup;
import vb.ToastUtils;

public final class GroupLookupKt {
    @PlatformOnly
    @SinceKotlin(version = "1.2")
    public static final PlatformGroup findGroupByName(@NotNull LanguageStore languageStore, @NotNull String name) {
        Preconditions.checkNotNullParameter(languageStore, "<this>");
        Preconditions.checkNotNullParameter(name, "name");
        ToastUtils toastUtils = languageStore instanceof ToastUtils ? (ToastUtils) languageStore : null;
        if (toastUtils == null) {
            throw new UnsupportedOperationException("Retrieving groups by name is not supported on this platform.");
        }
        return toastUtils.get(name);
    }
}
