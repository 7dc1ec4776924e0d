/*
 * Marker interface with no members; implementing it adds nothing.
 */
package com.pelvelix.deliver.base;

public interface BaseObject {
}
