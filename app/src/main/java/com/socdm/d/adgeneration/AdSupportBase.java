/*
 * Empty public abstract class; it declares no fields or methods.
 */
package com.socdm.d.adgeneration;

@SuppressWarnings("unused")
public abstract class AdSupportBase {
}
