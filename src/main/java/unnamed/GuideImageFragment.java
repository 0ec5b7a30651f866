/*
 * Guide page that shows a single drawable, whose resource id newInstance stores in the arguments.
 * After inflating, it hands the image view to the listener when that listener is a
 * GuideImageListener. getContentView returns the same root view to the base class.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public final class GuideImageFragment extends BaseGuideFragment {

    private View rootView;
    private ImageView imageView;

    public static GuideImageFragment newInstance(int imageId) {
        GuideImageFragment fragment = new GuideImageFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("image_id", imageId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.guide_image_fragment, container, false);
        imageView = (ImageView) rootView.findViewById(R.id.image_view);
        // A missing argument reads as 0.
        int imageId = getArguments().getInt("image_id");
        imageView.setImageResource(imageId);

        // Only listeners of this type are given the view, so they can work with the image once it
        // is set.
        if (listener != null && listener instanceof GuideImageListener) {
            ((GuideImageListener) listener).onImageReady(imageView);
        }

        return rootView;
    }

    @Override
    protected final View getContentView() {
        return rootView;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
