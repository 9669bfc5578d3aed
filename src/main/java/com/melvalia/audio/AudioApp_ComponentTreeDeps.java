/*
 * Empty final class with no fields, methods or state.
 */
package com.melvalia.audio;

public final class AudioApp_ComponentTreeDeps {
}
