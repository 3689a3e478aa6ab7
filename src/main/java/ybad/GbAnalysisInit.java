package ybad;

public class GbAnalysisInit {
    /** Starts the registered monitor agent's reporting for this session. */
    public static void init() {
        if (AnalysisAgent.registered != null) {
            AnalysisAgent.registered.initialize();
        }
    }
}
