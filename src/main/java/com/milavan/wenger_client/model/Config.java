/*
 * Key/value pair carried as the payload of a config read response.
 */
package com.milavan.wenger_client.model;

public class Config {
    public String key;
    public String value;
}
