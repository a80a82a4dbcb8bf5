package unnamed;

/**
 * {@link EventPoster} gets instantiated for each time {@link EventBus#post}
 * called
 */
final class EventPoster implements Runnable {
    private final CommandMessage event;

    EventPoster(EventBus eventBus, CommandMessage event) {
        this.event = event;
    }

    @Override
    public final void run() {
        // notifyObservers does nothing unless changed is set first; it clears the flag again after
        // notifying.
        EventBus.notifier.setChanged();
        EventBus.notifier.notifyObservers(event);
    }
}
