package com.app.aereplace;

/**
 * Used without the network-state permission: reports nothing.
 */
public class FallbackProvider implements Provider {
    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }
}
