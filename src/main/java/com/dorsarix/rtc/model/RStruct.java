/*
 * Serializable holder of four strings with getters and setters. Three of them start null, and o
 * starts as "Android".
 */
package com.dorsarix.rtc.model;

import java.io.Serializable;

public class RStruct implements Serializable {
    private String c;

    private String k;

    private String u;

    /**
     * This default holds for every new instance until setO replaces it. setO(null) leaves it null.
     */
    private String o = "Android";

    public String getC() {
        return c;
    }

    public String getK() {
        return k;
    }

    public String getO() {
        return o;
    }

    public String getU() {
        return u;
    }

    public void setC(String c) {
        this.c = c;
    }

    public void setK(String k) {
        this.k = k;
    }

    public void setO(String o) {
        this.o = o;
    }

    public void setU(String u) {
        this.u = u;
    }

    /**
     * Prints the fields in the order c, u, k, o rather than their declaration order.
     */
    @Override
    public String toString() {
        return "RStruct{" +
                "c='" + c + '\'' +
                ", u='" + u + '\'' +
                ", k='" + k + '\'' +
                ", o='" + o + '\'' +
                '}';
    }
}
