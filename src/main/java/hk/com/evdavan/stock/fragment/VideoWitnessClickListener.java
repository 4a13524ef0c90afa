package hk.com.evdavan.stock.fragment;

import android.view.View;

/**
 * Click listener for the video witness screen that forwards the agree click to the fragment's
 * onAgreeClicked.
 */
final class VideoWitnessClickListener implements View.OnClickListener {
    private final VideoWitnessFragment fragment;

    private VideoWitnessClickListener(VideoWitnessFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(VideoWitnessFragment fragment) {
        return new VideoWitnessClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onAgreeClicked(view);
    }
}
