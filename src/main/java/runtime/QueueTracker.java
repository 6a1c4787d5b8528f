/*
 * Tracks the queued, playing, reading and current periods. findCurrentPeriod resolves the player's
 * current period uid, trying the queue before the playing period, and updateTimelines maps each
 * tracked period still in the latest timeline to that timeline.
 */
package runtime;
import com.google.common.collect.ImmutableList;
import common.PeriodId;
import java.util.*;
import player.PlaybackEngine;
import timeline.PeriodInfo;
public final class QueueTracker {
    public ImmutableList<PeriodId> queue = ImmutableList.of();
    public PeriodId playingPeriod, readingPeriod, currentPeriod;
    public final PeriodInfo period = new PeriodInfo();
    public Map<PeriodId, List<?>> timelines = new HashMap<>();
    // The queued period (or else the playing one) that is the player's current period.
    public static PeriodId findCurrentPeriod(PlaybackEngine player, ImmutableList<PeriodId> queue, PeriodId playing, PeriodInfo period) {
        List<?> t = player.currentTimeline();
        // An empty timeline returns null before any index is read, and period.uid is left
        // unchanged.
        if (t.isEmpty()) return null;
        period.uid = t.get(player.currentPeriodIndex());
        // The queue is checked first, so if a queued id and the playing period share the uid, the
        // queued id is returned.
        for (PeriodId id : queue) if (id.uid.equals(period.uid)) return id;
        return playing != null && playing.uid.equals(period.uid) ? playing : null;
    }
    public void updateTimelines(List<?> t) {
        Map<PeriodId, List<?>> m = new HashMap<>();
        List<PeriodId> ids = new ArrayList<>(queue);
        ids.addAll(Arrays.asList(playingPeriod, readingPeriod, currentPeriod));
        // Periods whose uid is missing from the new timeline are dropped and null slots skipped;
        // with queue [A, B], playing A and a timeline holding only A's uid, the map becomes {A:
        // t}.
        for (PeriodId id : ids) if (id != null && t.contains(id.uid)) m.put(id, t);
        // The whole map is replaced rather than edited, so a holder of the previous map never sees
        // it change.
        timelines = m;
    }
}
