package com.app.aereplace;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Captures a generic type for {@link GsonHelper}: {@code new TypeToken<List<X>>() {}.getType()}.
 */
public abstract class TypeToken<T> {
    public final Type type;

    protected TypeToken() {
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public Type getType() {
        return type;
    }
}
