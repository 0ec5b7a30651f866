/*
 * Three operations on API data kept on the device; the Object types leave the data's shape to each
 * implementation.
 */
package unnamed;

/**
 * An API whose data is kept on the device: loadRemoteData reads the copy saved from the server
 * (null if none), loadLocalData the copy bundled with the app, saveData keeps what the server
 * sent.
 */
public interface LocalDataSource {
    Object loadRemoteData();

    Object loadLocalData();

    void saveData(Object data);
}
