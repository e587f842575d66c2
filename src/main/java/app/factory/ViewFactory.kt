/*
 * Builds an object on demand for an integer kind. Invoking an instance runs a private switch that
 * resolves a data file, inflates a fragment or dialog layout into a typed view binding, or returns
 * navigation or ticker objects made from the stored source. Each branch casts the untyped source
 * to the type its kind expects, so a mismatched pair throws ClassCastException when invoked. For
 * kind 0, file resolution records the absolute path in a shared collection under a shared lock, so
 * resolving the same path a second time fails. Kinds with no branch return the source unchanged.
 */
package app.factory

import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.sydara.centsonneries_ranatdinia.R
import com.sydara.centsonneries_ranatdinia.ui.MainVM
import com.sydara.centsonneries_ranatdinia.ui.about.AboutFragment
import com.sydara.centsonneries_ranatdinia.ui.help.HelpFragment
import com.sydara.centsonneries_ranatdinia.ui.releases.ReleasesFragment
import com.sydara.centsonneries_ranatdinia.ui.ringtones.RingtonesFragment
import com.sydara.centsonneries_ranatdinia.ui.ringtones.dialog.PermissionStorageDialogFragment
import com.sydara.centsonneries_ranatdinia.ui.ringtones.dialog.PermissionSystemDialogFragment
import com.sydara.centsonneries_ranatdinia.ui.ringtones.dialog.RingtoneDialogFragment
import com.sydara.centsonneries_ranatdinia.ui.start.StartFragment
import com.sydara.centsonneries_ranatdinia.ui.start.dialog.ReviewDialogFragment
import com.sydara.centsonneries_ranatdinia.ui.start.dialog.ShareDialogFragment
import components.TimeTicker
import databinding.AboutBinding
import databinding.DialogBinding
import databinding.HelpBinding
import databinding.ReleasesBinding
import databinding.RingtoneDialogBinding
import databinding.RingtonesBinding
import databinding.FragmentStartBinding
import java.io.File

/**
 * Finds a required child view, failing with the resource name of [id] when it is missing.
 */
private inline fun <reified T : View> View.requireViewByIdCompat(id: Int): T =
    ViewBindings.findChildViewById<View>(this, id) as T?
        ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))

/**
 * Zero-argument factory whose result is chosen by [kind] and built from [source].
 */
