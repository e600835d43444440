/*
 * Stand-in for Google ML Kit (on-device, not served): only the members the app calls. It answers
 * as the stand-in services do (standin.Answers), computed from the input.
 */
package com.google.mlkit.nl.languageid;

public final class LanguageIdentification {
    public static LanguageIdentifier getClient() {
        return new LanguageIdentifier();
    }
}
