/*
 * Maps an archive, and names of entries inside it, to the output file and directory used for
 * extraction.
 */
package com.milavan.ntms.router.archive;

import java.io.File;

public interface ArchiveExtractor {
    /**
     * 获取压缩包内文件的解压输出文件
     *
     * @return 文件的输出路径
     */
    File getExtractFile(Archive archive, String fileName);

    /**
     * 获取压缩包的解压目录
     *
     * @return 解压路径
     */
    File getExtractPath(Archive archive);
}
