package app.reflect;

import kotlin.ExperimentalStdlibApi;
import java.lang.reflect.Type;
import org.jetbrains.annotations.NotNull;

/**
 * A {@link Type} whose type name is never null.
 */
@ExperimentalStdlibApi
public interface ReflectType extends Type {
    /**
     * Returns the type's name.
     */
    @NotNull
    @Override
    String getTypeName();
}
