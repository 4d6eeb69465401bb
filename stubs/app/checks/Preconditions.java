// Stand-in for Hilt's internal Preconditions.
package checks;

public final class Preconditions {
    private Preconditions() {}

    /**
     * Hilt's checkState formats the message with its arguments, but this stub throws the message
     * as given.
     */
    public static void checkState(boolean expression, String message) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }
}
