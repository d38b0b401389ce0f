/*
 * Reports whether a class of that name can be loaded, by trying Class.forName, which also
 * initializes the class.
 */
package com.app.aereplace;

public class ClassUtils {

    public static boolean hasClass(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
