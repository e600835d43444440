/*
 * Stand-in for Google ML Kit (on-device, not served): only the members the app calls. It answers
 * as the stand-in services do (standin.Answers), computed from the input.
 */
package com.google.mlkit.nl.translate;

public final class Translation {
    public static Translator getClient(TranslatorOptions options) {
        return new Translator(options);
    }
}
