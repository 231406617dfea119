package app.messages.thread.base;

/** The inbox view as its presenter holds it (MessagesFragment); declares no members. */
public interface ThreadItem {
}
