/*
 * Empty public abstract class; it declares no fields or methods.
 */
package com.socdm.d.adgeneration;

@SuppressWarnings({"unused", "WeakerAccess"})
public abstract class AdPlaceholderBase {
}
