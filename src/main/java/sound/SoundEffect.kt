/*
 * Lists UI sound effects; CLICK is tied to raw click.
 */
package sound

import com.sydara.centsonneries_ranatdinia.R

enum class SoundEffect(val raw: Int) { CLICK(R.raw.click) }
