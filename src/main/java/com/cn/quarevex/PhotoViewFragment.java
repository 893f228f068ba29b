/*
 * Fragment that shows one image chosen by its "image" argument. "license" shows a bundled example
 * with a visible close button. "submit_success" shows a bundled image centered on a dark
 * background. Any other value is handed to Glide as the image source. Taps hide the host's
 * mHackyViewpager, and the submit_success tap also calls the host's login with its register
 * params. The host activity must be RegisterAct_NewVer, because each click handler casts to it.
 */
package com.cn.quarevex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.cn.bellatia.R;
import com.cn.bellatia.RegisterAct_NewVer;
import com.github.chrisbanes.photoview.PhotoView;

import com.bumptech.glide.Glide;

import java.util.HashMap;

/**
 *
 * 图片预览
 */

public class PhotoViewFragment extends Fragment {
    PhotoView photoView;
    ImageButton closeButton;

    /**
     * Holds either one of the two keywords or the source passed to Glide.
     */
    private String imageType;

    public static PhotoViewFragment newInstance(String param1) {
        PhotoViewFragment fragment = new PhotoViewFragment();
        Bundle args = new Bundle();
        args.putString("image", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, imageType stays null and onCreateView falls through to the Glide
        // branch.
        if (getArguments() != null) {
            imageType = getArguments().getString("image");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_photo_view, container, false);
        photoView = (PhotoView) view.findViewById(R.id.image);
        closeButton = (ImageButton) view.findViewById(R.id.button);
        LinearLayout success = (LinearLayout) view.findViewById(R.id.ll_sucess);
        RelativeLayout loading = (RelativeLayout) view.findViewById(R.id.ll_loading);
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // For submit_success, the pager is hidden before login is called, and it is hidden
                // again below for every type.
                if ("submit_success".equals(imageType)) {
                    ((RegisterAct_NewVer) getActivity()).mHackyViewpager.setVisibility(View.GONE);
                    HashMap<String, String> params = ((RegisterAct_NewVer) getActivity()).getRegisterParams();
                    ((RegisterAct_NewVer) getActivity()).login(params);
                }
                ((RegisterAct_NewVer) getActivity()).mHackyViewpager.setVisibility(View.GONE);
            }
        });

        if ("license".equals(imageType)) {

            photoView.setBackgroundColor(getResources().getColor(R.color.transparent));
            photoView.setImageResource(R.mipmap.license_example);
            closeButton.setVisibility(View.VISIBLE);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((RegisterAct_NewVer) getActivity()).mHackyViewpager.setVisibility(View.GONE);
                }
            });
        } else if ("submit_success".equals(imageType)) {
            photoView.setBackgroundColor(getResources().getColor(R.color.transparent_black));
            // WRAP_CONTENT centered in the parent keeps the image at its own size over the dark
            // background instead of filling the screen.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            photoView.setLayoutParams(params);
            photoView.setImageResource(R.mipmap.submit_success);

        } else {
            Glide.with(getContext()).load(imageType).into(photoView);
        }

        return view;
    }

}
