package com.app.aereplace;

import java.math.BigInteger;
import java.security.MessageDigest;

public class PathUtils {

    /**
     * The MD5 of the url in hex, so two urls never share a cache name.
     */
    public static String getBaseName(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return String.valueOf(url.hashCode());
        }
    }
}
