/*
 * Small working replacement for the maker's com.amber.lib config library (not served by any registry):
 * the domain config that the app registers; no server is reached, so it carries nothing.
 */
package com.amber.lib.config.domain;

public class TopSmartDomainConfig {
}
