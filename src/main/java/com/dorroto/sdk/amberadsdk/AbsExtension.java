/*
 * Base for platform extensions; subclasses still implement getMoPubAdRenderers.
 */
package com.dorroto.sdk.amberadsdk;

public abstract class AbsExtension implements IExtension {
}
