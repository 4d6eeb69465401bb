// Stand-in for the R8 outline that loaded the notification channel classes before their first use;
// on this JVM class loading needs no help.
package services

object ChannelSetup {
    @JvmStatic
    fun prepare() = Unit
}
