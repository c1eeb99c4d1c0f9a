// Stand-in for the app's hidden-name decoder used by PatchersUtil: it decodes nothing and hands the
// encoded text back, so the patcher check runs and matches no installed package.
package crypto

object CryptoUtils {
    @JvmStatic
    fun decrypt(key: ByteArray, iv: ByteArray, encoded: String): String = encoded
}
