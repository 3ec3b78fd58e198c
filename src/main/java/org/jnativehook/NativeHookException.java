package org.jnativehook;

/**
 * An exception that is thrown for internal errors, low level system
 * faults, or other unrecoverable situations that should never happen.
 */
public class NativeHookException extends RuntimeException {
	/**
	 * Generic exception UID. 
	 */
	private static final long serialVersionUID = 6199753732102764333L;

	/**
	 * Using a {@code NativeHookException} without a message or cause.
	 */
	public NativeHookException() {
	}

	/**
	 * Using a {@code NativeHookException} with a message.
	 *
	 * @param message A message that describes this exception.
	 */
	public NativeHookException(String message) {
		// Unchecked, so it can be thrown from any method without a throws clause.
		super(message);
	}

	/**
	 * Using a {@code NativeHookException} with a message and cause.
	 *
	 * @param message A message that describes this exception.
	 * @param cause The cause of this exception.
	 */
	public NativeHookException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * Using a {@code NativeHookException} with a cause.
	 *
	 * @param cause The cause of this exception.
	 */
	public NativeHookException(Throwable cause) {
		// The detail message becomes cause.toString(), or stays null when cause is null.
		super(cause);
	}
}
