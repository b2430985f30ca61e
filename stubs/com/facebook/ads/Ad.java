// Stand-in for Facebook's Audience Network SDK, which no registry serves.
package com.facebook.ads;

/**
 * An ad of any format.
 */
public interface Ad {
    String getPlacementId();
}
