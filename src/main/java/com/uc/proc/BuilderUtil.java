package com.uc.proc;

public abstract class BuilderUtil {
    /**
     * Appends c to sb, then str and c2 to sb2. Callers pass one builder, producing ",key:".
     */
    public static StringBuilder appendKey(StringBuilder sb, char c, StringBuilder sb2, String str, char c2) {
        sb.append(c);
        sb2.append(str);
        sb2.append(c2);
        return sb2;
    }
}
