// Stand-in for the "Maxhub" event SDK's event kinds (see Maxhub).
package eventsdk;

public final class EventLog {
    public enum Type { CUSTOM }
}
