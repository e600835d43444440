package app.config2;

import metadata.Marker;

/**
 * Empty class that carries only the marker annotation and has no members.
 */
@Marker
public class Placeholder {}
