package com.jaldedor.iot.nvr;

public final class R {

    private R() {}


}
