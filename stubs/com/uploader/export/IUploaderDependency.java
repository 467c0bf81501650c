// Stand-in for the ARUP file-uploader SDK: what the uploader takes from the app.
package com.uploader.export;

public interface IUploaderDependency {
    IUploaderEnvironment getEnvironment();
}
