package reactive.core.callbacks;

/**
 * Receives the answer of a call made by BaseDownloadManager.createCall; subclasses of the manager
 * say what it carries.
 */
public interface ResultCallback {
}
