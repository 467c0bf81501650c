/*
 * Callback contract through which a token source passes a Token object or a raw token string to a
 * handler.
 */
package com.dorsarix.rtc;

import com.dorsarix.rtc.annotation.Keep;

@Keep
public interface TokenUpdater {
    void updateToken(TokenHandler handler);
    void refreshToken(String clientId, TokenHandler handler);

    @Keep
    interface TokenHandler {
        void setToken(Token token);
        void setTokenString(String token);
    }
}
