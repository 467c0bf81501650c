// Stand-in for the ARUP file-uploader SDK: the environment uploads go to.
package com.uploader.export;

public interface IUploaderEnvironment {
    int getEnvironment();

    String getAppKey();
}
