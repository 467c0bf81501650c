package com.milavan.ntms.router.archive;

/**
 * An archive an {@link ArchiveExtractor} extracts from; the extractor names its target files.
 */
public class Archive {
}