class ViewFactory(
    val kind: Int,
    val source: Any,
) : () -> Any? {
    // Lets the factory be passed wherever a () -> Any? is expected; every call reruns create, and
    // nothing is cached here.
    override fun invoke(): Any? = create()

    // Takes one of two paths: kind 0 reads the file from a FileHolder and registers its path, and
    // every other kind calls source as a function and checks only the extension. Both throw
    // IllegalStateException from check when their rule fails.
    fun resolveFile(): File {
        return when (kind) {
            0 -> {
                // Here source must be a FileHolder, and the result of provider() is cast to File,
                // so a provider that returns anything else throws ClassCastException.
                val provider = source as FileHolder
                val file = provider.provider() as File
                // Keys the registry by File.absolutePath, which does not canonicalize, so two
                // spellings of one location that differ by dot segments count as different keys.
                val normalizedFile = file.absolutePath
                // The contains test and the add run under one lock, so two threads resolving the
                // same path cannot both pass the test before either has added it.
                synchronized(FileHolder.lock) {
                    // If the path is already present, check throws IllegalStateException with this
                    // message and nothing is added.
                    check(!FileHolder.activePaths.contains(normalizedFile)) {
                        "There are multiple DataStores active for the same file: $file. You should " +
                            "either maintain your DataStore as a singleton or confirm that there is no " +
                            "two DataStore's active on the same file (by confirming that the scope is " +
                            "cancelled)."
                    }
                    // Nothing in this class removes the path, so a later kind-0 resolution of the
                    // same file from any instance fails the check above.
                    FileHolder.activePaths.add(normalizedFile)
                }
                file
            }
            else -> {
                // The cast checks only that source is a function object. Its return value is then
                // cast to File, which fails on any other type.
                val provider = source as () -> Any?
                val file = provider() as File
                // Because of the empty default, a name without a dot yields "", so
                // settings.preferences_pb passes while settings and settings.pb both fail.
                check(file.name.substringAfterLast('.', "") == "preferences_pb") {
                    "File extension for file: $file does not match required extension for " +
                        "Preferences file: preferences_pb"
                }
                // Returned without being registered, so repeated calls with the same file all
                // succeed.
                file
            }
        }
    }

    // Four dialog kinds share one layout, so only the inflater differs: kind 11, 12 or 15 names
    // its fragment type, and kind 16 or any other unlisted kind reaches the else branch and needs
    // a ShareDialogFragment.
    fun createDialogBinding(): DialogBinding =
        DialogBinding.inflate(
            when (kind) {
                11 -> (source as PermissionStorageDialogFragment).layoutInflater
                12 -> (source as PermissionSystemDialogFragment).layoutInflater
                15 -> (source as ReviewDialogFragment).layoutInflater
                else -> (source as ShareDialogFragment).layoutInflater
            },
        )

    // Each kind appears in one branch only, so the order of branches does not affect matching, and
    // unlisted kinds such as 2 or 5 return source itself.
    private fun create(): Any? {
        return when (kind) {
            0 -> resolveFile()
            // Kind 1 also calls resolveFile, which sends it down the extension-check branch,
            // because only kind 0 uses the path registry.
            1 -> resolveFile()
            7 -> {
                // With a null parent and attachToRoot false, inflate returns the layout's own root
                // view without attaching it to anything.
                val root = (source as AboutFragment).layoutInflater.inflate(
                    R.layout.fragment_about,
                    null,
                    false
                )

                // Each lookup throws NullPointerException naming the missing resource, so a layout
                // edit that drops an id fails here rather than later in the fragment.
                val containerContact = root.requireViewByIdCompat<LinearLayout>(R.id.container_contact)
                val containerCopyright = root.requireViewByIdCompat<LinearLayout>(R.id.container_copyright)
                // Looked up only to fail fast if the layout lacks it; like the store and timer
                // containers below, the result is dropped because AboutBinding has no field for
                // it.
                root.requireViewByIdCompat<LinearLayout>(R.id.container_development)
                val containerLogo = root.requireViewByIdCompat<RelativeLayout>(R.id.container_logo)
                val containerPermissions = root.requireViewByIdCompat<LinearLayout>(R.id.container_permissions)
                val containerPrivacy = root.requireViewByIdCompat<LinearLayout>(R.id.container_privacy)
                val containerServices = root.requireViewByIdCompat<LinearLayout>(R.id.container_services)
                root.requireViewByIdCompat<LinearLayout>(R.id.container_store)
                root.requireViewByIdCompat<LinearLayout>(R.id.container_timer)
                val tvContact = root.requireViewByIdCompat<TextView>(R.id.tv_contact)
                val tvCopyright = root.requireViewByIdCompat<TextView>(R.id.tv_copyright)
                val tvPermissions = root.requireViewByIdCompat<TextView>(R.id.tv_permissions)
                val tvPrivacy = root.requireViewByIdCompat<TextView>(R.id.tv_privacy)
                val tvServices = root.requireViewByIdCompat<TextView>(R.id.tv_services)
                val tvStore = root.requireViewByIdCompat<TextView>(R.id.tv_store)
                val tvTimeInApp = root.requireViewByIdCompat<TextView>(R.id.tv_time_in_app)
                val tvVersion = root.requireViewByIdCompat<TextView>(R.id.tv_version)

                // The root of fragment_about must be a NestedScrollView or this cast throws.
                // Arguments are positional, so swapping two views of the same type still compiles
                // but binds the wrong widgets.
                AboutBinding(
                    root as NestedScrollView,
                    containerContact,
                    containerCopyright,
                    containerLogo,
                    containerPermissions,
                    containerPrivacy,
                    containerServices,
                    tvContact,
                    tvCopyright,
                    tvPermissions,
                    tvPrivacy,
                    tvServices,
                    tvStore,
                    tvTimeInApp,
                    tvVersion
                )
            }
            8 -> {
                // Same inflate-then-validate pattern as the about screen, using the help layout.
                val root = (source as HelpFragment).layoutInflater.inflate(
                    R.layout.fragment_help,
                    null,
                    false
                )

                val ibBack = root.requireViewByIdCompat<ImageButton>(R.id.ib_back)
                val tvHelp = root.requireViewByIdCompat<TextView>(R.id.tv_help)
                // The title is checked for presence but not passed on, since HelpBinding exposes
                // only the back button and the help text.
                root.requireViewByIdCompat<TextView>(R.id.tv_title)

                HelpBinding(
                    root as CoordinatorLayout,
                    ibBack,
                    tvHelp
                )
            }
            13 -> {
                val root = (source as RingtoneDialogFragment).layoutInflater.inflate(
                    R.layout.dialog_ringtone,
                    null,
                    false
                )

                // Both button containers are required and typed as RelativeLayout, so changing
                // their type in dialog_ringtone makes the generic cast fail at runtime.
                val containerNegative = root.requireViewByIdCompat<RelativeLayout>(R.id.container_negative)
                val containerPositive = root.requireViewByIdCompat<RelativeLayout>(R.id.container_positive)
                val rbTypeAlarms = root.requireViewByIdCompat<RadioButton>(R.id.rb_type_alarms)
                // The calls radio button must exist but is not kept, so the binding exposes only
                // the alarms and notifications buttons plus their group.
                root.requireViewByIdCompat<RadioButton>(R.id.rb_type_calls)
                val rbTypeNotifications = root.requireViewByIdCompat<RadioButton>(R.id.rb_type_notifications)
                val rgChangeType = root.requireViewByIdCompat<RadioGroup>(R.id.rg_change_type)
                val tvMessage = root.requireViewByIdCompat<TextView>(R.id.tv_message)
                val tvNegative = root.requireViewByIdCompat<TextView>(R.id.tv_negative)
                val tvPositive = root.requireViewByIdCompat<TextView>(R.id.tv_positive)
                val tvTitle = root.requireViewByIdCompat<TextView>(R.id.tv_title)

                // Unlike the fragment screens with a back button, this dialog layout must have a
                // NestedScrollView as its root.
                RingtoneDialogBinding(
                    root as NestedScrollView,
                    containerNegative,
                    containerPositive,
                    rbTypeAlarms,
                    rbTypeNotifications,
                    rgChangeType,
                    tvMessage,
                    tvNegative,
                    tvPositive,
                    tvTitle
                )
            }
            // Mirrors the help branch, with a RecyclerView in place of the help text.
            9 -> {
                val root = (source as ReleasesFragment).layoutInflater.inflate(
                    R.layout.fragment_releases,
                    null,
                    false
                )

                val ibBack = root.requireViewByIdCompat<ImageButton>(R.id.ib_back)
                val rvReleases = root.requireViewByIdCompat<RecyclerView>(R.id.rv_releases)
                root.requireViewByIdCompat<TextView>(R.id.tv_title)

                ReleasesBinding(
                    root as CoordinatorLayout,
                    ibBack,
                    rvReleases
                )
            }
            10 -> {
                val root = (source as RingtonesFragment).layoutInflater.inflate(
                    R.layout.fragment_ringtones,
                    null,
                    false
                )

                val ibBack = root.requireViewByIdCompat<ImageButton>(R.id.ib_back)
                // The root is cast to CoordinatorLayout below, so this NestedScrollView is an
                // inner child that is only validated, not bound.
                root.requireViewByIdCompat<NestedScrollView>(R.id.nsv_parent)
                val rvRingtones = root.requireViewByIdCompat<RecyclerView>(R.id.rv_ringtones)
                root.requireViewByIdCompat<TextView>(R.id.tv_title)

                RingtonesBinding(
                    root as CoordinatorLayout,
                    ibBack,
                    rvRingtones
                )
            }
            14 -> {
                val root = (source as StartFragment).layoutInflater.inflate(
                    R.layout.fragment_start,
                    null,
                    false
                )

                // The three buttons are required as LinearLayout rather than Button, matching the
                // types FragmentStartBinding takes.
                val btnHelp = root.requireViewByIdCompat<LinearLayout>(R.id.btn_help)
                val btnPlay = root.requireViewByIdCompat<LinearLayout>(R.id.btn_play)
                val btnReleases = root.requireViewByIdCompat<LinearLayout>(R.id.btn_releases)
                val containerLogo = root.requireViewByIdCompat<RelativeLayout>(R.id.container_logo)
                val ibAbout = root.requireViewByIdCompat<ImageButton>(R.id.ib_about)
                val ibReview = root.requireViewByIdCompat<ImageButton>(R.id.ib_review)
                val ibShare = root.requireViewByIdCompat<ImageButton>(R.id.ib_share)
                val ibSoundEffects = root.requireViewByIdCompat<ImageButton>(R.id.ib_sound_effects)
                val tvPlay = root.requireViewByIdCompat<TextView>(R.id.tv_play)
                val tvVersion = root.requireViewByIdCompat<TextView>(R.id.tv_version)

                // The root of fragment_start must be a NestedScrollView; the ten children are
                // passed in constructor order.
                FragmentStartBinding(
                    root as NestedScrollView,
                    btnHelp,
                    btnPlay,
                    btnReleases,
                    containerLogo,
                    ibAbout,
                    ibReview,
                    ibShare,
                    ibSoundEffects,
                    tvPlay,
                    tvVersion
                )
            }
            // The same kinds are switched on again inside createDialogBinding to pick which
            // fragment supplies the inflater.
            15, 16, 11, 12 -> createDialogBinding()
            // Builds a new NavInflater from the controller's context and navigator provider;
            // source is cast to NavController twice.
            3 -> androidx.navigation.NavInflater((source as androidx.navigation.NavController).context, (source as androidx.navigation.NavController).navigatorProvider)
            // Returns the controller the NavHostFragment already holds instead of building a new
            // one.
            4 -> (source as NavHostFragment).navController
            // Constructs a new TimeTicker from the literal 14 and the MainVM on every invoke.
            6 -> TimeTicker(14, source as MainVM)
            else -> source
        }
    }
}
