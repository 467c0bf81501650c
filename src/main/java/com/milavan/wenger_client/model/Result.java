/*
 * Response envelope holding a status code, a message and a typed payload.
 */
package com.milavan.wenger_client.model;

public class Result <T> {
    public int code;
    public String message;
    public T data;
}
