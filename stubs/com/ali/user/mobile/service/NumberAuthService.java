/* Stand-in for the Ali user login SDK (outside code): sign-in cannot be had; this lets the login pages run on the device. */
package com.ali.user.mobile.service;

/** Carrier number authentication (one-key login). No carrier here, so none is registered. */
public interface NumberAuthService {
    void preFecth();
}
