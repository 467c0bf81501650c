// Stands in for libjpeg-turbo's JNI buffer (com.alpha.turbojpeg.bean.ImageBuf): the output bytes.
package com.alpha.turbojpeg.bean;

public class ImageBuf {
    public byte[] buf;
}
