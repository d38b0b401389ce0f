package com.app.aereplace;

/**
 * What a view attached to the player may do with it.
 */
public interface PlayerControl {
    void togglePlay();
}
