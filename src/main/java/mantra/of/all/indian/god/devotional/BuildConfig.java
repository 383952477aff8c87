package mantra.of.all.indian.god.devotional;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
