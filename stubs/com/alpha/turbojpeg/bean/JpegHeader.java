// Stands in for libjpeg-turbo's JNI header (com.alpha.turbojpeg.bean.JpegHeader): size and subsampling.
package com.alpha.turbojpeg.bean;

public class JpegHeader {
    public int width;
    public int height;
    public int jepgSubsamp;
}
