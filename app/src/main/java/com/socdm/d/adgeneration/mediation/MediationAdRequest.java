/*
 * Empty public abstract class; it declares no fields or methods.
 */
package com.socdm.d.adgeneration.mediation;

public abstract class MediationAdRequest {
}
