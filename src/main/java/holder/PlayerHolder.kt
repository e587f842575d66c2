/*
 * Pairs a track item with a controller lifecycle, exposed as fields.
 */
package holder

import controller.ControllerLifecycle
import model.TrackItem

class PlayerHolder(@JvmField val item: TrackItem, @JvmField val controller: ControllerLifecycle)
