/*
 * Holds a fixed set of thumbnail-loading settings filled in through a mutable Builder. Callers set
 * the Builder's public fields, then build() passes the Builder to the constructor, which reads
 * each value through the Builder's static getters. When the Builder's cache or policy is null, the
 * constructor fills it with DefaultLoader.create() or DefaultPolicy.create().
 */
package com.app.aereplace;

public class ThumbnailOptions {
    public static Builder builder() {
        return new Builder();
    }


    public final boolean useDiskCache;
    public final boolean useMemoryCache;
    public final boolean ignoreRedundant;
    public final boolean offlineOnly;
    public final DiskPolicy diskPolicy;
    public final Loader cache;
    public final int cacheSize;
    public final Policy loader;
    public final boolean policy;

    /**
     * Values are read by getter, not by matching name: useDiskCache takes ignoreRedundantFlag,
     * ignoreRedundant takes offlineOnly, offlineOnly takes useDiskCache, and policy takes
     * ignoreRedundant. So an untouched Builder gives offlineOnly and policy true, and
     * useDiskCache, ignoreRedundant and useMemoryCache false.
     */
    public ThumbnailOptions(Builder builder) {
        this.useDiskCache = Builder.isIgnoreRedundantFlag(builder);
        this.useMemoryCache = Builder.getUseMemoryCache(builder);
        this.ignoreRedundant = Builder.isOfflineOnly(builder);
        this.offlineOnly = Builder.getUseDiskCache(builder);
        this.diskPolicy = Builder.getDiskPolicy(builder);

        this.cacheSize = Builder.getCacheSize(builder);
        // With a non-null Builder cache, the getter is read a second time to assign it.
        if (Builder.getCacheValue(builder) == null) {
            this.cache = DefaultLoader.create();
        } else {
            this.cache = Builder.getCacheValue(builder);
        }
        if (Builder.getPolicy(builder) == null) {
            this.loader = DefaultPolicy.create();
        } else {
            this.loader = Builder.getPolicy(builder);
        }
        this.policy = Builder.isIgnoreRedundant(builder);
    }

    /**
     * useDiskCache and ignoreRedundant start true. All other flags start false, references null
     * and cacheSize zero until set.
     */
    public static final class Builder {
        public boolean cacheEnabled;
        public boolean useDiskCache = true;
        public boolean ignoreRedundant = true;
        public boolean useMemoryCache;
        public boolean ignoreRedundantFlag;
        public boolean offlineOnly;
        public DiskPolicy diskPolicy;
        public Loader cache;
        public int cacheSize;
        public Policy policy;

        /**
         * Each call makes a new options object from the Builder's current fields, so one Builder
         * can be changed and built again.
         */
        public ThumbnailOptions build() {
            return new ThumbnailOptions(this);
        }

        public static int getCacheSize(Builder builder) {
            return builder.cacheSize;
        }

        public static boolean getCache(Builder builder) {
            return builder.cacheEnabled;
        }

        public static boolean getUseDiskCache(Builder builder) {
            return builder.useDiskCache;
        }

        public static Policy getPolicy(Builder builder) {
            return builder.policy;
        }

        public static boolean isIgnoreRedundant(Builder builder) {
            return builder.ignoreRedundant;
        }

        public static boolean getUseMemoryCache(Builder builder) {
            return builder.useMemoryCache;
        }

        public static DiskPolicy getDiskPolicy(Builder builder) {
            return builder.diskPolicy;
        }

        public static Loader getCacheValue(Builder builder) {
            return builder.cache;
        }

        public static boolean isIgnoreRedundantFlag(Builder builder) {
            return builder.ignoreRedundantFlag;
        }

        public static boolean isOfflineOnly(Builder builder) {
            return builder.offlineOnly;
        }
    }
}
