/*
 * Keeps an ordered list of listeners, each tagged with the input and output class it handles, and
 * looks them up by type. Registration and lookup synchronize on the registry instance. Lookups
 * return new lists in list order.
 */
package com.app.aereplace;

import java.util.ArrayList;
import java.util.List;

public class ListenerRegistry {

    public final List<Subscription<?, ?>> listeners = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public synchronized <T, R> void registerFirst(Listener<T, R> listener, Class<T> inputClass,
            Class<R> outputClass) {
        // Inserting at index 0 puts this listener ahead of every earlier registration in lookup
        // results.
        listeners.add(0, new Subscription<T, R>(inputClass, outputClass, listener));
    }

    @SuppressWarnings("unchecked")
    public synchronized <T, R> List<Listener<T, R>> getListeners(
            Class<T> inputClass, Class<R> outputClass) {
        List<Listener<T, R>> matches = new ArrayList<>();
        for (Subscription<?, ?> subscription : listeners) {
            // Matching is by assignability, so a query can hit subscriptions declared for
            // supertypes of its input.
            if (subscription.accepts(inputClass, outputClass)) {
                Listener<T, R> listener = (Listener<T, R>) subscription.listener;
                matches.add(listener);
            }
        }
        return matches;
    }

    public synchronized <T, R> void register(Listener<T, R> listener, Class<T> inputClass,
            Class<R> outputClass) {
        listeners.add(new Subscription<T, R>(inputClass, outputClass, listener));
    }

    /**
     * Returns all registered listeners' output types for a given input type and an output type.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T, R> List<Class<R>> getOutputTypes(
            Class<T> inputClass, Class<R> outputClass) {
        List<Class<R>> result = new ArrayList<>();
        for (Subscription<?, ?> subscription : listeners) {
            if (subscription.accepts(inputClass, outputClass)) {
                result.add((Class<R>) subscription.outputType);
            }
        }
        return result;
    }

    public static class Subscription<T, R> {

        public final Class<T> inputType;
        public final Class<R> outputType;
        public final Listener<T, R> listener;

        public Subscription(Class<T> inputType, Class<R> outputType, Listener<T, R> listener) {
            this.inputType = inputType;
            this.outputType = outputType;
            this.listener = listener;
        }

        /**
         * Input widens and output narrows. A subscription for Object to String accepts a query for
         * Integer to CharSequence, but a query for Integer to Integer fails because String is not
         * an Integer.
         */
        public boolean accepts(Class<?> inputType, Class<?> outputType) {
            return this.inputType.isAssignableFrom(inputType)
                    && outputType.isAssignableFrom(this.outputType);
        }
    }

}
