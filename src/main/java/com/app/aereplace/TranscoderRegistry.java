/*
 * Maps source and target class pairs to transcoders. Registration appends entries, and lookups
 * scan them in that order under the same lock. When the source type is already assignable to the
 * target type, lookups skip the entries and getTranscoder returns the unit transcoder. Otherwise
 * the first matching entry wins, or an IllegalArgumentException is thrown.
 */
package com.app.aereplace;

import java.util.ArrayList;
import java.util.List;

public class TranscoderRegistry {

    public final List<Entry<?, ?>> transcoders = new ArrayList<>();

    public synchronized <Z, R> List<Class<R>> getTargetClasses(Class<Z> bClass, Class<R> rClass) {
        List<Class<R>> result = new ArrayList<>();

        // Asking for Object from String returns [Object] without consulting any entry.
        if (rClass.isAssignableFrom(bClass)) {
            result.add(rClass);
            return result;
        }

        for (Entry<?, ?> entry : transcoders) {
            if (entry.matches(bClass, rClass)) {
                // Adds rClass itself once per matching entry, so two matching registrations give
                // two equal items. An empty list means no path exists.
                result.add(rClass);
            }
        }

        return result;
    }

    public synchronized <Z, R> Transcoder<Z, R> getTranscoder(Class<Z> bClass, Class<R> rClass) {
        if (rClass.isAssignableFrom(bClass)) {
            return TranscoderFactory.getUnitTranscoder();
        }

        // The first match wins, so an earlier broad registration shadows later specific ones.
        for (Entry<?, ?> entry : transcoders) {
            if (entry.matches(bClass, rClass)) {
                return (Transcoder<Z, R>) entry.transcoder;
            }
        }

        throw new IllegalArgumentException("No transcoder registered to transcode from " + bClass
                + " to " + rClass);
    }

    public synchronized <Z, R> void register(Class<Z> bClass, Class<R> rClass,
            Transcoder<Z, R> transcoder) {
        transcoders.add(new Entry<Z, R>(bClass, rClass, transcoder));
    }

    public static final class Entry<Z, R> {

        public final Class<Z> sourceClass;
        public final Class<R> targetClass;
        public final Transcoder<Z, R> transcoder;

        public Entry(Class<Z> sourceClass, Class<R> targetClass, Transcoder<Z, R> transcoder) {
            this.sourceClass = sourceClass;
            this.targetClass = targetClass;
            this.transcoder = transcoder;
        }

        /**
         * Matches when the entry accepts dataClass or a supertype of it and produces resourceClass
         * or a subtype of it. An entry from Object to String therefore matches a request from
         * Integer to CharSequence.
         */
        public boolean matches(Class<?> dataClass, Class<?> resourceClass) {
            return sourceClass.isAssignableFrom(dataClass)
                    && resourceClass.isAssignableFrom(targetClass);
        }

    }
}
