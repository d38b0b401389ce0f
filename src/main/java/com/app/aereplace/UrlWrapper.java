package com.app.aereplace;

/**
 * A url as the model of a {@link UriLoader}.
 */
public class UrlWrapper {
    public final String url;

    public UrlWrapper(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return url;
    }
}
