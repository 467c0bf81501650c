/*
 * Base type for classes that both encrypt and decrypt.
 */
package com.milavan.cabinet.iot.common.cipher;

public abstract class Cipher implements Decrypt, Encrypt {
}
