package com.app.aereplace;

import com.bumptech.glide.load.model.ModelLoader;

/**
 * Builds a loader from the loaders it may delegate to.
 */
public interface ModelLoaderFactory<M, D> {
    ModelLoader<M, D> build(LoaderRegistry registry);
}
