package smwl.log;

import java.util.ArrayList;
import java.util.List;

/**
 * Milestone traces ("init ok.", "pay failed. #..."): written to the log and kept (the last
 * MAX_LINES) for the debug panel.
 */
public class DebugLog {
    private static final int MAX_LINES = 100;
    private static final List<String> lines = new ArrayList<>();

    public static void log(String msg) {
        Logger.debug("【 Debug 】", msg);
        synchronized (lines) {
            if (lines.size() >= MAX_LINES) {
                lines.remove(0);
            }
            lines.add(msg);
        }
    }

    public static List<String> getLines() {
        synchronized (lines) {
            return new ArrayList<>(lines);
        }
    }
}
