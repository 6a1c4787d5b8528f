package registry;
// The registry of backends by name.
public final class EventStore extends java.util.concurrent.ConcurrentHashMap<String, Backend> {}
