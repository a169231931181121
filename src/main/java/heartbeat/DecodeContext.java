package heartbeat;

/** Marks a consumer of heartbeats; HeartbeatInfoService is given the set of them. */
public interface DecodeContext {
}
