/*
 * Reports a heartbeat status for a string key; the status codes act as bit flags, with COMBINED
 * (3) equal to SDK (1) plus GLOBAL (2).
 */
package heartbeat;

public interface HeartbeatInfo {
    enum HeartbeatStatus {
        NONE(0),
        SDK(1),
        GLOBAL(2),
        COMBINED(3);

        private final int code;

        HeartbeatStatus(int code) {
            this.code = code;
        }

        public int getCode() {
            return this.code;
        }
    }

    HeartbeatStatus getStatus(String str);
}
