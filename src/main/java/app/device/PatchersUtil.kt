/*
 * Checks whether any of a fixed set of packages, stored encrypted, is installed, and whether one
 * of them has left a Modified directory for a given package. findInstalledLpPackages decrypts each
 * entry of encodedPackageNames with key and iv through CryptoUtils and probes the package manager
 * for it. isAppModifiedByLP uses the resulting list to build paths under the directory two levels
 * above the app's external files dir. key and iv are mutable shared state, so reassigning either
 * changes how every entry decrypts.
 */
package app.device

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

import crypto.CryptoUtils

import h9.isNotEmpty

import logging.Logger

import logging.LogLevel

import java.io.File
import java.nio.charset.StandardCharsets

object PatchersUtil {
    private const val TAG = "PatchersUtil"

    var key = "SGVsbG8gV29ybGQh".toByteArray(StandardCharsets.UTF_8)
    var iv = "SGVsbG8gV29ybGQh".toByteArray(StandardCharsets.UTF_8)
    /**
     * Entries are ciphertext that only findInstalledLpPackages decrypts, so adding one means
     * encrypting it with the current key and iv.
     */
    val encodedPackageNames: Array<String> = arrayOf(
        "dTMobMu12Sa3lj0lSedJ73NEUkonKDHkpkrfRCy/yC0=",
        "7PLWJhwYdaJOK75pgLJ7Vax6oBqtnnz7smQTzYMxNPU=",
        "C14Jr1Nba4IoCuxvRRdhTC3janYRpB+ffq5mBGGKHFav2wSaBOPNe+IoTQ5QI0Dd5sJ9U3QSJQjX4JpTJvbPaw==",
        "C14Jr1Nba4IoCuxvRRdhTC3janYRpB+ffq5mBGGKHFav2wSaBOPNe+IoTQ5QI0DdfOVhFmKAE20yDFKOIWw5CQ=="
    )

    fun findInstalledLpPackages(context: Context): Array<String>? {
        try {
            val installed = ArrayList<String>(2)
            for (encodedName in encodedPackageNames) {
                // A decrypt failure throws out of the loop to the outer catch, so one bad entry
                // makes the whole call return null.
                val name = CryptoUtils.decrypt(key, iv, encodedName)
                val pm = context.packageManager
                var pkg: PackageInfo?
                try {
                    pkg = pm.getPackageInfo(name, PackageManager.GET_ACTIVITIES)
                } catch (e: PackageManager.NameNotFoundException) {
                    pkg = null
                }
                if (pkg != null) {
                    installed.add(name)
                }
            }
            // Returns null rather than an empty array when nothing is installed, and also after
            // any exception.
            if (isNotEmpty(installed)) {
                return installed.toTypedArray<String>()
            }
        } catch (e: Exception) {
            Logger.log(LogLevel.WARN, TAG, "Error while checking LP", e)
        }
        return null
    }

    @Suppress("unused")
    fun isAppModifiedByLP(context: Context, packageName: String): Boolean {
        try {
            val lpPackages = findInstalledLpPackages(context)
            // A null lookup result skips all file-system checks and ends in false.
            if (lpPackages != null) {
                val base = context.getExternalFilesDir(null)
                // Two levels up from the app's external files dir
                if (base != null && base.exists()) {
                    val baseForLP = base.parentFile?.parentFile
                    if (baseForLP != null && baseForLP.exists()) {
                        if (baseForLP.isDirectory) {
                            for (lpPackage in lpPackages) {
                                // <Base>/<lpPackage>/files/LuckyPatcher/Modified/<packageName>
                                val modifiedDirLP = File(
                                    baseForLP,
                                    "$lpPackage/files/LuckyPatcher/Modified/$packageName"
                                )
                                // The first listed package whose Modified directory exists ends
                                // the search with true.
                                if (modifiedDirLP.exists()) {
                                    return true
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Logger.log(LogLevel.WARN, TAG, "Error in 'isAppListInModifiedLPDir'", e)
        }
        return false
    }

    /** The check under the name MainActivity calls it by. */
    fun IsModifiedByLP(context: Context, packageName: String): Boolean = isAppModifiedByLP(context, packageName)
}
