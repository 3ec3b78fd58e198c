package org.jnativehook.mouse;

/**
 * An exception that is thrown when a fault occurs during the dispatch of a
 * native mouse listener.
 */
public class NativeMouseException extends Exception {
	/**
	 * Generic exception UID.
	 */
	private static final long serialVersionUID = 4875934179277090021L;

	/**
	 * Using a {@code NativeMouseException} without a message or cause.
	 */
	public NativeMouseException() {
	}

	/**
	 * Using a {@code NativeMouseException} with a message.
	 *
	 * @param message A message that describes this exception.
	 */
	public NativeMouseException(String message) {
		// Checked, so any method letting it propagate has to list it in its throws clause.
		super(message);
	}

	/**
	 * Using a {@code NativeMouseException} with a message and cause.
	 *
	 * @param message A message that describes this exception.
	 * @param cause The cause of this exception.
	 */
	public NativeMouseException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * Using a {@code NativeMouseException} with a cause.
	 *
	 * @param cause The cause of this exception.
	 */
	public NativeMouseException(Throwable cause) {
		// The message is taken from cause.toString(); a null cause leaves it null.
		super(cause);
	}
}
