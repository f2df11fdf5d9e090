// Stand-in for Google Maps v1 (com.google.android.maps.Overlay), a maps-rendering service that
// can't be had here: something drawn over a MapView. The map renderer is not rebuilt.
package com.google.android.maps;

public abstract class Overlay {
}
