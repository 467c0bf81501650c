package com.uc.proc;

public abstract class BuilderUtil {
    /**
     * Appends separator to sb, then key and suffix to sb2. Callers pass one builder, producing ",key:".
     */
    public static StringBuilder appendKey(StringBuilder sb, char separator, StringBuilder sb2, String key, char suffix) {
        sb.append(separator);
        sb2.append(key);
        sb2.append(suffix);
        return sb2;
    }
}
