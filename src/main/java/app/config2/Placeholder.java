/*
 * Declares an empty class whose only content is Kotlin's Metadata annotation.
 */
package app.config2;

import kotlin.Metadata;

@Metadata
public class Placeholder {}
