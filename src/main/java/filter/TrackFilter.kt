/*
 * Wraps a single track id as a value compared by equality.
 */
package filter

data class TrackFilter(val id: Int)
