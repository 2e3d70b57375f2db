/*
 * Empty marker interface; it declares no methods for implementers.
 */
package com.dorrira.cloud.TalteVik.SDK;

public interface UseLess {
}
