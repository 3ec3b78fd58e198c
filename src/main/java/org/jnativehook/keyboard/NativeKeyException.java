package org.jnativehook.keyboard;

/**
 * An exception that is thrown when a fault occurs during the dispatch of a
 * native key listener.
 */
public class NativeKeyException extends Exception {
	/**
	 * Generic exception UID.
	 */
	private static final long serialVersionUID = -6239432803200521634L;

	/**
	 * Using a {@code NativeKeyException} without a message or cause.
	 */
	public NativeKeyException() {
	}

	/**
	 * Using a {@code NativeKeyException} with a message.
	 *
	 * @param message A message that describes this exception.
	 */
	public NativeKeyException(String message) {
		// Checked, so every method that lets it escape must declare it in a throws clause.
		super(message);
	}

	/**
	 * Using a {@code NativeKeyException} with a message and cause.
	 *
	 * @param message A message that describes this exception.
	 * @param cause The cause of this exception.
	 */
	public NativeKeyException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * Using a {@code NativeKeyException} with a cause.
	 *
	 * @param cause The cause of this exception.
	 */
	public NativeKeyException(Throwable cause) {
		// Without a message, getMessage() returns cause.toString(), or null for a null cause.
		super(cause);
	}
}
