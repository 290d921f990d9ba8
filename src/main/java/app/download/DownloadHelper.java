/*
 * Declares a public class with no fields or methods.
 */
package app.download;

public class DownloadHelper {
}
