package unnamed;

/** What the report screens hand their keypoint tree adapter (ExerciseKeypointBaseAdapter.listener). */
public abstract class TreeAdapterListener {
}
