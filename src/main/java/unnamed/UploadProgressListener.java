/*
 * Callback pair around an upload batch; onUploadStart comes before onUploadEnd.
 */
package unnamed;

/**
 * Told when an upload batch of a panel starts and ends (for a progress indicator).
 */
public interface UploadProgressListener {
    void onUploadStart();

    void onUploadEnd();
}
