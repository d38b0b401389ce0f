package com.app.aereplace;

import com.bumptech.glide.load.model.ModelLoader;

/**
 * Finds the loader for a model and data type.
 */
public interface LoaderRegistry {
    <M, D> ModelLoader<M, D> getModelLoader(Class<M> modelClass, Class<D> dataClass);
}
