package com.app.aereplace;

/**
 * The image request that com.squareup.picasso.Picasso.load returns (a RequestCreator).
 */
public abstract class ImageRequest extends RequestCreator {
}
