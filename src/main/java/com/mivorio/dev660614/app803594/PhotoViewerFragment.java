package com.mivorio.dev660614.app803594;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * One page of the photo viewer: the photo with its title and caption, and an ad container.
 */
public class PhotoViewerFragment extends Fragment {
    private AdManager adManager;
    private View caption;

    /**
     * Everything except the ad manager goes into the arguments, which survive the fragment being
     * recreated.
     */
    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption, boolean captionVisible, AdManager adManager) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString("assetPath", assetPath);
        args.putString("title", title);
        args.putString("caption", caption);
        args.putBoolean("captionVisible", captionVisible);
        fragment.setArguments(args);
        // A plain field, so it is lost when the fragment is recreated; onCreateView allows for
        // null.
        fragment.adManager = adManager;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_viewer, container, false);

        ImageView photo = view.findViewById(R.id.photo);
        // Paths are relative to the assets folder. override caps the decoded size at
        // TextureLimits.
        Glide.with(getActivity()).load(Uri.parse("file:///android_asset/" + args.getString("assetPath")))
                .override(TextureLimits.maxWidth, TextureLimits.maxHeight).into(photo);
        // Long-pressing the photo opens the activity's context menu.
        getActivity().registerForContextMenu(photo);

        ((TextView) view.findViewById(R.id.title)).setText(args.getString("title"));
        caption = view.findViewById(R.id.caption);
        ((TextView) caption).setText(args.getString("caption"));
        setCaptionVisible(args.getBoolean("captionVisible"), false);

        // A page restored by the pager is made without newInstance and so has no ad slot.
        if (adManager != null) {
            adManager.attachAd(view.findViewById(R.id.adContainer));
        }
        return view;
    }

    /**
     * Shows or hides the caption, fading it when animate is set; a page not yet built takes the
     * state when it is.
     */
    public void setCaptionVisible(boolean visible, boolean animate) {
        // Stored in the arguments, so a view built later, or a recreated page, starts in this
        // state.
        getArguments().putBoolean("captionVisible", visible);
        if (caption != null) {
            // INVISIBLE rather than GONE, so the layout does not shift when the caption toggles.
            caption.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            if (animate) {
                // Posted so the fade starts on the caption's next message loop pass, after the new
                // visibility is set.
                caption.post(new AnimationStarter(caption, AnimationUtils.loadAnimation(getActivity(),
                        visible ? android.R.anim.fade_in : android.R.anim.fade_out)));
            }
        }
    }
}
