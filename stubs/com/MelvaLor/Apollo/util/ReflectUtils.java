// Stands in for the Apollo player SDK's reflection helper (com.MelvaLor.Apollo.util.ReflectUtils).
package com.MelvaLor.Apollo.util;

import java.lang.reflect.Field;

public class ReflectUtils {
    /** The named field of the class or its superclasses, made accessible. */
    public static Field findField(Class<?> type, String name) throws NoSuchFieldException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
                // try the superclass
            }
        }
        throw new NoSuchFieldException(name + " in " + type);
    }
}
