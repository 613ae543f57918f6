// Stand-in for the "Maxhub" event SDK's switch (see eventsdk.Maxhub): the app never enables it.
package sdkconfig;

public final class SdkConfig {
    public static boolean isEnableLogEventSdk() {
        return false;
    }
}
