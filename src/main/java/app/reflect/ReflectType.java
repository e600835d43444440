package app.reflect;

import annotations.TypeMarker;
import java.lang.reflect.Type;
import nullability.NotNull;

/**
 * A {@link Type} whose type name is never null.
 */
@TypeMarker
public interface ReflectType extends Type {
    /**
     * Returns the type's name.
     */
    @NotNull
    @Override
    String getTypeName();
}
