/*
 * Response type for the server timestamp call; getData always returns null, so it carries no
 * payload.
 */
package com.jaldedor.android.app.ui.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

public class GetServerTimeResponse extends BaseOutDo {

    @Override
    public Object getData() {
        return null;
    }
}
