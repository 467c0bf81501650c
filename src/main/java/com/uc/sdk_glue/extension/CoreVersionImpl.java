/*
 * Reports fixed facts about this core build: API level 40, version, build stamp, commit revision,
 * author, lowest supported version, no inspector support, and a CPU architecture taken from
 * EnvInfo.is64Bit. Construction passes the new object to Instance.set.
 */
package com.uc.sdk_glue.extension;

import com.uc.webview.base.EnvInfo;
import com.uc.webview.base.annotations.Reflection;
import com.uc.webview.export.extension.ICoreVersion;

public final class CoreVersionImpl extends ICoreVersion {
    /**
     * The int is ignored; it lets code in this package reach the private constructor.
     */
    CoreVersionImpl(int i) {
        this();
    }

    private CoreVersionImpl() {
        Instance.set(this);
    }

    @Reflection
    public static CoreVersionImpl instance() {
        return MtopRouterBeanCreator.INSTANCE;
    }

    @Override // com.uc.webview.export.extension.ICoreVersion
    public int apiLevel() {
        return 40;
    }

    @Override // com.uc.webview.export.extension.ICoreVersion
    public String version() {
        return "5.6.0.9";
    }

    @Override // com.uc.webview.export.extension.ICoreVersion
    public String buildTimestamp() {
        return "231009171613";
    }

    @Override // com.uc.webview.export.extension.ICoreVersion
    public String lastCommitRevision() {
        return "4bc4cbbb77416615938ce1edc4df08c4bd5c89d0";
    }

    @Override // com.uc.webview.export.extension.ICoreVersion
    public String lastCommitAuthor() {
        return "buildbot@ci.example";
    }

    @Override // com.uc.webview.export.extension.ICoreVersion
    public boolean supportInspector() {
        return false;
    }

    @Override // com.uc.webview.export.extension.ICoreVersion
    public String minSupportVersion() {
        // Matches the literals used in CompatChecker.checkCoreVersion and in CoreFactoryImpl's
        // static block, so a version change has to be made in all three places.
        return "5.0.0.4";
    }

    @Override // com.uc.webview.export.extension.ICoreVersion
    public String cpuArch() {
        // Only two names are possible: "arm64" on a 64-bit runtime and "arm" otherwise.
        return EnvInfo.is64Bit() ? "arm64" : "arm";
    }
}
