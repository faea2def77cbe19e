package org.garrivel.android.tvlab.vod.guide.directory;

/**
 * An empty class with no fields, methods or behavior of its own.
 */
public class VodGuideDirectoryPresenter {
}
