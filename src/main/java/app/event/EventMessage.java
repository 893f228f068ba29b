/*
 * Wraps a named payload for posting on an event bus; equality and hashing use only the name, and
 * the static helpers test a message's name against a string.
 */
package app.event;

/**
 * 事件消息
 */
public class EventMessage<T> {
	public String name;

	public Object data;

	public EventMessage(String name, Object data) {
		this.name = name;
		this.data = data;
	}

	public Object getData() {
		return this.data;
	}

	public String getName() {
		return this.name;
	}

	@Override
	public int hashCode() {
		return this.name != null ? this.name.hashCode() : 0;
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof EventMessage) {
			EventMessage eventMsg = (EventMessage) o;
			// Only names are compared, so two messages with the same name but different data are
			// equal.
			if (this.name.equals(eventMsg.getName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 判断名称是否符合
	 */
	public static boolean matches(EventMessage event, String eventName) {
		// Returns false when either the event or the name is null.
		return event != null && eventName != null && eventName.equals(event.getName());
	}

	public static boolean isEvent(EventMessage event, String eventName) {
		return matches(event, eventName);
	}

	public static boolean isMessageName(EventMessage event, String eventName) {
		return matches(event, eventName);
	}

	/**
	 * The data as the type the event carries.
	 */
	@SuppressWarnings("unchecked")
	public T getForceData() {
		// The cast is unchecked, so a wrong type surfaces as ClassCastException where the caller
		// uses the value.
		return (T) this.data;
	}
}
