/*
 * Describes a playable track: id, title, subtitle and content URI.
 */
package model

import android.net.Uri

data class TrackItem(val id: Int, val title: String, val subtitle: String, val uri: Uri)
