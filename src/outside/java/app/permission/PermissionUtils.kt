/*
 * Groups several static helpers: shared executors created on demand, a permission check that also
 * checks the matching app op, and a NavController lookup for fragments. Each executor getter
 * creates its instance at most once under a class lock and otherwise returns the stored one.
 * checkSelfPermissionOp and checkCallingPermissionOp choose the pid, uid and package, then call
 * checkPermissionOp.
 */
package app.permission

import android.app.AppOpsManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Process
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.appops.OpsHelper
import app.appops.OpsHelper29
import app.executor.DiskIoExecutor
import app.executor.HandlerScheduledExecutor
import app.executor.MainThreadExecutor
import app.executor.NetworkIoExecutor
import app.executor.ScheduledExecutors
import app.navigation.NavController
import app.navigation.Navigation
import app.util.PackageNameHelper
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledExecutorService

object PermissionUtils {
    @JvmField
    var cachedValue = -1

    /**
     * Double-checked: the first read skips the lock once an instance exists, and the second read
     * inside the lock keeps two racing first callers from each creating one. The other getters
     * work the same way.
     */
    fun getDiskExecutor(): Executor {
        DiskIoExecutor.instance?.let { return it }
        synchronized(DiskIoExecutor::class.java) {
            if (DiskIoExecutor.instance == null) {
                DiskIoExecutor.instance = DiskIoExecutor()
            }
        }
        return DiskIoExecutor.instance
    }

    fun getNetworkExecutor(): Executor {
        NetworkIoExecutor.instance?.let { return it }
        synchronized(NetworkIoExecutor::class.java) {
            if (NetworkIoExecutor.instance == null) {
                NetworkIoExecutor.instance = NetworkIoExecutor()
            }
        }
        return NetworkIoExecutor.instance
    }

    fun getMainThreadExecutor(): Executor {
        MainThreadExecutor.instance?.let { return it }
        synchronized(MainThreadExecutor::class.java) {
            if (MainThreadExecutor.instance == null) {
                MainThreadExecutor.instance = MainThreadExecutor()
            }
        }
        return MainThreadExecutor.instance
    }

    fun getScheduledExecutor(): ScheduledExecutorService {
        ScheduledExecutors.instance?.let { return it }
        synchronized(ScheduledExecutors::class.java) {
            if (ScheduledExecutors.instance == null) {
                // Built over a Handler bound to the main Looper.
                ScheduledExecutors.instance = HandlerScheduledExecutor(Handler(Looper.getMainLooper()))
            }
        }
        return ScheduledExecutors.instance
    }

    fun checkPermissionOp(context: Context, permission: String, pid: Int, uid: Int, pkg: String?): Int {
        // The plain permission is checked first; a denial there returns PERMISSION_DENIED without
        // checking app ops.
        if (context.checkPermission(permission, pid, uid) == PackageManager.PERMISSION_DENIED) {
            return PackageManager.PERMISSION_DENIED
        }
        // When OpsHelper.permissionToOp gives null, passing the plain check is enough to grant.
        val op = OpsHelper.permissionToOp(permission) ?: return PackageManager.PERMISSION_GRANTED
        // With no package given, the first package listed for uid is used; a null or empty list
        // means denied.
        val pkgValue = pkg ?: context.packageManager.getPackagesForUid(uid)?.let {
            if (it.isNotEmpty()) it[0] else return PackageManager.PERMISSION_DENIED
        } ?: return PackageManager.PERMISSION_DENIED
        // For this process's own uid and package on Android Q and later, the op result for the
        // calling uid is kept unless it is MODE_ALLOWED; in that case the result for uid with the
        // context's op package decides. For example, ALLOWED followed by IGNORED gives IGNORED, so
        // the method returns -2.
        val appOpMode = if (Process.myUid() == uid && PackageNameHelper.areEqual(context.packageName, pkgValue)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val appOps = OpsHelper29.getAppOpsManager(context)
                OpsHelper29.checkOp(appOps, op, Binder.getCallingUid(), pkgValue)
                    .takeIf { it != AppOpsManager.MODE_ALLOWED }
                    ?: OpsHelper29.checkOp(appOps, op, uid, OpsHelper29.getOpPackageName(context))
            } else {
                val appOps = OpsHelper.getSystemService(context, AppOpsManager::class.java)
                OpsHelper.checkOp(appOps, op, pkgValue)
            }
        } else {
            val appOps = OpsHelper.getSystemService(context, AppOpsManager::class.java)
            OpsHelper.checkOp(appOps, op, pkgValue)
        }
        // -2: denied by the app op
        return if (appOpMode != AppOpsManager.MODE_ALLOWED) -2 else PackageManager.PERMISSION_GRANTED
    }

    fun checkCallingPermissionOp(context: Context, permission: String): Int {
        // The package is known only for calls from this same process; otherwise null makes
        // checkPermissionOp find it from the calling uid.
        val pkg = if (Binder.getCallingPid() == Process.myPid()) context.packageName else null
        return checkPermissionOp(context, permission, Binder.getCallingPid(), Binder.getCallingUid(), pkg)
    }

    fun checkSelfPermissionOp(context: Context, permission: String): Int {
        return checkPermissionOp(context, permission, Process.myPid(), Process.myUid(), context.packageName)
    }

    /**
     * Walks from fragment up through its parents and returns the first NavHostFragment it finds,
     * either the fragment itself or its fragment manager's primary navigation fragment.
     */
    fun findNavController(fragment: Fragment): NavController {
        var current: Fragment? = fragment
        while (current != null) {
            when (current) {
                is NavHostFragment -> return current.navController
                else -> {
                    val primary = current.parentFragmentManager.primaryNavigationFragment
                    if (primary is NavHostFragment) {
                        return primary.navController
                    }
                }
            }
            current = current.parentFragment
        }
        // If the walk finds nothing, the fragment's view is tried, then a DialogFragment's window
        // decor view; if neither exists, it throws.
        val view = fragment.view
        if (view != null) {
            return Navigation.findNavController(view)
        }
        val build = (fragment as? DialogFragment)?.dialog?.window?.decorView
        if (build != null) {
            return Navigation.findNavController(build)
        }
        throw IllegalStateException("Fragment $fragment does not have a NavController set")
    }
}
