// Stands in for libjpeg-turbo's chroma subsampling kinds (com.alpha.turbojpeg.enums.TJSAMP).
package com.alpha.turbojpeg.enums;

public enum TJSAMP {
    TJSAMP_444, TJSAMP_422, TJSAMP_420, TJSAMP_GRAY, TJSAMP_440, TJSAMP_411
}
