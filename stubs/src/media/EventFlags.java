// Stand-in for the player library: the set of event numbers passed to onEvents.
package media;

public final class EventFlags {
    private final int bits;

    EventFlags(int bits) {
        this.bits = bits;
    }

    public boolean contains(int event) {
        return (bits & (1 << event)) != 0;
    }

    public static final class Builder {
        private int bits;

        public Builder add(int event) {
            bits |= 1 << event;
            return this;
        }

        public EventFlags build() {
            return new EventFlags(bits);
        }
    }
}
