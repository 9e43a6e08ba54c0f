package com.obvono.tutoringtools;

/**
 * The build constants Gradle would generate; the Maven build has no such step, so they are written
 * here, matching the manifest (versionName 1.0).
 */
public final class BuildConfig {
    public static final String VERSION_NAME = "1.0";
}
