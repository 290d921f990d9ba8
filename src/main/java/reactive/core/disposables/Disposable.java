package reactive.core.disposables;

/**
 * Handle of a call made by BaseDownloadManager.createCall.
 */
public interface Disposable {
}
