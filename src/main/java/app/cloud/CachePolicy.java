/*
 * Declares four named policies for choosing between network and cached data.
 */
package app.cloud;

public enum CachePolicy {
    NETWORK_PRIOR,
    CACHE_PRIOR,
    NETWORK_ONLY,
    CACHE_ONLY
}
