/*
 * A closed set of seven message kinds, each a shared instance with its own integer code. The
 * private constructor stops any other instance being made.
 */
package ip1.u9.util;

public class MessageType {

	protected int type;

	private MessageType(int type) {
		this.type = type;
	}

	/**
	 * Compares by integer code rather than by identity, so a kind matches only the instance with
	 * the same code; a null argument throws.
	 */
	public boolean equals(MessageType mt) {
		return (this.type == mt.type);
	}

	public static final MessageType NEW = new MessageType(0);
	public static final MessageType REPLY = new MessageType(1);
	public static final MessageType FORWARD = new MessageType(2);
	public static final MessageType ATTACHMENT = new MessageType(3);
	public static final MessageType FORWARD_ATTACHMENT = new MessageType(4);
	public static final MessageType SHOW = new MessageType(5);
	public static final MessageType REPLYALL = new MessageType(6);

}
