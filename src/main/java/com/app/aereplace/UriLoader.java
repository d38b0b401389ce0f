/*
 * Glide model loader that accepts http and https Uris and hands them on as UrlWrapper models to a
 * loader taken from the registry. The factory builds it for InputStream data.
 */
package com.app.aereplace;

import android.net.Uri;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class UriLoader<Data> implements ModelLoader<Uri, Data> {
    public static final Set<String> SCHEMES = Collections.unmodifiableSet(new HashSet<>(Arrays.asList("http", "https")));
    public final ModelLoader<UrlWrapper, Data> modelLoader;

    public UriLoader(ModelLoader<UrlWrapper, Data> modelLoader) {
        this.modelLoader = modelLoader;
    }

    @Override
    public boolean handles(Uri uri) {
        // The check compares the exact scheme string, so a Uri with no scheme or any other scheme
        // is left to other loaders.
        return SCHEMES.contains(uri.getScheme());
    }

    @Override
    public ModelLoader.LoadData<Data> buildLoadData(Uri model, int width, int height, Options options) {
        // The full Uri text is wrapped unchanged, and width, height and options pass straight to
        // the wrapped loader.
        UrlWrapper wrapper = new UrlWrapper(model.toString());
        return modelLoader.buildLoadData(wrapper, width, height, options);
    }


    public static class Factory implements ModelLoaderFactory<Uri, InputStream> {
        @Override
        public ModelLoader<Uri, InputStream> build(LoaderRegistry multiFactory) {
            return new UriLoader<>(multiFactory.getModelLoader(UrlWrapper.class, InputStream.class));
        }
    }
}
