/*
 * Callback that a material wrapper fires once its material has been laid out.
 */
package unnamed;

/** Told when a material wrapper has laid its material out. */
public interface MaterialCallback {
    void onMaterialReady();
}
