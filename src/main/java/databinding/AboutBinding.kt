/*
 * View holder for the About screen. The constructor takes the screen's views, and four more text
 * views are looked up by id in root when the object is built.
 */
package databinding

import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.sydara.centsonneries_ranatdinia.R

class AboutBinding(
    @JvmField val root: NestedScrollView,
    @JvmField val containerContact: LinearLayout,
    @JvmField val containerCopyright: LinearLayout,
    @JvmField val containerLogo: RelativeLayout,
    @JvmField val containerPermissions: LinearLayout,
    @JvmField val containerPrivacy: LinearLayout,
    @JvmField val containerServices: LinearLayout,
    @JvmField val tvContact: TextView,
    @JvmField val tvCopyright: TextView,
    @JvmField val tvPermissions: TextView,
    @JvmField val tvPrivacy: TextView,
    @JvmField val tvServices: TextView,
    @JvmField val tvStore: TextView,
    @JvmField val tvTimeInApp: TextView,
    @JvmField val tvVersion: TextView,
) {
    /**
     * These lookups run during construction, so root must already contain the four ids at that
     * point.
     */
    @JvmField val psychologistNameTv: TextView = root.findViewById(R.id.psychologist_name_tv)
    @JvmField val psychologistSpecTv: TextView = root.findViewById(R.id.psychologist_spec_tv)
    @JvmField val expDetailsTv: TextView = root.findViewById(R.id.exp_details_tv)
    @JvmField val eduDetailsTv: TextView = root.findViewById(R.id.edu_details_tv)
}
