package player;
// The caller's player: its timeline is the list of its period uids.
public interface PlaybackEngine {
    java.util.List<?> currentTimeline();
    /**
     * Must be a valid index into currentTimeline() whenever that list is not empty, or
     * findCurrentPeriod throws.
     */
    int currentPeriodIndex();
}
