/*
 * Stand-in for Google Maps v1 (com.google.android.maps): something a MapView holds; it draws
 * nothing.
 */
package com.google.android.maps;

public abstract class Overlay {
}
