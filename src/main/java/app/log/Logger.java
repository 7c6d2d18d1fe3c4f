/*
 * A static front for logging. Every call first creates one shared RemoteLogger on demand and then
 * forwards to it. reportError both prints locally and may send the report remotely, while error
 * only prints.
 */
package app.log;

public final class Logger {
    public static RemoteLogger logger;

    public static void ensureLogger() {
        if (logger == null) {
            logger = new RemoteLogger();
        }
    }

    public static void info(String message) {
        ensureLogger();
        logger.logInfo(message);
    }

    public static void error(String location, String stackTrace) {
        ensureLogger();
        logger.logError(location, stackTrace);
    }

    public static void setRemoteEnabled(boolean enabled) {
        ensureLogger();
        logger.remoteEnabled = enabled;
    }

    public static void reportError(String location, String stackTrace) {
        ensureLogger();
        logger.report(location, stackTrace);
    }
}
