// Stand-in for the cabinet push SDK's store exception (absent from the sources).
package com.milavan.cabinet.push;

public class PushPersistenceException extends Exception {
    public PushPersistenceException(String message) {
        super(message);
    }
}
